/*
 * Stand-in for OpenCV's Android Utils, which Debian's OpenCV jar lacks. It moves the pixels of an
 * ARGB_8888 Bitmap to and from a Mat with the members EditActivity calls.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {

  /** Fills mat with the bitmap's pixels as RGBA, CV_8UC4. */
  public static void bitmapToMat(Bitmap bmp, Mat mat) {
    int[] colors = new int[bmp.getWidth() * bmp.getHeight()];
    bmp.getPixels(colors, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    byte[] pixels = new byte[colors.length * 4];
    for (int i = 0; i < colors.length; i++) {
      pixels[i * 4] = (byte) (colors[i] >> 16);
      pixels[i * 4 + 1] = (byte) (colors[i] >> 8);
      pixels[i * 4 + 2] = (byte) colors[i];
      pixels[i * 4 + 3] = (byte) (colors[i] >>> 24);
    }
    mat.create(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
    mat.put(0, 0, pixels);
  }

  /** Writes mat (CV_8UC1 grey, CV_8UC3 RGB or CV_8UC4 RGBA) into a bitmap of the same size. */
  public static void matToBitmap(Mat mat, Bitmap bmp) {
    if (mat.cols() != bmp.getWidth() || mat.rows() != bmp.getHeight()) {
      throw new IllegalArgumentException("Mat and Bitmap sizes differ");
    }
    Mat rgba = new Mat();
    if (mat.type() == CvType.CV_8UC1) {
      Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
    } else if (mat.type() == CvType.CV_8UC3) {
      Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
    } else if (mat.type() == CvType.CV_8UC4) {
      mat.copyTo(rgba);
    } else {
      throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4");
    }
    byte[] pixels = new byte[(int) rgba.total() * 4];
    rgba.get(0, 0, pixels);
    rgba.release();
    int[] colors = new int[pixels.length / 4];
    for (int i = 0; i < colors.length; i++) {
      colors[i] = (pixels[i * 4 + 3] & 0xFF) << 24 | (pixels[i * 4] & 0xFF) << 16
          | (pixels[i * 4 + 1] & 0xFF) << 8 | (pixels[i * 4 + 2] & 0xFF);
    }
    bmp.setPixels(colors, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
  }
}
