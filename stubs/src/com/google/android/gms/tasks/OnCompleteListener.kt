// Stand-in for Google Play services Tasks: OnCompleteListener, called when a Task completes.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
