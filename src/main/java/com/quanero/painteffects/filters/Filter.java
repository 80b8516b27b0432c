package com.quanero.painteffects.filters;

import org.opencv.core.Mat;

public interface Filter {

  /**
   * Applies the effect to src, a BGR photo, and writes the result into dst. effectId is the
   * strength, 0 to 9.
   */
  void apply(Mat src, Mat dst, int effectId);

}
