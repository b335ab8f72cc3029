/*
 * Picasso target that blurs each loaded bitmap and puts it into an ImageView held only weakly, so
 * a pending load does not keep the view alive.
 */
package com.galvarix.megafon.tv.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvarix.megafon.tv.MegaTVApp;
import com.galvarix.megafon.tv.utils.BlurUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class BlurredImageTarget implements Target {

    public WeakReference<ImageView> mTarget;

    public BlurredImageTarget(ImageView imageView) {
        mTarget = new WeakReference<>(imageView);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // If the view was collected or no bitmap arrived, the result is dropped.
        if (bitmap != null && mTarget.get() != null) {
            Bitmap blurredBitmap = BlurUtils.blurBitmap(MegaTVApp.getAppContext(), bitmap);
            mTarget.get().setImageBitmap(blurredBitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
