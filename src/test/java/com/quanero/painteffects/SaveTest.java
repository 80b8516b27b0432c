/*
 * Checks the Save item and the up arrow of EditActivity on a 96x72 photo file. Save with a result
 * writes it over the photo file, deletes and inserts the photo's row in the content resolver by
 * its data path, and starts GalleryActivity with the photo's URI and path; Save with nothing
 * applied leaves the file and the media store alone. mediaStore is Robolectric's shadow of the
 * content resolver, which records the delete and insert statements for the tests to read.
 */
package com.quanero.painteffects;

import static com.quanero.painteffects.StartEditActivity.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter3;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File photo;
	private EditActivity activity;
	private ShadowContentResolver mediaStore;

	@Before
	public void openPhoto() throws Exception {
		photo = Photos.write(folder.newFile("photo.png"), 96, 72);
		activity = StartEditActivity.openPhoto(photo);
		mediaStore = shadowOf(activity.getContentResolver());
	}

	@Test
	public void saveWritesTheResultOverThePhotoAndTheGalleryShowsIt() throws Exception {
		Mat sketch = new Mat();
		// The expected picture: PencilwbSketchFilter3 at strength 5, which the pencilwb4_control
		// button should give.
		new PencilwbSketchFilter3().apply(Imgcodecs.imread(photo.getPath()), sketch, 5);
		step(activity, "categoria3");
		step(activity, "pencilwb4_control");
		Activity gallery = step(activity, "menu_save");

		// IMREAD_UNCHANGED keeps the saved file's single grey channel, which a plain imread would
		// turn into three.
		Mat saved = Imgcodecs.imread(photo.getPath(), Imgcodecs.IMREAD_UNCHANGED);
		assertEquals(1, saved.channels());
		assertArrayEquals(Photos.pixels(sketch), Photos.pixels(saved));
		// The first delete matches rows whose data column equals the photo's absolute path, and
		// the first insert carries that same path.
		ShadowContentResolver.DeleteStatement deleted = mediaStore.getDeleteStatements().get(0);
		assertEquals(MediaStore.Images.Media.DATA + "=?", deleted.getWhere());
		assertArrayEquals(new String[] {photo.getAbsolutePath()}, deleted.getSelectionArgs());
		assertEquals(photo.getAbsolutePath(),
				mediaStore.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Intent intent = gallery.getIntent();
		assertTrue(gallery instanceof GalleryActivity);
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The gallery gets a media-store content URI rather than the file URI that the editor was
		// opened with.
		assertEquals("content://media/external/images/media/1", intent.getParcelableExtra(EditActivity.EXTRA_PHOTO_URI).toString());
		assertEquals(photo.getAbsolutePath(), intent.getStringExtra(EditActivity.EXTRA_PHOTO_DATA_PATH));
		// The gallery shows the saved grey sketch, read from the photo's path.
		assertArrayEquals(Photos.pixels(sketch), Photos.pixels(Photos.shown(gallery)));
	}

	@Test
	public void saveWithNothingAppliedWritesNothingAndHandsOnTheOriginal() throws Exception {
		// The file's bytes before Save, to prove that Save left it unchanged byte for byte.
		byte[] before = Files.readAllBytes(photo.toPath());
		Activity gallery = step(activity, "menu_save");

		assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
		assertTrue(mediaStore.getDeleteStatements().isEmpty());
		assertTrue(mediaStore.getInsertStatements().isEmpty());
		// With no result, the gallery gets the same file URI that the editor was opened with.
		assertEquals(Uri.fromFile(photo), gallery.getIntent().getParcelableExtra(EditActivity.EXTRA_PHOTO_URI));
	}

	@Test
	public void saveThatCannotWriteThePhotoOpensNoGallery() throws Exception {
		step(activity, "categoria1");
		step(activity, "classic2_control");
		// The folder that held the photo is gone, so it cannot be written.
		assertTrue(photo.delete() && folder.getRoot().delete());
		// step returns null, so Save started no screen after the failed write.
		assertNull(step(activity, "menu_save"));
		assertTrue(mediaStore.getInsertStatements().isEmpty());
	}

	@Test
	public void upArrowGoesToTheGallery() throws Exception {
		// home selects android.R.id.home; ShadowUpNavigation then starts the parent screen and
		// finishes this one.
		Activity gallery = step(activity, "home");
		assertTrue(gallery instanceof GalleryActivity);
		assertTrue(activity.isFinishing());
	}
}
