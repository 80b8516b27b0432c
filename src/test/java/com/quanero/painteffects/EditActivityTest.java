/*
 * Checks EditActivity's filter screen on a 96x72 photo that is written and opened fresh before
 * each test: which category row and slider show, what each classic, pencil and pencil B&W button
 * puts on the screen and in resultMat, and what a slider release does. Expected pictures come from
 * running the same Filter classes on the photo file at the strength the screen should use,
 * compared pixel by pixel with imageView. Taps and slider drags go through StartEditActivity.step,
 * which waits for the main looper before the checks run.
 */
package com.quanero.painteffects;

import static com.quanero.painteffects.StartEditActivity.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanero.painteffects.filters.Filter;
import com.quanero.painteffects.filters.classic.DetailEnhanceFilter;
import com.quanero.painteffects.filters.classic.EdgePreservingFilter;
import com.quanero.painteffects.filters.classic.StylizationFilter;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter1;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter2;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter3;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter4;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter5;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter1;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter2;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter3;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter4;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter5;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The file written for this test, read again by filtered and original to build the expected
	 * pixels.
	 */
	private File photo;
	private EditActivity activity;

	@Before
	public void openPhoto() throws Exception {
		photo = Photos.write(folder.newFile("photo.png"), 96, 72);
		activity = StartEditActivity.openPhoto(photo);
	}

	/**
	 * Runs filter on a new read of the photo file at the given strength, giving the pixels that
	 * the screen should show after the matching button.
	 */
	private int[] filtered(Filter filter, int strength) {
		Mat result = new Mat();
		filter.apply(Imgcodecs.imread(photo.getPath()), result, strength);
		return Photos.pixels(result);
	}

	/**
	 * The photo file's own pixels, which the screen shows whenever no filter is applied.
	 */
	private int[] original() {
		return Photos.pixels(Imgcodecs.imread(photo.getPath()));
	}

	private int[] shown() {
		return Photos.pixels(Photos.shown(activity));
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Exactly one of the four category rows is VISIBLE; the other three must be GONE, not
	 * INVISIBLE.
	 */
	private void assertRowShown(int shownRow) {
		for (int row : new int[] {R.id.classic_horizontal_layout, R.id.pencil_horizontal_layout,
				R.id.pencilwb_horizontal_layout, R.id.art_horizontal_layout}) {
			assertEquals(row == shownRow ? View.VISIBLE : View.GONE, visibility(row));
		}
	}

	@Test
	public void opensPhotoWithClassicRowSliderAndActionBar() {
		// On opening, the photo is shown unfiltered and the classic row is the visible one.
		assertArrayEquals(original(), shown());
		assertRowShown(R.id.classic_horizontal_layout);
		assertEquals(Color.DKGRAY, ((TextView) activity.findViewById(R.id.tvPencil1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#aaaaaa"), ((TextView) activity.findViewById(R.id.tvClassic2)).getCurrentTextColor());
		assertEquals(View.VISIBLE, visibility(R.id.seek_layout));
		// The slider starts at 5, the same strength the filter buttons use.
		assertEquals(5, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
		assertEquals(View.GONE, visibility(R.id.progressBar));
		assertEquals(View.GONE, visibility(R.id.tvProgress));
		// The up arrow is enabled, and a view with the text Save is found in the window, so the
		// Save item is on the action bar.
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ArrayList<View> save = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(save.isEmpty());
	}

	@Test
	public void categoryShowsItsRowAndStartsAgainFromTheOriginal() throws Exception {
		// A classic filter is applied first, so the category switch has a result to drop.
		step(activity, "classic2_control");
		step(activity, "categoria4");
		assertRowShown(R.id.art_horizontal_layout);
		// The art row has no slider, so seek_layout is GONE.
		assertEquals(View.GONE, visibility(R.id.seek_layout));
		// Switching category drops the result: resultMat is empty and the photo file's pixels are
		// shown.
		assertTrue(activity.resultMat.empty());
		assertArrayEquals(original(), shown());

		// The classic index was reset too: the slider now runs no filter.
		step(activity, "categoria3");
		assertRowShown(R.id.pencilwb_horizontal_layout);
		assertEquals(View.VISIBLE, visibility(R.id.seek_layout));
		// With the pencil B&W row showing and none of its buttons tapped, a release at 2 leaves
		// the photo on screen and resultMat empty.
		step(activity, "2");
		assertArrayEquals(original(), shown());
		assertTrue(activity.resultMat.empty());
	}

	@Test
	public void classicButtonsApplyTheirFilterAtStrengthFive() throws Exception {
		// The order matches the buttons: classic2 is DetailEnhanceFilter, classic3
		// EdgePreservingFilter and classic4 StylizationFilter, so for i = 1 the loop taps
		// classic3_control and expects EdgePreservingFilter at 5.
		Filter[] filters = {new DetailEnhanceFilter(), new EdgePreservingFilter(), new StylizationFilter()};
		for (int i = 0; i < filters.length; i++) {
			step(activity, "classic" + (i + 2) + "_control");
			assertArrayEquals(filtered(filters[i], 5), shown());
		}
		// classic1 brings back the photo and empties resultMat.
		step(activity, "classic1_control");
		assertArrayEquals(original(), shown());
		assertTrue(activity.resultMat.empty());
	}

	@Test
	public void pencilButtonsApplyTheirColourSketch() throws Exception {
		step(activity, "categoria2");
		Filter[] filters = {new PencilSketchFilter1(), new PencilSketchFilter2(), new PencilSketchFilter3(),
				new PencilSketchFilter4(), new PencilSketchFilter5()};
		for (int i = 0; i < filters.length; i++) {
			step(activity, "pencil" + (i + 2) + "_control");
			// The colour sketches leave resultMat with three channels.
			assertEquals(3, activity.resultMat.channels());
			assertArrayEquals(filtered(filters[i], 5), shown());
		}
		step(activity, "pencil1_control");
		assertArrayEquals(original(), shown());
		assertTrue(activity.resultMat.empty());
	}

	@Test
	public void pencilwbButtonsShowTheirGreySketchInGrey() throws Exception {
		step(activity, "categoria3");
		Filter[] filters = {new PencilwbSketchFilter1(), new PencilwbSketchFilter2(), new PencilwbSketchFilter3(),
				new PencilwbSketchFilter4(), new PencilwbSketchFilter5()};
		for (int i = 0; i < filters.length; i++) {
			step(activity, "pencilwb" + (i + 2) + "_control");
			// The B&W sketches leave resultMat with one channel; Photos.pixels turns each grey
			// value into equal red, green and blue, so it can be compared with the bitmap on
			// screen.
			assertEquals(1, activity.resultMat.channels());
			assertArrayEquals(filtered(filters[i], 5), shown());
		}
		step(activity, "pencilwb1_control");
		assertArrayEquals(original(), shown());
		assertTrue(activity.resultMat.empty());
	}

	@Test
	public void sliderReleaseRunsTheFilterAgainAtItsStrength() throws Exception {
		step(activity, "classic2_control");
		// Dragging to 9 and letting go runs DetailEnhanceFilter again, now at strength 9.
		step(activity, "9");
		assertArrayEquals(filtered(new DetailEnhanceFilter(), 9), shown());

		// Picking a filter starts again at strength 5.
		step(activity, "classic3_control");
		assertEquals(5, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
		assertArrayEquals(filtered(new EdgePreservingFilter(), 5), shown());
	}
}
