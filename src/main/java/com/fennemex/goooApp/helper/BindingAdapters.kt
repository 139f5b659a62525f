/*
 * Data-binding adapters that let layout XML attributes load images into image views and set
 * compound drawables on TextViews. URL attributes go through Glide and fall back to the avatar
 * drawable when the URL is null or empty. Resource-id attributes either go through Glide or
 * through the shared loadDrawable helper. Each compound-drawable adapter reads the view's current
 * relative drawables and replaces one slot, so several such attributes on one view combine instead
 * of overwriting each other.
 */
package com.fennemex.goooApp.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import de.hdodenhof.circleimageview.CircleImageView

object BindingAdapters {

    private val TAG = "BindingAdapters"

    @BindingAdapter("image")
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // Null and "" both fall back to the avatar; a whitespace-only string such as " " takes the
        // else branch and is trimmed to "" before loading.
        if (url == null || url == "") {
            Glide.with(view.context)
                .load(R.drawable.avatar)
                .into(view)
        } else {
            // Trimming strips surrounding whitespace from the URL; this adapter loads without the
            // cross-fade used by the round and circle variants.
            Glide.with(view.context)
                .load(url.trim())
                .into(view)
        }
    }

    @BindingAdapter("drawableStart")
    @JvmStatic
    fun setDrawableStart(view: TextView, @DrawableRes id: Int) {
        // A resource id of 0 means no resource, so a zero binding leaves the current drawables
        // untouched.
        if (id == 0) return
        // The array is ordered start, top, end, bottom; passing back indices 1 to 3 below means
        // only the start slot changes.
        val drawables = view.compoundDrawablesRelative
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            loadDrawable(view.context, id),
            drawables[1],
            drawables[2],
            drawables[3]
        )
    }

    @BindingAdapter("drawableTop")
    @JvmStatic
    fun setDrawableTop(view: TextView, @DrawableRes id: Int) {
        if (id == 0) return
        // Index 1 is the top slot; the start, end and bottom drawables are passed back unchanged.
        val drawables = view.compoundDrawablesRelative
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            drawables[0],
            loadDrawable(view.context, id),
            drawables[2],
            drawables[3]
        )
    }

    @BindingAdapter("drawableEnd")
    @JvmStatic
    fun setDrawableEnd(view: TextView, @DrawableRes id: Int) {
        if (id == 0) return
        // Index 2 is the end slot; the other three slots are kept as they are.
        val drawables = view.compoundDrawablesRelative
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            drawables[0],
            drawables[1],
            loadDrawable(view.context, id),
            drawables[3]
        )
    }

    @BindingAdapter("drawableBottom")
    @JvmStatic
    fun setDrawableBottom(view: TextView, @DrawableRes id: Int) {
        if (id == 0) return
        // Index 3 is the bottom slot; the start, top and end drawables are kept.
        val drawables = view.compoundDrawablesRelative
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            drawables[0],
            drawables[1],
            drawables[2],
            loadDrawable(view.context, id)
        )
    }

    // Sets the given drawable at the end position, like drawableEnd
    @BindingAdapter("drawablePaddingEnd")
    @JvmStatic
    fun setDrawablePaddingEnd(view: TextView, id: Int) {
        // The id has no @DrawableRes annotation here but is still resolved as a drawable resource
        // through loadDrawable.
        if (id == 0) return
        val drawables = view.compoundDrawablesRelative
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            drawables[0],
            drawables[1],
            loadDrawable(view.context, id),
            drawables[3]
        )
    }

    @BindingAdapter("imageRes")
    @JvmStatic
    fun loadImage(view: ImageView, @DrawableRes id: Int) {
        Log.d(TAG,"Loading image resource $id")
        // A resource id loaded through Glide fades in over 500 ms from whatever the view showed
        // before.
        Glide.with(view.context)
            .load(id)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(view)
    }

    @BindingAdapter("circleImageRes")
    @JvmStatic
    fun loadImage(view: CircleImageView, @DrawableRes id:Int) {
        // The drawable is resolved right away through loadDrawable, without Glide, without a
        // transition and without the zero-id check used by the drawable adapters.
        view.setImageDrawable(loadDrawable(view.context, id))
    }

    private fun loadDrawable(context: Context, id: Int): Drawable? {
        // The drawable is resolved against the given context's theme; the nullable return is
        // passed straight to the views.
        return ActivityCompat.getDrawable(context, id)
    }

    @BindingAdapter("roundImage")
    @JvmStatic
    fun loadRoundImage(view: RoundedImageView, url: String?) {
        // Uses the same null-or-empty avatar fallback as loadImage, but remote URLs also get a 500
        // ms cross-fade.
        if (url == null || url == "") {
            Glide.with(view.context)
                .load(R.drawable.avatar)
                .into(view)
        } else {
            Glide.with(view.context)
                .load(url.trim())
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view)
        }
    }

    @BindingAdapter("circleImage")
    @JvmStatic
    fun loadcircleImage(view: CircleImageView, url: String?) {
        // Same fallback and cross-fade as loadRoundImage, targeting a CircleImageView.
        if (url == null || url == "") {
            Glide.with(view.context)
                .load(R.drawable.avatar)
                .into(view)
        } else {
            Glide.with(view.context)
                .load(url.trim())
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view)
        }
    }


}
