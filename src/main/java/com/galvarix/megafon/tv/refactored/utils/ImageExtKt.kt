/*
 * Loads an image URL into the view with Picasso; a null or blank URL becomes null, so no request
 * is made and only the placeholder shows.
 */
@file:JvmName("ImageExtKt")

package com.galvarix.megafon.tv.refactored.utils

import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.squareup.picasso.Picasso

fun ImageView.display(url: String?, @DrawableRes placeholder: Int) {
    Picasso.with(context).load(url?.takeIf { it.isNotBlank() }).placeholder(placeholder).into(this)
}
