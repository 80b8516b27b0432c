/*
 * Lets the user preview effects on one photo and save the result, given a content URI and a file
 * path in the launching intent. Four category tabs switch between three rows of Filter objects
 * that work on OpenCV Mats and a row of style transfers run by a TensorFlow graph. Filters run on
 * the UI thread in processPhoto, reading sourceMat and writing resultMat and then previewBitmap.
 * Styles run in processArt on a worker thread, which calls stylizeImage and posts the result back
 * through handler. Every click reloads the photo from mDataPath, and savePhoto writes whatever
 * resultMat then holds over that file before opening GalleryActivity.
 */
package com.quanero.painteffects;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanero.painteffects.filters.Filter;
import com.quanero.painteffects.filters.NoneFilter;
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

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

/**
 * Registers itself as the click listener of every tab and effect button, so onClick is the single
 * dispatcher. The selection lives in the four filter index fields and the shared Mats and bitmap,
 * which the UI thread and processArt's worker both read and write.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Filled by processPhoto through matToBitmap and replaced by processArt with the stylized
	 * thumbnail. matToBitmap needs it to have the same width and height as the Mat it copies, so
	 * onClick allocates it at the photo's size before each filter entry.
	 */
	Bitmap                  previewBitmap;
	int                     counter=0;
	float                   value=0;
	ImageView               imageView;
	/**
	 * Rows of effect buttons, one per category; each tab click leaves only its own row visible.
	 */
	HorizontalScrollView    classicLayout, pencilLayout, pencilwbLayout, artLayout;
	/**
	 * Holds the strength slider; the art tab hides it because the style run never reads strength.
	 */
	RelativeLayout 			seekLayout;
	private ProgressBar     progressBar;
	/**
	 * Photo as read by Imgcodecs.imread, which gives three-channel BGR; it is reloaded on every
	 * click and passed to Filter.apply. It is null before the first click, which processPhoto
	 * never reaches while all indices are zero.
	 */
	Mat                     sourceMat;
	/**
	 * Selected entry of each row; 0 means no effect. The classic, pencil and pencilwb indices
	 * point into the arrays built in onResume, and processPhoto skips any family whose index is 0.
	 */
	private int             mClassicFilterIndex = 0;
	private int             mPencilFilterIndex = 0;
	private int             mPencilwbFilterIndex = 0;
	/**
	 * 0 shows the original photo; 1 to 26 choose the single style that stylizeImage switches on.
	 */
	private int             mArtFilterIndex = 0;
	/**
	 * Strength passed to Filter.apply; it follows the slider and is reset to 5 whenever an effect
	 * button is clicked.
	 */
	int                     strength=5;
	/**
	 * Built in onResume, so they are null until the first resume; processPhoto checks for null
	 * before using them.
	 */
	private Filter[]        mClassicFilters;
	private Filter[]        mPencilFilters;
	private Filter[]        mPencilwbFilters;
	/**
	 * File path of the photo; every imread reads it and savePhoto overwrites it.
	 */
	private String          mDataPath;
    /**
     * Content URI from the intent; shown at start and handed to the gallery when savePhoto inserts
     * no new row.
     */
    private Uri             mUri;
	private TextView        tvProgress;
	/**
	 * Output of the last effect. Tabs and no-effect entries release it to empty, and savePhoto
	 * treats an empty Mat as nothing to write.
	 */
	Mat 					resultMat = new Mat();
	/**
	 * Scratch Mat for the colour conversion before matToBitmap; each use overwrites it.
	 */
	Mat						tempMat = new Mat();
	/**
	 * Side of the square thumbnail that processArt feeds to the model. It starts at 256, and
	 * processArt only ever raises it, never lowers it.
	 */
	private int             desiredSize=256;

	private static final String TAG = "EditActivity";

	// OpenCV's native library must be loaded before the Mat fields are created.
	static {
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
	}

	/**
	 * Intent extra keys, used both to read this activity's input and to pass the saved photo on to
	 * GalleryActivity.
	 */
	public static final String EXTRA_PHOTO_URI = "com.dpaez.PhotoEffects.EditActivity.extra.PHOTO_URI";
	public static final String EXTRA_PHOTO_DATA_PATH = "com.dpaez.PhotoEffects.EditActivity.extra.PHOTO_DATA_PATH";

	/**
	 * MIME type recorded in the MediaStore row that savePhoto inserts.
	 */
	public static final String PHOTO_MIME_TYPE = "image/png";
	public static final String PHOTO_FILE_EXTENSION = ".png";

	/**
	 * Asset name of the graph that stylizeImage loads on every style run.
	 */
	private static final String MODEL_FILE = "stylize_quantized.pb";
	/**
	 * Graph input that takes the normalized RGB pixels.
	 */
	private static final String INPUT_NODE = "input";

	private static final String STYLE_NODE = "style_num";
	/**
	 * Graph output read back as the stylized image; stylizeImage scales its values by 255, so it
	 * expects them between 0 and 1.
	 */
	private static final String OUTPUT_NODE = "transformer/expand/conv3/conv/Sigmoid";

	/**
	 * Length of the style vector; art buttons 2 to 27 map one to one onto its 26 slots.
	 */
	private static final int NUM_STYLES = 26;

	// floating point pixels
	private float[] floatValues;
	// RGB pixels
	private int[] intValues;

	/**
	 * Created and closed inside each stylizeImage call, so no graph stays loaded between runs.
	 */
	private TensorFlowInferenceInterface inferenceInterface;

	/**
	 * Style weights fed to STYLE_NODE. The array is reused across calls, and stylizeImage zeroes
	 * it before setting a single 1 each time.
	 */
	private final float[] styleVals = new float[NUM_STYLES];

	/**
	 * Category tabs; in onClick, categoria1 to categoria4 show the classic, pencil, pencilwb and
	 * art rows.
	 */
	private Button
			btnCategoria1,
			btnCategoria2,
			btnCategoria3,
			btnCategoria4;

	/**
	 * Effect buttons. The first button of each row selects index 0 (no effect), and button n
	 * selects index n-1, for example classic4 selects 3 and art27 selects 26.
	 */
	private ImageButton
			btnClassic1Control,
			btnClassic2Control,
			btnClassic3Control,
			btnClassic4Control,
			btnPencil1Control,
			btnPencil2Control,
			btnPencil3Control,
			btnPencil4Control,
			btnPencil5Control,
			btnPencil6Control,
			btnPencilwb1Control,
			btnPencilwb2Control,
			btnPencilwb3Control,
			btnPencilwb4Control,
			btnPencilwb5Control,
			btnPencilwb6Control,
			btnArt1Control,
			btnArt2Control,
			btnArt3Control,
			btnArt4Control,
			btnArt5Control,
			btnArt6Control,
			btnArt7Control,
			btnArt8Control,
			btnArt9Control,
			btnArt10Control,
			btnArt11Control,
			btnArt12Control,
			btnArt13Control,
			btnArt14Control,
			btnArt15Control,
			btnArt16Control,
			btnArt17Control,
			btnArt18Control,
			btnArt19Control,
			btnArt20Control,
			btnArt21Control,
			btnArt22Control,
			btnArt23Control,
			btnArt24Control,
			btnArt25Control,
			btnArt26Control,
			btnArt27Control;

	/**
	 * Labels under the effect buttons. onClick paints all of them #aaaaaa and then paints the
	 * chosen one dark gray to mark the selection.
	 */
	private TextView
			tvClassic1Control,
			tvClassic2Control,
			tvClassic3Control,
			tvClassic4Control,
			tvPencil1Control,
			tvPencil2Control,
			tvPencil3Control,
			tvPencil4Control,
			tvPencil5Control,
			tvPencil6Control,
			tvPencilwb1Control,
			tvPencilwb2Control,
			tvPencilwb3Control,
			tvPencilwb4Control,
			tvPencilwb5Control,
			tvPencilwb6Control,
			tvArt1Control,
			tvArt2Control,
			tvArt3Control,
			tvArt4Control,
			tvArt5Control,
			tvArt6Control,
			tvArt7Control,
			tvArt8Control,
			tvArt9Control,
			tvArt10Control,
			tvArt11Control,
			tvArt12Control,
			tvArt13Control,
			tvArt14Control,
			tvArt15Control,
			tvArt16Control,
			tvArt17Control,
			tvArt18Control,
			tvArt19Control,
			tvArt20Control,
			tvArt21Control,
			tvArt22Control,
			tvArt23Control,
			tvArt24Control,
			tvArt25Control,
			tvArt26Control,
			tvArt27Control;

	private SeekBar seekBar;
	/**
	 * Created when the activity is constructed on the main thread, so runnables that processArt's
	 * worker posts here run on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		// The launcher must supply both extras: mUri is displayed at once, and mDataPath is what
		// every later effect and the save read.
		Intent intent = getIntent();
		mUri = intent.getParcelableExtra(EXTRA_PHOTO_URI);
		mDataPath = intent.getStringExtra(EXTRA_PHOTO_DATA_PATH);

        imageView =(ImageView)findViewById(R.id.imageView);
        imageView.setImageURI(mUri);

		// The Up arrow is shown and the title hidden; the action bar also carries the Save item
		// from onCreateOptionsMenu.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Bind every label so that onCreate and onClick can recolour them to show the current
        // selection.
        tvClassic1Control=(TextView) findViewById(R.id.tvClassic1);
        tvClassic2Control=(TextView) findViewById(R.id.tvClassic2);
        tvClassic3Control=(TextView) findViewById(R.id.tvClassic3);
        tvClassic4Control=(TextView) findViewById(R.id.tvClassic4);
        tvPencil1Control=(TextView) findViewById(R.id.tvPencil1);
        tvPencil2Control=(TextView) findViewById(R.id.tvPencil2);
        tvPencil3Control=(TextView) findViewById(R.id.tvPencil3);
        tvPencil4Control=(TextView) findViewById(R.id.tvPencil4);
        tvPencil5Control=(TextView) findViewById(R.id.tvPencil5);
        tvPencil6Control=(TextView) findViewById(R.id.tvPencil6);
        tvPencilwb1Control=(TextView) findViewById(R.id.tvPencilwb1);
        tvPencilwb2Control=(TextView) findViewById(R.id.tvPencilwb2);
        tvPencilwb3Control=(TextView) findViewById(R.id.tvPencilwb3);
        tvPencilwb4Control=(TextView) findViewById(R.id.tvPencilwb4);
        tvPencilwb5Control=(TextView) findViewById(R.id.tvPencilwb5);
        tvPencilwb6Control=(TextView) findViewById(R.id.tvPencilwb6);
		tvArt1Control=(TextView) findViewById(R.id.tvArt1);
		tvArt2Control=(TextView) findViewById(R.id.tvArt2);
		tvArt3Control=(TextView) findViewById(R.id.tvArt3);
		tvArt4Control=(TextView) findViewById(R.id.tvArt4);
		tvArt5Control=(TextView) findViewById(R.id.tvArt5);
		tvArt6Control=(TextView) findViewById(R.id.tvArt6);
		tvArt7Control=(TextView) findViewById(R.id.tvArt7);
		tvArt8Control=(TextView) findViewById(R.id.tvArt8);
		tvArt9Control=(TextView) findViewById(R.id.tvArt9);
		tvArt10Control=(TextView) findViewById(R.id.tvArt10);
		tvArt11Control=(TextView) findViewById(R.id.tvArt11);
		tvArt12Control=(TextView) findViewById(R.id.tvArt12);
		tvArt13Control=(TextView) findViewById(R.id.tvArt13);
		tvArt14Control=(TextView) findViewById(R.id.tvArt14);
		tvArt15Control=(TextView) findViewById(R.id.tvArt15);
		tvArt16Control=(TextView) findViewById(R.id.tvArt16);
		tvArt17Control=(TextView) findViewById(R.id.tvArt17);
		tvArt18Control=(TextView) findViewById(R.id.tvArt18);
		tvArt19Control=(TextView) findViewById(R.id.tvArt19);
		tvArt20Control=(TextView) findViewById(R.id.tvArt20);
		tvArt21Control=(TextView) findViewById(R.id.tvArt21);
		tvArt22Control=(TextView) findViewById(R.id.tvArt22);
		tvArt23Control=(TextView) findViewById(R.id.tvArt23);
		tvArt24Control=(TextView) findViewById(R.id.tvArt24);
		tvArt25Control=(TextView) findViewById(R.id.tvArt25);
		tvArt26Control=(TextView) findViewById(R.id.tvArt26);
		tvArt27Control=(TextView) findViewById(R.id.tvArt27);

		// Every tab and effect button shares this activity as its listener, so onClick dispatches
		// on the view id.
		btnCategoria1=(Button) findViewById(R.id.categoria1);
		btnCategoria1.setOnClickListener(this);
		btnCategoria2=(Button) findViewById(R.id.categoria2);
		btnCategoria2.setOnClickListener(this);
		btnCategoria3=(Button) findViewById(R.id.categoria3);
		btnCategoria3.setOnClickListener(this);
		btnCategoria4=(Button) findViewById(R.id.categoria4);
		btnCategoria4.setOnClickListener(this);

        btnClassic1Control=(ImageButton) findViewById(R.id.classic1_control);
        btnClassic1Control.setOnClickListener(this);
        btnClassic2Control=(ImageButton) findViewById(R.id.classic2_control);
        btnClassic2Control.setOnClickListener(this);
        btnClassic3Control=(ImageButton) findViewById(R.id.classic3_control);
        btnClassic3Control.setOnClickListener(this);
		btnClassic4Control=(ImageButton) findViewById(R.id.classic4_control);
		btnClassic4Control.setOnClickListener(this);
        btnPencil1Control=(ImageButton) findViewById(R.id.pencil1_control);
        btnPencil1Control.setOnClickListener(this);
        btnPencil2Control=(ImageButton) findViewById(R.id.pencil2_control);
        btnPencil2Control.setOnClickListener(this);
        btnPencil3Control=(ImageButton) findViewById(R.id.pencil3_control);
        btnPencil3Control.setOnClickListener(this);
        btnPencil4Control=(ImageButton) findViewById(R.id.pencil4_control);
        btnPencil4Control.setOnClickListener(this);
        btnPencil5Control=(ImageButton) findViewById(R.id.pencil5_control);
        btnPencil5Control.setOnClickListener(this);
        btnPencil6Control=(ImageButton) findViewById(R.id.pencil6_control);
        btnPencil6Control.setOnClickListener(this);
        btnPencilwb1Control=(ImageButton) findViewById(R.id.pencilwb1_control);
        btnPencilwb1Control.setOnClickListener(this);
        btnPencilwb2Control=(ImageButton) findViewById(R.id.pencilwb2_control);
        btnPencilwb2Control.setOnClickListener(this);
        btnPencilwb3Control=(ImageButton) findViewById(R.id.pencilwb3_control);
        btnPencilwb3Control.setOnClickListener(this);
        btnPencilwb4Control=(ImageButton) findViewById(R.id.pencilwb4_control);
        btnPencilwb4Control.setOnClickListener(this);
        btnPencilwb5Control=(ImageButton) findViewById(R.id.pencilwb5_control);
        btnPencilwb5Control.setOnClickListener(this);
        btnPencilwb6Control=(ImageButton) findViewById(R.id.pencilwb6_control);
        btnPencilwb6Control.setOnClickListener(this);
		btnArt1Control=(ImageButton) findViewById(R.id.art1_control);
		btnArt1Control.setOnClickListener(this);
		btnArt2Control=(ImageButton) findViewById(R.id.art2_control);
		btnArt2Control.setOnClickListener(this);
		btnArt3Control=(ImageButton) findViewById(R.id.art3_control);
		btnArt3Control.setOnClickListener(this);
		btnArt4Control=(ImageButton) findViewById(R.id.art4_control);
		btnArt4Control.setOnClickListener(this);
		btnArt5Control=(ImageButton) findViewById(R.id.art5_control);
		btnArt5Control.setOnClickListener(this);
		btnArt6Control=(ImageButton) findViewById(R.id.art6_control);
		btnArt6Control.setOnClickListener(this);
		btnArt7Control=(ImageButton) findViewById(R.id.art7_control);
		btnArt7Control.setOnClickListener(this);
		btnArt8Control=(ImageButton) findViewById(R.id.art8_control);
		btnArt8Control.setOnClickListener(this);
		btnArt9Control=(ImageButton) findViewById(R.id.art9_control);
		btnArt9Control.setOnClickListener(this);
		btnArt10Control=(ImageButton) findViewById(R.id.art10_control);
		btnArt10Control.setOnClickListener(this);
		btnArt11Control=(ImageButton) findViewById(R.id.art11_control);
		btnArt11Control.setOnClickListener(this);
		btnArt12Control=(ImageButton) findViewById(R.id.art12_control);
		btnArt12Control.setOnClickListener(this);
		btnArt13Control=(ImageButton) findViewById(R.id.art13_control);
		btnArt13Control.setOnClickListener(this);
		btnArt14Control=(ImageButton) findViewById(R.id.art14_control);
		btnArt14Control.setOnClickListener(this);
		btnArt15Control=(ImageButton) findViewById(R.id.art15_control);
		btnArt15Control.setOnClickListener(this);
		btnArt16Control=(ImageButton) findViewById(R.id.art16_control);
		btnArt16Control.setOnClickListener(this);
		btnArt17Control=(ImageButton) findViewById(R.id.art17_control);
		btnArt17Control.setOnClickListener(this);
		btnArt18Control=(ImageButton) findViewById(R.id.art18_control);
		btnArt18Control.setOnClickListener(this);
		btnArt19Control=(ImageButton) findViewById(R.id.art19_control);
		btnArt19Control.setOnClickListener(this);
		btnArt20Control=(ImageButton) findViewById(R.id.art20_control);
		btnArt20Control.setOnClickListener(this);
		btnArt21Control=(ImageButton) findViewById(R.id.art21_control);
		btnArt21Control.setOnClickListener(this);
		btnArt22Control=(ImageButton) findViewById(R.id.art22_control);
		btnArt22Control.setOnClickListener(this);
		btnArt23Control=(ImageButton) findViewById(R.id.art23_control);
		btnArt23Control.setOnClickListener(this);
		btnArt24Control=(ImageButton) findViewById(R.id.art24_control);
		btnArt24Control.setOnClickListener(this);
		btnArt25Control=(ImageButton) findViewById(R.id.art25_control);
		btnArt25Control.setOnClickListener(this);
		btnArt26Control=(ImageButton) findViewById(R.id.art26_control);
		btnArt26Control.setOnClickListener(this);
		btnArt27Control=(ImageButton) findViewById(R.id.art27_control);
		btnArt27Control.setOnClickListener(this);

		// Shown only while processArt's worker runs; the progress bar's visibility also serves as
		// the busy flag that onOptionsItemSelected checks before saving.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvProgress=(TextView) findViewById(R.id.tvProgress);

        // The initial highlight is the first, no-effect entry of each row, matching the zero
        // starting indices.
        tvClassic1Control.setTextColor(Color.DKGRAY);
        tvClassic2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvClassic3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvClassic4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil1Control.setTextColor(Color.DKGRAY);
        tvPencil2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil5Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil6Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb1Control.setTextColor(Color.DKGRAY);
        tvPencilwb2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb5Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb6Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt1Control.setTextColor(Color.DKGRAY);
		tvArt2Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt3Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt4Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt5Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt6Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt7Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt8Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt9Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt10Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt11Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt12Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt13Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt14Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt15Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt16Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt17Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt18Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt19Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt20Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt21Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt22Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt23Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt24Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt25Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt26Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt27Control.setTextColor(Color.parseColor("#aaaaaa"));

		seekLayout  = (RelativeLayout)findViewById(R.id.seek_layout);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only stores the value, so dragging does not reprocess. A setProgress(5) call
				// from onClick also arrives here when it changes the value.
				strength = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Reruns the current filter once per drag, after the finger lifts, with the last
				// stored strength. With all indices at zero it does nothing.
				processPhoto();
			}
		});

		// Start on the classic tab: its row and the slider are visible, the other rows are gone
		// and tab 1 is highlighted.
		classicLayout           = (HorizontalScrollView)findViewById(R.id.classic_horizontal_layout);
		btnCategoria1.setTextColor(Color.DKGRAY);
		pencilLayout            = (HorizontalScrollView)findViewById(R.id.pencil_horizontal_layout);
		pencilLayout.setVisibility(View.GONE);
		pencilwbLayout          = (HorizontalScrollView)findViewById(R.id.pencilwb_horizontal_layout);
		pencilwbLayout.setVisibility(View.GONE);
		artLayout               = (HorizontalScrollView)findViewById(R.id.art_horizontal_layout);
		artLayout.setVisibility(View.GONE);
		seekLayout.setVisibility(View.VISIBLE);

		// No work is running at start, and a hidden progress bar lets the Save item through.
		progressBar.setVisibility(View.GONE);
		tvProgress.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the menu that holds menu_save; returning true makes it show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				// Like the art buttons, Save waits while processArt's worker thread rewrites
				// resultMat.
				if (progressBar.getVisibility() != View.VISIBLE) {
					savePhoto();
				}
				return true;
			default:
				// Other items, such as the Up arrow enabled in onCreate, fall through to the
				// default handling.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilt on every resume with fresh Filter instances. Position 0 of each array is
		// NoneFilter, matching the zero index that processPhoto skips. The lengths 4, 6 and 6
		// bound the indices that onClick may set.
		mClassicFilters = new Filter[] {
				new NoneFilter(),
				new DetailEnhanceFilter(),
				new EdgePreservingFilter(),
				new StylizationFilter()
		};

		mPencilFilters = new Filter[] {
				new NoneFilter(),
				new PencilSketchFilter1(),
				new PencilSketchFilter2(),
				new PencilSketchFilter3(),
				new PencilSketchFilter4(),
				new PencilSketchFilter5()
		};
		mPencilwbFilters = new Filter[] {
				new NoneFilter(),
				new PencilwbSketchFilter1(),
				new PencilwbSketchFilter2(),
				new PencilwbSketchFilter3(),
				new PencilwbSketchFilter4(),
				new PencilwbSketchFilter5()
		};
	}

	/**
	 * Applies the selected filter on the UI thread, from sourceMat into resultMat, and shows the
	 * result through previewBitmap. A non-zero index needs sourceMat loaded and previewBitmap
	 * sized to match, which onClick sets up first. resultChannels records the conversion needed: 3
	 * for classic and pencil, 1 for pencilwb, and 0 when no family is selected, in which case the
	 * view is left unchanged.
	 */
	private void processPhoto() {
		int resultChannels =0;
		if (mClassicFilters != null && mClassicFilterIndex!= 0){
			// strength is passed through unchanged; each Filter decides what it means.
			mClassicFilters[mClassicFilterIndex].apply(sourceMat,resultMat,strength);
			resultChannels=3;
		}
		// The checks run in order and a later one overwrites resultChannels. Category switches
		// reset all indices, so normally only one family is non-zero at a time.
		if (mPencilFilters != null && mPencilFilterIndex!= 0){
			mPencilFilters[mPencilFilterIndex].apply(sourceMat,resultMat,strength);
			resultChannels=3;
		}
		if (mPencilwbFilters != null && mPencilwbFilterIndex!= 0){
			mPencilwbFilters[mPencilwbFilterIndex].apply(sourceMat,resultMat, strength);
			// pencilwb output is handled as a single gray channel.
			resultChannels=1;
		}
		if (resultChannels==3){
			// Swap the first and third channels into a three-channel tempMat. matToBitmap reads
			// three channels as RGB, so data in imread's BGR order shows with the right colours.
			Imgproc.cvtColor(resultMat,tempMat, Imgproc.COLOR_RGBA2BGR,3);
			// matToBitmap writes into previewBitmap in place, and the bitmap's size must equal
			// tempMat's.
			Utils.matToBitmap(tempMat,previewBitmap);
			imageView.setImageBitmap(previewBitmap);
		}else if (resultChannels==1){
			// Copy the single gray channel into three channels so that matToBitmap gets the same
			// layout as in the colour branch.
			Imgproc.cvtColor(resultMat, tempMat,Imgproc.COLOR_GRAY2BGR,3);
			Utils.matToBitmap(tempMat,previewBitmap);
			imageView.setImageBitmap(previewBitmap);
		}
	}

	/**
	 * Runs the selected style off the UI thread. It first shows the progress views and makes every
	 * art and category button unclickable, so those buttons cannot reload sourceMat or start a
	 * second worker while this one writes sourceMat, previewBitmap, resultMat and desiredSize. The
	 * runnable posted at the end restores the buttons and hides the progress views.
	 */
	private void processArt(){
		progressBar.setVisibility(View.VISIBLE);
		tvProgress.setVisibility(View.VISIBLE);
		btnArt1Control.setClickable(false);
		btnArt2Control.setClickable(false);
		btnArt3Control.setClickable(false);
		btnArt4Control.setClickable(false);
		btnArt5Control.setClickable(false);
		btnArt6Control.setClickable(false);
		btnArt7Control.setClickable(false);
		btnArt8Control.setClickable(false);
		btnArt9Control.setClickable(false);
		btnArt10Control.setClickable(false);
		btnArt11Control.setClickable(false);
		btnArt12Control.setClickable(false);
		btnArt13Control.setClickable(false);
		btnArt14Control.setClickable(false);
		btnArt15Control.setClickable(false);
		btnArt16Control.setClickable(false);
		btnArt17Control.setClickable(false);
		btnArt18Control.setClickable(false);
		btnArt19Control.setClickable(false);
		btnArt20Control.setClickable(false);
		btnArt21Control.setClickable(false);
		btnArt22Control.setClickable(false);
		btnArt23Control.setClickable(false);
		btnArt24Control.setClickable(false);
		btnArt25Control.setClickable(false);
		btnArt26Control.setClickable(false);
		btnArt27Control.setClickable(false);
		btnCategoria1.setClickable(false);
		btnCategoria2.setClickable(false);
		btnCategoria3.setClickable(false);
		btnCategoria4.setClickable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Rereads the photo as three-channel BGR on the worker; the full-size
				// previewBitmap below is built from it.
				sourceMat = Imgcodecs.imread(mDataPath);

				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				// imread gives BGR, and swapping red and blue gives the RGB order that matToBitmap
				// expects for three channels.
				Imgproc.cvtColor(sourceMat, tempMat, Imgproc.COLOR_RGBA2BGR, 3);
				Utils.matToBitmap(tempMat,previewBitmap);

				// Picks the largest of 512, 640, 720 and 1080 that both sides reach; the checks go
				// in ascending order, so the last match wins. For example, an 800 x 1200 photo
				// passes 512, 640 and 720 but not 1080, so desiredSize becomes 720. If either side
				// is under 512, desiredSize keeps its previous value, which is 256 on the first
				// run.
				if (sourceMat.width()>=512 && sourceMat.height()>=512){
					desiredSize=512;
				}
				if (sourceMat.width()>=640 && sourceMat.height()>=640){
					desiredSize=640;
				}
				if (sourceMat.width()>=720 && sourceMat.height()>=720){
					desiredSize=720;
				}
				if (sourceMat.width()>=1080 && sourceMat.height()>=1080){
					desiredSize=1080;
				}
				// Crops the centre and scales it to a desiredSize square. OPTIONS_RECYCLE_INPUT
				// recycles the full-size bitmap, so previewBitmap must take the returned one.
				// After a style run, the preview and any later save are this square, not the
				// photo's original size.
				previewBitmap = ThumbnailUtils.extractThumbnail(previewBitmap,desiredSize,desiredSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				// stylizeImage overwrites the pixels of previewBitmap in place.
				stylizeImage(previewBitmap);
				// bitmapToMat yields a four-channel RGBA Mat. The conversion then keeps three
				// channels with red and blue swapped, the BGR order that imwrite uses when
				// savePhoto writes resultMat.
				Utils.bitmapToMat(previewBitmap, resultMat);
				Imgproc.cvtColor(resultMat, resultMat, Imgproc.COLOR_RGB2BGRA, 3);
				// Views may only be touched on the main thread, so the final updates go through
				// handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						tvProgress.setVisibility(View.GONE);
						// Unlike processPhoto, this path sets the view straight from the stylized
						// previewBitmap.
						imageView.setImageBitmap(previewBitmap);
						btnArt1Control.setClickable(true);
						btnArt2Control.setClickable(true);
						btnArt3Control.setClickable(true);
						btnArt4Control.setClickable(true);
						btnArt5Control.setClickable(true);
						btnArt6Control.setClickable(true);
						btnArt7Control.setClickable(true);
						btnArt8Control.setClickable(true);
						btnArt9Control.setClickable(true);
						btnArt10Control.setClickable(true);
						btnArt11Control.setClickable(true);
						btnArt12Control.setClickable(true);
						btnArt13Control.setClickable(true);
						btnArt14Control.setClickable(true);
						btnArt15Control.setClickable(true);
						btnArt16Control.setClickable(true);
						btnArt17Control.setClickable(true);
						btnArt18Control.setClickable(true);
						btnArt19Control.setClickable(true);
						btnArt20Control.setClickable(true);
						btnArt21Control.setClickable(true);
						btnArt22Control.setClickable(true);
						btnArt23Control.setClickable(true);
						btnArt24Control.setClickable(true);
						btnArt25Control.setClickable(true);
						btnArt26Control.setClickable(true);
						btnArt27Control.setClickable(true);
						btnCategoria1.setClickable(true);
						btnCategoria2.setClickable(true);
						btnCategoria3.setClickable(true);
						btnCategoria4.setClickable(true);
					}
				});
			}
		}).start();
	}

	/**
	 * Writes resultMat over the photo at mDataPath, registers it in MediaStore again, and opens
	 * the gallery. When resultMat is empty, nothing is deleted, written or inserted, and the
	 * gallery receives the original mUri. When the photo cannot be written, nothing is inserted
	 * and the gallery is not opened.
	 */
	private void savePhoto() {
		if (!resultMat.empty()) {

			// The where clause matches MediaStore rows by file path. Passing the path as a
			// selection argument keeps its characters from being read as SQL.
			final Uri deleteUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			String where = MediaStore.Images.Media.DATA + "=?";
			String[] selectionArgs = new String[] { mDataPath };

			getContentResolver().delete(deleteUri, where, selectionArgs);


			// imwrite chooses the encoder from mDataPath's extension and returns false on failure,
			// and the method then stops before touching MediaStore or the gallery.
			if (!Imgcodecs.imwrite(mDataPath, resultMat)) {
				Log.e(TAG, "Failed to save photo to " + mDataPath);
				return;
			}

		}
		Log.d(TAG, "Photo saved successfully to " + mDataPath);

		// The title and the description both use the app name.
		String appName = getString(R.string.app_name);

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, mDataPath);
		values.put(MediaStore.Images.Media.MIME_TYPE, PHOTO_MIME_TYPE);
		values.put(MediaStore.Images.Media.TITLE, appName);
		values.put(MediaStore.Images.Media.DESCRIPTION, appName);

		Uri uri = null;
		// Insert a row only when a file was written; otherwise uri stays null and the gallery gets
		// mUri.
		if (!resultMat.empty()) {
			try {
				uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} catch (Exception e) {
				Log.e(TAG, "Failed to insert photo into MediaStore");
				e.printStackTrace();
				// On insert failure, remove the freshly written file, since its old row was
				// deleted above and no new row exists.
				File staleFile = new File(mDataPath);
				if (!staleFile.delete()) {
					Log.e(TAG, "Failed to delete non-inserted photo");
				}
				return;
			}
		}

		final Intent galleryIntent = new Intent(this, GalleryActivity.class);

		// If a GalleryActivity is already in the task, the activities above it, this one included,
		// are closed instead of a new copy being stacked on top.
		galleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Prefer the fresh MediaStore uri, and fall back to the incoming one when nothing was
		// inserted.
		galleryIntent.putExtra(
				EXTRA_PHOTO_URI,
				uri == null ? mUri : uri);
		galleryIntent.putExtra(
				EXTRA_PHOTO_DATA_PATH,
				mDataPath);

		startActivity(galleryIntent);
	}

	/**
	 * Stylizes the image in place with the TensorFlow graph. Its only caller is processArt's
	 * worker, which passes a square thumbnail, so the width and height given to feed are equal.
	 * Pixels go from ARGB ints to floats between 0 and 1, through the graph and back; alpha is
	 * dropped on the way in and set opaque on the way out.
	 */
	private void stylizeImage(Bitmap image) {
		// Buffers are sized from this image, one int and three floats per pixel. For example, 720
		// x 720 gives 518400 ints and 1555200 floats.
		intValues = new int[image.getWidth() * image.getHeight()];
		floatValues = new float[image.getWidth() * image.getHeight() * 3];

		// Loads the graph from assets on every call; close() below frees it.
		inferenceInterface = new TensorFlowInferenceInterface(getAssets(), MODEL_FILE);

		// Clear the vector, since it is a field and still holds the previous run's 1.
		for (int i = 0; i < NUM_STYLES; ++i) {
			styleVals[i] = 0;
		}
		// Index k from 1 to 26 sets slot k-1, so exactly one style is active; for example, the
		// art5 button sets index 4 and slot 3. Index 0 would leave every weight at zero, but the
		// art1 button runs processPhoto, not processArt.
		if (mArtFilterIndex == 1){
			styleVals[0] = 1;
		}

		if (mArtFilterIndex == 2){
			styleVals[1] = 1;
		}

		if (mArtFilterIndex == 3){
			styleVals[2] = 1;
		}

		if (mArtFilterIndex == 4){
			styleVals[3] = 1;
		}

		if (mArtFilterIndex == 5){
			styleVals[4] = 1;
		}

		if (mArtFilterIndex == 6){
			styleVals[5] = 1;
		}

		if (mArtFilterIndex == 7){
			styleVals[6] = 1;
		}

		if (mArtFilterIndex == 8){
			styleVals[7] = 1;
		}

		if (mArtFilterIndex == 9){
			styleVals[8] = 1;
		}

		if (mArtFilterIndex == 10){
			styleVals[9] = 1;
		}

		if (mArtFilterIndex == 11){
			styleVals[10] = 1;
		}

		if (mArtFilterIndex == 12){
			styleVals[11] = 1;
		}

		if (mArtFilterIndex == 13){
			styleVals[12] = 1;
		}

		if (mArtFilterIndex == 14){
			styleVals[13] = 1;
		}

		if (mArtFilterIndex == 15){
			styleVals[14] = 1;
		}

		if (mArtFilterIndex == 16){
			styleVals[15] = 1;
		}

		if (mArtFilterIndex == 17){
			styleVals[16] = 1;
		}

		if (mArtFilterIndex == 18){
			styleVals[17] = 1;
		}

		if (mArtFilterIndex == 19){
			styleVals[18] = 1;
		}

		if (mArtFilterIndex == 20){
			styleVals[19] = 1;
		}

		if (mArtFilterIndex == 21){
			styleVals[20] = 1;
		}

		if (mArtFilterIndex == 22){
			styleVals[21] = 1;
		}

		if (mArtFilterIndex == 23){
			styleVals[22] = 1;
		}

		if (mArtFilterIndex == 24){
			styleVals[23] = 1;
		}

		if (mArtFilterIndex == 25){
			styleVals[24] = 1;
		}

		if (mArtFilterIndex == 26){
			styleVals[25] = 1;
		}

		// getPixels copies the rows with a stride equal to the width, giving one packed ARGB int
		// per pixel.
		image.getPixels(intValues, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// Unpack the R, G and B bytes and scale them to 0..1; for example, 0xFF336699 gives 0.2,
		// 0.4 and 0.6. Alpha is not used.
		for (int i = 0; i < intValues.length; ++i) {
			final int val = intValues[i];
			floatValues[i * 3] = ((val >> 16) & 0xFF) / 255.0f;
			floatValues[i * 3 + 1] = ((val >> 8) & 0xFF) / 255.0f;
			floatValues[i * 3 + 2] = (val & 0xFF) / 255.0f;
		}

		// Copy the input data into TensorFlow; the input shape is [1, width, height, 3].
		inferenceInterface.feed(INPUT_NODE, floatValues, 1,image.getWidth(), image.getHeight(), 3);
		// The style vector goes in as a one-dimensional tensor of NUM_STYLES floats.
		inferenceInterface.feed(STYLE_NODE, styleVals, NUM_STYLES);

		// run blocks until the output is computed; the false flag turns off run statistics.
		inferenceInterface.run(new String[] {OUTPUT_NODE}, false);
		// fetch reuses floatValues, so the output must have the same count as the input, width x
		// height x 3.
		inferenceInterface.fetch(OUTPUT_NODE, floatValues);
		// Releases the native session; the next call creates a new interface.
		inferenceInterface.close();

		// Repack each pixel with alpha forced to 0xFF. Values from 0 to 1 scale to 0 to 255 and
		// are truncated toward zero, so 0.5 becomes 127. No clamping or masking is done, so this
		// step relies on the graph keeping its values in that range.
		for (int i = 0; i < intValues.length; ++i) {
			intValues[i] = 0xFF000000
					| (((int) (floatValues[i * 3] * 255)) << 16)
					| (((int) (floatValues[i * 3 + 1] * 255)) << 8)
					| ((int) (floatValues[i * 3 + 2] * 255));
		}

		// Writes the result back into the same bitmap, which processArt then reads.
		image.setPixels(intValues, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
	}

	/**
	 * Single handler for every tab and effect button. It first paints every label light gray. The
	 * matching case then highlights one label, sets an index, reloads sourceMat from mDataPath,
	 * and either runs processPhoto on the UI thread or starts processArt. Tab cases also switch
	 * rows and reset all four indices.
	 */
	@Override
	public void onClick(View v) {
        tvClassic1Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvClassic2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvClassic3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvClassic4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil1Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil5Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencil6Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb1Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb2Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb3Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb4Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb5Control.setTextColor(Color.parseColor("#aaaaaa"));
        tvPencilwb6Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt1Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt2Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt3Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt4Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt5Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt6Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt7Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt8Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt9Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt10Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt11Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt12Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt13Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt14Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt15Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt16Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt17Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt18Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt19Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt20Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt21Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt22Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt23Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt24Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt25Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt26Control.setTextColor(Color.parseColor("#aaaaaa"));
		tvArt27Control.setTextColor(Color.parseColor("#aaaaaa"));

        switch (v.getId()) {
			// Switching tabs resets every family to no effect and empties resultMat. processPhoto
			// then finds every index at zero and does nothing, so the view shows the original
			// photo and Save writes nothing.
			case R.id.categoria1:
				seekLayout.setVisibility(View.VISIBLE);
                tvClassic1Control.setTextColor(Color.DKGRAY);
				btnCategoria1.setTextColor(Color.DKGRAY);
				btnCategoria4.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria2.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria3.setTextColor(Color.parseColor("#aaaaaa"));
                pencilLayout.setVisibility(View.GONE);
                pencilwbLayout.setVisibility(View.GONE);
				artLayout.setVisibility(View.GONE);
				if (classicLayout.getVisibility()== View.GONE){
                    classicLayout.setVisibility(View.VISIBLE);
                }
				imageView.setImageURI(Uri.parse(mDataPath));
				mClassicFilterIndex = 0;
				mPencilFilterIndex = 0;
				mPencilwbFilterIndex = 0;
				mArtFilterIndex = 0;
				imageView.setImageURI(Uri.parse(mDataPath));
				// Effects never stack: each selection starts from a fresh read of the file.
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				processPhoto();
				break;

			// Same reset as the classic tab, but showing the pencil row.
			case R.id.categoria2:
				seekLayout.setVisibility(View.VISIBLE);
                tvPencil1Control.setTextColor(Color.DKGRAY);
				btnCategoria2.setTextColor(Color.DKGRAY);
				btnCategoria4.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria1.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria3.setTextColor(Color.parseColor("#aaaaaa"));
                classicLayout.setVisibility(View.GONE);
                pencilwbLayout.setVisibility(View.GONE);
				artLayout.setVisibility(View.GONE);
                if (pencilLayout.getVisibility()== View.GONE){
                   pencilLayout.setVisibility(View.VISIBLE);
                }
                imageView.setImageURI(Uri.parse(mDataPath));
                mClassicFilterIndex = 0;
                mPencilFilterIndex = 0;
                mPencilwbFilterIndex = 0;
				mArtFilterIndex = 0;
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				processPhoto();
				break;

			// Same reset again, showing the pencilwb row.
			case R.id.categoria3:
				seekLayout.setVisibility(View.VISIBLE);
				tvPencilwb1Control.setTextColor(Color.DKGRAY);
				btnCategoria3.setTextColor(Color.DKGRAY);
				btnCategoria4.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria1.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria2.setTextColor(Color.parseColor("#aaaaaa"));
                classicLayout.setVisibility(View.GONE);
                pencilLayout.setVisibility(View.GONE);
				artLayout.setVisibility(View.GONE);
                if (pencilwbLayout.getVisibility()== View.GONE){
                    pencilwbLayout.setVisibility(View.VISIBLE);
                }
                imageView.setImageURI(Uri.parse(mDataPath));
                mClassicFilterIndex = 0;
                mPencilwbFilterIndex = 0;
                mPencilFilterIndex = 0;
				mArtFilterIndex = 0;
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				processPhoto();
				break;

			// The art tab hides the slider, since stylizeImage never reads strength.
			case R.id.categoria4:
				seekLayout.setVisibility(View.GONE);
				tvArt1Control.setTextColor(Color.DKGRAY);
				btnCategoria4.setTextColor(Color.DKGRAY);
				btnCategoria3.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria1.setTextColor(Color.parseColor("#aaaaaa"));
				btnCategoria2.setTextColor(Color.parseColor("#aaaaaa"));
				classicLayout.setVisibility(View.GONE);
				pencilLayout.setVisibility(View.GONE);
				pencilwbLayout.setVisibility(View.GONE);
				if (artLayout.getVisibility()== View.GONE){
					artLayout.setVisibility(View.VISIBLE);
				}
				imageView.setImageURI(Uri.parse(mDataPath));
				mClassicFilterIndex = 0;
				mPencilwbFilterIndex = 0;
				mPencilFilterIndex = 0;
				mArtFilterIndex = 0;
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				processPhoto();
				break;

            // No-effect entry: index 0 and an empty resultMat, so processPhoto leaves the original
            // in view and savePhoto skips writing.
            case R.id.classic1_control:
                tvClassic1Control.setTextColor(Color.DKGRAY);
                strength=5;
				seekBar.setProgress(5);
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
                mClassicFilterIndex = 0;
				processPhoto();
                break;

            // Each filter entry resets strength to 5 and allocates previewBitmap at the size of
            // the freshly read photo, which matToBitmap in processPhoto requires.
            case R.id.classic2_control:
				strength=5;
				// Moves the slider to match; its change callback may also store 5 in strength.
				seekBar.setProgress(5);
                tvClassic2Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
                mClassicFilterIndex = 1;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
                break;

            case R.id.classic3_control:
				strength=5;
				seekBar.setProgress(5);
                tvClassic3Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
                mClassicFilterIndex = 2;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
                break;

            // Index 3 is the last entry of mClassicFilters, StylizationFilter.
            case R.id.classic4_control:
				strength=5;
				seekBar.setProgress(5);
                tvClassic4Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
                mClassicFilterIndex = 3;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
                break;

			// No-effect entry of the pencil row: index 0 and an empty resultMat.
			case R.id.pencil1_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil1Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				mPencilFilterIndex = 0;
				processPhoto();
				break;

			// Pencil button n maps to mPencilFilters[n-1], so pencil6 maps to index 5,
			// PencilSketchFilter5.
			case R.id.pencil2_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil2Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilFilterIndex = 1;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencil3_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil3Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilFilterIndex = 2;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencil4_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil4Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilFilterIndex = 3;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencil5_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil5Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilFilterIndex = 4;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencil6_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencil6Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilFilterIndex = 5;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			// No-effect entry of the pencilwb row: index 0 and an empty resultMat.
			case R.id.pencilwb1_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb1Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();
				mPencilwbFilterIndex = 0;
				processPhoto();
				break;

			// pencilwb button n maps to mPencilwbFilters[n-1]; processPhoto treats this family's
			// output as single-channel.
			case R.id.pencilwb2_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb2Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilwbFilterIndex = 1;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencilwb3_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb3Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilwbFilterIndex = 2;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencilwb4_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb4Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilwbFilterIndex = 3;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencilwb5_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb5Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilwbFilterIndex = 4;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			case R.id.pencilwb6_control:
				strength=5;
				seekBar.setProgress(5);
				tvPencilwb6Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mPencilwbFilterIndex = 5;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processPhoto();
				break;

			// The art row's no-effect entry runs processPhoto, which does nothing with every index
			// at zero, so no worker thread starts and the original stays in view.
			case R.id.art1_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt1Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 0;
				sourceMat = Imgcodecs.imread(mDataPath);
				resultMat.release();

				processPhoto();
				break;


			// Style entries set index n-1 (from 1 to 26) and start processArt. strength is reset
			// to 5 here as elsewhere, but the style run does not use it.
			case R.id.art2_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt2Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 1;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art3_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt3Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 2;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art4_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt4Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 3;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art5_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt5Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 4;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art6_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt6Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 5;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art7_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt7Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 6;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art8_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt8Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 7;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art9_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt9Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 8;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art10_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt10Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 9;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art11_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt11Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 10;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art12_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt12Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 11;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art13_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt13Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 12;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art14_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt14Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 13;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art15_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt15Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 14;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art16_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt16Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 15;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art17_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt17Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 16;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art18_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt18Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 17;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art19_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt19Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 18;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art20_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt20Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 19;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art21_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt21Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 20;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art22_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt22Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 21;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art23_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt23Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 22;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art24_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt24Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 23;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art25_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt25Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 24;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			case R.id.art26_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt26Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 25;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;

			// Index 26 is the highest; stylizeImage maps it to styleVals[25], the last slot.
			case R.id.art27_control:
				strength=5;
				seekBar.setProgress(5);
				tvArt27Control.setTextColor(Color.DKGRAY);
				imageView.setImageURI(Uri.parse(mDataPath));
				mArtFilterIndex = 26;
				sourceMat = Imgcodecs.imread(mDataPath);
				previewBitmap = Bitmap.createBitmap(sourceMat.width(), sourceMat.height(), Bitmap.Config.ARGB_8888);

				processArt();
				break;
        }
    }
}
