/*
 * Reads all pixels into an array, paints each square block with its top-left pixel, then writes
 * the array into a new ARGB_8888 bitmap, leaving the input bitmap untouched.
 */
package com.syralio.app.doctorimage.util;

import android.graphics.Bitmap;

/**
 * 马赛克: 把图片分成方块, 每块填充块内左上角像素的颜色
 */
public class MosaicUtil {
    /**
     * 方块边长占图片较长边的比例的倒数
     */
    private static final int BLOCKS_ON_LONG_SIDE = 40;

    public static Bitmap getMosaic(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Block side is the longer edge divided by 40, never less than 1: a 1000x600 image gives
        // 25 px blocks, and a 30x20 image gives 1, so it comes out unchanged.
        int block = Math.max(1, Math.max(width, height) / BLOCKS_ON_LONG_SIDE);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int color = pixels[top * width + left];
                // Blocks at the right and bottom edges are clipped to the image: a 1010-wide image
                // with 25 px blocks ends with a 10 px column.
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = color;
                    }
                }
            }
        }
        Bitmap mosaic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mosaic.setPixels(pixels, 0, width, 0, 0, width, height);
        return mosaic;
    }
}
