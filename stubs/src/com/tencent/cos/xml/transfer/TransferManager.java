/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.transfer), which no registry serves, written from
 * the app's calls. Starts the uploads, which go to the stand-in's own storage (see COSXMLUploadTask);
 * the bucket is not needed there.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    public TransferManager(CosXmlService service, TransferConfig config) {
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(cosPath, srcPath, null);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] bytes) {
        return new COSXMLUploadTask(cosPath, null, bytes);
    }
}
