/*
 * Requests a share path with a POST and shows the loading dialog until either callback runs. On
 * success it passes the path from the parsed InviteResp to the listener.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.InviteResp

import okhttp3.Call

class InviteModel(ctx: Context) : BaseModel(ctx){

    var inviteInterface:InviteInterface ?= null

    fun sharePath(){
        getHttpLoadingDialog()!!.show()

        OkhttpUtil.okHttpPost("https://app.example/distribution/api/v1/sharePath", object : CallBackUtil.CallBackString() {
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
                // The finishing check and the catch stop a dialog error from blocking delivery of
                // the path below.
                try{
                    if (!activity!!.isFinishing()) {
                        getHttpLoadingDialog()!!.dismiss()
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }


                if (checkBase(response) == 200) {

                    if(inviteInterface != null){
                        // The body is mapped to InviteResp only when a listener is set, so if
                        // there is none, it is never parsed.
                        inviteInterface!!.result(respToEntity(response,InviteResp::class.java).content.path)
                    }

                }
            }
        })
    }

    interface InviteInterface{
        fun result(path:String)
    }
}
