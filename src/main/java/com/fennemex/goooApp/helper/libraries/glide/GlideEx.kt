/*
 * Extensions that load images into ImageView types, either from a URL through Glide with the
 * avatar drawable as fallback or from a drawable resource id through AppCompatResources.
 */
package com.fennemex.goooApp.helper.libraries.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Both callbacks return false, so Glide still sets the drawable on the target itself; onReady only
 * observes a non-null resource.
 */
fun RequestBuilder<Drawable>.onResourceReady(onReady: (Drawable) -> Unit) = listener(object : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        resource?.let(onReady)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false
})

fun RoundedImageView.loadRoundImage(url: String?) {
    // Only null falls back to the avatar here; an empty string is passed to Glide as is, unlike
    // the CircleImageView and ImageView versions.
    if(url!=null)
        Glide.with(context).load(url).into(this)
    else
        Glide.with(context).load(R.drawable.avatar).into(this)
}

fun RoundedImageView.loadRoundImageRES(id: Int) {
    this.setImageDrawable(context.loadDrawable(id))
}

fun CircleImageView.loadcircleImage(url: String?) {
    if(url!=null && url!="")
        Glide.with(context).load(url.trim()).into(this)
    else
        Glide.with(context).load(R.drawable.avatar).into(this)
}

fun CircleImageView.loadImage(id: Int) {
    this.setImageDrawable(context.loadDrawable(id))
}

fun ImageView.loadImage(id: Int) {
    this.setImageDrawable(context.loadDrawable(id))
}

fun Context.loadDrawable(id: Int): Drawable? {
    return AppCompatResources.getDrawable(this, id)
}

fun ImageView.loadImage(url: String?) {
    if(url!=null && url!="")
        Glide.with(context).load(url.trim()).into(this)
    else
        Glide.with(context).load(R.drawable.avatar).into(this)
}

/**
 * JvmName gives this top-level wrapper its own JVM name, since the ImageView.loadImage(String?)
 * extension compiles to the same static signature.
 */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)
