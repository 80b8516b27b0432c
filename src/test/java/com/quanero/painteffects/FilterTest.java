/*
 * Runs every Filter from the classic, pencil and pencil B&W packages on one 64x48 test photo at
 * strengths 0 and 9. Each output must keep the photo's size, have one channel for the Pencilwb
 * classes and three for the rest, differ from the photo even at the weakest strength, and differ
 * between strengths 0 and 9. NoneFilter is checked on its own afterwards, since its output must
 * equal the photo.
 */
package com.quanero.painteffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quanero.painteffects.filters.Filter;
import com.quanero.painteffects.filters.NoneFilter;
import com.quanero.painteffects.filters.classic.DetailEnhanceFilter;
import com.quanero.painteffects.filters.classic.EdgePreservingFilter;
import com.quanero.painteffects.filters.classic.StylizationFilter;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter1;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter2;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter3;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter4;
import com.quanero.painteffects.filters.pencil.PencilSketchFilter5;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter1;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter2;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter3;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter4;
import com.quanero.painteffects.filters.pencilwb.PencilwbSketchFilter5;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyFilterPaintsThePhotoAndItsStrengthMatters() throws Exception {
		// Written as PNG and read back with imread, so photo is a three-channel BGR Mat, as
		// Filter.apply expects for src.
		Mat photo = Imgcodecs.imread(Photos.write(folder.newFile("photo.png"), 64, 48).getPath());
		Filter[] filters = {new DetailEnhanceFilter(), new EdgePreservingFilter(), new StylizationFilter(),
				new PencilSketchFilter(), new PencilSketchFilter1(), new PencilSketchFilter2(), new PencilSketchFilter3(),
				new PencilSketchFilter4(), new PencilSketchFilter5(), new PencilwbSketchFilter(), new PencilwbSketchFilter1(),
				new PencilwbSketchFilter2(), new PencilwbSketchFilter3(), new PencilwbSketchFilter4(), new PencilwbSketchFilter5()};
		for (Filter filter : filters) {
			// Fresh Mats for each filter, so no output of an earlier filter is compared again.
			Mat weakest = new Mat();
			Mat strongest = new Mat();
			filter.apply(photo, weakest, 0);
			filter.apply(photo, strongest, 9);
			// The class name is each assertion's failure message and also picks the expected
			// channel count.
			String name = filter.getClass().getSimpleName();
			assertEquals(name, photo.size(), weakest.size());
			// Pencil B&W filters give the grey sketch alone, the others a colour picture.
			assertEquals(name, name.startsWith("Pencilwb") ? 1 : 3, weakest.channels());
			// For a grey output, Photos.pixels expands each value to equal red, green and blue, so
			// the arrays have the photo's length and only differ in their colours.
			assertFalse(name, Arrays.equals(Photos.pixels(photo), Photos.pixels(weakest)));
			// Strengths 0 and 9 are the two ends of the range, so any filter that ignores effectId
			// fails here.
			assertFalse(name, Arrays.equals(Photos.pixels(weakest), Photos.pixels(strongest)));
		}

		Mat same = new Mat();
		// Strength 5 is passed, but NoneFilter only copies src into dst.
		new NoneFilter().apply(photo, same, 5);
		assertArrayEquals(Photos.pixels(photo), Photos.pixels(same));
	}
}
