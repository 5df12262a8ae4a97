/*
 * Immutable record of an icon resource, name, code and tag.
 */
package com.talvalio.model

data class FunctionDoorModel(val iconRes: Int, val functionName: String, val functionCode: Int, val functionTag: String)
