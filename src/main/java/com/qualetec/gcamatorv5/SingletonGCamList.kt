package com.qualetec.gcamatorv5

import java.io.Serializable

class SingletonGCamList : Serializable {

    /**
     * Empty until the list tab fills it.
     */
    var value: List<GCam> = listOf()

}
