/*
 * Serializable holder of the file records for one numbered step: an XML file, a picture list, the
 * banzou, yueqi and jiepai files, and a total time.
 */
package com.valtarex.model

import java.io.Serializable

data class DiyFtpModel(
	var id: Int = 0,
	var stepNum: Int = 0,
	var xmlFile: DiyFtpFileModel? = null,
	var picNumFromData: Int = 0,
	var picList: ArrayList<DiyFtpFileModel>? = null,
	var banzouFile: DiyFtpFileModel? = null,
	var yueqiFile: DiyFtpFileModel? = null,
	var jiepaiFile: DiyFtpFileModel? = null,
	var totalTime: Float? = 0f
): Serializable
