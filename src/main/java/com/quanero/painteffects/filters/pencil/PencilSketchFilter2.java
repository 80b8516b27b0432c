/*
 * Pencil-sketches src into dst, passed for both outputs, at sigma_s 2 and sigma_r 0.07; effectId 4
 * gives shade (4+1)/100 = 0.05.
 */
package com.quanero.painteffects.filters.pencil;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilSketchFilter2 implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    Photo.pencilSketch(src, dst, dst, 2f, 0.07f, (effectId+1)/100f);
  }

}
