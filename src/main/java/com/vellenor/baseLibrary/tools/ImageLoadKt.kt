/*
 * Loads any source Glide accepts into the ImageView, showing the colorBgDefault color while
 * loading and after failure.
 */
package com.vellenor.baseLibrary.tools

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellenor.baseLibrary.R

fun ImageView.load(url:Any?) {
        Glide.with(this)
            .applyDefaultRequestOptions(
                RequestOptions()
                .placeholder(R.color.colorBgDefault)
                .error(R.color.colorBgDefault))
            .load(url)
            .into(this)
}
