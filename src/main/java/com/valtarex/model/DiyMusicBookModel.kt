/*
 * Serializable record pairing a picture file with five further file slots, all typed as
 * DiyFtpFileModel and null until set.
 */
package com.valtarex.model

import java.io.Serializable

data class DiyMusicBookModel(
	var id: Int = 0,
	var picFile: DiyFtpFileModel? = null,
	var fstFile: DiyFtpFileModel? = null,
	var secFile: DiyFtpFileModel? = null,
	var trdFile: DiyFtpFileModel? = null,
	var fourFile: DiyFtpFileModel? = null,
	var fiveFile: DiyFtpFileModel? = null
): Serializable
