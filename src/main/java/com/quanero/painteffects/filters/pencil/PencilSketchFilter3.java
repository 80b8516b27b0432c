/*
 * Pencil-sketches src into dst, passed for both outputs, at sigma_s 4 and sigma_r 0.07; effectId 0
 * still gives shade 0.01.
 */
package com.quanero.painteffects.filters.pencil;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilSketchFilter3 implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    Photo.pencilSketch(src, dst, dst, 4f, 0.07f, (effectId+1)/100f);
  }

}
