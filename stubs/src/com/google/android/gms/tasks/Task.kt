// Stand-in for Google Play services Tasks: Task, an already completed task that calls its listeners back at once.
package com.google.android.gms.tasks

import android.util.Log

class Task<TResult> {
    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Log.d("FirebaseStandIn", "Task.addOnCompleteListener: completed, calling back")
        listener.onComplete(this)
        return this
    }
}
