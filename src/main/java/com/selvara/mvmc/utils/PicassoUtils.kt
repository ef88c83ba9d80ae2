/*
 * Turns a Picasso load into a Promise: into() starts the load with a Target whose callbacks settle
 * the promise, fulfilling it with the bitmap or rejecting it with a generic exception.
 */
package com.selvara.mvmc.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.selvara.promises.Promise
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

fun RequestCreator.getPromise(): Promise<Bitmap> =
        Promise<Bitmap> { sealant ->
            into(object : Target {
                // Placeholders are ignored; only the final outcome of the load settles the
                // promise.
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    sealant.reject(Exception("failed to load image"))
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // A null bitmap is treated the same as a failed load.
                    if (bitmap != null) {
                        sealant.fulfill(bitmap)
                    } else {
                        sealant.reject(Exception("failed to load image"))
                    }
                }
            })
        }
