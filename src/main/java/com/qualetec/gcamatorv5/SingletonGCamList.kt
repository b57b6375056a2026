package com.qualetec.gcamatorv5

import java.io.Serializable

class SingletonGCamList : Serializable {

    /**
     * Empty until filled, so a search run before then sees no gcams.
     */
    var value: List<GCam> = listOf()

}
