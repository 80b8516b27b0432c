/*
 * Applies OpenCV detail enhancement to src and writes the result to dst, using a sigma_s and
 * sigma_r pair taken from a ten-row preset table.
 */
package com.quanero.painteffects.filters.classic;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class DetailEnhanceFilter implements Filter {

    float presets[][] = {
            { 20f, 0.1f }, { 20f, 0.2f }, { 20f, 0.3f },
            { 40f, 0.1f }, { 40f, 0.2f }, { 40f, 0.3f },
            { 60f, 0.1f }, { 60f, 0.2f }, { 60f, 0.3f }, { 60f, 0.4f }
    };

    @Override
    public void apply(Mat src, Mat dst, int effectId) {
        // effectId selects the preset row and must be 0–9; for example, 4 gives sigma_s 40 and
        // sigma_r 0.2.
        Photo.detailEnhance(src, dst, presets[effectId][0], presets[effectId][1]);
    }

}
