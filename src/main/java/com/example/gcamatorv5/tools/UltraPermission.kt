/*
 * Wraps runtime permission handling. The constructor registers a launcher for the
 * single-permission request contract, request starts that prompt, and check reads the current
 * grant without prompting.
 */
package com.example.gcamatorv5.tools

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.qualetec.gcamator.R

class UltraPermission(val context: Context, val caller: ActivityResultCaller) {

    /**
     * Registered during construction because activity result registration must happen before the
     * caller is started; a grant shows a toast, and a denial does nothing.
     */
    var launcher: ActivityResultLauncher<String> = caller.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ){ isGranted ->
        if (isGranted) Toast.makeText(context, R.string.PERMISSION_GRANTED, Toast.LENGTH_SHORT).show()
    }

    fun request(permission: String){
        launcher.launch(permission)
    }

    fun check(permission: String): Boolean{
        if(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED){
            return true
        }
        return false
    }
}
