/*
 * Pencil-sketches src into dst, passed for both outputs, at sigma_s 32 and sigma_r 0.07; effectId
 * 49 gives shade 0.5.
 */
package com.quanero.painteffects.filters.pencil;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilSketchFilter5 implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    Photo.pencilSketch(src, dst, dst, 32f, 0.07f, (effectId+1)/100f);
  }

}
