package com.valtarex.wuliu

/** The event the delivery form (LogisticsFormPopup) takes a scanned tracking number from: its tag and the number. */
class EBGetLogisticsNum(val event: String, val num: String)
