/*
 * Runs each model against a local MockWebServer on a Robolectric Activity and checks the request
 * it sends and what follows. Before each test the shared OkhttpUtil.client is replaced with one
 * whose interceptor redirects every request to the server while keeping path and query. The call
 * helper queues one answer and sends. It then waits until OkHttp's dispatcher is idle and drains
 * the main looper so the callbacks OkhttpUtil posted run. Tests then check method, path and form
 * body, the values listeners pushed into got, the latest toast, and whether the loading dialog
 * still shows.
 */
package com.zt.ldx.vm.model

import android.app.Activity
import android.os.Looper

import com.zt.ldx.http.OkhttpUtil
import com.zt.ldx.http.entity.BaseConfigResp
import com.zt.ldx.http.entity.CumulativeMoneyResp
import com.zt.ldx.http.entity.HomePageResp
import com.zt.ldx.http.entity.RankListResp
import com.zt.ldx.http.entity.TerraceResp

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Each model as a screen uses it, with MockWebServer on this machine answering for the app's API. */
@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    private val server = MockWebServer()
    /**
     * A started Activity, so BaseModel's context is an Activity and every model here has a
     * non-null httpLoadingDialog.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** What reached the listeners, in order. */
    private val got = mutableListOf<Any>()

    @Before
    fun pointRequestsAtServer() {
        // A fresh server per test gets its own port, which the interceptor reads on each request.
        server.start()
        // OkhttpUtil is one shared object, so this client serves every model in the test; the
        // interceptor swaps only scheme, host and port, so a path like /distribution/api/login
        // arrives unchanged.
        OkhttpUtil.client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    @After
    fun stopServer() = server.shutdown()

    /** Answers with body (or stops the server when it is null), sends, and runs the callback. */
    private fun call(body: String?, send: () -> Unit): RecordedRequest? {
        // With no body the server is shut down before sending, so the connection fails and
        // OkhttpUtil takes its onFailure path.
        if (body == null) server.shutdown() else server.enqueue(MockResponse().setBody(body))
        val done = CountDownLatch(1)
        // Set before send so the latch counts down once the call's OkHttp callback has returned
        // and the dispatcher has no running calls left.
        OkhttpUtil.client.dispatcher.idleCallback = Runnable { done.countDown() }
        send()
        // Fails the test if neither an answer nor a failure arrives within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // OkhttpUtil posts both outcomes to the main Handler, and Robolectric holds them until the
        // looper is idled, so listeners, toasts and dialog dismissal happen only here.
        shadowOf(Looper.getMainLooper()).idle()
        // A failed call never reached the server, so there is no request to take.
        return if (body == null) null else server.takeRequest()
    }

    /**
     * FormBody joins pairs as key=value with & in the order they were added, so the form
     * assertions also check key order.
     */
    private fun RecordedRequest.form() = body.readUtf8()

    /**
     * Success envelope: ok("{}") gives {"code":200,"msg":"ok","content":{}}, and ok("null", m)
     * sends null content with msg m.
     */
    private fun ok(content: String, msg: String = "ok") = """{"code":200,"msg":"$msg","content":$content}"""

    /**
     * Login model whose listener records each token it receives in got.
     */
    private fun loginModel() = LoginModel(activity).apply {
        loginInterface = object : LoginModel.LoginInterface {
            override fun result(token: String) {
                got.add(token)
            }
        }
    }

    private fun inviteModel() = InviteModel(activity).apply {
        inviteInterface = object : InviteModel.InviteInterface {
            override fun result(path: String) {
                got.add(path)
            }
        }
    }

    @Test
    fun loginHandsTheTokenOn() {
        val model = loginModel()
        // A non-null body always yields a recorded request, so the !! holds here.
        val request = call(ok("""{"token":"t-42"}""")) { model.login(activity, "13800000000", "secret") }!!

        assertEquals("POST", request.method)
        assertEquals("/distribution/api/login", request.path)
        assertEquals("mobile=13800000000&password=secret", request.form())
        assertEquals(listOf("t-42"), got)
        // After a 200 answer the loading dialog is no longer showing.
        assertFalse(model.httpLoadingDialog!!.isShowing)
    }

    @Test
    fun answersOtherThan200ShowTheirMsgAndReachNoListener() {
        val model = loginModel()
        // Code 203 goes through BaseModel.checkBase, which toasts the msg because the code is not
        // 200.
        call("""{"code":203,"msg":"wrong password"}""") { model.login(activity, "13800000000", "bad") }
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())

        call("""{"code":500,"msg":"busy"}""") { model.login(activity, "13800000000", "secret") }
        assertEquals("busy", ShadowToast.getTextOfLatestToast())

        val invite = inviteModel()
        // The same rule holds for InviteModel, here with code 401.
        call("""{"code":401,"msg":"log in again"}""") { invite.sharePath() }
        assertEquals("log in again", ShadowToast.getTextOfLatestToast())
        // got gathers across all three calls, so it stays empty only if no listener fired for any
        // of them.
        assertEquals(emptyList<Any>(), got)
        assertFalse(invite.httpLoadingDialog!!.isShowing)
    }

    @Test
    fun aFailedConnectionDismissesTheDialogAndReachesNoListener() {
        val model = loginModel()
        call(null) {
            model.login(activity, "13800000000", "secret")
            // Checked inside send, before the looper is idled, so the dialog shown by login is
            // still up.
            assertTrue(model.httpLoadingDialog!!.isShowing)
        }

        // Once the failure callback has run on the main looper, the dialog is gone.
        assertFalse(model.httpLoadingDialog!!.isShowing)
        assertEquals(emptyList<Any>(), got)
    }

    @Test
    fun baseConfigSendsTypeOnlyWhenGiven() {
        val model = ConfigModel(activity)
        model.configInterface = object : ConfigModel.ConfigInterface {
            override fun result(resp: BaseConfigResp.Content) {
                got.add(resp)
            }
        }
        // A given type goes into the query string of a GET.
        val withType = call(ok("{}")) { model.baseConfig("about") }!!
        assertEquals("GET", withType.method)
        assertEquals("/distribution/api/baseConfig?type=about", withType.path)
        assertFalse(model.httpLoadingDialog!!.isShowing)

        // An empty type leaves the query out entirely; both answers still reach the listener,
        // hence the size of 2.
        val withoutType = call(ok("{}")) { model.baseConfigVersion("") }!!
        assertEquals("/distribution/api/baseConfig", withoutType.path)
        assertEquals(2, got.size)
    }

    @Test
    fun myCommissionHandsTheListOn() {
        val model = CumulativeMoneyModel(activity)
        model.cumulativeMoneyInterface = object : CumulativeMoneyModel.CumulativeMoneyInterface {
            override fun result(list: List<CumulativeMoneyResp.Content.Cumulative>) {
                got.add(list.size)
            }
        }
        // Two empty objects in content.list arrive at the listener as a list of size 2.
        val request = call(ok("""{"list":[{},{}]}""")) { model.myCommission("1", "10", "2026-01-01", "2026-02-01") }!!

        assertEquals("/distribution/api/v1/myCommission", request.path)
        assertEquals("page=1&limit=10&stime=2026-01-01&etime=2026-02-01", request.form())
        assertEquals(listOf<Any>(2), got)
    }

    @Test
    fun modifyMyPasswordShowsMsgThenReportsResult() {
        val model = ExchangePsdModel(activity)
        model.exchangePsdInterface = object : ExchangePsdModel.ExchangePsdInterface {
            override fun result() {
                // Reads the toast at the moment result runs, so the assertion below proves msg was
                // shown before the listener was called.
                got.add(ShadowToast.getTextOfLatestToast())
            }
        }
        val request = call(ok("null", "password changed")) { model.modifyMyPassword("old", "new1", "new1") }!!

        assertEquals("/distribution/api/v1/modifyMyPassword", request.path)
        assertEquals("password=old&newpassword=new1&renewpassword=new1", request.form())
        assertEquals(listOf("password changed"), got)
    }

    private fun forgetPsdModel() = ForgetPsdModel(activity).apply {
        forgetPsStepOneInterface = object : ForgetPsdModel.ForgetPsStepOneInterface {
            override fun success() {
                got.add("one")
            }
        }
        forgetPsStepTwoInterface = object : ForgetPsdModel.ForgetPsStepTwoInterface {
            override fun success() {
                got.add("two")
            }
        }
    }

    @Test
    fun forgetPasswordStepsChooseEndpointAndKeysByType() {
        val model = forgetPsdModel()
        val paths = mutableListOf<String?>()
        val forms = mutableListOf<String>()
        // Sends once with a success answer whose msg is sent, recording path and form in call
        // order.
        fun send(send: () -> Unit) = call(ok("null", "sent")) { send() }!!.let {
            paths.add(it.path)
            forms.add(it.form())
        }
        send { model.modifyPassStepOne("138", "1234", "activity_find_psd") }
        // The type set_pay_pass switches to the pay-password endpoints under v1, while
        // activity_find_psd uses the login-password ones.
        send { model.modifyPassStepOne("138", "1234", "set_pay_pass") }
        send { model.modifyPassStepTwo("138", "1234", "pw", "pw", "activity_find_psd") }
        // The pay variant of step two sends no mobile and uses the keys newpassword and
        // renewpassword instead.
        send { model.modifyPassStepTwo("138", "1234", "pw", "pw", "set_pay_pass") }

        assertEquals(listOf(
            "/distribution/api/modifyPassStepOne",
            "/distribution/api/v1/forgetPayPassStepOne",
            "/distribution/api/modifyPassStepTwo",
            "/distribution/api/v1/forgetPayPassStepTwo"), paths)
        assertEquals(listOf(
            "mobile=138&code=1234",
            "mobile=138&code=1234",
            "mobile=138&code=1234&password=pw&repassword=pw",
            "code=1234&newpassword=pw&renewpassword=pw"), forms)
        // Both types report through the same step listener.
        assertEquals(listOf("one", "one", "two", "two"), got)
        assertEquals("sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun modifyPayPasswordShowsMsgAndReportsSuccess() {
        val model = forgetPsdModel()
        // modifyPayPassword toasts the msg and reports through the step-two listener.
        val request = call(ok("null", "pay password changed")) { model.modifyPayPassword("111111", "222222", "222222") }!!

        assertEquals("/distribution/api/v1/modifyPayPassword", request.path)
        assertEquals("password=111111&newpassword=222222&renewpassword=222222", request.form())
        assertEquals("pay password changed", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("two"), got)
    }

    @Test
    fun homePageHandsTheContentOn() {
        val model = HomeModel(activity)
        model.homePageInterface = object : HomeModel.HomePageInterface {
            override fun data(resp: HomePageResp.Content) {
                got.add(resp)
            }

            // Only data is checked for homePage, so this one records nothing.
            override fun result(token: String) {
            }
        }
        val request = call(ok("{}")) { model.homePage() }!!

        assertEquals("POST", request.method)
        assertEquals("/distribution/api/v1/homePage", request.path)
        assertEquals(1, got.size)
    }

    @Test
    fun sharePathHandsThePathOn() {
        val model = inviteModel()
        val request = call(ok("""{"path":"https://invite.example/r/7"}""")) { model.sharePath() }!!

        assertEquals("/distribution/api/v1/sharePath", request.path)
        assertEquals(listOf("https://invite.example/r/7"), got)
    }

    @Test
    fun rankingsHandTheirContentOn() {
        val model = RankModel(activity)
        model.rankListInterface = object : RankModel.RankListInterface {
            override fun result(resp: RankListResp.Content) {
                got.add(resp)
            }
        }
        // The four calls run one after another, each waiting for its own answer, and are reduced
        // to path and form pairs.
        val requests = listOf(
            call(ok("{}")) { model.rankList("didi", "1", "2026-12") },
            call(ok("{}")) { model.rankYJList("2026-12-01", "2026-12-31") },
            call(ok("{}")) { model.rankHYList("2026-12-01", "2026-12-31") },
            call(ok("{}")) { model.rankPTList("2026-12-01", "2026-12-31") },
        ).map { it!!.path to it.form() }

        assertEquals(listOf(
            "/distribution/api/v1/mySonOrderSort" to "terrace_name=didi&type=1&stime=2026-12",
            "/distribution/api/v1/myTeamOrderSort" to "stime=2026-12-01&etime=2026-12-31",
            "/distribution/api/v1/myTeamUserSort" to "stime=2026-12-01&etime=2026-12-31",
            "/distribution/api/v1/terraceTeamOrderSort" to "stime=2026-12-01&etime=2026-12-31"), requests)
        // All four rankings report through the one rankListInterface.
        assertEquals(4, got.size)
        assertFalse(model.httpLoadingDialog!!.isShowing)
    }

    @Test
    fun terraceHandsTheBoundPlatformsOn() {
        val model = RankModel(activity)
        model.terraceInterface = object : RankModel.TerraceInterface {
            override fun result(resp: TerraceResp.Content) {
                got.add(resp)
            }
        }
        val request = call(ok("{}")) { model.terrace() }!!

        assertEquals("GET", request.method)
        assertEquals("/distribution/api/terrace", request.path)
        assertEquals(1, got.size)
        // terrace answered with code 200 and showed no toast, and no toast was shown earlier in
        // this test.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
