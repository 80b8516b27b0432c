package com.quanero.painteffects.filters;

import org.opencv.core.Mat;

public class NoneFilter implements Filter {

  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    // No effect: dst gets the photo as it is.
    src.copyTo(dst);
  }

}
