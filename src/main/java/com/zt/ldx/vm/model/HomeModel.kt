/*
 * Fetches the home page with a POST that carries no form map and passes the parsed content to a
 * listener; unlike the other models, it shows no loading dialog.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.HomePageResp

import okhttp3.Call

class HomeModel(ctx: Context) : BaseModel(ctx) {

    var homePageInterface:HomePageInterface ?= null

    fun homePage(){
        OkhttpUtil.okHttpPost("https://app.example/distribution/api/v1/homePage", object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {

            }

            override fun onResponse(response: String) {

                // Parsing happens only after checkBase gives 200 and a listener is set; the body
                // is mapped to HomePageResp and only its content reaches data.
                if (checkBase(response) == 200) {
                    if(homePageInterface != null){
                        homePageInterface!!.data(respToEntity(response,HomePageResp::class.java).content)
                    }
                }

            }


        })
    }

    interface HomePageInterface{
        fun data(resp:HomePageResp.Content)
        fun result(token:String)
    }
}
