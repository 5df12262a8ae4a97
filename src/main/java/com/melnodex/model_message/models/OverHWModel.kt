/*
 * Serializable wrapper pairing an id and time with a required list of OverHWItemModel entries.
 */
package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

data class OverHWModel (var id: Int = 0,
                        var time: Long = 1557030945,
                        var hwList:ArrayList<OverHWItemModel>
) : Serializable
