/*
 * Holds one device's specifications as Gson maps them from the JSON keys named in each
 * SerializedName; every field is nullable and defaults to null, so absent keys stay null.
 */
package com.qualetec.gcamatorv5

import com.google.gson.annotations.SerializedName

data class DeviceSpecs(
    @SerializedName("id")
    var id:Int? = null,
    @SerializedName("manufacturer")
    var manufacturer:String? = null,
    @SerializedName("model")
    var model:String? = null,
    @SerializedName("chipset")
    var chipset:String? = null,
    @SerializedName("androidVersion")
    var androidVersion:String? = null,
    @SerializedName("miscModels")
    var miscModels:List<MiscModel>? = null
)
