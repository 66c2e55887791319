/*
 * Shows the hidden videos of one vault folder in a three-column grid and lets the user select some
 * of them to delete or to restore to shared storage. The folder path comes from the launching
 * intent. loadVideos lists that folder on a background thread and builds a new adapter, which
 * reports the selection count back through onProgress. When a delete or restore task finishes, the
 * vault fragments are refreshed and the folder is listed again; if it is empty, the folder is
 * removed and the screen closes. An accelerometer listener, set up only when the "faceDown"
 * preference is on, reacts when the phone is turned face down, and onStop schedules a check one
 * second later that closes the vault screens if the display is off.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.adapter.VideoVaultFragment;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.filetask.DeleteTask;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.fakeVault.audio.FakeVideoVaultFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils.StorageChoiceListener;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A swipe from the left edge closes the screen through SwipeBackActivity. As ProgressListener it
 * receives the selection count from the adapter, and as StorageChoiceListener it can finish with
 * RESULT_OK.
 */
public class HiddenVideosDirectoryWiseActivity extends SwipeBackActivity implements ProgressListener, StorageChoiceListener {

	/**
	 * The field is static, so its value is shared by every instance and outlives this screen.
	 * showSelectionMenu sets it to true; showDefaultMenu and handleBackPress set it to false.
	 */
	public static boolean selectionMode = false;
	public Menu optionsMenu;
	/**
	 * The three path and name fields are read once from intent extras in onCreate. directoryPath
	 * is the folder that is listed, and deleted once empty; dirName is the toolbar title when
	 * nothing is selected.
	 */
	String parentPath;
	String directoryPath;
	String dirName;
	AppLockManager vaultManager;
	ArrayList<MediaItem> videoItems;
	HiddenVideoAdapter adapter;
	FastScrollRecyclerView recyclerView;
	/**
	 * Set in onTaskStarted and cleared in onTaskFinished of the delete and restore tasks; while it
	 * is true, handleBackPress refuses to leave the screen.
	 */
	boolean busy = false;
	/**
	 * Holds the count last reported through onProgress, and handleBackPress uses it to choose
	 * between clearing the selection and leaving. It is reset to zero whenever a new adapter is
	 * built or a task finishes.
	 */
	int selectedCount = 0;

	String mediaType;

	Intent intent = new Intent();

	SharedPreferences prefs;
	String urlValue;

