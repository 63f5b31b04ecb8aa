/*
 * Posts paging and time-range parameters to the myCommission endpoint and passes the parsed list
 * of cumulative commission entries to the assigned listener. All four arguments are sent as form
 * strings exactly as given, for example page "1" and limit "10". A loading dialog from BaseModel
 * is shown before the request and hidden in whichever callback runs. The list reaches the listener
 * only when checkBase returns 200 for the response.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.CumulativeMoneyResp

import okhttp3.Call

class CumulativeMoneyModel(ctx: Context) : BaseModel(ctx) {
    var cumulativeMoneyInterface: CumulativeMoneyInterface? = null

    /**
     * 我的累计收益接口
     */
    fun myCommission(
        page: String,
        limit: String,
        stime: String,
        etime: String
    ) {
        // Paired with the dismiss in both callbacks below, so the dialog closes on success and on
        // failure.
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost("https://ldx.example/distribution/api/v1/myCommission",
            mutableMapOf<String, String>().apply {
                put("page", page)
                put("limit", limit)
                put("stime", stime)
                put("etime", etime)
            }, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call?, e: java.lang.Exception?) {
                    try {
                        // Skipped while the activity is finishing, and exceptions are printed so
                        // the response handling still runs.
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
                    // There is no try/catch here, so a null entity, content or list makes the !!
                    // operators throw inside onResponse.
                    if (checkBase(response) == 200) {
                        cumulativeMoneyInterface?.result(
                            respToEntity(
                                response,
                                CumulativeMoneyResp::class.java
                            )!!.content!!.list!!
                        )
                    }
                }
            })
    }

    /**
     * Receives the non-null list from a successful response; it is not called on failure.
     */
    interface CumulativeMoneyInterface {
        fun result(list: List<CumulativeMoneyResp.Content.Cumulative>)
    }
}
