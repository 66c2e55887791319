/*
 * Unlocks the app with a drawn pattern or, where supported, a fingerprint. onCreate loads the
 * saved pattern and the optional fake pattern, shows the pattern view for the stored grid and
 * starts the fingerprint listener. onPatternDetected checks each finished pattern and opens
 * MainActivity, opens the fake vault, or counts a miss. Pattern misses and fingerprint failures
 * share one counter, and the fifth miss closes the screen. loadRandomAd and loadAdByPriority show
 * ads based on what AdsConfig holds.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.patternViewState.PatternViewForLock;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Random;

/**
 * The app's own pattern lock, the pattern counterpart of LockActivity: the pattern set in
 * SetPatternActivity opens MainActivity, the fake pattern opens the fake vault.
 */
public class LockActivityPattern extends Activity implements PatternViewForLock.PatternListener {

	/**
	 * Set in onCreate so that other code can reach the open lock screen.
	 */
	public static LockActivityPattern instance;

	SharedPreferences prefs;
	PatternViewForLock patternView;
	/**
	 * Falls back to a default when no pattern has been saved.
	 */
	String savedPattern;
	/**
	 * Stays null unless the fake pattern is enabled, and it is then passed to matchesPattern as it
	 * is.
	 */
	String fakePattern;
	/**
	 * Counts wrong patterns and failed fingerprints together. A new instance starts again from
	 * zero.
	 */
	int wrongCount = 0;
	CardView adsCard;
	ImageView adImageView;
	RelativeLayout parentAdsContainer;
	FingerprintHelper fingerprintHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
		}
		setContentView(R.layout.layout_lock_pattern);
		instance = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		savedPattern = prefs.getString("patternString", "0000");
		if (prefs.getBoolean("fake_pattern_enable", false)) {
			fakePattern = prefs.getString("fakepatternString", null);
		}

		// The grid drawn on is the one the pattern was set on (casePositionX, as in SetPatternActivity).
		int[] patternViews = {R.id.patternView1, R.id.patternView2, R.id.patternView3, R.id.patternView4, R.id.patternView5};
		// A stored index outside 0 to 4 falls back to the first grid, so the array lookup below
		// stays in range.
		int gridIndex = prefs.getInt("casePositionX", 0);
		if (gridIndex < 0 || gridIndex >= patternViews.length) {
			gridIndex = 0;
		}
		patternView = (PatternViewForLock) findViewById(patternViews[gridIndex]);
		patternView.setVisibility(View.VISIBLE);
		patternView.setTactileFeedbackEnabled(prefs.getBoolean("vib_flag_app", false));
		patternView.setPathColor(Color.WHITE);
		patternView.setDotColor(Color.WHITE);
		patternView.setCircleColor(Color.WHITE);
		patternView.setOnPatternDetectedListener(this);

		findViewById(R.id.tvForget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showForgotDialog();
			}
		});

		adsCard = (CardView) findViewById(R.id.AdsCard);
		adImageView = (ImageView) findViewById(R.id.adImageView);
		parentAdsContainer = (RelativeLayout) findViewById(R.id.parentAdsContainer);
		// Ads are loaded only when no-ads has not been bought and a network connection exists.
		if (!NoAdsPreferences.isNoAdsPurchased(this) && NetworkUtils.isNetworkConnected(this)) {
			try {
				new AdsConfig.BigSlidesLoader(this, "pattern").execute();
				new AdsConfig.SmallBannerLoader(this, "pattern").execute();
			} catch (Exception e) {
			}
		}

		try {
			// Fingerprint unlock needs the "isFinger" setting (on by default), API 23 or later,
			// sensor hardware and at least one enrolled finger. Any failure leaves
			// fingerprintHelper null, so onDestroy has nothing to stop.
			if (prefs.getBoolean("isFinger", true) && Build.VERSION.SDK_INT >= 23) {
				FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
				if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
					fingerprintHelper = new FingerprintHelper(this);
					fingerprintHelper.start(fingerprintManager, null, new FingerprintHelper.FingerprintListener() {
						@Override
						public void onSuccess() {
							openMainActivity();
						}

						@Override
						public void onFailure() {
							onWrongPattern();
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPatternDetected() {
		String pattern = patternView.getPatternString();
		// A pattern string of 23 characters or fewer is rejected before any comparison. The real
		// pattern is checked first, so if a pattern matches both, it opens the real app.
		if (pattern.length() > 23 && SetPatternActivity.matchesPattern(pattern, savedPattern)) {
			openMainActivity();
		} else if (pattern.length() > 23 && SetPatternActivity.matchesPattern(pattern, fakePattern)) {
			Intent fakeIntent = new Intent(getApplicationContext(), VaultMainActivityFake.class);
			// CLEAR_TOP reuses a fake vault screen already in the stack instead of adding a second
			// one.
			fakeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(fakeIntent);
			finish();
		} else {
			onWrongPattern();
		}
	}

	void onWrongPattern() {
		patternView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_pass_shake));
		patternView.clearPattern();
		wrongCount++;
		// For example, four wrong patterns followed by one failed fingerprint give a count of 5
		// and close the screen.
		if (wrongCount >= 5) {
			Toast.makeText(getApplicationContext(), "Maximum Try Over", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	void openMainActivity() {
		Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
		mainIntent.putExtra("value", true);
		// The lock screen finishes right after, so Back from MainActivity does not return to it.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		finish();
	}

	/**
	 * A forgotten pattern is reset through the security question (a new PIN) or by mailing the PIN,
	 * which switches the lock back to PIN.
	 */
	public void showForgotDialog() {
		try {
			final libs.mjn.prettydialog.PrettyDialog dialog = new libs.mjn.prettydialog.PrettyDialog(this);
			dialog.setTitle(getString(R.string.reset_pin_title))
					.setMessage(getString(R.string.request_to_choose_option))
					.setIcon(R.drawable.ic_question_dialog, R.color.primary, null)
					.addButton(getString(R.string.via_security_answer), R.color.white, R.color.primary, new libs.mjn.prettydialog.PrettyDialogCallback() {
						public void onClick() {
							dialog.dismiss();
							Intent intent = new Intent(getApplicationContext(), SecurityQuestionsActivity.class);
							intent.putExtra("confirm", true);
							startActivity(intent);
							finish();
						}
					})
					.addButton(getString(R.string.via_mail), R.color.pdlg_color_white, R.color.primary, new libs.mjn.prettydialog.PrettyDialogCallback() {
						public void onClick() {
							dialog.dismiss();
							String passcode = prefs.getString("passcode", "----");
							// The mail option needs a saved email longer than three characters and
							// a stored passcode other than the default. Only then is a network
							// connection checked.
							if (prefs.getString("regEmail", "").length() <= 3 || passcode.equals("----")) {
								Toast.makeText(getApplicationContext(), "Sorry, you did not save any email address to receive password.", Toast.LENGTH_LONG).show();
							} else if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
								DialogUtils.showPasswordRecoveryDialog(LockActivityPattern.this, prefs.getString("regEmail", ""), passcode, "pattern");
							} else {
								Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_LONG).show();
							}
						}
					})
					.addButton(getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new libs.mjn.prettydialog.PrettyDialogCallback() {
						public void onClick() {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows one of the big slides that AdsConfig.BigSlidesLoader downloaded; a tap opens its store page.
	 */
	public void loadRandomAd() {
		final ArrayList<AppInfo> adsList = AdsConfig.bigSlides;
		if (adsList == null || adsList.size() == 0) {
			return;
		}
		// Picks one slide at random from the indices 0 to size-1. The tap handler uses the same
		// index, so it opens the page of the slide shown.
		final int index = new Random().nextInt(adsList.size());
		adsCard.setVisibility(View.VISIBLE);
		Glide.with(this).load(adsList.get(index).getPackageName()).into(adImageView);
		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adsList.get(index).getName())));
				} catch (Exception ignored) {
				}
			}
		});
	}

	/**
	 * The small banner of the first small-banner network that is not disabled.
	 */
	public void loadAdByPriority() {
		if (NoAdsPreferences.isNoAdsPurchased(this) || !AdsConfig.isSmallBannerEnabled(this)) {
			return;
		}
		// Takes the first network among the three priorities that is not "disable". For example,
		// if priority 1 is "disable" and priority 2 is "mopub", a MoPub banner is shown. Any name
		// other than "startapp" or "mopub" falls through to the AdMob banner.
		String network = AdsConfig.getSmallBannerPriority1(this);
		if (network.equals("disable")) {
			network = AdsConfig.getSmallBannerPriority2(this);
		}
		if (network.equals("disable")) {
			network = AdsConfig.getSmallBannerPriority3(this);
		}
		// The old banner is removed first, so repeated calls never stack banners.
		parentAdsContainer.removeAllViews();
		if (network.equals("disable")) {
			return;
		} else if (network.equals("startapp")) {
			parentAdsContainer.addView(new Banner(this));
		} else if (network.equals("mopub")) {
			MoPubView mopubBanner = new MoPubView(this);
			mopubBanner.setAdUnitId(prefs.getString("mopub_small_banner_id", getString(R.string.mopub_small_banner_ad)));
			parentAdsContainer.addView(mopubBanner);
			mopubBanner.loadAd();
		} else {
			final AdView adView = new AdView(this);
			adView.setAdUnitId(prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
			adView.setAdSize(AdSize.BANNER);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The AdMob view is added only once an ad has loaded, so an empty banner never
					// takes up space.
					parentAdsContainer.addView(adView);
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	protected void onDestroy() {
		// Stops fingerprint listening so it does not outlive the screen or fire callbacks into a
		// destroyed activity.
		if (fingerprintHelper != null) {
			fingerprintHelper.stop();
		}
		super.onDestroy();
	}
}
