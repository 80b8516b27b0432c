/*
 * Pencil-sketches src into dst, passed for both outputs, at sigma_s 1 and sigma_r 0.07; float
 * division makes effectId 9 give shade 0.1.
 */
package com.quanero.painteffects.filters.pencil;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilSketchFilter1 implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    Photo.pencilSketch(src, dst, dst, 1f, 0.07f, (effectId+1)/100f);
  }

}
