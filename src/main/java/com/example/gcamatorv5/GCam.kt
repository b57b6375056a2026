/*
 * Holds one camera-app entry that Gson fills from JSON, where each nullable @SerializedName
 * property takes the JSON key of the same name. The @Expose-marked properties hold per-item
 * display and download state, such as the logo, the expanded flag, the download id and the
 * progress. Setting downloadProgress stores the value and then runs onDownloadProgressChanged if a
 * listener has been assigned, so a view can refresh on each progress update.
 */
package com.example.gcamatorv5

import android.graphics.drawable.Drawable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GCam {

    @SerializedName("addDate")
    var addDate: String? = null

    @SerializedName("androidVersion")
    var androidVersion: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("configFile")
    var configFile: String? = null

    @SerializedName("configPath")
    var configPath: String? = null

    @SerializedName("hasContributor")
    var hasContributor: Boolean? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("manufacturer")
    var manufacturer: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("name")
    var name: String? = null

    @Expose(serialize = false, deserialize = false)
    var size: Int = 0

    @Expose(serialize = false, deserialize = false)
    var logo : Drawable? = null

    @Expose(serialize = false, deserialize = false)
    var isExpanded : Boolean = false

    @Expose(serialize = false, deserialize = false)
    var downloadId : Int = 0

    @Expose(serialize = false, deserialize = false)
    var isDownloadStarted : Boolean = false

    @Expose(serialize = false, deserialize = false)
    var friendlyManufacturerName : String? = null

    @Expose(serialize = false, deserialize = false)
    var downloadProgress : Int = 0
        set(value) {
            // The field is assigned before the callback runs, so the listener reads the new value
            // when it reads downloadProgress.
            field = value
            // Only notify when a listener has been attached
            if (this::onDownloadProgressChanged.isInitialized){
                onDownloadProgressChanged()
            }
        }

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException; that is why the setter checks isInitialized first.
     */
    lateinit var onDownloadProgressChanged : () -> Unit
}
