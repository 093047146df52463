/*
 * Helpers for shrinking images: one picks an integer downsampling factor from the source and
 * target sizes, and the other redraws a bitmap at an exact new width and height.
 */
package com.pritavia.temperotg.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils {

    /**
     * Returns the whole-number ratio of the dimensions that exceed the target, or 1 if none do.
     * When both exceed, only the width ratio is used, so 2500x3000 against 1000x1000 gives 2.5,
     * which is cut to 2. When only the height exceeds, the height ratio is used.
     */
    public static int calculateInSampleSize(int outWidth,int outHeight, int reqWidth,int reqHeight) {
        int inSampleSize = 1;
        if ((outHeight>reqHeight)&&(outWidth>reqWidth)) {
            inSampleSize = (int) ((float) outWidth / (float) reqWidth);
            if (inSampleSize > 1) {
            }else {
                inSampleSize = 1;
            }
        }
        else if(outHeight<=reqHeight&&outWidth>reqWidth)
        {
            inSampleSize = (int) ((float)outWidth/(float)reqWidth);
            if (inSampleSize<=1) {
                inSampleSize=1;
            }
        }
        else if (outHeight>reqHeight&&outWidth<=reqWidth)
        {
            inSampleSize = (int) ((float)outHeight/(float)reqHeight);
            if(inSampleSize<=1)
                inSampleSize=1;
        }

        return inSampleSize;
    }

    /**
     * Width and height are scaled on their own, so the aspect ratio changes unless the caller
     * passes matching proportions. The true flag asks for filtered (smoothed) scaling.
     */
    public static Bitmap scaleBitmap(Bitmap org, int newWidth, int newHeight) {
        int width = org.getWidth();
        int height = org.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(org, 0, 0, width, height, matrix,true);

        return newbmp;
    }

}
