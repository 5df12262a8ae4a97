/*
 * Serializable data class holding an event name and a mutable list of directory titles; each
 * instance gets its own empty list by default.
 */
package mcom.jduo.models

import com.valtarex.views.net_dir.NetDirTitleModel
import java.io.Serializable

data class EBCurDropBoxCatalog(var event: String = "EB_CurDropBoxCatalogue",
                               var dirList: MutableList<NetDirTitleModel> = ArrayList()) : Serializable
