/*
 * Shows a list of hidden pictures full screen in a swipeable pager, with slideshow, rotate, share,
 * delete and restore actions. The launching screen fills the static pictures list and passes the
 * start index as extras. The adapter builds one image view per picture, loaded through
 * ImageLoader, and tags each view so the click handlers can find the current page's view. The top
 * and bottom bars slide in and out together with the system bars, and hide themselves again after
 * a delay. On Lollipop and later, the enter transition is postponed until the starting picture is
 * drawn, and on exit the return transition is remapped to whichever page is showing. When the
 * activity stops, a one-shot timer checks one second later whether a call is active, another app
 * is in front or the screen is off, and if so finishes the vault activities.
 */
package applock.fingerprint.applock.fingerprint;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import uk.co.senab.photoview.PhotoView;
import applock.fingerprint.com.customphotoview.RotationTransformation;
import applock.fingerprint.com.customphotoview.TrickyViewPager;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import com.ToxicBakery.viewpager.transforms.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The pager adapter, the delete task and the restore callback all work from currentPosition as the
 * pager index, and they all index into the static pictures list.
 */
@TargetApi(21)
public class ViewPicActivity extends SwipeBackActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Must be filled before this activity starts. onCreate reads its size and the adapter indexes
	 * into it, so a null list throws in onCreate.
	 */
	public static ArrayList<MediaItem> pictures;

	/**
	 * Set in onCreate and used as the context for the bar animations and for image loading inside
	 * the adapter.
	 */
	public static ViewPicActivity instance;

	/**
	 * Fixes every programmatic page scroll at 800 ms, whatever duration the pager asks for, so
	 * slideshow steps play the page transformer slowly. replaceScroller installs it.
	 */
	private class ScrollerWithDuration extends Scroller {
		private int scrollDuration = 800;

		public ScrollerWithDuration(Context context) {
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// The duration the pager passes in is ignored and replaced by scrollDuration.
			super.startScroll(startX, startY, dx, dy, this.scrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.scrollDuration);
		}
	}

	@Override
	protected void onStart() {
		// Cleared on each return to the foreground, so the lock check in onStop skips locking only
		// while the folder picker opened by requestTreeAccess is in front.
		awaitingTreeAccess = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			if (sensorManager != null) {
				// Stops face-down detection while the activity is hidden; onResume registers the
				// listener again.
				sensorManager.unregisterListener(faceDownListener);
			}
		} catch (Exception e) {

		}

		if (telephonyManager != null) {

			// The check runs once, one second after stopping, so that by then the foreground
			// package shows where the user went.
			final Timer lockTimer = new Timer();
			TimerTask checkLock = new TimerTask() {
				public void run() {

					try {
						if (AppLockUtils.isCallActive(telephonyManager)
								|| !AppLockUtils.getForegroundPackageCompat(
										getApplicationContext())
										.equals(getPackageName())) {
							// Leaving for the storage picker started by requestTreeAccess does not
							// count as leaving the app.
							if (!awaitingTreeAccess) {

								try {
									if (VaultMainActivityReal.instance != null) {
										VaultMainActivityReal.instance
												.finish();
									}
									if (MainActivity.instance != null) {
										MainActivity.instance.finish();
									}
								} catch (Exception e) {

								}
								// Closes the vault activities when a call is active or another
								// package is in the foreground.
								AppLockUtils
										.finishAllScreens(ViewPicActivity.this, false);
							}
						}

						// Screen-off takes a second path, which passes true to finishAllScreens;
						// both paths can run in the same check.
						if (!AppLockUtils.isScreenOn(powerManager)) {
							try {
								if (VaultMainActivityReal.instance != null) {
									VaultMainActivityReal.instance.finish();
								}
								if (MainActivity.instance != null) {
									MainActivity.instance.finish();
								}
							} catch (Exception e) {

							}

							AppLockUtils.finishAllScreens(ViewPicActivity.this,
									true);
						}

					} catch (Exception e) {

					}
					// The timer cancels itself, so its thread ends after this single run whatever
					// the outcome.
					lockTimer.cancel();
				}
			};
			lockTimer.schedule(checkLock, 1000);
		}

		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Used only by the delayed lock check in onStop.
	 */
	TelephonyManager telephonyManager;
	PowerManager powerManager;
	FrameLayout shuffleLayout;
	CheckBox shuffleCheckBox;

	TrickyViewPager viewPager;

	PictureSlideAdapter pagerAdapter;

	ImageButton playButton, pauseButton;

	/**
	 * Replaced on each play, because a cancelled Timer cannot schedule new tasks.
	 */
	Timer slideshowTimer = new Timer();

	TimerTask slideshowTask;

	/**
	 * Accumulated rotation in degrees for each pager index; only the rotate button changes it.
	 */
	ArrayList<Float> rotations = new ArrayList<>();

	/**
	 * slideInterval is in milliseconds. shuffleDelay is 0 or 2000 ms and is set by the shuffle
	 * checkbox.
	 */
	int screenWidth, screenHeight, currentPosition, slideInterval,
			pictureCount, initialPosition, shuffleDelay = 0;

	/**
	 * Read from the selectedPos preference: 0 goes to the home screen, 1 launches the stored
	 * package, 2 opens the stored URL.
	 */
	public int faceDownAction;

	/**
	 * awaitingTreeAccess is true only between opening the folder picker and either its result or
	 * the next onStart.
	 */
	boolean awaitingTreeAccess, shuffleEnabled;
	String currentPath;
	ViewPager.PageTransformer transition;

	/**
	 * Indexed by the trans preference. Index 1 is null and means a random transformer is picked
	 * each time the viewer opens.
	 */
	ViewPager.PageTransformer[] transitions = { new DefaultTransformer(), null, new AccordionTransformer(),
			new BackgroundToForegroundTransformer(), new CubeOutTransformer(), new DepthPageTransformer(), new DrawerTransformer(), new FlipHorizontalTransformer(),
			new FlipVerticalTransformer(), new ForegroundToBackgroundTransformer(), new RotateDownTransformer(), new RotateUpTransformer(), new StackTransformer(),
			new TabletTransformer(), new ZoomInTransformer(), new ZoomOutSlideTransformer(), new ZoomOutTranformer() };

	TextView nameLabel;
	RelativeLayout topBar;
	FrameLayout bottomBar;

	Random random;

	Handler handler = new Handler();
	SharedPreferences prefs;
	String targetUrl;
	/**
	 * autoHideEnabled allows the single hide scheduled in onCreate and is cleared when any hide
	 * animation starts. hideScheduled records that hideRunnable is pending on handler.
	 */
	boolean autoHideEnabled = true, hideScheduled = false;

	/**
	 * Posted 4.5 s after the bars finish sliding in. It hides them only if they are still visible,
	 * so bars the user already hid are not toggled back on.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (topBar.getVisibility() == View.VISIBLE) {
				toggleBars();
				hideScheduled = false;
			}
		}
	};

	private SensorEventListener faceDownListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				// z is the gravity component through the screen: about +9.8 m/s² face up and about
				// −9.8 face down. Only a reading strictly between −10 and −9 triggers the action;
				// face-up and tilted readings do nothing.
				float z = event.values[2];
				if (z > 9 && z < 10) {

				} else if (!(z > -10 && z < -9)) {

				} else {
					// sensorTriggered is cleared in onResume, so the face-down action runs once
					// per visit.
					if (sensorTriggered)
						return;
					sensorTriggered = true;

					if (faceDownAction == 1) {
						// Package_Name and URL_Name hold the targets chosen elsewhere. Any
						// exception from launching is swallowed by the outer catch.
						String packageName = prefs.getString(
								"Package_Name", null);
						AppUtils.launchApp(
								getApplicationContext(),
								getPackageManager(),
								packageName);
					}
					if (faceDownAction == 2) {
						targetUrl = prefs.getString("URL_Name", null);
						Intent browsIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(targetUrl));
						startActivity(browsIntent);

					}
					if (faceDownAction == 0) {
						Intent home = new Intent(Intent.ACTION_MAIN);
						home.addCategory(Intent.CATEGORY_HOME);
						home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(home);

					}

				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Holds the shared-element enter transition until startTransitionWhenReady runs
				// for the page the gallery opened, so the animation lands on a drawn image.
				ActivityCompat.postponeEnterTransition(ViewPicActivity.this);
			}
		} catch (Exception e) {

		}

		// Keeps the screen awake for the slideshow; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		currentPath = getIntent().getStringExtra("currentPath");
		Log.e("test23", "ViewPicActivity                     currentPath-------------| "
				+ currentPath);
		setContentView(R.layout.activity_view_picture);

		getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

		initialPosition = getIntent().getIntExtra("position", 0);
		Log.e("test23", "ViewPicActivity                     position-------------| "
				+ initialPosition);

		instance = this;
		random = new Random();
		// onResume repeats this null check, but onCreate runs first and needs the preferences here
		// for the interval.
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		// The stored interval is in seconds, so the default 2 gives 2000 ms per slide.
		slideInterval = prefs.getInt("interval", 2) * 1000;

		shuffleLayout = findViewById(R.id.flShuffle);
		shuffleLayout.setOnClickListener(this);
		shuffleCheckBox = findViewById(R.id.btnShuffle);
		shuffleCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppUtils.showToast(ViewPicActivity.this,
								"Shuffle Pictures " + (isChecked ? "ON" : "OFF"));
						// Page order is read from shuffleEnabled on every tick, so switching
						// shuffle during playback changes the order at once.
						shuffleEnabled = isChecked;
						shuffleDelay = isChecked ? 2000 : 0;
					}
				});

		// one rotation angle per picture
		rotations = new ArrayList<>();
		for (int i = 0; i <= pictures.size(); i++) {

			rotations.add(0f);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnExport).setOnClickListener(this);
		findViewById(R.id.btnDelete).setOnClickListener(this);
		findViewById(R.id.flRRight).setOnClickListener(this);
		findViewById(R.id.flShare).setOnClickListener(this);

		playButton = findViewById(R.id.btnPlay);
		playButton.setOnClickListener(this);

		pauseButton = findViewById(R.id.btnPause);
		pauseButton.setOnClickListener(this);

		pictureCount = pictures.size();

		viewPager = findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		// The stored value must be between 0 and 16, the range of the array.
		transition = transitions[prefs.getInt("trans", 0)];
		if (transition != null) {
			viewPager.setPageTransformer(true, transition);
		} else {
			// nextInt(16) yields 0 to 15, and a 1 is moved to 2, so the random pick falls on index
			// 0 or on indices 2 to 15.
			int idx = random.nextInt(transitions.length - 1);
			// index 1 holds no transformer
			if (idx == 1) {
				idx++;
			}
			viewPager.setPageTransformer(true, transitions[idx]);
		}

		pagerAdapter = new PictureSlideAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Stored on the adapter only; each page view gets its own transition name in
			// instantiateItem.
			pagerAdapter.setTransitionName(getIntent().getStringExtra(
					"TRANSITION"));
		}

		// Installs the fixed 800 ms scroller before the first programmatic page change below.
		replaceScroller();

		if (savedInstanceState != null) {
			// Restores whether the pager was locked before the activity was recreated.
			boolean isLocked = savedInstanceState
					.getBoolean("isLocked", false);
			viewPager.setLocked(isLocked);
		}

		// The page to open comes from the "p" extra (the index in pictures), while initialPosition
		// comes from "position" and is compared with gallery indices for the transition.
		currentPosition = getIntent().getIntExtra("p", 0);
		viewPager.setCurrentItem(currentPosition);

		nameLabel = findViewById(R.id.tv_imagename);
		topBar = findViewById(R.id.rlTop);
		bottomBar = findViewById(R.id.rlBottom);
		try {
			File files = new File(pictures.get(currentPosition).path);
			String filename = files.getName();
			// Names longer than 15 characters are cut to 15 plus two dots. For example,
			// holiday_picture_001.jpg (23 characters) becomes holiday_picture.. in the label.
			if (filename.length() > 15) {
				filename = filename.substring(0, 15) + "..";

			}
			nameLabel.setText(filename);
		} catch (Exception e) {
			nameLabel.setText("");
		}

		// A true play extra starts the slideshow at once, as if Play had been tapped.
		if (getIntent().getBooleanExtra("play", false)) {
			onClick(playButton);
		}

		if (Build.VERSION.SDK_INT >= 19) {
			// Called with false, so the system bars stay up at launch. hideSystemUi hides them
			// once toggleBars slides the app bars away.
			applyImmersiveMode(false);
		}

		try {
			// Face-down detection is set up only when the preference is on. Otherwise
			// sensorManager stays null, which also keeps onResume and onStop from touching the
			// sensor. With no accelerometer, get(0) throws and the catch leaves detection off.
			if (prefs.getBoolean("faceDown", false)) {
				faceDownAction = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {

		}

		// One second after opening, the bars hide once, unless a hide animation has already
		// started.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (autoHideEnabled) {
					toggleBars();
				}
			}
		}, 1000);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentPosition in step with swipes, so the buttons act on the picture that is
		// visible.
		currentPosition = position;
		if (nameLabel != null) {
			try {
				File file = new File(pictures.get(currentPosition).path);
				String filename = file.getName();
				if (filename.length() > 15) {
					filename = filename.substring(0, 15) + "..";
				}
				nameLabel.setText(filename);
			} catch (Exception e) {
				nameLabel.setText("");
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.btnDelete:
			// Playback is stopped first so the slideshow does not move to another page while the
			// dialog is open, which would change the picture the confirmed action uses.
			stopSlideshow();
			try {
				final libs.mjn.prettydialog.PrettyDialog dbe = new libs.mjn.prettydialog.PrettyDialog(this);
				dbe.setTitle(getResources().getString(R.string.delete_title))
						.setMessage(getResources().getString(R.string.delete_desc))
						.setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
						.addButton(getResources().getString(R.string.delete_title),
								R.color.white,
								R.color.primary,
								new libs.mjn.prettydialog.PrettyDialogCallback() {
									@Override
									public void onClick() {
										dbe.dismiss();
										// Reads currentPosition when the button is tapped, not
										// when the dialog opened.
										new DeletePictureTask(
												pictures.get(currentPosition))
												.execute();
									}
								})
						.addButton(getResources().getString(R.string.cancel),
								R.color.pdlg_color_white, R.color.red,
								new libs.mjn.prettydialog.PrettyDialogCallback() {
									@Override
									public void onClick() {
										dbe.dismiss();
										if (Build.VERSION.SDK_INT >= 19) {
											// Cancelling re-applies the full immersive flags
											// before returning to the viewer.
											applyImmersiveMode(true);
										}
									}
								});

				dbe.show();
			} catch (Exception ex) {

			}
			break;

		case R.id.btnExport:
			stopSlideshow();
			try {
				final libs.mjn.prettydialog.PrettyDialog dbe = new libs.mjn.prettydialog.PrettyDialog(this);
				dbe.setTitle(getResources().getString(R.string.menu_unhide))
						.setMessage(getResources().getString(R.string.unhide_desc))
						.setIcon(R.drawable.ic_unhide_dialog, R.color.primary, null)
						.addButton(getResources().getString(R.string.menu_unhide),
								R.color.white, R.color.primary,
								new libs.mjn.prettydialog.PrettyDialogCallback() {
									@Override
									public void onClick() {
										dbe.dismiss();
										try {

											// Restores by file path. Errors are swallowed, so a
											// failed restore leaves the viewer open.
											restoreFile(
													pictures.get(
															currentPosition).path);
										} catch (Exception ex) {

										}
									}
								})
						.addButton(getResources().getString(R.string.cancel),
								R.color.pdlg_color_white, R.color.red,
								new libs.mjn.prettydialog.PrettyDialogCallback() {
									@Override
									public void onClick() {
										dbe.dismiss();
										if (Build.VERSION.SDK_INT >= 19) {
											applyImmersiveMode(true);
										}
									}
								});

				dbe.show();
			} catch (Exception ex) {

			}
			break;

		case R.id.btnPlay:
			// The bars are slid away before playing, so the slideshow shows the pictures alone.
			if (topBar.getVisibility() == View.VISIBLE) {
				toggleBars();
			}
			viewPager.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in));
			// The old timer is cancelled before it is replaced, so two timers never advance pages
			// at the same time.
			if (slideshowTimer != null) {
				slideshowTimer.cancel();
			}
			slideshowTimer = new Timer();
			slideshowTask = new TimerTask() {
				@Override
				public void run() {
					// Timer threads must not touch views, so each tick moves the pager on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// With 3 pictures, a tick at index 2 asks for page 3. The pager keeps
							// the last page, and currentPosition is left at 3. On the next tick 3
							// ≥ 3, so the index steps back to 2, the timer and task stop, and the
							// bars return with Play showing.
							if (currentPosition >= pictureCount) {
								currentPosition--;
								slideshowTask.cancel();
								slideshowTimer.cancel();
								if (topBar.getVisibility() != View.VISIBLE) {

									toggleBars();

								}
								playButton.setVisibility(View.VISIBLE);
								pauseButton.setVisibility(View.GONE);
							} else {
								if (!shuffleEnabled) {
									// Pre-increment: each tick moves one page ahead of the one
									// shown.
									viewPager.setCurrentItem(++currentPosition,
											true);
								} else {
									// Shuffle picks any index from 0 to pictureCount−1, which can
									// be the page already shown. That index is always below
									// pictureCount, so while shuffle is on the slideshow does not
									// end by itself.
									currentPosition = random
											.nextInt(pictureCount);
									viewPager.setCurrentItem(currentPosition,
											true);
								}
							}
						}
					});
				}
			};
			// The first step waits slideInterval; later steps wait slideInterval plus
			// shuffleDelay. With the default interval of 2 and shuffle on, that is 2000 ms, then
			// 4000 ms between pictures. shuffleDelay is read here, so toggling shuffle during
			// playback changes the period only on the next play.
			slideshowTimer.scheduleAtFixedRate(slideshowTask, slideInterval,
					slideInterval + shuffleDelay);

			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			break;

		case R.id.btnPause:
			// Cancels both the task and its timer; the next Play creates new ones.
			slideshowTask.cancel();
			slideshowTimer.cancel();
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			break;

		case R.id.flRRight:
			// Finds the current page's view by the tag set in instantiateItem, e.g. iv4 for index
			// 4. Each tap adds 90 degrees to the stored angle, so two taps give 180, and the image
			// is reloaded at that total angle.
			ImageView iv = viewPager
					.findViewWithTag("iv" + String.valueOf(currentPosition));
			String pth = pictures.get(currentPosition).path;
			float rotate = rotations.get(currentPosition) + 90;
			rotations.set(currentPosition, rotate);
			loadRotatedImage(pth, rotate, iv);
			break;

		case R.id.flShuffle:
			// Tapping the surrounding frame flips the checkbox, whose listener then updates
			// shuffleEnabled and shuffleDelay.
			shuffleCheckBox.setChecked(!shuffleCheckBox.isChecked());
			break;

		case R.id.flShare:

			// Shares a FileProvider content URI under this authority rather than a raw file path.
			// The authority must match a provider declared by the app.
			Uri uri = FileProvider.getUriForFile(this,
					"applock.fingerprint.VidPlayerActivity", new File(
							pictures.get(currentPosition).path));
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, "Share image using"));
			break;
		}

	}

	private void stopSlideshow() {
		// The Pause button's visibility doubles as the playing flag. When it is not visible,
		// nothing is running and the method returns without touching the timer.
		if (pauseButton.getVisibility() != View.VISIBLE)
			return;

		try {
			if (slideshowTask != null) {
				slideshowTask.cancel();
			}
		} catch (Exception e) {

		}

		try {
			if (slideshowTimer != null) {
				slideshowTimer.cancel();
			}

		} catch (Exception e) {

		}
		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
	}

	private void applyImmersiveMode(boolean value) {
		if (value) {
			// This snippet hides the system bars.
			viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					// Hide the nav bar and status bar
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_IMMERSIVE);

		} else {
			// Lay out behind the system bars without hiding them
			viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}

	private void loadRotatedImage(String imgPath, float angle, ImageView iv) {
		// Disk caching is off, so each angle is rendered again from the file rather than taken
		// from a cached image at another angle. RotationTransformation applies the angle as a
		// Glide transformation.
		ImageLoader.withActivity(ViewPicActivity.this).loadModel(imgPath)
				.applyRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
						.transform(new RotationTransformation(getApplicationContext(),
								angle)))
				.applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv);
	}

	public void toggleBars() {

		// Uses the static instance as the context, so toggleBars depends on onCreate having run.
		final Animation top_to_down_toggle = AnimationUtils.loadAnimation(
				instance, R.anim.slideto_bottom);
		final Animation down_to_top_toggle = AnimationUtils.loadAnimation(
				instance, R.anim.slide_toup);

		final Animation top_up_and_out = AnimationUtils.loadAnimation(instance,
				R.anim.top_to_up_trans);
		final Animation top_down_and_in = AnimationUtils.loadAnimation(
				instance, R.anim.top_to_down_trans);

		// Hiding: when the top bar's slide-out ends, both bars become gone and unclickable, and on
		// API 19 and later the system bars hide as well.
		top_up_and_out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// Any hide, manual or automatic, cancels the pending first auto-hide from
				// onCreate.
				autoHideEnabled = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				topBar.setVisibility(View.GONE);
				topBar.setClickable(false);
				bottomBar.setVisibility(View.GONE);
				bottomBar.setClickable(false);

				if (Build.VERSION.SDK_INT >= 19) {
					hideSystemUi();
				}
			}
		});

		// Showing: the system bars and both app bars appear as soon as the slide-in starts, so the
		// buttons are visible during the animation.
		top_down_and_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				if (Build.VERSION.SDK_INT >= 19) {
					showSystemUi();
				}

				topBar.setVisibility(View.VISIBLE);
				topBar.setClickable(true);

				bottomBar.setVisibility(View.VISIBLE);
				bottomBar.setClickable(true);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				try {

					// A pending hide is replaced rather than stacked, so the 4.5 s always counts
					// from the latest show.
					if (hideScheduled) {

						handler.removeCallbacks(hideRunnable);
						handler.postDelayed(hideRunnable, 4500);
						hideScheduled = true;

					} else {
						handler.postDelayed(hideRunnable, 4500);
						hideScheduled = true;
					}

				} catch (Exception ex) {
					showSystemUi();
				}
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
			}
		});

		// The direction is chosen from the top bar's visibility alone; the bottom bar always
		// animates the same way.
		if (topBar.getVisibility() == View.VISIBLE) {
			topBar.startAnimation(top_up_and_out);
			bottomBar.startAnimation(top_to_down_toggle);
		} else {
			topBar.startAnimation(top_down_and_in);
			bottomBar.startAnimation(down_to_top_toggle);

		}

	}

	/**
	 * Builds one view per picture on demand. Each view gets the tag iv plus its pager index, which
	 * onClick and finishAfterTransition use to find it, and the transition name img plus its
	 * gallery index for the shared-element animation.
	 */
	private class PictureSlideAdapter extends PagerAdapter {
		public PictureSlideAdapter(Context context) {

		}

		@Override
		public boolean isViewFromObject(View view,
				Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object instantiateItem(final View container,
				final int position) {

			// Paths ending in gif get a plain ImageView that toggles the bars when tapped; all
			// other paths get a zoomable PhotoView.
			final String imgPath = pictures.get(position).path;

			Log.e("test23", "ViewPicActivity                     imgPath-------------| "
					+ imgPath);
			if (imgPath.endsWith("gif")) {
				final ImageView gifView = new ImageView(getApplicationContext());
				gifView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				gifView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						toggleBars();
					}
				});

				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// hiddenPositions maps a pager index to its index in the gallery. With an
						// empty list, no transition name is set.
						if (MediaUtils.hiddenPositions.size() > 0)
							gifView.setTransitionName("img"
									+ String.valueOf(MediaUtils.hiddenPositions
											.get(position)));
					}
				} catch (Exception e) {

				}
				// Both callbacks resume the postponed enter transition when this is the page the
				// gallery opened from, so a failed load does not leave the screen waiting.
				// Returning false lets Glide still put the result or the error on the view.
				ImageLoader.withActivity(instance).loadModel(imgPath)
						.applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
						.applyRequestListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e,
									Object model,
									com.bumptech.glide.request.target.Target<Drawable> target,
									boolean isFirstResource) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									if (MediaUtils.hiddenPositions.size() > 0) {
										if (MediaUtils.hiddenPositions
												.get(position) == initialPosition) {
											startTransitionWhenReady(gifView);
										}
									}
								}
								return false;
							}

							@Override
							public boolean onResourceReady(
									Drawable resource,
									Object model,
									com.bumptech.glide.request.target.Target<Drawable> target,
									com.bumptech.glide.load.DataSource dataSource,
									boolean isFirstResource) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									if (MediaUtils.hiddenPositions.size() > 0) {
										if (MediaUtils.hiddenPositions
												.get(position) == initialPosition) {
											startTransitionWhenReady(gifView);
										}
									}
								}
								return false;
							}
						})
						.applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(gifView);

				((ViewPager) container).addView(gifView);
				gifView.setTag("iv" + String.valueOf(position));
				return gifView;
			} else {

				Log.e("test23", "ViewPicActivity                     1111  -------------| "
						+ imgPath);
				final PhotoView photoView = new PhotoView(instance);
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// Unlike the gif branch there is no size check here. An empty list throws
						// on get, and the catch leaves the view without a transition name.
						photoView.setTransitionName("img"
								+ String.valueOf(MediaUtils.hiddenPositions
										.get(position)));
					}
				} catch (Exception e) {

				}

				// The non-gif branch asks to skip the memory cache as well as the disk cache.
				ImageLoader.withActivity(instance).loadModel(imgPath)
						.applySkipMemoryCache(true)
						.applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
						.applyRequestListener(new com.bumptech.glide.request.RequestListener<Drawable>() {

							@Override
							public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e,
									Object model, com.bumptech.glide.request.target.Target<Drawable> target,
									boolean isFirstResource) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									try {
										if (MediaUtils.hiddenPositions.size() > 0) {
											if (MediaUtils.hiddenPositions
													.get(position) == initialPosition) {
												startTransitionWhenReady(photoView);
											}
										}
									} catch (Exception e1) {

									}
								}
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource,
									Object model, com.bumptech.glide.request.target.Target<Drawable> target,
									com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

									try {
										if (MediaUtils.hiddenPositions.size() > 0) {
											if (MediaUtils.hiddenPositions
													.get(position) == initialPosition) {
												startTransitionWhenReady(photoView);
											}
										}

									} catch (Exception e1) {

									}
								}
								return false;
							}

						}).applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
						.into(photoView);

				((ViewPager) container).addView(photoView);

				photoView.setTag("iv" + String.valueOf(position));
				return photoView;
			}
		}

		@Override
		public void destroyItem(View container, int position,
				Object object) {
			// Every page is an ImageView or a PhotoView, so the cast holds for both branches.
			ImageView parentPagerImageView = (ImageView) object;
			((ViewPager) container).removeView(parentPagerImageView);
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved adapter state; pages are rebuilt from pictures.
			return null;
		}

		public String transitionName;

		/**
		 * Called from onCreate with the TRANSITION extra on Lollipop and later.
		 */
		public void setTransitionName(String transitionName) {
			this.transitionName = transitionName;
		}

	}

	/**
	 * Deletes one picture file off the UI thread behind a non-cancelable progress dialog, then
	 * closes the viewer.
	 */
	public class DeletePictureTask extends AsyncTask<Void, Void, Void> {

		MediaItem picture;
		ProgressDialog progressDialog;
		File parentDir;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(ViewPicActivity.this);
			progressDialog.setTitle("Deleting");
			progressDialog.setMessage("Deleting picture...");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		public DeletePictureTask(MediaItem picture) {
			this.picture = picture;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// parentDir is recorded before the delete so that onPostExecute can check whether
				// the folder is now empty. A failed delete is silent.
				parentDir = new File(new File(picture.path).getParent());
				Log.e("XVideoTag", "------Video ParentFile ---------- "
						+ parentDir);
				new File(picture.path).delete();
			} catch (Exception ex) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// hide progress dialog
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception ex) {

			}

			try {

				// An empty folder is removed as well, and the viewer finishes only if that removal
				// succeeded; a non-empty folder finishes the viewer at once. If listFiles returns
				// null, the exception is caught and the viewer stays open.
				if (parentDir.listFiles().length == 0) {
					// delete the now empty parent directory
					boolean statusDelete = parentDir.delete();

					Log.e("XImageTag", "parentFile----statusDelete---- "
							+ statusDelete);
					if (statusDelete) {
						finish();
					}
				} else {

					finish();

				}

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the slideshow timer thread, which would otherwise keep posting page changes after
		// destruction.
		if (slideshowTimer != null) {
			slideshowTimer.cancel();
		}
		super.onDestroy();
		// Removes the keep-screen-on flag added in onCreate.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void hideSystemUi() {
		viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				// Hide the nav bar and status bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	// Shows the system bars by removing all the flags
	// except for the ones that make the content appear under the system bars.
	public void showSystemUi() {
		viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	}

	@Override
	protected void onResume() {
		// Re-arms the face-down action once for this visit.
		sensorTriggered = false;
		try {
			if (sensorManager != null) {
				sensorManager.registerListener(faceDownListener, sensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {

		}

		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}

		super.onResume();
	}

	// swaps the pager's private scroller for one with a fixed duration
	private void replaceScroller() {
		try {
			Field mScroller = null;
			// Reaches the pager's private scroller field by reflection. If the field is missing,
			// the error is logged and the default scroll duration stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ScrollerWithDuration scroller = new ScrollerWithDuration(
					viewPager.getContext());
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
			Log.e("main", "error of change scroller ", e);

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void finishAfterTransition() {
		int currentPosition = viewPager.getCurrentItem();
		Intent data = new Intent();

		// exit_position tells the caller which gallery index to return to: the gallery index of
		// the page now shown, or 0 when there is no mapping.
		if (MediaUtils.hiddenPositions.size() > 0)
			data.putExtra("exit_position", MediaUtils.hiddenPositions.get(currentPosition));
		else
			data.putExtra("exit_position", 0);
		setResult(RESULT_OK, data);
		// When the user has swiped away from the opening picture, the shared element is remapped
		// to the current page's view so the return animation targets it.
		if (MediaUtils.hiddenPositions.size() > 0) {
			if (initialPosition != MediaUtils.hiddenPositions.get(currentPosition)) {
				View view = viewPager.findViewWithTag("iv" + String.valueOf(currentPosition));
				setSharedElementCallback(view);
			}
		}
		super.finishAfterTransition();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setSharedElementCallback(final View view) {
		setEnterSharedElementCallback(new SharedElementCallback() {
			@Override
			public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
				// Clears whatever names the framework mapped and keeps only this view, under its
				// own transition name.
				names.clear();
				sharedElements.clear();
				names.add(view.getTransitionName());
				sharedElements.put(view.getTransitionName(), view);
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void startTransitionWhenReady(final View view) {
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Runs once, because the listener removes itself first. Returning false skips this
				// frame's draw, and the transition then starts with the layout already in place.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				startPostponedEnterTransition();
				return false;
			}
		});
	}

	/**
	 * sensorManager and sensor are set in onCreate only when face-down detection is enabled.
	 */
	SensorManager sensorManager;
	Sensor sensor;
	boolean sensorTriggered;

	/**
	 * Only the internal-storage choice opens the system folder picker. The flag stops onStop's
	 * check from locking the vault while the picker is in front.
	 */
	private void requestTreeAccess() {
		DialogUtils.showStorageChoiceDialog(this,
				new DialogUtils.StorageChoiceListener() {

					@Override
					public void onChoiceMade(boolean useInternal) {
						if (useInternal) {
							awaitingTreeAccess = true;
							Intent intent = new Intent(
									Intent.ACTION_OPEN_DOCUMENT_TREE);
							startActivityForResult(intent, 142);

						} else {
							AppUtils.showToast(
									getApplicationContext(),
									"Choose Internal Storage to restore");
						}
					}
				}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		awaitingTreeAccess = false;

		// 142 is the request code that requestTreeAccess uses.
		if (requestCode == 142 && resultCode == RESULT_OK) {
			Uri treeUri = data.getData();
			// A folder not accepted as the SD card root re-opens the choice dialog, and this
			// repeats until the user picks a valid root or backs out.
			boolean validTree = AppUtils.isSdCardRoot(treeUri);
			if (!validTree) {
				Toast.makeText(
						getApplicationContext(),
						"Grant Failed. Please choose the root directory of SD card",
						Toast.LENGTH_SHORT).show();

				requestTreeAccess();
			} else {
				int takeFlags = data.getFlags();
				// Only the read and write grants from the returned flags are kept, since
				// takePersistableUriPermission takes only those.
				takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				getContentResolver().takePersistableUriPermission(treeUri,
						takeFlags);

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("treeUri", "" + treeUri);
				editor.putString("extSdCardPath", AppUtils.extSdCardPath);
				// commit writes synchronously, so the stored URI is in place before the restore
				// starts.
				editor.commit();

				String privatePath = treeUri.toString();

				try {
					// The tree URI string is parsed as a java.net.URI and turned into a File path.
					// A syntax error is printed and nothing is restored.
					restoreFile(new File(new URI(privatePath)).getAbsolutePath());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void restoreFile(String imgPath) {
		String pathFile = new File(imgPath).getParent();

		Log.e("unhidingProcess", "*******-------pathFile--------------------- "
				+ pathFile);

		// For /a/b/Holiday/x.jpg, pathFile is /a/b/Holiday and the last slash is at index 4, so
		// dirName is Holiday and destnDir is Holiday under the external storage root.
		int lastSlashIndex = pathFile.lastIndexOf("/");
		Log.e("unhidingProcess",
				"*******-------lastCommaIndex--------------- "
						+ lastSlashIndex);

		// name of the folder that holds the hidden picture
		String dirName = pathFile.substring(lastSlashIndex + 1, pathFile
				.length());
		Log.e("unhidingProcess", "*******-------dirName----------------------" +
				" "
				+ dirName);

		String publicDirectory = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		Log.e("unhidingProcess", "*******------internalPath---------------------- "
				+ publicDirectory);

		String destnDir = publicDirectory + "/" + dirName;
		Log.e("unhidingProcess", "*******------restorePath----------------------- "
				+ destnDir);

		String destinationPath = destnDir + "/"
				+ new File(new File(imgPath).getName());
		Log.e("unhidingProcess", "*******------restoreFilePath------------------- "
				+ destinationPath);

		ArrayList<String> list = new ArrayList<>();
		list.add(imgPath);
		Log.e("XImageTag", "------Photo File ---------------- " + imgPath);
		// Kept final so the callback can check the source folder after the restore.
		final File parentFile = new File(new File(imgPath).getParent());
		Log.e("XImageTag", "------Photo ParentFile ---------- "
				+ parentFile);

		// Restores only this one path; dirName is passed to the task along with the two other
		// arguments.
		FileRestoreTask fileRestoreTask = new FileRestoreTask(
				ViewPicActivity.this, list, false, new TaskCallback() {
			@Override
			public void onTaskStarted() {
			}

			@Override
			public void onFileCopied(String encryptedFilePath) {

			}

			@Override
			public void onTaskFinished(
					AuthResult authResult,
					int result,
					int failedCount,
					ArrayList<String> listFailedPath,
					ArrayList<String> listSelectedPath) {

				try {
					// Each refresh of the picture list screen runs in its own try, so one failure
					// does not skip the rest.
					if (PictureVaultFragment.instance != null) {
						PictureVaultFragment.instance.refreshLocalData();
					}
				} catch (Exception ex) {

				}

				try {
					if (PictureVaultFragment.instance != null) {
						PictureVaultFragment.instance.refreshCloudData();
					}
				} catch (Exception ex) {

				}

				try {
					if (PictureVaultFragment.instance != null) {
						PictureVaultFragment.instance.refreshLocalData();
					}
				} catch (Exception ex) {

				}

				try {
					Log.e("async", "----------/onComplete----------------- ");
					Log.e("async", "----------/listSelectedPath------------------ "
							+ listSelectedPath);
					Log.e("async", "----------/listSelectedPath.size()------------------ "
							+ listSelectedPath.size());

					// Finishes first, then removes the source folder if the restore left it empty.
					// onBackPressed runs when the folder is not empty or was removed.
					finish();
					if (parentFile.listFiles().length == 0) {
						// delete the now empty parent directory

						boolean statusDelete = parentFile.delete();

						Log.e("XImageTag",
								"parentFile statusDelete---- " + statusDelete);
						if (statusDelete) {

							onBackPressed();

						}
					} else {
						onBackPressed();

					}

				} catch (Exception ex) {

				}

			}

		}, dirName, "", "Pictures");

		// Runs as an AsyncTask; the callback above fires when it finishes.
		fileRestoreTask.execute(new Void[0]);
	}

}
