package com.quanero.painteffects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/** Test photos made with OpenCV, and pixels to compare what a screen shows. */
class Photos {

	static {
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
	}

	/** Writes a textured colour photo with a red house and a yellow sun. */
	static File write(File file, int width, int height) {
		Mat photo = new Mat(height, width, CvType.CV_8UC3);
		Core.randu(photo, 0, 256);
		Imgproc.GaussianBlur(photo, photo, new Size(15, 15), 0);
		Imgproc.rectangle(photo, new Point(width / 8, height / 2), new Point(width / 2, height - 5), new Scalar(40, 50, 200), -1);
		Imgproc.circle(photo, new Point(width * 3 / 4, height / 4), height / 6, new Scalar(40, 220, 250), -1);
		Imgcodecs.imwrite(file.getPath(), photo);
		return file;
	}

	/** The pixels of a BGR or grey Mat as ARGB colours. */
	static int[] pixels(Mat mat) {
		Mat rgb = new Mat();
		Imgproc.cvtColor(mat, rgb, mat.channels() == 1 ? Imgproc.COLOR_GRAY2RGB : Imgproc.COLOR_BGR2RGB);
		byte[] bytes = new byte[(int) rgb.total() * 3];
		rgb.get(0, 0, bytes);
		int[] colors = new int[bytes.length / 3];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = 0xFF000000 | (bytes[i * 3] & 0xFF) << 16 | (bytes[i * 3 + 1] & 0xFF) << 8 | (bytes[i * 3 + 2] & 0xFF);
		}
		return colors;
	}

	/** The picture that the screen's imageView shows. */
	static Bitmap shown(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
	}

	static int[] pixels(Bitmap bitmap) {
		int[] colors = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return colors;
	}
}
