/*
 * Produces a blurred version of a bitmap. blurBitmap can first shrink the source by 8 onto a white
 * canvas. blurBitmapCustom then runs a separable filter with triangular weights, horizontally into
 * one buffer and then vertically into another, using fixed-point integer arithmetic. The output is
 * always fully opaque, because alpha is forced to 255.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BlurUtils {
    public final static String TAG = Log.tag(BlurUtils.class);
    /**
     * When true, blurBitmap shrinks by 8 and uses radius 4, so the returned bitmap is one eighth
     * the size of the input. When false, it keeps full size and uses radius 20.
     */
    public static boolean scaleBeforeBlur = true;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap){
        float scaleXY = 1;
        float blurRadius = 20;

        if(scaleBeforeBlur){
            scaleXY = 8;
            blurRadius = 4f;
        }

        // Sizes are truncated; e.g. a 100x60 source at scale 8 gives a 12x7 output.
        Bitmap outputBitmap = Bitmap.createBitmap((int)(bitmap.getWidth()/scaleXY)
                , (int)(bitmap.getHeight()/scaleXY), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.scale(1 / scaleXY, 1 / scaleXY);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // Filling with white first means transparent source areas come out white rather than black
        // once alpha is dropped.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return blurBitmapCustom(outputBitmap, (int) blurRadius);
    }

    /**
     * Blurs the bitmap in place and returns the same object. Pixels are read into pix_fd, the
     * horizontal pass writes pix_lr, the vertical pass writes pix_out, and pix_out is copied back.
     * setPixels requires a mutable bitmap.
     */
    public static Bitmap blurBitmapCustom(Bitmap bitmap, int range) // bitmap should have ARGB_8888 config
    {
        long timestampStart = System.currentTimeMillis();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] inPixels = new int[w*h];
        int[] outPixels = new int[w*h];

        int[] pix_fd = inPixels;
        int[] pix_lr = outPixels;
        int[] pix_out = new int[w*h];

        bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
        // A non-positive range falls back to one twelfth of the shorter side; e.g. 12x7 gives 7/12
        // = 0. Range 0 yields a single weight of 8192, so every interior pass returns each pixel
        // unchanged.
        if(range <= 0) range = Math.min(w, h) / 12;

        //Calc filter weights
        int[] weights = new int[range*2+1];

        int weightSum = 0;

        for(int i=-range; i<=range; i++)
        {
            // Triangle weights peaking at the centre; for range 2 they are 1,2,3,2,1, summing to
            // 9.
            weights[i+range] = range+1 - Math.abs(i);
            weightSum += weights[i+range];
        }
        // Rescales to 13-bit fixed point; for range 2: 8192/9 = 910, 16384/9 = 1820 and 24576/9 =
        // 2730. The five weights sum to 8190, just under 1<<13 because of truncation.
        for(int i=-range; i<=range; i++)
            weights[i+range] = (weights[i+range]<<13)/weightSum;

        // Horisontal blur, output is fully opaque
        for(int row=0; row<h; row++) {
            // Left edge: the kernel is cut off at column 0, so only the covered weights are summed
            // into weightSum and divided by that total, instead of shifting by 13. weightSum is
            // reused here, so the original total is not kept.
            for(int col=0; col<Math.min(range, w); col++) {
                int r,g,b;
                r=g=b=weightSum=0;
                // The upper bound is also clamped to the row's last column, so images narrower
                // than the kernel still stay within the row.
                for(int x=-col; x<=Math.min(range, w-1-col); x++) {
                    int pix = getArrayValueFailsafe(pix_fd, col + x + row * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    weightSum += k;
                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                pix_lr[col+w*row] = ((r/weightSum) << 16)
                        | 0xFF000000
                        | ((g/weightSum) << 8)
                        | (b/weightSum);
            }

            // Interior columns see the full kernel, whose weights total about 8192, so a right
            // shift by 13 replaces the division.
            for(int col=range; col<w-range; col++) {
                int r,g,b;
                r=g=b=0;
                for(int x=-range; x<=range; x++) {
                    int pix = getArrayValueFailsafe(pix_fd, col + x + row * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                pix_lr[col+w*row] = ((r>>13) << 16)
                        | 0xFF000000
                        | ((g>>13) << 8)
                        | (b>>13);
            }

            // Starting at max(w-range, range) skips columns the left-edge loop already filled when
            // w is below 2*range. It also keeps col-range from going negative.
            for(int col=Math.max(w-range, range); col<w; col++) {
                int r,g,b;
                r=g=b=weightSum=0;
                for(int x=-range; x<=w-1-col; x++) {
                    int pix = getArrayValueFailsafe(pix_fd, col + x + row * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    weightSum += k;
                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                pix_lr[col+w*row] = ((r/weightSum) << 16)
                        | 0xFF000000
                        | ((g/weightSum) << 8)
                        | (b/weightSum);
            }
        }

        // vertical blur

        for(int col=0; col<w; col++) {
            // Same three-part scheme down each column, reading the horizontal result; row offsets
            // step by w.
            for(int row=0; row<Math.min(range, h); row++) {
                int r,g,b;
                r=g=b=weightSum=0;
                for(int x=-row; x<=Math.min(range, h-1-row); x++) {
                    int pix = getArrayValueFailsafe(pix_lr, col + (row+x) * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    weightSum += k;
                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                int aa = ((r/weightSum) << 16)
                        | 0xFF000000
                        | ((g/weightSum) << 8)
                        | (b/weightSum);

                pix_out[col+w*row] = aa;
            }

            for(int row=range; row<h-range; row++) {
                int r,g,b;
                r=g=b=0;

                for(int x=-range; x<=range; x++) {
                    int pix = getArrayValueFailsafe(pix_lr, col + (row+x) * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                pix_out[col+w*row] = ((r>>13) << 16)
                        | 0xFF000000
                        | ((g>>13) << 8)
                        | (b>>13);
            }

            for(int row=Math.max(h-range, range); row<h; row++) {
                int r,g,b;
                r=g=b=weightSum=0;

                for(int x=-range; x<=h-1-row; x++) {
                    int pix = getArrayValueFailsafe(pix_lr, col + (row+x) * w);
                    int k = getArrayValueFailsafe(weights, x + range);

                    weightSum += k;
                    b += k * (pix & 0xFF);
                    g += k * ((pix >> 8 & 0xFF));
                    r += k * ((pix >> 16) & 0xFF);
                }

                pix_out[col+w*row] = ((r/weightSum) << 16)
                        | 0xFF000000
                        | ((g/weightSum) << 8)
                        | (b/weightSum);
            }
        }

        // Writes into the input bitmap, so the caller's bitmap is changed as well as returned.
        bitmap.setPixels(pix_out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        new StringBuilder().append("[blurBitmapCustom] ").append(System.currentTimeMillis() - timestampStart).append("ms");

        return bitmap;
    }

    /**
     * An index at or past the array length is replaced by 0, so element 0 is returned instead of
     * an exception.
     */
    public static int getArrayValueFailsafe(int pix_out[], int i) {
        if(i >= pix_out.length)
            i = 0;
        return pix_out[i];
    }
}
