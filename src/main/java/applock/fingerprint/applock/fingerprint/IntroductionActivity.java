/*
 * Full-screen four-page introduction built with the cleveroad sliding tutorial library.
 * setupSlides creates the tutorial fragment, SlidePageFactory supplies each page's layout and
 * moving images, and a page-change listener plus the arrow buttons keep the arrow icons in step
 * with the pager. Skip, the done arrow, the "no" button and a granted write permission all go
 * through completeIntro, which needs both external-storage permissions before it records "intro"
 * as true and opens LockActivity. currentPage and selectedPage hold the page index and are reset
 * whenever the slides are rebuilt.
 */
package applock.fingerprint.applock.fingerprint;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import applock.fingerprint.R;

import com.cleveroad.slidingtutorial.TransformItem;

public class IntroductionActivity extends Activity implements View.OnClickListener {
	/**
	 * Filled in onCreate and read by setupSlides, so it must be assigned before setupSlides runs.
	 */
	private int[] pageColors;
	com.cleveroad.slidingtutorial.TutorialFragment slides;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * currentPage is moved by the arrow methods, selectedPage by the page-change listener;
	 * setupSlides resets both to 0.
	 */
	public int currentPage = 0, selectedPage = 0;
	ImageView rightArrow, leftArrow;
	Button skipButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView, so the window is already full screen when
		// the content is laid out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		prefsEditor = prefs.edit();
		setContentView(R.layout.activity_introduction);
		findViewById(R.id.bRetry).setOnClickListener(this);
		findViewById(R.id.no).setOnClickListener(this);
		skipButton = (Button) findViewById(R.id.skip);
		// Skip goes through the same permission check as finishing normally, so it does nothing
		// until both permissions are granted.
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				completeIntro(true);
			}
		});

		rightArrow = (ImageView) findViewById(R.id.clickRight);
		// The right arrow starts as a plain arrow; nextPage and the page listener swap it for the
		// done icon on the last page.
		rightArrow.setBackgroundResource(R.drawable.arrow_right);
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Finishes the intro when the pager shows the last page (index 3); otherwise
					// advances one page. Exceptions are ignored, so a missing pager makes the
					// click do nothing.
					if (slides.getViewPager().getCurrentItem() >= 3) {
						completeIntro(false);
					} else {
						nextPage();
					}
				} catch (Exception e) {
				}
			}
		});
		leftArrow = (ImageView) findViewById(R.id.clickLeft);
		// Steps the pager back one page.
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		// Must run before setupSlides below, which passes these colors to the tutorial options.
		pageColors = new int[] { ContextCompat.getColor(this, android.R.color.darker_gray),
				ContextCompat.getColor(this, android.R.color.holo_orange_dark),
				ContextCompat.getColor(this, android.R.color.holo_green_dark),
				ContextCompat.getColor(this, android.R.color.holo_orange_light),
				ContextCompat.getColor(this, android.R.color.darker_gray) };
		// Slides are built on every start; after recreation the new fragment replaces the one
		// restored by the fragment manager, so the slides field is always set.
		try {
			setupSlides();
		} catch (Exception e) {
		}
	}

	/**
	 * checkWritePermission runs first and && stops there when it fails, so the read permission is
	 * only checked, and requested, once write is granted. A false result leaves the user on the
	 * intro; the write grant arrives in onRequestPermissionsResult, which calls this again, while
	 * a read grant (request 3) is not acted on there, so the intro then finishes on the next tap.
	 */
	public void completeIntro(boolean isSkip) {
		if (checkWritePermission() && checkReadPermission()) {
			prefsEditor.putBoolean("intro", true);
			prefsEditor.commit();
			// Finishing after starting LockActivity keeps the intro out of the back stack.
			startActivity(new Intent(getApplicationContext(), LockActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rebuilds the tutorial from the first page.
		case R.id.bRetry:
			setupSlides();
			break;
		case R.id.no:
			completeIntro(false);
			break;
		}
	}

	/**
	 * Resets arrows and counters, then builds a four-page, non-infinite tutorial whose skip action
	 * is the no-op EmptyClickListener. replace swaps out any fragment already in the container, so
	 * repeated calls from the retry button do not stack tutorials.
	 */
	public void setupSlides() {
		leftArrow.setVisibility(View.GONE);
		rightArrow.setBackgroundResource(R.drawable.arrow_right);
		currentPage = 0;
		selectedPage = 0;
		com.cleveroad.slidingtutorial.IndicatorOptions indicatorOptions = com.cleveroad.slidingtutorial.IndicatorOptions.newBuilder(this).build();
		slides = com.cleveroad.slidingtutorial.TutorialFragment.newInstance(com.cleveroad.slidingtutorial.TutorialFragment.newTutorialOptionsBuilder(this).setUseAutoRemoveTutorialFragment(true).setUseInfiniteScroll(false).setPagesColors(pageColors).setPagesCount(4).setIndicatorOptions(indicatorOptions).setTutorialPageProvider(new SlidePageFactory())
				.setOnSkipClickListener(new EmptyClickListener(this)).build());
		getFragmentManager().beginTransaction().replace(R.id.container, slides).commit();
	}

	/**
	 * Advances from the pager's own current item rather than currentPage, so pages reached by
	 * swiping are counted. Example: from page 1 the index becomes 2, which shows the left arrow
	 * and keeps the plain right arrow; from page 2 it becomes 3 and the right arrow turns into the
	 * done icon. On page 3 the right-arrow handler calls completeIntro instead of this. A null
	 * pager makes the call do nothing.
	 */
	public void nextPage() {
		Log.e("pageChanged", "position selected------------/ " + currentPage);
		try {
			if (slides.getViewPager() != null) {
				currentPage = slides.getViewPager().getCurrentItem() + 1;
				slides.getViewPager().setCurrentItem(currentPage);
				Log.e("pageChanged", "position now------------/ " + currentPage);
				if (currentPage < 3) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setBackgroundResource(R.drawable.arrow_right);
				} else if (currentPage == 3) {
					rightArrow.setBackgroundResource(R.drawable.done_right);
				} else if (currentPage == 0) {
					leftArrow.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Mirrors nextPage: from page 1 the index becomes 0 and the left arrow hides; from page 3 it
	 * becomes 2 and the plain right arrow returns. setupSlides and the page listener hide the left
	 * arrow on page 0.
	 */
	public void previousPage() {
		Log.e("pageChanged", "for BACK position selected------------/ " + currentPage);
		try {
			if (slides.getViewPager() != null) {
				currentPage = slides.getViewPager().getCurrentItem() - 1;
				slides.getViewPager().setCurrentItem(currentPage);
				Log.e("pageChanged", "for BACK position now------------/ " + currentPage);
				if (currentPage == 0) {
					leftArrow.setVisibility(View.GONE);
				} else if (currentPage < 3) {
					rightArrow.setBackgroundResource(R.drawable.arrow_right);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Supplies the library with each page's layout and the images that move in given directions at
	 * given factors while the page is swiped; pages 1 and 2 use the layouts named third and
	 * second.
	 */
	private final class SlidePageFactory implements com.cleveroad.slidingtutorial.TutorialPageOptionsProvider {
		@Override
		public com.cleveroad.slidingtutorial.PageOptions provide(int position) {
			// Java's % keeps the sign, so 5 maps to 1 but -1 stays -1 and reaches the
			// IllegalArgumentException below.
			position = position % 4;
			int layoutRes;
			TransformItem[] transformItems;
			switch (position) {
			case 0:
				layoutRes = R.layout.fragment_page_first;
				transformItems = new TransformItem[3];
				transformItems[0] = TransformItem.create(R.id.ivFirstImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.2f);
				transformItems[1] = TransformItem.create(R.id.ivThirdImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.08f);
				transformItems[2] = TransformItem.create(R.id.ivFourthImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.1f);
				break;
			case 1:
				layoutRes = R.layout.fragment_page_third;
				transformItems = new TransformItem[7];
				transformItems[0] = TransformItem.create(R.id.ivFirstImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.2f);
				transformItems[1] = TransformItem.create(R.id.ivThirdImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.08f);
				transformItems[2] = TransformItem.create(R.id.ivFourthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.1f);
				transformItems[3] = TransformItem.create(R.id.ivFifthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.03f);
				transformItems[4] = TransformItem.create(R.id.ivEighthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.03f);
				transformItems[5] = TransformItem.create(R.id.ivSixthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.09f);
				transformItems[6] = TransformItem.create(R.id.ivSeventhImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.14f);
				break;
			case 2:
				layoutRes = R.layout.fragment_page_second;
				transformItems = new TransformItem[6];
				transformItems[0] = TransformItem.create(R.id.ivFirstImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.2f);
				transformItems[1] = TransformItem.create(R.id.ivThirdImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.08f);
				transformItems[2] = TransformItem.create(R.id.ivSixthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.09f);
				transformItems[3] = TransformItem.create(R.id.ivSeventhImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.14f);
				transformItems[4] = TransformItem.create(R.id.ivNinthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.14f);
				transformItems[5] = TransformItem.create(R.id.ivEighthImage, com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT, 0.07f);
				break;
			case 3:
				layoutRes = R.layout.fragment_page_fourth;
				transformItems = new TransformItem[2];
				transformItems[0] = TransformItem.create(R.id.ivFirstImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.2f);
				transformItems[1] = TransformItem.create(R.id.ivThirdImage, com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT, 0.08f);
				break;
			default:
				throw new IllegalArgumentException("Unknown position: " + position);
			}

			// Each provide call adds another listener to the same pager; they all do the same
			// work, so extra ones just repeat it. When the pager does not exist yet, the exception
			// is logged and the page is still returned.
			try {
				Log.e("viewPager", "-------viewPager------------|| " + slides.getViewPager());
				slides.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i2) {
					}

					@Override
					public void onPageSelected(int i) {
						try {
							Log.e("viewPager", "-------onPageSelected------------|| " + i);
							// Index 3 switches to the done icon, and 0 and 4 hide the left
							// arrow.
							selectedPage = i;
							if (i == 4) {
								leftArrow.setVisibility(View.GONE);
							} else if (i < 3) {
								if (i == 0) {
									leftArrow.setVisibility(View.GONE);
								} else {
									leftArrow.setVisibility(View.VISIBLE);
									rightArrow.setBackgroundResource(R.drawable.arrow_right);
								}
							} else {
								if (i == 3) {
									rightArrow.setBackgroundResource(R.drawable.done_right);
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onPageScrollStateChanged(int i) {
					}
				});
			} catch (Exception e) {
				Log.e("viewPager", "-------xxxxxxxx------------|| " + e.getMessage());
			}
			// The page index handed over is the reduced position, 0 to 3.
			return com.cleveroad.slidingtutorial.PageOptions.create(layoutRes, position, transformItems);
		}
	}

	/**
	 * Ignores clicks, so the library's own skip click does nothing; skipping goes through
	 * skipButton.
	 */
	private final class EmptyClickListener implements View.OnClickListener {
		private final Context appContext;

		EmptyClickListener(Context sourceContext) {
			this.appContext = sourceContext.getApplicationContext();
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * On API 23 and later checks at runtime; when missing, it starts the request with code 3 and
	 * returns false at once, since the answer comes back later through onRequestPermissionsResult.
	 */
	public boolean checkReadPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.e("Permissions", "Permission is granted1");
				return true;
			} else {
				Log.e("Permissions", "Permission is revoked1");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
				return false;
			}
		}
		else { //permission is automatically granted on sdk<23 upon installation
			Log.e("Permissions", "Permission is granted1");
			return true;
		}
	}

	/**
	 * Same as checkReadPermission for write access, with request code 2, the only code
	 * onRequestPermissionsResult reacts to.
	 */
	public boolean checkWritePermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.e("Permissions", "Permission is granted2");
				return true;
			} else {
				Log.e("Permissions", "Permission is revoked2");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
				return false;
			}
		}
		else { //permission is automatically granted on sdk<23 upon installation
			Log.e("Permissions", "Permission is granted2");
			return true;
		}
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e("Permissions", "requestCode------------   " + requestCode);
		// On a write grant completeIntro runs again, now passing the write check and moving on to
		// the read check. An empty grantResults, as when the dialog is cancelled, makes
		// grantResults[0] throw, which is caught and ignored.
		if (requestCode == 2) {
			try {
				Log.e("Permissions", "External storage2");
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("Permissions", "Permission------------- " + permissions[0] + "was " + grantResults[0]);
					completeIntro(false);
				} else {
					Log.e("Permissions", "Permission============= " + permissions[0] + "was " + grantResults[0]);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
