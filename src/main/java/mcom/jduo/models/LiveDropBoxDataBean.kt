/*
 * Serializable data class of three nullable strings, each defaulting to empty rather than null.
 */
package mcom.jduo.models

import java.io.Serializable

data class LiveDropBoxDataBean(
        var Pid: String? = "",
        var Name: String? = "",
        var cloudType: String? = ""
) : Serializable
