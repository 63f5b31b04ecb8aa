/*
 * Sends the two steps of password recovery and a pay-password change as form POSTs. Each method
 * shows the loading dialog, posts a map built from its arguments, and closes the dialog in
 * whichever callback runs. The type argument picks the endpoint and the field names. A response
 * that checkBase rates 200 is passed to showMessage and then reported to a listener field; a
 * failure only closes the dialog.
 */
package com.zt.ldx.vm.model

import android.content.Context

import com.zt.ldx.base.BaseModel
import com.zt.ldx.http.CallBackUtil
import com.zt.ldx.http.OkhttpUtil

import okhttp3.Call

class ForgetPsdModel(ctx: Context) : BaseModel(ctx) {

    /**
     * Called after step one succeeds; if it is still null when the response arrives, the message
     * is shown but nothing is called.
     */
    var forgetPsStepOneInterface:ForgetPsStepOneInterface ?= null
    /**
     * Shared by modifyPayPassword and modifyPassStepTwo, so one listener hears success from both
     * calls.
     */
    var forgetPsStepTwoInterface:ForgetPsStepTwoInterface ?= null
    //忘记密码/重置支付密码步骤一
    fun modifyPassStepOne(mobile:String,code:String,type:String){
        val map = mapOf("mobile" to mobile,"code" to code)

        getHttpLoadingDialog()!!.show()

        // Only the exact value "activity_find_psd" selects modifyPassStepOne; any other type goes
        // to forgetPayPassStepOne.
        val url = if(type == "activity_find_psd"){
            "https://app.example/distribution/api/modifyPassStepOne"
        }else{
            "https://app.example/distribution/api/v1/forgetPayPassStepOne"
        }
        OkhttpUtil.okHttpPost(url, map, object : CallBackUtil.CallBackString() {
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
                    // The dismiss is skipped once the activity is finishing, and any exception
                    // from it is printed rather than thrown, so the response check below still
                    // runs.
                    if (!activity!!.isFinishing()) {
                        getHttpLoadingDialog()!!.dismiss()
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }


                // Success is reported only when checkBase gives 200; with any other code the
                // listener is not called.
                if (checkBase(response) == 200) {
                    showMessage(response)

                    if(forgetPsStepOneInterface != null){
                        forgetPsStepOneInterface!!.success()
                    }

                }
            }
        })
    }

    //修改支付密码
    fun modifyPayPassword(oldpassword:String,newpassword:String,renewpassword:String){
        val map = mapOf("password" to oldpassword,"newpassword" to newpassword,"renewpassword" to renewpassword)

        getHttpLoadingDialog()!!.show()

        OkhttpUtil.okHttpPost("https://app.example/distribution/api/v1/modifyPayPassword", map, object : CallBackUtil.CallBackString() {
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


                if (checkBase(response) == 200) {
                    showMessage(response)

                    if(forgetPsStepTwoInterface != null){
                        forgetPsStepTwoInterface!!.success()
                    }

                }
            }
        })
    }

    //忘记密码/重置支付密码步骤二
    fun modifyPassStepTwo(mobile:String,code:String,password:String,repassword:String,type: String){
        // For "set_pay_pass" the mobile argument is not sent and the passwords go as newpassword
        // and renewpassword; any other type sends mobile, code, password and repassword.
        val map = if(type == "set_pay_pass"){
            mapOf("code" to code,"newpassword" to password,"renewpassword" to repassword)
        }else{
            mapOf("mobile" to mobile,"code" to code,"password" to password,"repassword" to repassword)
        }


        getHttpLoadingDialog()!!.show()

        // This uses the same type test as the map above, so the field names always match the
        // endpoint chosen here.
        val url = if(type == "set_pay_pass"){
            "https://app.example/distribution/api/v1/forgetPayPassStepTwo"
        }else{
            "https://app.example/distribution/api/modifyPassStepTwo"
        }

        OkhttpUtil.okHttpPost(url, map, object : CallBackUtil.CallBackString() {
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


                if (checkBase(response) == 200) {
                    showMessage(response)

                    if(forgetPsStepTwoInterface != null){
                        forgetPsStepTwoInterface!!.success()
                    }

                }
            }
        })
    }


    /**
     * The caller implements this to learn that step one was accepted; it carries no data.
     */
    interface ForgetPsStepOneInterface{
        fun success()
    }

    interface ForgetPsStepTwoInterface{
        fun success()
    }
}
