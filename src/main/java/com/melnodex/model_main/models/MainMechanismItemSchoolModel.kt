/*
 * Serializable record of a school with a role, QR code URL and hide flag.
 */
package com.melnodex.model_main.models

import java.io.Serializable

/**
 * Unlike the other models, strings here default to null; IsHide defaults to 0.
 */
data class MainMechanismItemSchoolModel(
    var SchoolId: String? = null, /* 学校编号 */
    var Name: String? = null, /* 学校名称 */
    var RoleId: String? = null, /* 角色编号 */
    var RoleName: String? = null, /* 角色名称 */
    var QrCodeUrl: String? = null, /* 二维码url */
    var IsHide: Int = 0 /* 是否隐藏 */
): Serializable
