package com.zt.ldx.http.entity

/** Answer of myCommission; CumulativeMoneyModel hands content.list on. */
class CumulativeMoneyResp(val content: Content?) {
    class Content(val list: List<Cumulative>?) {
        class Cumulative
    }
}
