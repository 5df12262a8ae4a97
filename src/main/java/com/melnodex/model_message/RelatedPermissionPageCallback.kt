package com.melnodex.model_message

import com.hjq.permissions.OnPermissionPageCallback
import kotlin.jvm.internal.Ref

/**
 * Back from the permission settings page after a permission was denied for good: the shared flag
 * says whether it is granted now.
 */
class RelatedPermissionPageCallback(private val flag: Ref.BooleanRef) : OnPermissionPageCallback {
    override fun onGranted() {
        flag.element = true
    }

    override fun onDenied() {
        flag.element = false
    }
}
