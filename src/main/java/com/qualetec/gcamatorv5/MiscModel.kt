/*
 * Holds one id and value pair read by Gson; either may be null.
 */
package com.qualetec.gcamatorv5

import com.google.gson.annotations.SerializedName

data class MiscModel(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("value")
    var value: String?
)
