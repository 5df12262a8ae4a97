/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.model), which no registry serves, written from
 * the app's calls. The request a transfer result belongs to; the app reads nothing from it.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
