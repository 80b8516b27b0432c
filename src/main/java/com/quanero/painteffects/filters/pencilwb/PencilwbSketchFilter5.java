/*
 * Draws a gray pencil sketch of src into dst at sigma_s 32, sending the color output to
 * colorBuffer.
 */
package com.quanero.painteffects.filters.pencilwb;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilwbSketchFilter5 implements Filter {
    Mat colorBuffer;

    @Override
    public void apply(Mat src, Mat dst, int effectId) {
        // Each call replaces colorBuffer with a copy of dst; effectId 49 gives shade 0.5.
        colorBuffer = dst.clone();
        Photo.pencilSketch(src, dst, colorBuffer, 32f, 0.07f, (effectId + 1) / 100f);
    }

}
