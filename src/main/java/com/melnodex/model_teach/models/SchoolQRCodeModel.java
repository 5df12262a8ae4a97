/*
 * Response whose payload holds one image address; url has no setter and is read through getUrl,
 * which returns null when it was never set.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/** 老师学校专属二维码 */
public final class SchoolQRCodeModel extends BaseNetModel<SchoolQRCodeModel.DataBean> implements Serializable {
	public static final class DataBean implements Serializable {
		/** 二维码图片地址 */
		private String url;

		public final String getUrl() {
			return url;
		}
	}
}