	/**
	 * Latches after the first face-down reading so the lock action fires once per visit; onResume
	 * clears it.
	 */
	boolean sensorTriggered;
	/**
	 * Copied from the "selectedPos" preference. 0 opens the home screen, 1 launches the app stored
	 * under "Package_Name", and 2 opens the URL stored under "URL_Name".
	 */
	public int lockAction;
	PowerManager powerManager = null;
	TelephonyManager telephonyManager = null;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Clearing the latch lets the face-down action fire again after the user comes back.
		// Registering here pairs with the unregister in onStop; sensorManager is still null unless
		// the faceDown preference was on in onCreate.
		sensorTriggered = false;
		try {
			if (sensorManager != null) {
				sensorManager.registerListener(sensorListener, sensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}

		// Reloading on every resume picks up files that changed while the screen was away. It also
		// drops any selection, because loadVideos builds a new adapter.
		loadVideos();

		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the display on while this screen is open; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_videos);

		// Only a swipe from the left edge closes the screen.
		getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		vaultManager = AppLockManager.getInstance(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		parentPath = getIntent().getStringExtra("parentPath");
		directoryPath = getIntent().getStringExtra("directoryPath");
		dirName = getIntent().getStringExtra("dirName");

		getSupportActionBar().setTitle("" + dirName);

		Log.e("test23", "-----------parentPath------------| " + parentPath);
		Log.e("test23", "-----------currentPath-----------| " + directoryPath);
		Log.e("test23", "-----------dirName---------------| " + dirName);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);

		// A three-column grid with 1 dp of spacing on every side of each cell.
		GridLayoutManager layoutmanager = new GridLayoutManager(getApplicationContext(), 3);
		recyclerView.setLayoutManager(layoutmanager);

		int spacingInPixels = MediaUtils.dpToPx(this, 1);
		int spacingVInPixels = MediaUtils.dpToPx(this, 1);

		recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, spacingVInPixels, spacingInPixels, spacingVInPixels));

		// The sensor fields are assigned only here and only when faceDown is on, using the first
		// listed accelerometer. If the list is empty, get(0) throws; the exception is swallowed
		// and no listener is registered here.
		try {
			if (prefs.getBoolean("faceDown", false)) {
				lockAction = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The directory is read off the UI thread in doInBackground, and onPostExecute applies the
	 * result on the UI thread. A fresh adapter is created on every load, so checkboxes are hidden,
	 * the selection is cleared and selectedCount goes back to zero. An empty result shows the
	 * tvNoImage view and hides the grid.
	 */
	public void loadVideos() {
		try {
			new AsyncTask<Void, Void, ArrayList<MediaItem>>() {
				@Override
				protected ArrayList<MediaItem> doInBackground(Void... params) {
					return listVideos(params);
				}

				@Override
				protected void onPostExecute(ArrayList<MediaItem> items) {
					showVideos(items);
				}

				protected ArrayList<MediaItem> listVideos(Void... params) {
					return listVideoFiles(directoryPath);
				}

				protected void showVideos(ArrayList<MediaItem> items) {
					videoItems = items;

					if (videoItems.size() < 1) {
						findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
					} else {
						adapter = new HiddenVideoAdapter(HiddenVideosDirectoryWiseActivity.this, videoItems);
						adapter.setSelectionListener(HiddenVideosDirectoryWiseActivity.this);
						adapter.clearSelection();
						adapter.hideCheckboxes();
						selectedCount = 0;

						adapter.setColumnCount(0);
						recyclerView.setAdapter(adapter);
					}
				}
			}.execute();
		} catch (Exception e) {
		}

	}

	/**
	 * Returns an empty list, never null, when the path is null or when any exception is thrown.
	 * Each file becomes a MediaItem holding its absolute path and its name.
	 */
	private ArrayList<MediaItem> listVideoFiles(String directoryName) {
		Log.e("XHiddenVideo", "directoryPath----------- " + directoryName);
		ArrayList<MediaItem> videos = new ArrayList<MediaItem>();

		if (directoryName != null) {
			try {
				ArrayList<File> listFiles = FileUtils.listVideoFiles(getApplicationContext(), directoryName);
				Log.e("XHiddenVideo", "listFiles.size()----------- " + listFiles.size());

				if (listFiles != null && listFiles.size() > 0) {
					for (File f : listFiles) {
						Log.e("XHiddenVideo", "f----------- " + f.getAbsolutePath());
						videos.add(new MediaItem(f.getAbsolutePath(), true, f.getName(), true));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return videos;
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu items
		getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
		// The menu is kept so that selection changes and task callbacks can swap its groups later.
		// showDefaultMenu hides the edit group at the start.
		optionsMenu = menu;
		showDefaultMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			handleBackPress();
		} else if (item.getItemId() == R.id.item_selection && adapter != null) {
			if (!selectionMode) {
				showSelectionMenu(optionsMenu);
				adapter.showCheckboxes();
			} else {
				showDefaultMenu(optionsMenu);
				adapter.hideCheckboxes();
			}
		} else if (item.getItemId() == R.id.item_selectall) {
			adapter.toggleSelectAll();

		} else if (item.getItemId() == R.id.delete) {
			// The selected paths are captured before the dialog opens, so the confirm callback
			// deletes exactly these paths even if the selection changes afterwards.
			final ArrayList<String> listPaths = adapter.getSelectedPaths();
			Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());

			if (listPaths.size() > 0) {
				try {
					final PrettyDialog dialog = new PrettyDialog(
							HiddenVideosDirectoryWiseActivity.this);
					dialog.setTitle(getResources().getString(R.string.delete_title))
							.setMessage(getResources().getString(R.string.delete_desc))
							.setIcon(Integer.valueOf(R.drawable.ic_delete_dialog),
									Integer.valueOf(R.color.primary), null)
							.addButton(
									getResources().getString(R.string.delete_title),
									Integer.valueOf(R.color.white), Integer.valueOf(R.color.primary),
									new PrettyDialogCallback() {

										@Override
										public void onClick() {
											dialog.dismiss();
											new DeleteTask(HiddenVideosDirectoryWiseActivity.this,
													listPaths, new TaskCallback() {
														@Override
														public void onTaskStarted() {
															// Blocks back navigation until onTaskFinished clears
															// the flag.
															busy = true;
														}

														@Override
														public void onFileCopied(String filePath) {
														}

														@Override
														public void onTaskFinished(AuthResult result, int copied, int failed, ArrayList<String> hiddenDataPaths,
																				   ArrayList<String> filteredList) {
															// The other vault screens are refreshed through
															// their static instances. Each refresh has its own
															// try, so a failure in one does not skip the others.
															try {
																if (VideoVaultFragment.instance != null) {
																	VideoVaultFragment.instance
																			.refreshLocalVideos();
																}
															} catch (Exception e) {
															}

															try {
																if (VideoVaultFragment.instance != null) {
																	VideoVaultFragment.instance
																			.refreshCloudVideos();
																}
															} catch (Exception e) {
															}

															try {
																if (FakeVideoVaultFragment.instance != null) {
																	FakeVideoVaultFragment.instance.loadVideos();
																}
															} catch (Exception e) {
															}

															busy = false;
															selectedCount = 0;
															try {
																// The folder is listed again from disk rather than
																// read from the adapter. When nothing is left, the
																// folder itself is deleted. File.delete only removes
																// an empty directory, and the screen is left only if
																// that delete succeeds; otherwise the list is reloaded.
																ArrayList<MediaItem> items = listVideoFiles(directoryPath);
																showDefaultMenu(optionsMenu);
																if (items.size() > 0) {
																	loadVideos();
																} else {
																	if (new File(directoryPath).exists() && new File(directoryPath).delete()) {
																		onBackPressed();
																	} else {
																		loadVideos();
																	}
																}
															} catch (Exception e) {
															}
														}
													}).execute();
										}
									}).addButton(
									getResources()
											.getString(R.string.cancel),
									Integer.valueOf(R.color.pdlg_color_white), Integer.valueOf(R.color.red),
									new PrettyDialogCallback() {

										@Override
										public void onClick() {
											dialog.dismiss();
										}
									});
					dialog.show();
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(HiddenVideosDirectoryWiseActivity.this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
			}
		} else if (item.getItemId() == R.id.item_unlock) {
			final ArrayList<String> listSelectedPath = adapter.getSelectedPaths();

			Log.e("unhidingProcess", "-----listPaths.size()==========| " + listSelectedPath.size());

			if (listSelectedPath.size() > 0) {
				// The restore folder is named after the parent folder of the first selected file
				// and placed at the external storage root. For example, "/x/vault/Holiday/a.mp4"
				// gives the parent "/x/vault/Holiday", the text after its last slash "Holiday",
				// and a restore path of "<root>/Holiday". This local dirName shadows the field, so
				// the toolbar title is unaffected.
				String pathFile = new File(listSelectedPath.get(0)).getParent();
				Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

				int lastSlashIndex = pathFile.lastIndexOf("/");
				Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);

				String dirName = pathFile.substring(lastSlashIndex + 1,
						pathFile.length());
				Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

				String internalPath = Environment
						.getExternalStorageDirectory().getAbsolutePath();
				Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

				String restorePath = internalPath + "/" + dirName;
				Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

				String restoreFilePath = restorePath + "/"
						+ new File(new File(listSelectedPath.get(0)).getName());
				Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

				for (String path : listSelectedPath) {
					Log.e("unhidingProcess", "-----path==========| " + path);
				}

				// Task for Restore Files
				new FileRestoreTask(HiddenVideosDirectoryWiseActivity.this,
						listSelectedPath, false, new TaskCallback() {

					@Override
					public void onTaskFinished(AuthResult result, int copied, int failed, ArrayList<String> hiddenDataPaths,
											   ArrayList<String> filteredList) {

						Log.e("DealProcess",
								"RestoreAsyncTask Completed---------VIDEOS-----------");

						try {
							Log.e("DealProcess",
									"RestoreAsyncTask Completed VIDEOS 11-----------"
											+ VideoVaultFragment.instance);
							if (VideoVaultFragment.instance != null) {
								Log.e("DealProcess",
										"RestoreAsyncTask Completed VIDEOS 11 refreshLocalDatas-----------");
								VideoVaultFragment.instance.refreshLocalVideos();
							}
						} catch (Exception e) {
						}

						try {
							if (VideoVaultFragment.instance != null) {
								VideoVaultFragment.instance.refreshCloudVideos();
							}
						} catch (Exception e) {
						}

						try {
							if (FakeVideoVaultFragment.instance != null) {
								FakeVideoVaultFragment.instance.loadVideos();
							}
						} catch (Exception e) {
						}

						// Unhiding ended
						busy = false;

						try {
							Log.e("async", "----------/onComplete----------------- ");
							Log.e("async", "----------/listSelectedPath------------------ " + filteredList);
							Log.e("async", "----------/listSelectedPath.size()------------------ " + filteredList.size());

							// Every path the task reports in filteredList that still exists on
							// disk is deleted here. An empty list returns early: busy is already
							// cleared, but the menu and the grid are left as they were.
							if (filteredList.size() > 0) {
								for (String path : filteredList) {
									Log.e("async", "----------/path------------------ " + path);
									if (new File(path).exists()) {
										new File(path).delete();
									}
								}
							} else {
								return;
							}

							// Same cleanup as after a delete: the folder is listed again from
							// disk, and it is removed, with the screen closing, only if nothing is
							// left in it.
							selectedCount = 0;
							ArrayList<MediaItem> items = listVideoFiles(directoryPath);
							showDefaultMenu(optionsMenu);
							if (items.size() > 0) {
								loadVideos();
							} else {
								if (new File(directoryPath).exists() && new File(directoryPath).delete()) {
									onBackPressed();
								} else {
									loadVideos();
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onTaskStarted() {
						busy = true;
					}

					@Override
					public void onFileCopied(String filePath) {
					}
				}, dirName, mediaType, "Videos").execute();
			} else {
				Toast.makeText(HiddenVideosDirectoryWiseActivity.this,
						"Please Select Video(s)", Toast.LENGTH_SHORT).show();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	/**
	 * Checks are made in order. A running task blocks leaving. In selection mode with items
	 * selected, back clears the selection and returns to the default menu. In selection mode with
	 * nothing selected, back ends selection mode and leaves. Otherwise back leaves.
	 */
	public void handleBackPress() {
		try {
			if (busy) {
				Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
			} else if (selectionMode) {
				if (selectedCount > 0) {
					if (adapter != null) {
						adapter.clearSelection();
						showDefaultMenu(optionsMenu);
						adapter.hideCheckboxes();
					}
				} else {
					selectionMode = false;
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The value is the selection count from the adapter, not a percentage. For example, 3 sets the
	 * title to "3 selected", and 0 restores the folder name.
	 */
	@Override
	public void onProgress(int percentage) {
		selectedCount = percentage;

		if (percentage != 0) {
			getSupportActionBar().setTitle(percentage + " selected");
		} else {
			getSupportActionBar().setTitle("" + dirName);
		}
	}

	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * The z axis reads about +9.8 m/s² (gravity) when the screen faces up and about -9.8 when it
	 * faces down. Only readings strictly between -10 and -9 trigger the action, and only the first
	 * such reading per visit does.
	 */
	private SensorEventListener sensorListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor arg0, int arg1) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				float z = event.values[2];
				if (z > 9 && z < 10) {
					// faceup
				} else if (z > -10 && z < -9) {
					// facedown

					if (sensorTriggered == true) {
						return;
					}
					;
					sensorTriggered = true;

					// The three checks compare lockAction against different values, so at most one
					// action runs for each trigger.
					if (lockAction == 1) {
						String appName = prefs.getString("Package_Name", null);
						AppUtils.launchApp(getApplicationContext(),
								getPackageManager(), appName);
					}
					if (lockAction == 2) {
						urlValue = prefs.getString("URL_Name", null);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(urlValue));
						startActivity(intent);
					}
					if (lockAction == 0) {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onStop() {
		try {
			if (sensorManager != null) {
				// Unregistering stops sensor callbacks while the screen is not visible; onResume
				// registers the listener again.
				sensorManager.unregisterListener(sensorListener);
			}
		} catch (Exception e) {
		}

		if (telephonyManager != null) {
			// The task runs once after 1000 ms and cancels its own Timer so the timer thread ends.
			// If the display is off at that moment, the two main vault activities are finished
			// through their static instances and then all screens are closed.
			final Timer timer = new Timer();
			TimerTask mTask = new TimerTask() {

				@Override
				public void run() {
					timer.cancel();
					try {
						if (!AppLockUtils.isCallActive(telephonyManager)
								&& !AppLockUtils.getForegroundPackageCompat(
								getApplicationContext()).equals(
								getPackageName())) {

						}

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

							AppLockUtils.finishAllScreens(
									HiddenVideosDirectoryWiseActivity.this,
									true);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			timer.schedule(mTask, 1000);
		}

		super.onStop();
	}

	/**
	 * Only a local choice closes the screen, with RESULT_OK; any other choice leaves it open.
	 */
	@Override
	public void onChoiceMade(boolean local) {
		if (local) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The change is posted to the UI thread, so when this is called from another thread,
	 * selectionMode and the menu groups change only after this method returns. The default group
	 * is hidden and the edit group is shown.
	 */
	public void showSelectionMenu(final Menu menu) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectionMode = true;
				Log.e("selectionState", "StartSelection()-----| " + selectionMode);

				menu.setGroupVisible(R.id.defaultMenu, false);
				menu.setGroupVisible(R.id.editedMenu, true);
			}
		});
	}

	/**
	 * The mirror of showSelectionMenu: it clears selectionMode and shows the default group instead
	 * of the edit group. Task callbacks call it after a delete or restore finishes.
	 */
	public void showDefaultMenu(final Menu menu) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectionMode = false;
				Log.e("selectionState", "StopSelection()------| " + selectionMode);

				menu.setGroupVisible(R.id.defaultMenu, true);
				menu.setGroupVisible(R.id.editedMenu, false);

				Log.e("selectionState", "StopSelection() done-----| ");
			}
		});
	}
}
