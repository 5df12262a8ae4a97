/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.model), which no registry serves, written from
 * the app's calls. A finished transfer and the URL of the stored object.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
