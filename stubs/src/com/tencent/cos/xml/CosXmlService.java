/*
 * Stand-in for Tencent COS (com.tencent.cos.xml), which no registry serves, written from the
 * app's calls. A connection to Tencent's object storage, which is not here: the transfers made
 * through it go to the stand-in's own storage (see COSXMLUploadTask).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
    }
}
