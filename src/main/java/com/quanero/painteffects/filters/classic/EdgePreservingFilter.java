/*
 * Runs OpenCV's recursive edge-preserving filter from src into dst, with sigma_s fixed at 60 and
 * sigma_r chosen by effectId.
 */
package com.quanero.painteffects.filters.classic;

import com.quanero.painteffects.filters.Filter;

import org.opencv.core.Mat;
import org.opencv.photo.Photo;

public class EdgePreservingFilter implements Filter {
  float presets[][] = {
      { 60, 0.1f }, { 60, 0.2f }, { 60, 0.3f }, { 60, 0.4f }, { 60, 0.5f}, { 60, 0.6f},
      { 60, 0.7f }, { 60, 0.8f }, { 60, 0.9f }, { 60, 1.0f }
  };
  @Override
  public void apply(Mat src, Mat dst, int effectId) {
    // effectId must be 0–9, and sigma_r equals (effectId+1)/10, so 2 gives 0.3.
    Photo.edgePreservingFilter(src, dst, Photo.RECURS_FILTER, presets[effectId][0], presets[effectId][1]);
  }

}
