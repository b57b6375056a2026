/*
 * Shows an error dialog with the given message; pressing Ok ends the whole app process with exit
 * status 0.
 */
package com.example.gcamatorv5.helper

import android.content.Context
import androidx.appcompat.app.AlertDialog
import kotlin.system.exitProcess

class OnCriticalError(val context: Context) {

    fun connectionError(string: String) {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("Error")
        dialog.setMessage(string)
        dialog.setPositiveButton("Ok") { _, _ ->
            exitProcess(0)
        }

        dialog.create().show()
    }

}
