package com.quanero.painteffects;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of up navigation, which Robolectric leaves to a system server it does not run:
 * the parent screen that the superclass asks for is started and this one finished. Named in
 * robolectric.properties, so every test keeps one configuration.
 */
@Implements(Activity.class)
public class ShadowUpNavigation extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	protected boolean navigateUpTo(Intent upIntent) {
		activity.startActivity(upIntent);
		activity.finish();
		return true;
	}
}
