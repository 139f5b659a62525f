/*
 * Opens a full-screen media slider whose images come from the launching Intent, either as a string
 * list under "imagePath" or as a single string under "image". Each entry is turned into a full URL
 * before loadMediaSliderView is called.
 */
package com.fennemex.goooApp.helper

import android.os.Bundle

import com.fennemex.goooApp.helper.extensions.baseUrl
import com.zeuskartik.mediaslider.MediaSliderActivity

import java.util.ArrayList

class SliderDemo : MediaSliderActivity() {

    val list = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringArrayListExtra("imagePath") != null){
            intent.getStringArrayListExtra("imagePath")?.forEach {
                if (it.contains("http")){
                    list.add(it.replace("http://", "https://"))
                }else{
                    list.add("${baseUrl()}${it}")
                }
            }
        }else {
            // Without the list extra, the single "image" extra is appended to baseUrl(). If that
            // extra is also absent, the text "null" is appended.
            list.add("${baseUrl()}${intent.getStringExtra("image")}")
        }

        // Both branches pass the same arguments, so one image and several images open the slider
        // the same way.
        if (list.size == 1){
            loadMediaSliderView(
                list,
                "image",
                false,
                true,
                false,
                "",
                "#6f247c",
                "#6f247c",
                0
            )
        }else {
            loadMediaSliderView(
                list,
                "image",
                false,
                true,
                false,
                "",
                "#6f247c",
                "#6f247c",
                0
            )
        }
    }
}
