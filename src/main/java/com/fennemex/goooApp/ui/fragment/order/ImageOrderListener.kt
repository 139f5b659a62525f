package com.fennemex.goooApp.ui.fragment.order

import com.fennemex.goooApp.ws.OrderAllbum

interface ImageOrderListener {
    /**
     * Gets the picked images as base64 album entries.
     */
    fun getImageOrderBase64(img: ArrayList<OrderAllbum>)

    /**
     * Gets the paths of the picked images.
     */
    fun getImageOrder(imgList: ArrayList<String>)
}
