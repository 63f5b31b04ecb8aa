package com.zt.ldx.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

import com.google.gson.Gson
import com.zt.ldx.utils.BaseToast

import org.json.JSONObject

/**
 * Base of every model: the screen's Activity, its loading dialog, and the checks and parsing that
 * every answer of the app's HTTP API goes through. An answer is JSON with "code" and "msg".
 */
open class BaseModel(private val ctx: Context) {

    /** The context when it is an Activity, else null. */
    val activity: Activity? = ctx as? Activity

    /** A plain loading dialog on the Activity; null when the context is no Activity. */
    @get:JvmName("httpLoadingDialog")
    val httpLoadingDialog: Dialog? = activity?.let { Dialog(it).apply { setContentView(ProgressBar(it)) } }

    fun getHttpLoadingDialog(): Dialog? = httpLoadingDialog

    /** Returns the answer's code; when it is not 200 the answer's msg is shown. */
    fun checkBase(response: String?): Int {
        val code = JSONObject(response).optInt("code")
        if (code != 200) {
            showMessage(response)
        }
        return code
    }

    fun <T> respToEntity(response: String?, clazz: Class<T>): T = Gson().fromJson(response, clazz)

    /** Shows the answer's msg as a toast. */
    fun showMessage(response: String?) {
        BaseToast.showToast(ctx, JSONObject(response).optString("msg"))
    }
}
