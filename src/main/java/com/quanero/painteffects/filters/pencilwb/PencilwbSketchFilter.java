/*
 * Draws an OpenCV pencil sketch of src, with the gray result in dst and the color result in
 * colorBuffer; effectId 30 gives sigma_s 30 and shade 0.3.
 */
package com.quanero.painteffects.filters.pencilwb;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilwbSketchFilter implements Filter {
    Mat colorBuffer = new Mat();

    @Override
    public void apply(Mat src, Mat dst, int effectId) {
        Photo.pencilSketch(src, dst, colorBuffer, effectId, 0.3f, effectId / 100f);
    }

}
