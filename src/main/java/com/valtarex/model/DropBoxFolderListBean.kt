/*
 * Serializable folder entry holding an id and a name, both starting as empty strings.
 */
package com.valtarex.model

import java.io.Serializable

class DropBoxFolderListBean : Serializable {
	var folderId: String = ""
	var folderName: String = ""
}
