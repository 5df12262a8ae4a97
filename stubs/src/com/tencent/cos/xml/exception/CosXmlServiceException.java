/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.exception), which no registry serves, written
 * from the app's calls. A transfer refused by the COS server. No server answers here, so the
 * stand-in never makes one.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
