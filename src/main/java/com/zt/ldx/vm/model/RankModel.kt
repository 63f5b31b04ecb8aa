/*
 * Wraps five backend calls: four ranking queries that POST date or platform filters, and one GET
 * that looks up the user's bound platforms. Each call shows the inherited loading dialog, sends
 * the request through OkhttpUtil, and dismisses the dialog first thing in either callback. A
 * response is parsed only when checkBase returns 200 and a listener is set. Parsed content goes to
 * rankListInterface for all four ranking queries, or to terraceInterface for the platform lookup.
 * Failures reach no listener.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.RankListResp
import com.zt.ldx.http.entity.TerraceResp

import okhttp3.Call

/**
 * Relies on BaseModel for httpLoadingDialog, activity, checkBase and respToEntity. The dialog must
 * be non-null before any request method runs, because each one dereferences it with !! before
 * sending.
 */
class RankModel(ctx: Context) : BaseModel(ctx) {

    /**
     * Shared by rankList, rankYJList, rankHYList and rankPTList. With several in flight, the
     * listener gets results in arrival order, and nothing marks which query produced them. While
     * it is null, successful responses are dropped unparsed.
     */
    var rankListInterface: RankListInterface? = null

    /**
     * 排行榜列表
     */
    fun rankList(
        terrace_name: String,
        type: String,
        stime: String) {
        // The three arguments become request parameters under these exact keys.
        val paramsMap = mapOf(
            "terrace_name" to terrace_name,
            "type" to type,
            "stime" to stime,
        )
        // Shown before sending so it covers the network wait; every callback path below dismisses
        // it.
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost(
            "https://api.example/distribution/api/v1/mySonOrderSort",
            paramsMap, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    try {
                        // Dismissal is skipped once the activity is finishing. A null activity
                        // throws inside the try, where the exception is caught and printed, so
                        // nothing escapes the callback.
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Dismisses first, so the dialog closes whether or not the body passes the status
                // check.
                override fun onResponse(response: String) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Only a checkBase result of 200 leads to parsing. For example, a body mapped
                    // to 500 closes the dialog and notifies no one.
                    if (checkBase(response) == 200) {
                        if (rankListInterface != null) {
                            // Parsing happens only after the listener check, and only the content
                            // part of RankListResp is handed over.
                            rankListInterface!!.result(respToEntity(response, RankListResp::class.java).content)
                        }
                    }
                }
            })
    }

    interface RankListInterface {
        fun result(resp: RankListResp.Content)
    }

    /**
     * Receives only terrace() results, so platform data never reaches a ranking listener.
     */
    var terraceInterface: TerraceInterface? = null

    /**
     * 查询用户绑定的平台
     */
    fun terrace() {
        httpLoadingDialog!!.show()
        // A GET with no parameters, so the server alone decides whose platforms come back.
        OkhttpUtil.okHttpGet("https://api.example/distribution/api/terrace",
            object : CallBackUtil.CallBackString() {
                // Dismisses without the isFinishing check that onResponse uses. An exception from
                // dismiss is caught and printed, and no listener hears of the failure.
                override fun onFailure(call: Call, e: Exception) {
                    try {
                        httpLoadingDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // As in the ranking calls, any status other than 200 leaves terraceInterface
                    // uncalled.
                    if (checkBase(response) == 200) {
                        if (terraceInterface != null) {
                            terraceInterface!!.result(respToEntity(response, TerraceResp::class.java).content)
                        }
                    }
                }
            })
    }

    interface TerraceInterface {
        fun result(resp: TerraceResp.Content)
    }

    /**
     * 业绩排行榜列表
     */
    fun rankYJList(
        stime: String,
        etime: String) {
        // Sends a start and an end time, whereas rankList sends a single stime alongside platform
        // and type.
        val paramsMap = mapOf(
            "stime" to stime,
            "etime" to etime,
        )
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost(
            "https://api.example/distribution/api/v1/myTeamOrderSort",
            paramsMap, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Delivers to the same rankListInterface as rankList, so the listener receives
                    // this ranking in the same shape.
                    if (checkBase(response) == 200) {
                        if (rankListInterface != null) {
                            rankListInterface!!.result(respToEntity(response, RankListResp::class.java).content)
                        }
                    }
                }
            })
    }

    /**
     * 会员排行榜列表
     */
    fun rankHYList(
        stime: String,
        etime: String) {
        // Same parameter pair as rankYJList; only the endpoint differs.
        val paramsMap = mapOf(
            "stime" to stime,
            "etime" to etime,
        )
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost(
            "https://api.example/distribution/api/v1/myTeamUserSort",
            paramsMap, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (checkBase(response) == 200) {
                        if (rankListInterface != null) {
                            rankListInterface!!.result(respToEntity(response, RankListResp::class.java).content)
                        }
                    }
                }
            })
    }

    /**
     * 平台单量排行榜列表
     */
    fun rankPTList(
        stime: String,
        etime: String) {
        val paramsMap = mapOf(
            "stime" to stime,
            "etime" to etime,
        )
        httpLoadingDialog!!.show()
        OkhttpUtil.okHttpPost(
            "https://api.example/distribution/api/v1/terraceTeamOrderSort",
            paramsMap, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String) {
                    try {
                        if (!activity!!.isFinishing) {
                            httpLoadingDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Again delivered to rankListInterface, so whichever ranking response arrives
                    // last is the one the listener ends with.
                    if (checkBase(response) == 200) {
                        if (rankListInterface != null) {
                            rankListInterface!!.result(respToEntity(response, RankListResp::class.java).content)
                        }
                    }
                }
            })
    }

}
