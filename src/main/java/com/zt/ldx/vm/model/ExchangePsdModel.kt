/*
 * Submits a password change by posting the current password, the new one and its repetition as
 * form fields to the modifyMyPassword endpoint. The BaseModel loading dialog stays visible until
 * either callback hides it. When checkBase returns 200, showMessage gets the raw response and then
 * the listener is notified with no data. Otherwise the listener is never called.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil

import okhttp3.Call

class ExchangePsdModel(ctx: Context) : BaseModel(ctx) {
    var exchangePsdInterface: ExchangePsdInterface? = null

    /**
     * 修改密码接口
     */
    fun modifyMyPassword(
        password: String,
        newpassword: String,
        renewpassword: String
    ) {
        // The values are sent as given, and this method doesn't compare newpassword with
        // renewpassword.
        val map = mutableMapOf<String, String>().apply {
            put("password", password)
            put("newpassword", newpassword)
            put("renewpassword", renewpassword)
        }
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost("https://ldx.example/distribution/api/v1/modifyMyPassword",
            map,
            object :
                CallBackUtil.CallBackString() {
                override fun onFailure(call: Call?, e: Exception?) {
                    try {
                        // Skipped if the activity is finishing, and any exception is printed so
                        // onResponse goes on to check the result.
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String?) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (checkBase(response) == 200) {
                        // Runs before the listener is notified, so the message is shown first.
                        showMessage(response=response)
                        exchangePsdInterface?.result()
                    }
                }
            })
    }


    /**
     * Notified only on success and carries no payload.
     */
    interface ExchangePsdInterface {
        fun result()
    }
}
