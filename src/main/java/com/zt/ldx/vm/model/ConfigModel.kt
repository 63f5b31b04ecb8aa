/*
 * Fetches the base configuration with a GET to the baseConfig endpoint and hands the parsed
 * content to whatever ConfigInterface listener is assigned. A "type" query parameter is sent only
 * when the given type is non-empty; for an empty string the parameter map is null. baseConfig
 * wraps the request in the loading dialog inherited from BaseModel, while baseConfigVersion sends
 * the same request with no dialog. The listener is read inside the callback, so it must be set
 * before the response arrives, and a null listener means the result is dropped.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.BaseConfigResp

import okhttp3.Call

class ConfigModel(ctx: Context) : BaseModel(ctx) {
    /**
     * Read only when a response arrives, so assigning or replacing it after a request starts still
     * decides who gets that result.
     */
    var configInterface: ConfigInterface? = null

    /**
     * 获取基础配置(显示加载框)
     */
    fun baseConfig(type: String) {
        // Shown here and dismissed in both onFailure and onResponse, so the dialog is hidden
        // however the request ends.
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpGet("https://ldx.example/distribution/api/baseConfig",
            if (type != "") mutableMapOf("type" to type) else null,
            null,
            object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call?, e: java.lang.Exception?) {
                    try {
                        // Dismissal is skipped if the activity is finishing, and any exception,
                        // including a null activity or dialog, is printed instead of thrown.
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
                    try {
                        // If the entity or its content is null, the !! operators throw, the catch
                        // below prints it, and the listener is not called.
                        if (checkBase(response) == 200) {
                            configInterface?.result(
                                respToEntity(
                                    response,
                                    BaseConfigResp::class.java
                                )!!.content!!
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 获取基础配置(无加载框)
     */
    fun baseConfigVersion(type: String) {
        OkhttpUtil.okHttpGet("https://ldx.example/distribution/api/baseConfig",
            if (type != "") mutableMapOf("type" to type) else null,
            null,
            object : CallBackUtil.CallBackString() {

                // Failures are ignored, so the caller gets no signal that the request failed.
                override fun onFailure(call: Call?, e: java.lang.Exception?) {
                }

                override fun onResponse(response: String?) {
                    // Unlike baseConfig, this check has no try/catch, so a null entity or content
                    // throws out of onResponse.
                    if (checkBase(response) == 200) {
                        configInterface?.result(
                            respToEntity(
                                response,
                                BaseConfigResp::class.java
                            )!!.content!!
                        )
                    }
                }
            })
    }


    interface ConfigInterface {
        fun result(resp: BaseConfigResp.Content)
    }
}
