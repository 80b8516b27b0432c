/*
 * Draws an OpenCV pencil sketch of src, passing dst as both the gray and the color output;
 * effectId 30 gives sigma_s 30 and shade 0.3.
 */
package com.quanero.painteffects.filters.pencil;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class PencilSketchFilter implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    Photo.pencilSketch(src, dst, dst, effectId, 0.3f, effectId/100f);
  }

}
