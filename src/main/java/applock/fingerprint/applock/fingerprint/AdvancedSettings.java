/*
 * Settings screen that stores a switch for the "doCopy" flag, opens the icon-change screen, and
 * can react to the device being laid face down. It also shows one large native or banner ad chosen
 * from a configured network. onCreate wires the views and picks a network through AdsConfig. Each
 * show method makes its own layouts visible, hides the others' layouts and starts a load; several
 * load failures hand off to another network's show method. onStop schedules a one-second check
 * that closes other screens when the user has left the app, a call is active or the screen is off.
 * onDestroy releases whatever ad objects were created.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvancedSettings extends SwipeBackActivity {
	PowerManager powerManager;
	TelephonyManager telephonyManager;
	SharedPreferences prefs;
	SwitchCompat hideSwitch;
	/**
	 * Set to true after the face-down action opens the stored URL; nothing in this class resets
	 * it.
	 */
	boolean urlOpened = false;
	String url;
	/**
	 * Set true just before ChangeIconActivity starts and cleared again in onResume.
	 */
	boolean launchingIconChange;
	public static AdvancedSettings instance;
	private RelativeLayout startAppAdLayout;
	private RelativeLayout moPubNativeAdView;
	private RelativeLayout moPubAdsContainer;
	private AdapterHelper moPubAdapterHelper;
	private MoPubNative moPubNative;
	private ViewBinder moPubViewBinder;
	private NativeAd.MoPubNativeEventListener moPubEventListener;
	private MoPubNative.MoPubNativeNetworkListener moPubListener;
	private com.facebook.ads.NativeAd facebookAd;
	private LinearLayout facebookAdUnit;
	private com.facebook.ads.AdChoicesView facebookAdChoicesView;

	private com.google.android.gms.ads.AdView googleAdView;
	RelativeLayout googleAdsLayout;
	RelativeLayout moPubAdsLayout;
	RelativeLayout facebookAdView;
	LinearLayout facebookAdContainer;
	RelativeLayout adsCustomizationLayout;

	NoAdsPreferences settingsHelper;
	Sensor sensor;
	SensorManager sensorManager;

	/**
	 * Chooses the face-down action: 0 goes to the home screen, 1 launches the stored package and 2
	 * opens the stored URL. It is read from preferences only in onCreate, and only when "faceDown"
	 * is enabled.
	 */
	public int selectedPos;
	private MoPubAdRenderer moPubRenderer;
	private LinearLayout adChoicesContainer;

	private StartAppNativeAd startAppNativeAd;
	RelativeLayout startAppBannerLayout;
	LinearLayout startAppBannerContainer;

	/**
	 * Guards the face-down action so repeated sensor events do not relaunch it until onResume
	 * clears the flag.
	 */
	boolean sensorTriggered;

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * StartApp callback for the load started in showStartAppBanner; a success binds the ad into
	 * startAppAdLayout and a failure falls back to the Google ad.
	 */
	private AdEventListener startAppAdListener = new AdEventListener() {
		@Override
		public void onReceiveAd(Ad ad) {
			Log.e("StartNative", "onReceiveAd*-----------------| " + ad.toString());
			NativeAdDetails nativeAdDetails = null;
			ArrayList<NativeAdDetails> nativeAdDetailsList = startAppNativeAd.getNativeAds();
			// Only the first ad is used. An empty list leaves nativeAdDetails null, so the method
			// returns and the placeholder layout stays unbound.
			if (nativeAdDetailsList.size() > 0) {
				nativeAdDetails = nativeAdDetailsList.get(0);
			}
			if (nativeAdDetails == null) {
				return;
			}
			bindStartAppAd(nativeAdDetails, startAppAdLayout, AdvancedSettings.this);
		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {
			Log.e("StartNative", "onFailedToReceiveAd*-----------------| " + ad.getErrorMessage());
			// Any exception from the fallback is swallowed, so a failed fallback leaves the ad
			// area empty without crashing the callback.
			try {
				showGoogleAds();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Fills the icon, title, description and "Rating: x" views of the StartApp layout from the ad,
	 * then registers the whole layout so taps count as ad clicks. Any missing view or null value
	 * ends in the catch, which only logs.
	 */
	public void bindStartAppAd(NativeAdDetails nativeAdDetails, View nativeAdLayout, Context context) {
		try {
			ImageView iconImageView = (ImageView) nativeAdLayout.findViewById(R.id.mainIcon);
			TextView titleView = (TextView) nativeAdLayout.findViewById(R.id.mainTitle);
			TextView descriptionView = (TextView) nativeAdLayout.findViewById(R.id.mainDescriptions);
			TextView rating = (TextView) nativeAdLayout.findViewById(R.id.mainRating);
			String title = nativeAdDetails.getTitle();
			Log.e("nativeAd", "title ----------------------" + title);
			String description = nativeAdDetails.getDescription();
			Log.e("nativeAd", "description ----------------------" + description);
			float rateValue = nativeAdDetails.getRating();
			Log.e("nativeAd", "rateValue ----------------------" + rateValue);
			Bitmap mainIconBitmap = nativeAdDetails.getImageBitmap();
			Log.e("nativeAd", "mainIconBitmap ----------------------" + mainIconBitmap);
			Bitmap secondaryIconBitmap = nativeAdDetails.getImageBitmap();
			Log.e("nativeAd", "secondaryIconBitmap ----------------------" + secondaryIconBitmap);
			titleView.setText(title);
			descriptionView.setText(description);
			rating.setText("Rating: " + String.valueOf(rateValue));
			iconImageView.setImageBitmap(mainIconBitmap);
			// Registration runs after the views are filled, so the SDK tracks the layout as it is
			// shown.
			nativeAdDetails.registerViewForInteraction(nativeAdLayout);

			Log.e("nativeAd", "Done || -------------------------------");
		} catch (Exception a) {
			Log.e("nativeAd", "(Exception a) ----------------------" + a.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_advanced_settings);

		// swipe back from the left edge
		getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
		// The static reference is set here; onDestroy clears it.
		instance = this;
		settingsHelper = new NoAdsPreferences(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Advance Settings");
		setSupportActionBar(toolbar);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// One editor is created here and reused by the switch listener for every toggle.
		final SharedPreferences.Editor editor = prefs.edit();
		hideSwitch = (SwitchCompat) findViewById(R.id.btnHide);
		// The switch shows the inverse of the stored flag: with "doCopy" stored as true the switch
		// starts off, and with no stored value it starts on.
		hideSwitch.setChecked(!prefs.getBoolean("doCopy", false));
		hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Updates the in-memory AppUtils flag and the preference together, so the current
				// process and later launches agree; commit writes synchronously.
				AppUtils.doCopy = !isChecked;
				editor.putBoolean("doCopy", !isChecked);
				editor.commit();
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById(R.id.rlHide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row flips the switch, which fires the listener above and persists
				// the change.
				hideSwitch.setChecked(!hideSwitch.isChecked());
			}
		});

		try {
			// The accelerometer listener is set up only when the face-down feature is enabled.
			// onResume re-registers it later only if sensorManager was assigned here.
			if (prefs.getBoolean("faceDown", false)) {
				selectedPos = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				// On a device without an accelerometer, get(0) throws and the empty catch below
				// skips registration, so the face-down action never runs.
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}

		findViewById(R.id.rl_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onResume clears this flag when the user returns from the icon screen.
				launchingIconChange = true;
				Intent intent = new Intent(getApplicationContext(), ChangeIconActivity.class);
				startActivity(intent);
			}
		});

		((TextView) findViewById(R.id.tvIcon)).setTypeface(AppUtils.typeface);
		((TextView) findViewById(R.id.textViewIcon)).setTypeface(AppUtils.typeface);
		((TextView) findViewById(R.id.tvFiles)).setTypeface(AppUtils.typeface);
		((TextView) findViewById(R.id.tvDesc)).setTypeface(AppUtils.typeface);

		moPubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
		adsCustomizationLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);
		facebookAdContainer = (LinearLayout) findViewById(R.id.facebook_native_ad_container);

		// The Facebook ad unit is inflated and attached up front; showFacebookAds later binds ad
		// data into this same view.
		facebookAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, facebookAdContainer, false);
		facebookAdContainer.addView(facebookAdUnit);
		googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
		// The Google area starts hidden; only showGoogleAds makes it visible.
		googleAdsLayout.setVisibility(View.GONE);

		moPubAdsLayout = (RelativeLayout) findViewById(R.id.mopubAdsLayout);
		facebookAdView = (RelativeLayout) findViewById(R.id.fbAdView);

		startAppNativeAd = new StartAppNativeAd(this);
		startAppBannerLayout = (RelativeLayout) findViewById(R.id.startAppBigBannerAdsLayout1);
		startAppBannerContainer = (LinearLayout) findViewById(R.id.startAppBigBannerAdsLayout);

		// The StartApp layout is inflated and added even when another network is chosen, so
		// startAppAdListener always has a target view.
		startAppAdLayout = (RelativeLayout) this.getLayoutInflater().inflate(
				R.layout.native_startapp_ad_layout,
				startAppBannerContainer, false);

		startAppBannerContainer.addView(startAppAdLayout);

		// When the no-ads purchase is recorded, no ad is requested. The Google area stays hidden,
		// but the other ad layouts keep their layout-file visibility.
		if (!NoAdsPreferences.isNoAdsPurchased(this)) {
			if (AdsConfig.isLargeBannerEnabled(this)) {
				// The first-priority network name maps to an index: 1 is Facebook, 2 is Google, 5
				// is StartApp, and any other value, including unknown names, falls through to
				// MoPub.
				int typeAd = AdsConfig.networkIndexOf(AdsConfig.getLargeBannerPriority1(this));
				if (typeAd == 1) {
					Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
					try {
						// The Facebook ad is tried only when the check in FileUtils passes;
						// otherwise the Google ad is shown.
						if (FileUtils.isFacebookInstalled(this)) {
							showFacebookAds();
						} else {
							showGoogleAds();
						}
					} catch (Exception e) {
						Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
					}
				} else if (typeAd == 2) {
					Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);
					try {
						showGoogleAds();
					} catch (Exception e) {
					}
				} else if (typeAd == 5) {
					try {
						Log.e("myMopub", "--------------Display StartApp Big Banner Ad----------| " + typeAd);
						showStartAppBanner();
					} catch (Exception e) {
					}
				} else {
					// Default branch: for example, an index of 3 or 0 requests a MoPub native ad.
					try {
						Log.e("myMopub", "--------------typeAd------ mo Pub-----------| " + typeAd);
						showMoPubAds();
					} catch (Exception e) {
					}
					Log.e("typeAd", "========typeAd   CUSTOM---------------- " + typeAd);
				}
			} else {
				// With the large banner disabled in the ads config, every ad area is hidden.
				googleAdsLayout.setVisibility(View.GONE);
				facebookAdContainer.setVisibility(View.GONE);
				moPubAdsLayout.setVisibility(View.GONE);
				startAppBannerLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow behaves like Back, and the item is still passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// Both flags reset on every return to the screen, so each visit allows one face-down
		// action.
		sensorTriggered = false;
		launchingIconChange = false;
		try {
			// sensorManager is non-null only if face-down was enabled in onCreate; the listener
			// removed in onStop is added back here.
			if (sensorManager != null)
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		try {
			// Stops accelerometer updates while the screen is not visible.
			if (sensorManager != null)
				sensorManager.unregisterListener(sensorListener);
		} catch (Exception e) {
		}
		// The check runs one second later on a Timer thread, after the next screen has had time to
		// come to the front.
		if (telephonyManager != null) {
			final TimerTask lockCheckTask = new TimerTask() {
				@Override
				public void run() {
					try {
						// Other screens are closed when a call is active or the foreground package
						// is not this app. An equal package, such as when moving to another screen
						// of the app, leaves them open.
						if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils
								.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
							try {
								if (VaultMainActivityReal.instance != null)
									VaultMainActivityReal.instance.finish();
								SettingActivity.instance.finish();
								AppLockUtils.finishAllScreens(AdvancedSettings.this, false);
							} catch (Exception e) {
							}
						}
						// A screen-off state closes the screens with finishAllScreens passed true,
						// unlike the false used in the branch above.
						if (!AppLockUtils.isScreenOn(powerManager)) {
							try {
								if (VaultMainActivityReal.instance != null)
									VaultMainActivityReal.instance.finish();
								SettingActivity.instance.finish();
							} catch (Exception e) {
							}
							AppLockUtils.finishAllScreens(AdvancedSettings.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			// One-shot timer: the wrapper runs the check once and cancels the Timer in finally, so
			// its thread ends even if the check throws.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						lockCheckTask.run();
					} finally {
						t.cancel();
					}
				}
			}, 1000);
		}
		super.onStop();
	}

	/**
	 * Binds a loaded Facebook native ad into the native_ad_unit views. It sets the texts, hides
	 * the call-to-action button when the ad has none, and registers the icon, media and button as
	 * clickable. Failures are swallowed.
	 */
	public static void bindFacebookAd(com.facebook.ads.NativeAd nativeAd, View adView, Context context) {
		try {
			AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
			TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
			TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
			MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
			TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
			// Media events are only logged; none of them change the screen.
			nativeAdMedia.setListener(new com.facebook.ads.MediaViewListener() {
				@Override
				public void onVolumeChange(MediaView view, float volume) {
					Log.e("FBAds", "MediaViewEvent: Volume-----------" + volume);
				}

				@Override
				public void onPause(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: Paused----------------");
				}

				@Override
				public void onPlay(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: Play---------------");
				}

				@Override
				public void onFullscreenBackground(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: FullscreenBackground---------------");
				}

				@Override
				public void onFullscreenForeground(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: FullscreenForeground---------------");
				}

				@Override
				public void onExitFullscreen(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: ExitFullscreen---------------");
				}

				@Override
				public void onEnterFullscreen(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: EnterFullscreen---------------");
				}

				@Override
				public void onComplete(MediaView view) {
					Log.e("FBAds", "MediaViewEvent: Completed---------------");
				}
			});
			TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
			Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
			nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
			nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
			nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
			nativeAdTitle.setText(nativeAd.getAdvertiserName());
			nativeAdBody.setText(nativeAd.getAdBodyText());
			sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(nativeAdIcon);
			clickableViews.add(nativeAdMedia);
			clickableViews.add(nativeAdCallToAction);
			// Registration needs the media and icon views, plus the list of views that should
			// react to taps.
			nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
			// Each text and image view is tagged with its ad component type for the SDK.
			com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON);
			com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE);
			com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdBody, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY);
			com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
			com.facebook.ads.NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
		} catch (Exception e) {
		}
	}

	public void showFacebookAds() {
		try {
			Log.e("checkup", "========displayFacebookAds()-------------- ");
			Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
			if (facebookAdContainer != null) {
				// Any Google ad from an earlier attempt is destroyed before switching, because the
				// two networks replace each other on failure.
				if (googleAdView != null) {
					googleAdView.destroy();
				}
				facebookAdContainer.setVisibility(View.VISIBLE);
				googleAdsLayout.setVisibility(View.GONE);
				moPubAdsLayout.setVisibility(View.GONE);
				facebookAdView.setVisibility(View.VISIBLE);
				adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
				// The placement id comes from the "facebook_large_banner_id" preference, with the
				// string resource as default.
				facebookAd = new com.facebook.ads.NativeAd(this, prefs.getString("facebook_large_banner_id", getResources().getString(R.string.fb_native_ad_id)));
				facebookAd.setAdListener(new com.facebook.ads.NativeAdListener() {
					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
						Log.e("checkup", "-----onError-------------| " + error.getErrorMessage());
						// A Facebook error switches to the Google ad, which in turn calls
						// showFacebookAds if its own load fails.
						showGoogleAds();
					}

					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						Log.e("checkup", "========FacebookNativeAd onAdLoaded-------------- " + ad);
						// Callbacks for an older ad object are ignored once facebookAd has been
						// replaced by a newer request.
						if (facebookAd == null || facebookAd != ad) {
							return;
						}
						if (facebookAdUnit == null) {
							return;
						}
						// Any previous registration is cleared before bindFacebookAd registers the
						// unit again.
						facebookAd.unregisterView();
						// The AdChoices view is created once and inserted at index 0, so it sits
						// above the ad unit; later loads reuse it.
						if (facebookAdChoicesView == null && facebookAdContainer != null && facebookAd != null) {
							try {
								facebookAdChoicesView = new com.facebook.ads.AdChoicesView(AdvancedSettings.this, facebookAd, true);
								facebookAdContainer.addView(facebookAdChoicesView, 0);
								Log.e("checkup", "========FacebookNativeAd FacebooknativeAdContainer.addView-------------- ");
							} catch (Exception e) {
								Log.e("checkup", "========FacebookNativeAd viewError-------------- " + e.getMessage());
							}
						}
						bindFacebookAd(facebookAd, facebookAdUnit, AdvancedSettings.this);
						// The touch listener only logs which part was pressed; returning false
						// lets the SDK's own click handling proceed.
						facebookAd.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View view, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									int id = view.getId();
									if (id == R.id.native_ad_call_to_action) {
										Log.e("checkup", "-----Call to action button clicked----------");
									} else if (id == R.id.native_ad_media) {
										Log.e("checkup", "-----Main image clicked----------");
									} else {
										Log.e("checkup", "-----Other ad component clicked----------");
									}
								}
								return false;
							}
						});
					}

					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
						Log.e("checkup", "-----Ad Clicked-----------");
					}

					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {
						Log.e("checkup", "-----Ad onLoggingImpression-----------");
					}

					@Override
					public void onMediaDownloaded(com.facebook.ads.Ad ad) {
						// Same staleness check as onAdLoaded.
						if (facebookAd != ad) {
							return;
						}
						Log.e("checkup", "-----Ad onMediaDownloaded-----------");
					}
				});
				facebookAd.loadAd();
			} else {
				Log.e("checkup", "========FacebooknativeAdContainer null--------- " + facebookAdContainer);
			}
		} catch (Exception e) {
		}
	}

	public void showGoogleAds() {
		try {
			if (googleAdsLayout != null) {
				// A previous Facebook ad is destroyed before the Google ad replaces it.
				if (facebookAd != null) {
					facebookAd.destroy();
				}
				facebookAdContainer.setVisibility(View.GONE);
				googleAdsLayout.setVisibility(View.VISIBLE);
				facebookAdView.setVisibility(View.GONE);
				moPubAdsLayout.setVisibility(View.GONE);
				// A new AdView is built on each call and kept in googleAdView so showFacebookAds
				// and onDestroy can destroy it.
				googleAdView = new com.google.android.gms.ads.AdView(this);
				googleAdView.setBackgroundColor(getResources().getColor(R.color.transparent));
				Log.e("GOOGLETest", "adId----- " + prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
				// The ad unit id comes from the "admob_large_banner_id" preference, with the
				// medium rectangle id resource as default; the size is fixed at MEDIUM_RECTANGLE.
				googleAdView.setAdUnitId(prefs.getString("admob_large_banner_id", getString(R.string.google_medium_rectangle_ad_id)));
				googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
				com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
				googleAdView.loadAd(adRequest);
				googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {
						Log.e("GOOGLETest", "-----onAdLoaded-----| ");
						try {
							// Clearing the layout before adding keeps at most one AdView in it
							// after repeated loads.
							googleAdsLayout.removeAllViews();
						} catch (Exception e) {
						}
						try {
							googleAdsLayout.addView(googleAdView);
						} catch (Exception e) {
						}
					}

					@Override
					public void onAdClosed() {
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLeftApplication() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
						// A Google load failure falls back to the Facebook ad.
						showFacebookAds();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void showMoPubAds() {
		try {
			Log.e("myMopub", "--------------displayMopUbAds-----------| ");
			// Only the MoPub area is made visible; the Facebook and Google areas are hidden.
			facebookAdContainer.setVisibility(View.GONE);
			googleAdsLayout.setVisibility(View.GONE);
			facebookAdView.setVisibility(View.GONE);
			moPubAdsLayout.setVisibility(View.VISIBLE);
			Log.e("myMopub", "--------------mopubAdsLayout-----------| " + moPubAdsLayout);
			moPubNativeAdView = (RelativeLayout) findViewById(R.id.nativeAdView);
			moPubAdsContainer = (RelativeLayout) findViewById(R.id.adsCustomizationView);
			moPubAdapterHelper = new AdapterHelper(this, 0, 3);
			moPubEventListener = new NativeAd.MoPubNativeEventListener() {
				@Override
				public void onImpression(View view) {
					Log.e("MOPUp", "onImpression");
				}

				@Override
				public void onClick(View view) {
					Log.e("MOPUp", "onClick");
				}
			};
			moPubListener = new MoPubNative.MoPubNativeNetworkListener() {
				@Override
				public void onNativeLoad(NativeAd nativeAd) {
					Log.e("MOPUp", "onNativeLoad");
					// The rendered ad view is added to adsCustomizationView, the container fetched
					// as moPubAdsContainer above.
					View adView = moPubAdapterHelper.getAdView(null, moPubNativeAdView, nativeAd, new ViewBinder.Builder(0).build());
					nativeAd.setMoPubNativeEventListener(moPubEventListener);
					// Each successful load adds another view, so repeated loads stack ads in the
					// container.
					moPubAdsContainer.addView(adView);
					Log.e("myMopub", "--------------onNativeLoad-----------| " + adView);
				}

				@Override
				public void onNativeFail(NativeErrorCode errorCode) {
					Log.e("myMopub", "-----onNativeFail-------" + errorCode.toString());
					// A MoPub failure falls back to the Facebook ad.
					showFacebookAds();
				}
			};
			// The renderer fills native_ad_layout through these view ids: main image, icon, title,
			// text and privacy icon.
			moPubViewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
					.mainImageId(R.id.native_main_image)
					.iconImageId(R.id.native_icon_image)
					.titleId(R.id.native_title)
					.textId(R.id.native_text)
					.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
					.build();

			// The MoPub ad unit id comes only from the string resource, not from preferences.
			moPubNative = new MoPubNative(this, getResources().getString(R.string.mopub_native_ad_id), moPubListener);
			moPubRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
			moPubNative.registerAdRenderer(moPubRenderer);
			moPubNative.makeRequest();
		} catch (Exception e) {
		}
	}

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// The Z axis reads about +9.8 when the device lies screen up and about −9.8 when it
			// lies screen down. For example, z = −9.6 passes the check below and z = 9.6 or −8.5
			// does not.
			float z = event.values[2];
			// reacts only when the device lies face down
			if (!(z > 9 && z < 10) && z > -10 && z < -9) {
				// onResume clears sensorTriggered, so the face-down action runs once per visit to
				// this screen.
				if (sensorTriggered) {
					return;
				}
				sensorTriggered = true;
				// Launches the app whose package name is stored under "Package_Name".
				if (selectedPos == 1) {
					String packageName = prefs.getString("Package_Name", null);
					AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
				}
				if (selectedPos == 2) {
					// Opens the address stored under "URL_Name" with an ACTION_VIEW intent, which
					// needs a browser that can handle the parsed Uri.
					url = prefs.getString("URL_Name", null);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
					urlOpened = true;
					selectedPos = 2;
				}
				// Sends the user to the home screen. The new-task flag is set because the home app
				// runs in a separate task.
				if (selectedPos == 0) {
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(homeIntent);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * Runs the runnable immediately on the calling thread; no thread or handler is involved.
	 */
	private void runTask(Runnable runnable) {
		runnable.run();
	}

	public void showStartAppBanner() {
		startAppBannerLayout.setVisibility(View.VISIBLE);
		runTask(new Runnable() {

			@Override
			public void run() {
				// Requests a single StartApp native ad with bitmaps downloaded automatically, so
				// bindStartAppAd can read the image directly. The result arrives in
				// startAppAdListener.
				startAppNativeAd.loadAd(new NativeAdPreferences()
						.setAdsNumber(1)
						.setAutoBitmapDownload(true)
						.setPrimaryImageSize(2)
						.setSecondaryImageSize(1), startAppAdListener);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Each ad object is released only if its show method created it during this activity's
		// life.
		if (googleAdView != null) {
			googleAdView.destroy();
		}
		if (facebookAd != null) {
			facebookAd.destroy();
		}
		if (moPubNative != null) {
			moPubNative.destroy();
			moPubNative = null;
			moPubListener = null;
			moPubEventListener = null;
		}
		// The static reference is cleared only if it still points to this activity, so it is not
		// cleared when a newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
