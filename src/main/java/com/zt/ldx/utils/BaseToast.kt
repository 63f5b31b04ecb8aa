/*
 * Shows a message as a short toast on a context.
 */
package com.zt.ldx.utils

import android.content.Context
import android.widget.Toast

object BaseToast {
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
