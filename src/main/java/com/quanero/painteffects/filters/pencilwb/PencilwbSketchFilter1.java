/*
 * Draws a gray pencil sketch of src into dst at sigma_s 1 and sigma_r 0.07, sending the color
 * output to colorBuffer.
 */
package com.quanero.painteffects.filters.pencilwb;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilwbSketchFilter1 implements Filter {
    Mat colorBuffer;

    @Override
    public void apply(Mat src, Mat dst, int effectId) {
        // Each call replaces colorBuffer with a copy of dst before the sketch writes into it.
        colorBuffer = dst.clone();
        Photo.pencilSketch(src, dst, colorBuffer, 1f, 0.07f, (effectId + 1) / 100f);
    }

}
