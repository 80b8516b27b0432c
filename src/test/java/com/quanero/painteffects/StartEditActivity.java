package com.quanero.painteffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part. Opens EditActivity on -Dphoto, does each of -Dsteps (a view
 * id name is tapped, menu_save or home selects that action-bar item, a number 0..9 drags the
 * slider there and lets go), opens what the app started, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartEditActivity {

	@Test
	public void start() throws Exception {
		Activity top = openPhoto(new File(System.getProperty("photo")));
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			}
			Activity started = step(top, step);
			System.out.println("step " + step + ": " + describe(top));
			if (started != null) {
				top = started;
				System.out.println("started " + describe(top));
			}
		}
		View decor = top.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("top screen: " + describe(top) + ", uri " + top.getIntent().getParcelableExtra(EditActivity.EXTRA_PHOTO_URI)
				+ ", path " + top.getIntent().getStringExtra(EditActivity.EXTRA_PHOTO_DATA_PATH));
	}

	static EditActivity openPhoto(File photo) {
		return (EditActivity) open(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
				.putExtra(EditActivity.EXTRA_PHOTO_URI, Uri.fromFile(photo))
				.putExtra(EditActivity.EXTRA_PHOTO_DATA_PATH, photo.getAbsolutePath()));
	}

	/**
	 * Does one step on top and lets it finish. Returns the activity that the app started, created
	 * from its intent, or null.
	 */
	static Activity step(Activity top, String step) throws Exception {
		if (step.matches("[0-9]")) {
			SeekBar seekBar = (SeekBar) top.findViewById(R.id.seekBar);
			SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
			listener.onStartTrackingTouch(seekBar);
			seekBar.setProgress(Integer.parseInt(step));
			listener.onStopTrackingTouch(seekBar);
		} else if (step.equals("menu_save") || step.equals("home")) {
			shadowOf(top).clickMenuItem(step.equals("home") ? android.R.id.home : R.id.menu_save);
		} else {
			top.findViewById(top.getResources().getIdentifier(step, "id", top.getPackageName())).performClick();
		}
		waitForMainLooper(top);
		Intent started = shadowOf(top).getNextStartedActivity();
		return started == null ? null : open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
	}

	static Activity open(Class<? extends Activity> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Lets the main looper run, and waits while the progress views show that an art run is on. */
	static void waitForMainLooper(Activity activity) throws InterruptedException {
		View progress = activity.findViewById(R.id.progressBar);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 6000 && progress != null && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String describe(Activity activity) {
		Drawable shown = ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
		return activity.getClass().getSimpleName() + " showing "
				+ (shown == null ? "nothing" : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight() + " image");
	}
}
