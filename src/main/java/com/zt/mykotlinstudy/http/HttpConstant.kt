/*
 * Holds every server endpoint as a compile-time URL string, each built by appending a path under
 * /api or /api/v1 to BASE_URL. The login, registration and notice endpoints sit directly under
 * /api, while user, fleet, withdrawal and statistics endpoints sit under /api/v1. Registration,
 * password change and forgotten pay password are split into numbered step endpoints, one URL per
 * step.
 */
package com.zt.mykotlinstudy.http

/**
 * Being an object, its constants are read as HttpConstant.LOGIN with no instance, and const val
 * inlines each string where it is used.
 */
object HttpConstant {

    const val BASE_URL = "https://service.example/distribution"
    //基础配置
    const val BASE_CONFIG = "$BASE_URL/api/baseConfig"
    //登录
    const val LOGIN = "$BASE_URL/api/login"
    //发送验证码
    const val SEND_SMS_CODE = "$BASE_URL/api/sendSmsCode"
    //注册第一步
    const val REGISTER_STEP_ONE = "$BASE_URL/api/registerStepOne"
    //注册第二步
    const val REGISTER_STEP_TWO = "$BASE_URL/api/registerStepTwo"
    //注册第三步
    const val REGISTER_STEP_THREE = "$BASE_URL/api/registerStepThree"
    //获取用户协议
    const val USER_DEAL = "$BASE_URL/api/user_deal"
    //修改密码第一步
    const val MODIFY_PASS_STEP_ONE = "$BASE_URL/api/modifyPassStepOne"
    //修改密码第二步
    const val MODIFY_PASS_STEP_TWO = "$BASE_URL/api/modifyPassStepTwo"
    //首页
    const val HOME_PAGE = "$BASE_URL/api/v1/homePage"
    //用户信息详情
    const val USER_DATA = "$BASE_URL/api/v1/userData"
    //用户分享文本
    const val INVITE = "$BASE_URL/api/v1/sharePath"
    //我的车队
    const val GET_FLEET_LIST = "$BASE_URL/api/v1/mySonList"
    //图片上传(头像)
    const val UPLOAD_AVATAR = "$BASE_URL/api/v1/uploadAvatar"
    //修改密码
    const val CHANGE_PSD = "$BASE_URL/api/v1/modifyMyPassword"
    //公告详情
    const val NOTICE_INFO = "$BASE_URL/api/NoticeInfo"
    //公告列表
    const val NOTICE_LIST = "$BASE_URL/api/NoticeList"
    //获取已绑定账号
    const val GET_TERRACE_ACCOUNT_LIST = "$BASE_URL/api/v1/getTerraceAccountList"
    //获取支付密码
    const val GET_PAY_PASSWORD = "$BASE_URL/api/v1/getPayPassword"
    //获取地域
    const val CITY_TERRACE = "$BASE_URL/api/cityTerrace"
    //获取平台
    const val TERRACE = "$BASE_URL/api/terrace"
    //提现
    const val SUB_WITHDRAWAL = "$BASE_URL/api/v1/subWithdrawal"
    //我的提现记录
    const val SUB_WITHDRAWAL_HISTORY = "$BASE_URL/api/v1/withdrawal"
    //排行榜
    const val RANK_LIST = "$BASE_URL/api/v1/mySonOrderSort"
    //支付密码——修改本人支付密码
    const val UPDATE_PAY_PASSWORD = "$BASE_URL/api/v1/modifyPayPassword"
    //忘记支付密码第一步
    const val MODIFY_PAY_PSD_STEP_ONE = "$BASE_URL/api/v1/forgetPayPassStepOne"
    //忘记支付密码第二步
    const val MODIFY_PAY_PSD_STEP_TWO = "$BASE_URL/api/v1/forgetPayPassStepTwo"
    //订单统计
    const val MY_ORDER = "$BASE_URL/api/v1/myOrder"
    //佣金统计
    const val MY_COMMISSION = "$BASE_URL/api/v1/myCommission"
    //平台数据
    const val MY_TEAM_PT_SORT = "$BASE_URL/api/v1/terraceTeamOrderSort"
    //我的车队数据
    const val MY_TEAM_USER_SORT = "$BASE_URL/api/v1/myTeamUserSort"
    //车队人员
    const val MY_TEAM_ORDER_SORT = "$BASE_URL/api/v1/myTeamOrderSort"
    //我的车队数据
    const val MY_SON_ORDER = "$BASE_URL/api/v1/mySonOrder"
}
