/*
 * Describes one camera app build as Gson reads it from the server's JSON, and keeps local UI and
 * download state on the same object. Setting downloadProgress stores the value and calls
 * onDownloadProgressChanged if a listener has been assigned. A listener must therefore be attached
 * before progress updates arrive for them to reach the UI.
 */
package com.qualetec.gcamatorv5

import android.graphics.drawable.Drawable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GCam {
    @SerializedName("id")
    var id: Int? = null

    /**
     * With both flags false, this field is kept out of JSON only when Gson is built to honour
     * Expose annotations; the other fields marked this way follow the same rule.
     */
    @Expose(serialize = false, deserialize = false)
    var friendlyManufacturerName: String? = null

    @SerializedName("manufacturer")
    var manufacturer: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("androidVersion")
    var androidVersion: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("configPath")
    var configPath: String? = null

    @SerializedName("configFile")
    var configFile: String? = null

    @SerializedName("hasContributor")
    var hasContributor: Boolean? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("addDate")
    var addDate: String? = null

    @Expose(serialize = false, deserialize = false)
    var isExpanded: Boolean = false

    @Expose(serialize = false, deserialize = false)
    var logo: Drawable? = null

    @Expose(serialize = false, deserialize = false)
    var downloadId: Int = 0

    @Expose(serialize = false, deserialize = false)
    var size: Int = 0

    @Expose(serialize = false, deserialize = false)
    var isDownloadStarted: Boolean = false

    @Expose(serialize = false, deserialize = false)
    var downloadProgress: Int = 0
        set(value) {
            field = value
            // Reading an unassigned lateinit property throws, so this check lets progress be
            // stored without a callback before any listener is set.
            if (::onDownloadProgressChanged.isInitialized) {
                onDownloadProgressChanged.invoke()
            }
        }

    /**
     * Must be assigned before it is read directly; the downloadProgress setter is the one reader
     * here that guards against it being unset.
     */
    lateinit var onDownloadProgressChanged: () -> Unit
}
