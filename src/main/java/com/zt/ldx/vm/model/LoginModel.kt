/*
 * Logs in by posting mobile and password and closes the loading dialog when a callback runs. It
 * gives the token from a parsed LoginResp to the listener. A 203 reply is handled before checkBase
 * by showing its msg as a toast.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.utils.BaseToast
import com.zt.mykotlinstudy.http.entity.LoginResp

import okhttp3.Call

import org.json.JSONObject

class LoginModel(ctx: Context) : BaseModel(ctx) {

    var loginInterface:LoginInterface ?= null

    /**
     * The context parameter is used only to show the toast for a 203 reply.
     */
    fun login(context:Context,mobile:String, password:String){
        val map = mapOf("mobile" to mobile,"password" to password)

        getHttpLoadingDialog()!!.show()

        OkhttpUtil.okHttpPost("https://app.example/distribution/api/login", map, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                try{
                    if (!activity!!.isFinishing()) {
                        getHttpLoadingDialog()!!.dismiss()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

            override fun onResponse(response: String) {
                try{
                    if (!activity!!.isFinishing()) {
                        getHttpLoadingDialog()!!.dismiss()
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }

                val obj = JSONObject(response)

                // optInt returns 0 when code is missing, so such a body skips the 203 branch and
                // goes to the checkBase test.
                val code = obj.optInt("code")
                val msg = obj.optString("msg")

                // 203 is checked before checkBase, so its msg reaches the user as a toast and no
                // token is delivered.
                if (code == 203) {
                    BaseToast.showToast(context,msg)
                } else {
                    if (checkBase(response) == 200) {
                        if(loginInterface != null){
                            loginInterface!!.result(respToEntity(response,LoginResp::class.java).content.token)
                        }
                    }
                }
            }
        })
    }

    interface LoginInterface{
        fun result(token:String)
    }
}
