package com.quanero.painteffects;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class GalleryActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// The photo is shown from its file path, as EditActivity shows it. The up arrow opens
		// this screen with no photo.
		String dataPath = getIntent().getStringExtra(EditActivity.EXTRA_PHOTO_DATA_PATH);
		if (dataPath != null) {
			((ImageView) findViewById(R.id.imageView)).setImageURI(Uri.parse(dataPath));
		}
	}
}
