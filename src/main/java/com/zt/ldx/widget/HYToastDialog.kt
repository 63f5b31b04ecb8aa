/*
 * Shows a message dialog with a cancel button that closes it and a confirm button that has
 * caller-supplied text and reports taps through HYDialogInterface without closing the dialog.
 */
package com.zt.ldx.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zt.ldx.R

class HYToastDialog(
    ctx: Context,
    msg: String,
    txtButton: String,
) : Dialog(ctx, R.style.Dialog_Style) {

    var hyDialogInterface: HYDialogInterface? = null

    /**
     * These are read only in onCreate, which runs on the first show(), so set message and
     * buttonText before that call.
     */
    var message: String = msg

    var buttonText: String = txtButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hy_toast_dialog)

        val tvMessage = findViewById<TextView>(R.id.tv_message)
        tvMessage.text = message

        val tvButton = findViewById<TextView>(R.id.tv_sure)
        tvButton.text = buttonText

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            dismiss()
        })

        findViewById<TextView>(R.id.tv_sure).setOnClickListener(View.OnClickListener {
            // Set hyDialogInterface before the user can tap, because it is dereferenced with !!;
            // dismissing after confirm is up to sure().
            hyDialogInterface!!.sure()
        })
    }

    interface HYDialogInterface {
        fun sure()
    }
}
