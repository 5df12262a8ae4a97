/*
 * Mutable Serializable value holding one guide entry's image resource id, title, subtitle and
 * position.
 */
package com.daldavel

import java.io.Serializable

data class MGuideModel(
    /**
     * icon
     */
    var imageId: Int,
    /**
     * 标题
     */
    var title: String,
    /**
     * 副标题
     */
    var subTitle: String,
    /**
     * 当前位置
     */
    var position: Int
) : Serializable
