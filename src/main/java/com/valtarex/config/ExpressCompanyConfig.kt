/*
 * Maps courier companies between their display names and the short codes paired with them,
 * covering the same thirty companies in three places. getCompanyList builds the full list of name
 * and code pairs, getCompanyName turns a code into its name, and getCompanyCode turns a name into
 * its code. The two lookups are inverses over the known entries, so a company added or renamed
 * must be changed in all three methods at once. If one of them is missed, a round trip falls back
 * to "其他".
 */
package com.valtarex.config

import com.valtarex.wuliu.WuLiuBean

object ExpressCompanyConfig {

    /**
     * These four fields are shared mutable state on the singleton, open to any caller. No method
     * in this object reads or writes them.
     */
    var updating = false

    var loaded = false

    var lastCompanyName = ""

    var lastCompanyCode = ""

    /**
     * A fresh ArrayList is built on every call, so a caller can change its copy without affecting
     * later calls. The entries come back in the order they are added here.
     */
    fun getCompanyList(): List<WuLiuBean> {
        val list = ArrayList<WuLiuBean>()
        list.add(WuLiuBean("圆通速递", "yuantong"))
        list.add(WuLiuBean("韵达快递", "yunda"))
        list.add(WuLiuBean("中通快递", "zhongtong"))
        list.add(WuLiuBean("邮政快递包裹", "youzhengguonei"))
        list.add(WuLiuBean("百世快递", "huitongkuaidi"))
        list.add(WuLiuBean("顺丰速运", "shunfeng"))
        list.add(WuLiuBean("申通快递", "shentong"))
        list.add(WuLiuBean("京东物流", "jd"))
        list.add(WuLiuBean("EMS", "ems"))
        list.add(WuLiuBean("天天快递", "tiantian"))
        list.add(WuLiuBean("极兔速递", "jtexpress"))
        list.add(WuLiuBean("邮政标准快递", "youzhengbk"))
        list.add(WuLiuBean("德邦", "debangwuliu"))
        list.add(WuLiuBean("德邦快递", "debangkuaidi"))
        list.add(WuLiuBean("百世快运", "baishiwuliu"))

        list.add(WuLiuBean("苏宁物流", "suning"))
        list.add(WuLiuBean("圆通快运", "yuantongkuaiyun"))
        list.add(WuLiuBean("韵达快运", "yundakuaiyun"))
        list.add(WuLiuBean("中通快运", "zhongtongkuaiyun"))
        list.add(WuLiuBean("安能快运", "annengwuliu"))

        list.add(WuLiuBean("速必达", "subida"))
        list.add(WuLiuBean("中通国际", "zhongtongguoji"))
        list.add(WuLiuBean("国际包裹", "youzhengguoji"))
        list.add(WuLiuBean("EMS-国际件", "emsguoji"))
        list.add(WuLiuBean("顺丰快运", "shunfengkuaiyun"))
        list.add(WuLiuBean("EMS包裹", "emsbg"))
        list.add(WuLiuBean("汇通天下物流", "httx56"))
        list.add(WuLiuBean("全通快运", "quantwl"))
        list.add(WuLiuBean("郑州速捷", "sujievip"))
        list.add(WuLiuBean("宁夏万家通", "wanjiatong"))

        return list
    }

    /**
     * Matching is exact and case-sensitive, with no trimming. For example, "jd" returns "京东物流",
     * but "JD" or " jd" falls to else and returns "其他". The same fallback applies to an empty
     * string.
     */
    fun getCompanyName(companyNum: String): String {
        return when (companyNum) {
            "yuantong" -> "圆通速递"
            "yunda" -> "韵达快递"
            "zhongtong" -> "中通快递"
            "youzhengguonei" -> "邮政快递包裹"
            "huitongkuaidi" -> "百世快递"
            "shunfeng" -> "顺丰速运"
            "shentong" -> "申通快递"
            "jd" -> "京东物流"
            "ems" -> "EMS"
            "tiantian" -> "天天快递"
            "jtexpress" -> "极兔速递"
            "youzhengbk" -> "邮政标准快递"
            "debangwuliu" -> "德邦"
            "debangkuaidi" -> "德邦快递"
            "baishiwuliu" -> "百世快运"
            "suning" -> "苏宁物流"
            "yuantongkuaiyun" -> "圆通快运"
            "yundakuaiyun" -> "韵达快运"
            "zhongtongkuaiyun" -> "中通快运"
            "annengwuliu" -> "安能快运"

            "zhongtongguoji" -> "中通国际"
            "youzhengguoji" -> "国际包裹"
            "emsguoji" -> "EMS-国际件"
            "shunfengkuaiyun" -> "顺丰快运"
            "emsbg" -> "EMS包裹"
            "httx56" -> "汇通天下物流"
            "quantwl" -> "全通快运"
            "wanjiatong" -> "宁夏万家通"
            "subida" -> "速必达"
            "sujievip" -> "郑州速捷"
            else -> "其他"
        }
    }

    /**
     * This is the reverse of getCompanyName. For example, "德邦" gives "debangwuliu" and "德邦快递"
     * gives "debangkuaidi". Any unknown name, including "其他" itself, returns "其他" rather than a
     * code, so callers cannot tell a miss from a real code by its form alone.
     */
    fun getCompanyCode(companyName: String): String {
        return when (companyName) {
            "圆通速递" -> "yuantong"
            "韵达快递" -> "yunda"
            "中通快递" -> "zhongtong"
            "邮政快递包裹" -> "youzhengguonei"
            "百世快递" -> "huitongkuaidi"
            "顺丰速运" -> "shunfeng"
            "申通快递" -> "shentong"
            "京东物流" -> "jd"
            "EMS" -> "ems"
            "天天快递" -> "tiantian"
            "极兔速递" -> "jtexpress"
            "邮政标准快递" -> "youzhengbk"
            "德邦" -> "debangwuliu"
            "德邦快递" -> "debangkuaidi"
            "百世快运" -> "baishiwuliu"
            "苏宁物流" -> "suning"
            "圆通快运" -> "yuantongkuaiyun"
            "韵达快运" -> "yundakuaiyun"
            "中通快运" -> "zhongtongkuaiyun"
            "安能快运" -> "annengwuliu"

            "中通国际" -> "zhongtongguoji"
            "国际包裹" -> "youzhengguoji"
            "EMS-国际件" -> "emsguoji"
            "顺丰快运" -> "shunfengkuaiyun"
            "EMS包裹" -> "emsbg"
            "汇通天下物流" -> "httx56"
            "全通快运" -> "quantwl"
            "宁夏万家通" -> "wanjiatong"
            "速必达" -> "subida"
            "郑州速捷" -> "sujievip"
            else -> "其他"
        }
    }

}
