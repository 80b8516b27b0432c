/*
 * Checks the art row of EditActivity: open writes a photo, opens it and taps categoria4, then each
 * test taps art buttons and compares what imageView shows with the photo file and with resultMat.
 * While an art run is on, the progress bar shows and the buttons cannot be clicked, so the tests
 * wait through StartEditActivity.waitForMainLooper before they look at the result.
 */
package com.quanero.painteffects;

import static com.quanero.painteffects.StartEditActivity.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArtTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a fresh photo.png of the given size in the temporary folder and opens it with the art
	 * row showing.
	 */
	private EditActivity open(int width, int height) throws Exception {
		EditActivity activity = StartEditActivity.openPhoto(Photos.write(folder.newFile("photo.png"), width, height));
		step(activity, "categoria4");
		return activity;
	}

	@Test
	public void artButtonPaintsTheSquareCropAndFreesTheButtons() throws Exception {
		EditActivity activity = open(96, 72);
		// The photo's file, found from the path that EditActivity was opened with.
		File photo = new File(activity.getIntent().getStringExtra(EditActivity.EXTRA_PHOTO_DATA_PATH));
		activity.findViewById(R.id.art2_control).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
		assertFalse(activity.findViewById(R.id.art3_control).isClickable());
		assertFalse(activity.findViewById(R.id.categoria1).isClickable());
		// Save, like the buttons, waits for the art run, which is still rewriting resultMat.
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		// Null means that no screen was started, so the Save click did nothing while the run was
		// on.
		assertNull(shadowOf(activity).getNextStartedActivity());
		StartEditActivity.waitForMainLooper(activity);
		Bitmap art = Photos.shown(activity);
		assertEquals(256, art.getWidth());
		assertEquals(256, art.getHeight());
		// The 96x72 photo is centre-cropped and scaled to 256x256 here, so a style that only
		// resized the photo would fail this comparison.
		Bitmap crop = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photo.getPath()), 256, 256);
		assertFalse(Arrays.equals(Photos.pixels(crop), Photos.pixels(art)));
		// What Save would write is the picture shown.
		assertArrayEquals(Photos.pixels(art), Photos.pixels(activity.resultMat));
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvProgress).getVisibility());
		// Each of these controls, including ones in other rows, can be clicked again once the run
		// has ended.
		for (int id : new int[] {R.id.art1_control, R.id.art2_control, R.id.art27_control, R.id.categoria1, R.id.categoria4}) {
			assertTrue(activity.findViewById(id).isClickable());
		}

		step(activity, "art1_control");
		// art1 undoes the style: the screen shows the photo file again and resultMat is empty, so
		// Save has nothing to write.
		assertArrayEquals(Photos.pixels(Imgcodecs.imread(photo.getPath())), Photos.pixels(Photos.shown(activity)));
		assertTrue(activity.resultMat.empty());
	}

	@Test
	public void twoStylesPaintDifferently() throws Exception {
		EditActivity activity = open(96, 72);
		step(activity, "art2_control");
		int[] first = Photos.pixels(Photos.shown(activity));
		step(activity, "art27_control");
		assertFalse(Arrays.equals(first, Photos.pixels(Photos.shown(activity))));
	}

	@Test
	public void largerPhotoIsPaintedAtTheLargestSizeBothSidesReach() throws Exception {
		// For 700x650 the shorter side, 650, still reaches 640, so the painted picture is expected
		// to be 640x640.
		EditActivity activity = open(700, 650);
		step(activity, "art10_control");
		assertEquals(640, Photos.shown(activity).getWidth());
		assertEquals(640, Photos.shown(activity).getHeight());
	}
}
