/*
 * Hosts the in-app browser. Each tab is a BrowserWebView stacked in webContainer, and its view id
 * doubles as the tab id in MainActivity.instance.tabPreviews; MainActivity.instance.currentTabId
 * marks the visible one. setupWebView builds a tab and its WebChromeClient, which drives the
 * progress bar, favicon, title, history and popup windows. BrowserWebViewClient intercepts
 * navigations to media files and offers to save them into lockerVault/Downloads. After a page
 * finishes, injectPageScripts runs JavaScript that reports the page's src and href values to
 * JsBridge, which stores them as Tab entries keyed by web view id and updates MainActivity's
 * counters. State is shared through static instance fields, so onCreateView must have found the
 * container and bars before any tab is created or looked up.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ManageSpaceActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.utils.web.BrowserChromeClient;
import applock.fingerprint.com.example.browser.utils.web.BrowserWebView;
import applock.fingerprint.com.example.browser.utils.view.ProgressView;
import applock.fingerprint.com.example.browser.model.DownloadItem;
import applock.fingerprint.com.example.browser.model.HistoryItem;
import applock.fingerprint.com.example.browser.model.Tab;
import applock.fingerprint.com.example.browser.model.TabPreview;
import applock.fingerprint.com.example.browser.model.TaskInfo;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowserFragment extends Fragment implements OnClickListener
{
	/**
	 * Icon shown in the address bar for the current tab. setupWebView sets it to the globe bitmap,
	 * onReceivedIcon replaces it, and toggleBookmark compresses it to PNG as the bookmark icon.
	 */
	Bitmap favicon;

	/**
	 * Set to the newest web view by each setupWebView call. Methods that act on the visible tab,
	 * such as goBack and onClick, instead look the view up by MainActivity.instance.currentTabId.
	 */
	public BrowserWebView currentWebView;

	/**
	 * Holds a "file:" prefix plus the absolute path of the temp photo made for the camera intent.
	 * onActivityResult returns it when the result carries no data intent.
	 */
	private String cameraImagePath;
	/**
	 * Set in onCreateView. Read by onPageStarted and by the JsBridge callback to reach this
	 * fragment's fields.
	 */
	public static BrowserFragment instance;
	public View rootView;
	public RelativeLayout webContainer;
	public ImageView webIcon;
	public FrameLayout refreshButton;
	public FrameLayout stopButton;
	public TextView searchText;
	public ProgressView progressBar;
	public LinearLayout progressLayout;
	/**
	 * Pending callback from onShowFileChooser, which must be answered exactly once. A new chooser
	 * request first answers the old one with null, and onActivityResult clears it after delivering
	 * the result.
	 */
	private ValueCallback<Uri[]> fileCallback;
	/**
	 * Single-Uri callback read only by the SDK 19-and-below branch of onActivityResult.
	 */
	private ValueCallback<Uri> legacyFileCallback;
	public FloatingActionButton downloadsButton;
	/**
	 * Adapter of the list in the dialog built by showVideoDialog. Row clicks call
	 * notifyDataSetChanged through this field, so it must belong to the dialog currently on
	 * screen.
	 */
	public VideoListAdapter videoAdapter;
	/**
	 * Scheduled in onCreateView to tick every 10 seconds and cancelled in onDestroyView.
	 */
	Timer refreshTimer;
	/**
	 * Title of the current tab's page from onReceivedTitle. toggleBookmark does nothing while it
	 * is still null.
	 */
	public String pageTitle = null;
	BookmarkManager bookmarkManager;

	Animation zoomInAnimation;
	/**
	 * One-shot flag read by onPageStarted for a new URL: the container slides out and the view
	 * hides after 300 ms, then the flag resets to false.
	 */
	public Boolean hideNextPage = false;
	LinearLayout topBar;

	public View nonVideoLayout;
	public View loadingVideoView;

	/**
	 * True once the first partial progress tick has stepped the bar up to 79. It is reset when
	 * progress reaches 100.
	 */
	public boolean progressStarted = false;
	/**
	 * Makes the jump above 80 happen at most once per load. It is reset together with
	 * progressStarted.
	 */
	public boolean progressAt80 = false;
	/**
	 * Set when progress reaches 100 and cleared again in onPageStarted.
	 */
	public boolean pageFinished = false;
	/**
	 * Video entries, each tagged with a tab id in its position and a page URL in its url.
	 * showVideoDialog and JsBridge keep only those matching the current tab and its present URL.
	 */
	public ArrayList<HistoryItem> allVideos = new ArrayList<>();
	/**
	 * Filtered copies built by showVideoDialog. The dialog's adapter works on this same list, so
	 * selections made in rows are what the download and play buttons read.
	 */
	public ArrayList<HistoryItem> currentVideos = new ArrayList<>();
	Dialog videoDialog = null;
	/**
	 * Last value passed to updateProgress. The completion loop in onProgressChanged starts from it
	 * so the bar fills on from where it stopped.
	 */
	public int progressValue = 0;
	/**
	 * Set true by the timer every 10 seconds. The next touch on the web view re-runs
	 * injectPageScripts and clears it, so touches reinject at most once per period.
	 */
	Boolean reloadDue = false;
	/**
	 * Exposed to every page as the JavaScript object AndroidInterface.
	 */
	JsBridge jsBridge;
	/**
	 * Last URL seen by onPageStarted. Repeated starts for the same URL skip the slide animations.
	 */
	String lastUrl;

	/**
	 * Returns every Tab entry whose index equals the current tab id. JsBridge tags entries with a
	 * web view id, so the result is the links collected for the visible tab, or an empty list.
	 */
	public ArrayList<Tab> getCurrentTabItems()
	{
		ArrayList<Tab> items = new ArrayList<>();

		for (int i = 0; i < MainActivity.instance.tabs.size(); i++)
		{
			if (MainActivity.instance.tabs.get(i).index == MainActivity.instance.currentTabId)
			{
				items.add(MainActivity.instance.tabs.get(i));
			}
		}

		return items;
	}

	/**
	 * Never scheduled on its own. The timer task in onCreateView calls run() directly, which only
	 * flips reloadDue on the timer's background thread.
	 */
	TimerTask reloadTimerTask = new TimerTask()
	{
		@Override
		public void run()
		{
			reloadDue = true;
		}
	};

	/**
	 * Finds all bars and containers before setupWebView, because setupWebView adds its view to
	 * webContainer and hands nonVideoLayout, topBar and loadingVideoView to the chrome client.
	 * jsBridge must exist before setupWebView registers it on the page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Keeps the whole window's screen on. The fullscreen-exit path in onFullscreenChanged
		// clears this same flag again.
		getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		instance = this;
		jsBridge = new JsBridge(getActivity());
		zoomInAnimation = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.zoom_in);
		refreshButton = (FrameLayout) rootView.findViewById(R.id.btnRefresh);
		stopButton = (FrameLayout) rootView.findViewById(R.id.btnStop);
		webIcon = (ImageView) rootView.findViewById(R.id.ivWebIcon);
		searchText = (TextView) rootView.findViewById(R.id.TVSearch);
		progressLayout = (LinearLayout) rootView.findViewById(R.id.LLProgress);
		stopButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// The progress bar is built in code at 4 dp high and pinned to the bottom. applyNightMode
		// rebuilds it the same way.
		progressBar = new ProgressView(getActivity());
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) AppLockUtils.dpToPx(4, getActivity()));
		progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progressLayout.addView(progressBar, progressBarParams);
		bookmarkManager = BookmarkManager.getInstance(getActivity());
		webContainer = (RelativeLayout) rootView.findViewById(R.id.RLWebviewContainer);
		downloadsButton = (FloatingActionButton) rootView.findViewById(R.id.FBDownloads);
		downloadsButton.setOnClickListener(this);
		nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
		loadingVideoView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
		topBar = (LinearLayout) rootView.findViewById(R.id.LLTopBar);
		if (BrowserUtils.isNightMode(getActivity()))
		{
			webContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
		}
		// The browser view starts hidden.
		rootView.setVisibility(View.GONE);
		rootView.findViewById(R.id.TVSearch).setOnClickListener(this);
		// Failures in tab setup or theming are printed and swallowed, so the fragment still
		// returns its view even if setup stops partway.
		try
		{
			setupWebView();
			applyNightMode(MainActivity.instance.nightMode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// First tick comes after 10 seconds, then one every 10 seconds.
		refreshTimer = new Timer();
		refreshTimer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				reloadTimerTask.run();
			}
		}, 10000, 10000);

		return rootView;

	}

	/**
	 * Cancelling the timer stops further ticks once the view is gone; an already cancelled timer
	 * can be cancelled again without error.
	 */
	@Override
	public void onDestroyView()
	{
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Creates one new tab per call and makes it current. It increments MainActivity.counter and
	 * uses the result as the view id and the TabPreview id, inserts a pinned preview at index 0,
	 * then sets currentTabId to it. Callers that open a new tab hide the old view first and then
	 * find the new one by currentTabId. For example, counter 3 becomes 4, so the view, the preview
	 * and currentTabId all become 4.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setupWebView()
	{
		MainActivity.counter += 1;
		favicon = BitmapFactory.decodeResource(MainActivity.instance.getResources(),
				R.drawable.browser_globe);
		if (favicon != null)
		{
			((ImageView) rootView.findViewById(R.id.ivWebIcon)).setImageBitmap(favicon);

		}

		//create new browserWebView
		currentWebView = new BrowserWebView(getActivity());
		// Network images stay blocked until onPageFinished turns them back on, so the first paint
		// of each load comes without images.
		currentWebView.getSettings().setBlockNetworkImage(true);
		currentWebView.getSettings().setLoadsImagesAutomatically(false);
		RelativeLayout.LayoutParams browserWebViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		currentWebView.setLayoutParams(browserWebViewParams);

		currentWebView.getSettings().setDisplayZoomControls(false);
		currentWebView.getSettings().setBuiltInZoomControls(true);

		currentWebView.getSettings().setJavaScriptEnabled(true);
		currentWebView.getSettings().setDomStorageEnabled(true);
		currentWebView.getSettings().setSupportMultipleWindows(true);
		// The id set here is the key every findViewById(currentTabId) lookup in this fragment
		// relies on.
		currentWebView.setId(MainActivity.counter);
		currentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		currentWebView.getSettings().setUseWideViewPort(true);
		currentWebView.getSettings().setAllowFileAccess(true);
		currentWebView.getSettings().setDomStorageEnabled(true);
		WebSettings settings = currentWebView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setLightTouchEnabled(true);
		if (BrowserUtils.isNightMode(getActivity()))
		{
			currentWebView.setBackgroundColor(Color.parseColor("#000000"));
		}
		currentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		currentWebView.setWebViewClient(new BrowserWebViewClient());
		// The name must match the AndroidInterface calls in the scripts from injectPageScripts.
		currentWebView.addJavascriptInterface(jsBridge, "AndroidInterface");

		// Returning false lets the WebView still handle the touch; the listener only piggybacks
		// the timed reinjection.
		currentWebView.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (reloadDue)
				{
					injectPageScripts(currentWebView);
					reloadDue = false;
				}
				return false;
			}
		});

		// attach the WebChromeClient for alert and file choosing
		BrowserChromeClient browserChromeClient = new BrowserChromeClient(nonVideoLayout, topBar,
				MainActivity.instance.videoLayout, loadingVideoView, currentWebView)
		{
			// The script injected on ordinary pages alerts "Clicked" when an anchor is tapped. On
			// that message, every Tab entry for this view is removed and the scripts are injected
			// again, so the link list is rebuilt for the next page. Every alert is confirmed and
			// true is returned, so no alert dialog ever appears. Failures are ignored.
			@Override
			public boolean onJsAlert(WebView view, String url, String
					message, JsResult result)
			{
				Log.e("msg", message);
				try
				{
					if (message.equals("Clicked"))
					{
						// Stepping i back after a removal rechecks the element that shifted into
						// slot i. For indices [4, 4, 2] and id 4, both 4s go and 2 stays.
						for (int i = 0; i < MainActivity.instance.tabs.size(); i++)
						{
							if (MainActivity.instance.tabs.get(i).index == view.getId())
							{
								MainActivity.instance.tabs.remove(i);
								i--;
							}
						}

						injectPageScripts(view);
					}
				}
				catch (Exception e)
				{
				}
				result.confirm();
				return true;
			}

			// A page opened a new window. The current view is hidden, setupWebView builds a tab
			// and makes it current, and that view is found by the new currentTabId. Its preview is
			// unpinned so thumbnails come from its own capture. The view is then handed back
			// through WebViewTransport and sendToTarget, so WebView loads the popup into it;
			// returning true reports the window as created.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
			{
				view.setVisibility(View.GONE);
				setupWebView();
				final BrowserWebView newWebView = (BrowserWebView) rootView.findViewById(MainActivity.instance.currentTabId);
				webContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
				newWebView.setVisibility(View.VISIBLE);
				newWebView.startAnimation(zoomInAnimation);
				for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
				{
					TabPreview item = MainActivity.instance.tabPreviews.get(i);

					if (MainActivity.instance.currentTabId == item.getTabId())
					{
						item.setPinned(false);
					}
				}
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();

				return true;
			}

			// Answers any earlier callback with null before storing the new one. It offers an
			// image picker plus a camera capture as an extra option, and the outcome arrives in
			// onActivityResult under request code 1. Returning true tells WebView the chooser is
			// being shown.
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
											 WebChromeClient.FileChooserParams fileChooserParams)
			{
				if (fileCallback != null)
				{
					fileCallback.onReceiveValue(null);
				}
				fileCallback = filePath;

				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null)
				{
					// Create the File where the photo should go
					File photoFile = null;
					try
					{
						photoFile = createImageFile();
						takePictureIntent.putExtra("PhotoPath", cameraImagePath);
					}
					catch (IOException ex)
					{
						// Error occurred while creating the File
						Log.e("Error ImageFile", "Unable to create Image File", ex);
					}

					// Continue only if the File was successfully created
					if (photoFile != null)
					{
						// The "file:" prefix lets onActivityResult turn the path into a file Uri.
						// The camera instead receives a content Uri from the app's FileProvider to
						// write the photo into.
						cameraImagePath = "file:" + photoFile.getAbsolutePath();
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "applock.fingerprint.VidPlayerActivity", photoFile));
					}
					else
					{
						// If the temp file could not be made, the camera option is dropped and
						// only the picker remains.
						takePictureIntent = null;
					}
				}

				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("image/*");

				Intent[] intentArray;
				if (takePictureIntent != null)
				{
					intentArray = new Intent[]{takePictureIntent};
				}
				else
				{
					intentArray = new Intent[0];
				}

				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

				startActivityForResult(chooserIntent, 1);
				return true;
			}

			// Runs on every progress tick of any tab. It refreshes all thumbnails and, in night
			// mode, reapplies the inverting stylesheet, but only the current tab moves the bar.
			// Trace for ticks 10, 50, 100: tick 10 steps the bar 0 to 79; tick 50 changes nothing
			// because the bar is not above 80; tick 100 steps it 79 to 100, resets both flags and
			// shows the view. A first tick of 100 only shows the view.
			public void onProgressChanged(WebView view, int newProgress)
			{
				refreshThumbnails();

				if (BrowserUtils.isNightMode(MainActivity.instance))
				{
					view.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);" +
							"document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');");
				}

				if (view.getId() == MainActivity.instance.currentTabId)
				{

					if (!progressStarted)
					{
						if (newProgress != 100)
						{
							// Steps the bar through 0 to 79 synchronously, leaving progressValue
							// at 79.
							for (int y = 0; y < 80; y++)
							{
								updateProgress(y);
							}
							progressStarted = true;
						}
						else
						{
							view.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if (progressBar.getProgress() > 80 && newProgress != 100 && newProgress > 80)
						{
							if (!progressAt80)
							{
								updateProgress(newProgress);
								progressAt80 = true;
							}
						}
						else
						{
							if (newProgress == 100)
							{
								pageFinished = true;
								// Steps from the last drawn value up to 100 inclusive.
								for (int r = progressValue; r < (newProgress + 1); r++)
								{
									updateProgress(r);
								}
								progressStarted = false;
								progressAt80 = false;
								view.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			// An icon that is the same object as the stored favicon shows the globe instead. Any
			// other icon becomes the address bar icon only for the current tab, but is always
			// stored on that tab's preview. A null icon shows the globe. The superclass receives
			// the favicon field rather than the parameter.
			@Override
			public void onReceivedIcon(final WebView view, Bitmap icon)
			{
				if (icon != null)
				{
					if (icon == favicon)
					{
						webIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
					}
					else
					{
						if (view.getId() == MainActivity.instance.currentTabId)
						{
							favicon = icon;
							webIcon.setImageBitmap(favicon);
						}

						for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
						{
							TabPreview tab = MainActivity.instance.tabPreviews.get(i);

							if (tab.getTabId() == view.getId())
							{
								tab.setFavicon(icon);
							}
						}
					}

				}

				else
				{
					webIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
				}

				super.onReceivedIcon(view, favicon);
			}

			// The page is added to history for every tab unless incognito mode is on, but only the
			// current tab updates pageTitle and the address bar. The "Webpage not available" title
			// makes the view visible even if onPageStarted had hidden it.
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				if (title.equals("Webpage not available"))
				{
					view.setVisibility(View.VISIBLE);
				}
				if (MainActivity.instance.currentTabId == view.getId())
				{
					pageTitle = title;
					searchText.setText(pageTitle);
				}

				if (!BrowserUtils.isIncognito(getActivity()))
				{
					bookmarkManager.addHistory(title, view.getUrl());
				}
				super.onReceivedTitle(view, title);
			}
		};
		// Entering fullscreen sets the fullscreen and keep-screen-on flags, dims system UI and
		// hides the top bar. Leaving clears both flags, including the keep-on flag added in
		// onCreateView, and shows the bar again.
		browserChromeClient.setFullscreenListener(new BrowserChromeClient.FullscreenListener()
		{
			@Override
			public void onFullscreenChanged(boolean inFullscreen)
			{
				if (inFullscreen)
				{
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= 14)
					{
						getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
					topBar.setVisibility(View.GONE);
				}
				else
				{
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= 14)
					{
						getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
					topBar.setVisibility(View.VISIBLE);
				}
			}
		});

		currentWebView.setWebChromeClient(browserChromeClient);

		BrowserWebViewClient webViewClient = new BrowserWebViewClient();
		currentWebView.setWebViewClient(webViewClient);

		// The view joins the stack in webContainer, and registering it lets a long press reach
		// onCreateContextMenu.
		webContainer.addView(currentWebView);
		registerForContextMenu(currentWebView);

		// The newest tab goes first in the preview list. Being pinned, refreshThumbnails gives it
		// the activity screenshot until some path unpins it.
		TabPreview tabPreview = new TabPreview();

		tabPreview.setTabId(MainActivity.counter);
		tabPreview.setTitle("");
		tabPreview.setBookmarked(false);
		tabPreview.setPinned(true);
		tabPreview.setThumbnail(MainActivity.instance.screenshot);
		MainActivity.instance.tabPreviews.add(0, tabPreview);
		MainActivity.instance.currentTabId = MainActivity.counter;
		// The tab counter shows the new preview count.
		MainActivity.tabsText.setText(String.valueOf(MainActivity.instance.tabPreviews.size()));
		refreshThumbnails();
		MainActivity.instance.applyTheme(MainActivity.instance.nightMode);
	}

	/**
	 * Linear scan that stops at the first Tab whose url equals the given one, exactly and
	 * case-sensitively. Returns false for an empty list.
	 */
	public boolean containsUrl(ArrayList<Tab> tabs, String url)
	{
		boolean hasUrl = false;
		for (Tab arrayListItem : tabs)
		{
			if (arrayListItem.url.equals(url))
			{
				hasUrl = true;
				break;
			}
		}
		return hasUrl;
	}

	/**
	 * Acts on the tab found by currentTabId. With no back history it returns to the home screen.
	 */
	public void goBack()
	{
		BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);

		if (currentWebView.canGoBack())
		{
			currentWebView.goBack();

		}
		else
		{
			MainActivity.instance.goHome();
		}
	}

	/**
	 * Pinned previews get the activity screenshot; every other preview gets a capture of its own
	 * web view, found by its tab id. Exceptions while drawing are ignored, so that tab keeps its
	 * previous thumbnail. It runs on every progress tick, so its cost grows with the number of
	 * tabs.
	 */
	public void refreshThumbnails()
	{
		for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
		{
			TabPreview item = MainActivity.instance.tabPreviews.get(i);

			if (item.getPinned())
			{
				item.setThumbnail(MainActivity.instance.screenshot);
			}
			else
			{
				WebView webView = (WebView) webContainer.findViewById(item.getTabId());

				//Picture "snapshot" of th webView
				Picture picture = webView.capturePicture();
				if (picture != null)
				{
					try
					{
						Bitmap thumbnail = pictureToBitmap(new PictureDrawable(picture));
						item.setThumbnail(thumbnail);
					}
					catch (Exception e)
					{
						// NOP
					}
				}
			}
		}
	}

	/**
	 * Draws the picture unscaled at the origin into a bitmap as wide as the screen and width / 1.3
	 * tall, in RGB_565. On a 1080 px screen that is 1080 by 830, since 830.77 truncates to 830;
	 * page content beyond that box is cut off.
	 */
	public Bitmap pictureToBitmap(PictureDrawable pictureDrawable)
	{
		int w = getResources().getDisplayMetrics().widthPixels;
		int h = (int) (w / 1.3);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}

	/**
	 * The current tab is looked up for every click. Refresh swaps the refresh button for stop, and
	 * stop swaps it back. The downloads button opens the video dialog, and the search text opens
	 * the URL editor.
	 */
	@Override
	public void onClick(View v)
	{
		BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);

		switch (v.getId())
		{
			case R.id.btnRefresh:
				currentWebView.reload();
				refreshButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
				break;
			case R.id.btnStop:
				currentWebView.stopLoading();
				refreshButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
				break;
			case R.id.FBDownloads:
				showVideoDialog();
				break;
			case R.id.TVSearch:
				MainActivity.instance.showUrlEditor();
				break;
		}
	}

	/**
	 * Matches ".mp4" anywhere in the URL. That catches links such as "clip.mp4?t=1", whose
	 * last-dot extension reads as "mp4?t=1".
	 */
	public static boolean isMp4Url(String url)
	{
		return url.contains(".mp4");
	}

	/**
	 * Builds a timestamped name in the public Pictures folder. createTempFile adds random digits
	 * before ".jpg" and throws IOException when the file cannot be created.
	 */
	private File createImageFile() throws IOException
	{
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	/**
	 * List adapter for the action labels in showMediaActions. getItem returns null, so click
	 * handling works from the row position alone.
	 */
	private class ChooserAdapter extends BaseAdapter
	{
		ArrayList<String> items;
		LayoutInflater inflater;

		public ChooserAdapter(ArrayList<String> items)
		{
			this.items = items;
			inflater = LayoutInflater.from(MainActivity.instance);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		class ChooserViewHolder
		{
			TextView label;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ChooserViewHolder holder;
			// Inflates and tags a new row only when none is recycled; recycled rows reuse the
			// holder's label.
			if (convertView == null)
			{
				holder = new ChooserViewHolder();
				convertView = inflater.inflate(R.layout.list_item_layout, null);
				holder.label = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ChooserViewHolder) convertView.getTag();
			}
			holder.label.setText(items.get(position));

			return convertView;
		}
	}

	/**
	 * Only request code 1 with a pending callback is handled here; anything else goes to the
	 * superclass. On SDK 21 and up, an OK result with no intent returns the camera path, and an
	 * intent with a data string returns that Uri. A cancelled or empty result delivers null. The
	 * callback is always cleared afterwards, so a later chooser can start.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (Build.VERSION.SDK_INT >= 21)
		{
			Uri[] results = null;
			if (requestCode != 1 || fileCallback == null)
			{
				super.onActivityResult(requestCode, resultCode, intent);
				return;
			}

			if (resultCode == Activity.RESULT_OK)
			{
				if (intent == null)
				{
					// If there is not data, then we may have taken a photo
					if (cameraImagePath != null)
					{
						results = new Uri[]{Uri.parse(cameraImagePath)};
					}
				}
				else
				{
					String dataString = intent.getDataString();
					if (dataString != null)
					{
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
			}

			fileCallback.onReceiveValue(results);
			fileCallback = null;

		}
		else if (Build.VERSION.SDK_INT <= 19)
		{
			Uri result = null;
			if (requestCode != 1 || legacyFileCallback == null)
			{
				super.onActivityResult(requestCode, resultCode, intent);
				return;
			}
			if (requestCode == 1)
			{
				if (legacyFileCallback == null)
				{
					return;
				}

				if (resultCode == Activity.RESULT_OK)
				{
					try
					{
						result = intent == null ? cameraUri : intent.getData();
					}
					catch (Exception e)
					{
						Toast.makeText(getActivity(), ("activity :" + e), Toast.LENGTH_LONG).show();
					}
				}
				legacyFileCallback.onReceiveValue(result);
				legacyFileCallback = null;


			}


		}


	}

	/**
	 * Fallback Uri that the legacy branch of onActivityResult returns when no data intent comes
	 * back.
	 */
	private Uri cameraUri = null;

	// type 342 is an image, 64 an audio file, anything else a video
	private void showMediaActions(final String url, int type)
	{
		// Builds three labels from the type. For 541 they are "Play video", "Save video" and "Save
		// video to..". Any type other than 342 or 64 reads as video.
		ArrayList<String> items = new ArrayList<>();
		String httpItem = null;
		if (type == 342)
		{
			httpItem = "View image";

		}
		else if (type == 64)
		{
			httpItem = "Play audio";
		}
		else
		{
			httpItem = "Play video";
		}

		items.add(httpItem);
		httpItem = "Save "
				+ ((type == 342) ? "image"
				: ((type == 64) ? "audio" : "video"));
		items.add(httpItem);

		httpItem = "Save "
				+ ((type == 342) ? "image to.."
				: ((type == 64) ? "audio to.." : "video to.."));
		items.add(httpItem);

		final Dialog dialog = new Dialog(MainActivity.instance, R.style.CustomDialogTheme);
		View chooserDialog = MainActivity.instance.getLayoutInflater().inflate(
				R.layout.dialog_restore_chooser, null);

		TextView tvTitle = (TextView) chooserDialog.findViewById(R.id.textView1);
		tvTitle.setText("Select Action");
		tvTitle.setTypeface(AppUtils.typeface);

		ListView lvDirs = (ListView) chooserDialog.findViewById(R.id.lvDirs);
		ChooserAdapter adapter = new ChooserAdapter(items);
		lvDirs.setAdapter(adapter);

		// Closes the dialog before acting. Row 0 loads the URL in the current tab, and row 1
		// starts a download into lockerVault/Downloads.
		lvDirs.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id)
			{
				dialog.dismiss();
				if (position == 0)
				{
					BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);
					currentWebView.loadUrl(url);

				}
				else if (position == 1)
				{
					saveToVault(url);
				}
			}
		});

		dialog.setContentView(chooserDialog);
		dialog.show();
	}

	// saves the media at url into the vault's Downloads
	private void saveToVault(String url)
	{
		// Target folder is inside app-private storage. mkdir creates only the last directory, so
		// lockerVault must already exist under the files folder for mkdir to succeed.
		String destPath = MainActivity.instance.getFilesDir()
				.getAbsolutePath() + "/lockerVault/Downloads";

		File destDir = new File(destPath);
		if (!destDir.exists())
		{
			destDir.mkdir();
		}
		// The URL and target folder go to the download task as its two parameters.
		new DownloadActivity.DownloadTask()
				.execute(new String[]{url,
						destPath});
	}

	// 0: found among the downloads queried with true, 1: found among those queried with false, 2: not downloaded
	public int downloadStatus(String url)
	{
		BookmarkManager bookmarkManager = BookmarkManager.getInstance(getActivity());
		ArrayList<DownloadItem> unfinishedDownloads = bookmarkManager.getDownloads(true);

		for (int i = 0; i < unfinishedDownloads.size(); i++)
		{
			if (unfinishedDownloads.get(i).getFileName().equals(new File(url).getName().replace("%20", " ")))
			{
				return 0;
			}
		}

		ArrayList<DownloadItem> finishedDownloads = bookmarkManager.getDownloads(false);

		for (int i = 0; i < finishedDownloads.size(); i++)
		{
			if (finishedDownloads.get(i).getFileName().equals(new File(url).getName().replace("%20", " ")))
			{
				return 1;
			}

		}
		//new downloaditem to download
		return 2;
	}

	/**
	 * Stops the face-down sensor listener, ignoring errors. If a telephony manager exists, a
	 * one-shot check runs one second later on a timer thread. An active call, or another app in
	 * the foreground, finishes both vault activities. A screen that is off finishes them too and
	 * opens ManageSpaceActivity with CLEAR_TOP. Exceptions in the check are ignored.
	 */
	@Override
	public void onStop()
	{
		try
		{
			if (MainActivity.instance.sensorManager != null)
			{
				MainActivity.instance.sensorManager.unregisterListener(MainActivity.instance.faceDownListener);
			}
		}
		catch (Exception e)
		{

		}
		if (MainActivity.instance.telephonyManager != null)
		{
			// A fresh timer per stop; its task cancels it after running once, so the timer thread
			// ends.
			final Timer time = new Timer();
			TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					try
					{
						if (AppLockUtils.isCallActive(MainActivity.instance.telephonyManager)
								|| !(AppLockUtils.getForegroundPackageCompat(MainActivity.instance)
								.equals(MainActivity.instance.getPackageName())))
						{

							if (VaultMainActivityReal.instance != null)
							{
								VaultMainActivityReal.instance.finish();
							}
							if (MainActivity.instance != null)
							{
								MainActivity.instance.finish();
							}
						}

						if(!AppLockUtils.isScreenOn(MainActivity.instance.powerManager))
						{
							if (VaultMainActivityReal.instance != null)
							{
								VaultMainActivityReal.instance.finish();
							}
							if (MainActivity.instance != null)
							{
								MainActivity.instance.finish();
							}

							Intent intent = new Intent(MainActivity.instance,
									ManageSpaceActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);}

					}
					catch (Exception e)
					{

					}
					time.cancel();
				}
			};
			time.schedule(timerTask, 1000);

		}

		super.onStop();
	}

	/**
	 * Builds a long-press menu for the current tab's hit-test result. Item 123 loads the link in
	 * this tab, 111 opens it in a new tab, and 342, 64 and 541 save it into the vault.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v,
			ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		final BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);
		final WebView.HitTestResult result = currentWebView.getHitTestResult();

		OnMenuItemClickListener handler = new OnMenuItemClickListener()
		{

			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// 342, 64 and 541 save the image, audio or video into the vault
				if (item.getItemId() == 342 || item.getItemId() == 64
						|| item.getItemId() == 541)
				{
					saveToVault(result.getExtra());
				}
				if (item.getItemId() == 123)
				{
					currentWebView.loadUrl(result.getExtra());
				}
				if (item.getItemId() == 111)
				{

					currentWebView.setVisibility(View.GONE);
					// The link is read before setupWebView runs, because afterwards currentTabId
					// points at the new tab.
					final String url = currentWebView.getHitTestResult().getExtra();
					setupWebView();
					final BrowserWebView newWebView = (BrowserWebView) rootView.findViewById(MainActivity.instance.currentTabId);
					webContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
					newWebView.setVisibility(View.VISIBLE);
					newWebView.startAnimation(zoomInAnimation);
					for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
					{
						TabPreview item1 = MainActivity.instance.tabPreviews.get(i);

						if (MainActivity.instance.currentTabId == item1.getTabId())
						{
							item1.setPinned(false);
							item1.setTitle(url);
						}
					}

					// The new tab loads the link 200 ms later, after it has been shown and its
					// zoom animation has started.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							newWebView.loadUrl(url);
						}
					}, 200);
				}
				return true;
			}
		};

		if (result.getType() == HitTestResult.IMAGE_TYPE
				|| result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
		{
			// The extension is the text after the last dot. A name with no dot yields the whole
			// name, so "photo" gives "photo" and still passes the length test. For image hits, a
			// name that fails the image check is replaced by a timestamped ".jpg" name, but only
			// for the menu header.
			String name = result.getExtra();
			String fileName = new File(name).getName();
			String ext = fileName
					.substring(fileName.lastIndexOf(".") + 1,
							fileName.length());

			if (!isImageFile(MainActivity.instance, fileName))
			{
				fileName = System.currentTimeMillis() + ".jpg";
			}
			if (ext != null && ext.length() > 1)
			{

				menu.setHeaderTitle(fileName);
				menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
				menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
				menu.add(0, 342, 1, "Save image").setOnMenuItemClickListener(handler);
				menu.add(0, 456, 2, "Save image to..").setOnMenuItemClickListener(handler);
			}
		}

		else if (result.getType() == HitTestResult.ANCHOR_TYPE
				|| result.getType() == HitTestResult.SRC_ANCHOR_TYPE)
		{
			String name = result.getExtra();
			String fileName = new File(name).getName();
			String ext = fileName
					.substring(fileName.lastIndexOf(".") + 1,
							fileName.length());
			String title;

			// Anchor links get entries only when their extension is an image, video or audio type;
			// otherwise the menu stays empty.
			if (ext != null && ext.length() > 1)
			{

				if (isImageFile(MainActivity.instance, fileName))
				{
					// Headers longer than 30 characters keep the first 30 characters, then ".."
					// and the extension. A 40-character name ending in ".jpg" shows 30 characters
					// plus "..jpg".
					title = fileName.replace("%20", " ");
					title = title.length() > 30 ? title.substring(0, 30)
							+ ".." + ext : title;
					menu.setHeaderTitle(title);
					menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
					menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
					menu.add(0, 342, 1, "Save image").setOnMenuItemClickListener(handler);
					menu.add(0, 456, 2, "Save image to..").setOnMenuItemClickListener(handler);
				}
				else if (isVideoFile(MainActivity.instance, fileName))
				{
					title = fileName.replace("%20", " ");
					title = title.length() > 30 ? title.substring(0, 30)
							+ ".." + ext : title;
					menu.setHeaderTitle(title);
					menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
					menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
					menu.add(0, 541, 1, "Save video").setOnMenuItemClickListener(handler);
					menu.add(0, 789, 2, "Save video to..").setOnMenuItemClickListener(handler);

				}
				else if (isAudioFile(MainActivity.instance, fileName))
				{
					title = fileName.replace("%20", " ");
					title = title.length() > 30 ? title.substring(0, 30)
							+ ".." + ext : title;
					menu.setHeaderTitle(title);
					menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
					menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
					menu.add(0, 64, 1, "Save audio").setOnMenuItemClickListener(handler);
					menu.add(0, 987, 2, "Save audio to..").setOnMenuItemClickListener(handler);

				}
			}
		}
	}

	/**
	 * Lowercases the text after the last dot and looks it up in the image_types resource array.
	 * "Cat.JPG" is tested as "jpg". The array is reloaded on every call.
	 */
	public static boolean isImageFile(Context context, String path)
	{
		boolean is = false;
		String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
		ext = ext.toLowerCase();
		ArrayList<String> thmb_mimes = new ArrayList<String>(
				Arrays.asList(
						context.getResources().getStringArray(
								R.array.image_types)));
		if (thmb_mimes.contains(ext))
		{
			is = true;
		}
		return is;
	}

	/**
	 * Same extension test as isImageFile, against the audio_types array.
	 */
	public static boolean isAudioFile(Context context, String path)
	{
		boolean is = false;
		String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
		ext = ext.toLowerCase();
		ArrayList<String> thmb_mimes = new ArrayList<String>(
				Arrays.asList(
						context.getResources().getStringArray(
								R.array.audio_types)));
		if (thmb_mimes.contains(ext))
		{
			is = true;
		}
		return is;
	}

	/**
	 * Same extension test as isImageFile, against the video_types array.
	 */
	public static boolean isVideoFile(Context context, String path)
	{
		boolean is = false;
		String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
		ext = ext.toLowerCase();
		ArrayList<String> thmb_mimes = new ArrayList<String>(
				Arrays.asList(
						context.getResources().getStringArray(
								R.array.video_types)));
		if (thmb_mimes.contains(ext))
		{
			is = true;
		}
		return is;
	}

	/**
	 * The current tab's preview flag decides the action: a bookmarked page gets the removal
	 * dialog, anything else gets added. Adding writes the favicon as a PNG and stores the
	 * bookmark, whose returned color of 0 counts as failure. On success it updates the home list,
	 * the button and the preview. A Palette pass then replaces the stored color with the icon's
	 * vibrant color, falling back to the returned color.
	 */
	public void toggleBookmark() {
		final BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);

		if (pageTitle == null) {
			return;
		}
		Boolean isNow = null;
		for(int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
			TabPreview item = MainActivity.instance.tabPreviews.get(i);
			if(item.getTabId() == MainActivity.instance.currentTabId) {
				isNow = item.getBookmarked();
			}

		}
		if(!isNow){
			String name = pageTitle;
			final String webUrl = currentWebView.getUrl();
			if(favicon == null) {
				favicon = BitmapFactory.decodeResource(getResources(),R.drawable.browser_globe);
			}

			File path = new File(MainActivity.instance.getFilesDir() + "/bookmarks");
			if(!path.exists()) {
				path.mkdir();
			}
			String nameBM = name;
			// The icon file is named from the title's first word: "Daily News Today" gives
			// "Daily.png". getName drops anything up to a last slash. Titles sharing a first word
			// share one file.
			if(name.contains(" ")) {
				nameBM = name.substring(0, name.indexOf(" "));
			}
			File file = new File(path, new File(nameBM).getName() + ".png");

			// Compress and save thumbnail
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
			final int color = bookmarkManager.addBookmark(name, webUrl, file.getAbsolutePath(), 0);
			boolean bookmarked = false;
			if(color != 0) {
				bookmarked = true;
			}
			TaskInfo newItem = new TaskInfo();
			newItem.setColor(color);
			newItem.setIconPath(file.getAbsolutePath());
			newItem.setLabel(name);
			newItem.setUrl(webUrl);
			newItem.setSelected(false);
			// The new entry is added to the home list even when the color is 0; the list is
			// reloaded only on success.
			HomeFragment.instance.bookmarks.add(newItem);
			if (bookmarked) {
				HomeFragment.instance.loadBookmarks();
				MainActivity.instance.bookmarkButton.setBackground(null);
				if (BrowserUtils.isNightMode(getActivity())) {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_pressed);
				}
				else {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_pressed);
				}

				for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
					TabPreview item = MainActivity.instance.tabPreviews.get(i);

					if (item.getTabId() == MainActivity.instance.currentTabId) {
						item.setBookmarked(true);
					}
				}

				Palette.from(favicon).generate(new Palette.PaletteAsyncListener() {
					@Override
					public void onGenerated(Palette palette) {
						try {
							int swatchColor = palette.getVibrantColor(color);

							bookmarkManager.setBookmarkColor(webUrl, swatchColor);
						}
						catch (Exception e) {

						}
					}
				});
			}
		}
		else{

			showRemoveBookmarkDialog();
		}
	}

	/**
	 * Confirms removal in a themed dialog. REMOVE reads the icon path before deleting the
	 * bookmark, because the lookup needs the stored entry. The button image and preview flag
	 * change only if the icon file was really deleted, but the home list is always reloaded.
	 */
	private void showRemoveBookmarkDialog() {

		final Dialog removeDialog = new Dialog(getActivity(), R.style.CustomDialogThemeb);
		View dialogb = getActivity().getLayoutInflater().inflate(R.layout.exit_dialogb, null);
		removeDialog.setContentView(dialogb);

		((TextView) dialogb.findViewById(R.id.tvOk)).setText("REMOVE");
		((TextView) dialogb.findViewById(R.id.tvOk)).setTypeface(AppUtils.typeface);
		((TextView) dialogb.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.deep_grey_dark));
		((TextView) dialogb.findViewById(R.id.tv_dialogText)).setText("Remove from bookmarks?");
		((TextView) dialogb.findViewById(R.id.tv_dialogText)).setTypeface(AppUtils.typeface);
		if (BrowserUtils.isNightMode(getActivity())) {
			dialogb.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.night_edit_text_bg);
			((TextView) dialogb.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
			((TextView) dialogb.findViewById(R.id.tv_dialogText)).setTextColor(getResources().getColor(R.color.night_text));
			((TextView) dialogb.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
		}
		((TextView) dialogb.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);

		dialogb.findViewById(R.id.rlCancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeDialog.dismiss();
			}
		});
		dialogb.findViewById(R.id.rlExit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeDialog.dismiss();
				final BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);
				String removeUrl = currentWebView.getUrl();

				File f = new File(bookmarkManager.getBookmarkIconPath(removeUrl));
				bookmarkManager.deleteBookmark(removeUrl);

				if(f.exists()){
					boolean d = f.delete();
					if(d) {
						MainActivity.instance.bookmarkButton.setBackground(null);
						if (BrowserUtils.isNightMode(getActivity())) {
							MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
						}
						else {
							MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
						}
						for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
							TabPreview item = MainActivity.instance.tabPreviews.get(i);

							if (item.getTabId() == MainActivity.instance.currentTabId) {
								item.setBookmarked(false);
							}
						}
					}
				}
				HomeFragment.instance.loadBookmarks();
			}
		});
		removeDialog.show();
	}

	/**
	 * Restyles the chrome, then loads an inverting stylesheet into every tab for night mode, or a
	 * neutral one for day mode, and clears each tab's cache. The day-mode loop skips tabs whose
	 * view or call fails. The progress bar is rebuilt last, so updateProgress then targets the new
	 * instance.
	 */
	public void applyNightMode(Boolean enabled) {
		if (enabled) {
			rootView.findViewById(R.id.nonVideoLayout).setBackgroundColor(getResources().getColor(R.color.night_bg));
			rootView.findViewById(R.id.BTNRefresh).setBackgroundResource(R.drawable.night_refresh);
			rootView.findViewById(R.id.BTNCancle).setBackgroundResource(R.drawable.night_cance_searchl);

			rootView.findViewById(R.id.TVSearch).setBackgroundColor(getResources().getColor(R.color.night_bg));
			webContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
			final String js1 = "javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000000}\"}(document);" +
					"document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');";
			for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
				TabPreview tab = MainActivity.instance.tabPreviews.get(i);
				BrowserWebView webView = (BrowserWebView) webContainer.findViewById(tab.getTabId());
				webView.loadUrl(js1);
				webView.clearCache(true);
			}
		}
		else {
			rootView.findViewById(R.id.nonVideoLayout).setBackgroundColor(getResources().getColor(R.color.colorAccent));
			rootView.findViewById(R.id.BTNRefresh).setBackgroundResource(R.drawable.refresh);
			rootView.findViewById(R.id.BTNCancle).setBackgroundResource(R.drawable.cance_searchl);
			rootView.findViewById(R.id.TVSearch).setBackgroundResource(R.drawable.edit_text_bg);
			webContainer.setBackgroundColor(getResources().getColor(R.color.colorAccent));
			final String js2 = "javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(0)hue-rotate(0deg);filter:invert(0)hue-rotate(0deg)}body{background:#FFFFFF}\"}(document);" +
					"document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: white;');";
			for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
				try {
					TabPreview tab = MainActivity.instance.tabPreviews.get(i);
					BrowserWebView webView = (BrowserWebView) webContainer.findViewById(tab.getTabId());
					webView.loadUrl(js2);
					webView.clearCache(true);
				}
				catch (Exception e)
				{}
			}
		}
		progressLayout.removeAllViews();
		progressBar = new ProgressView(getActivity());
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) AppLockUtils.dpToPx(4, getActivity()));
		progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progressLayout.addView(progressBar, progressBarParams);
	}

	/**
	 * Records the value so the completion loop in onProgressChanged can continue from it.
	 */
	public void updateProgress(int number) {
		progressBar.setProgress(number);
		progressValue = number;
	}

	private class BrowserWebViewClient extends WebViewClient {
		private boolean clearHistoryPending = false;

		/**
		 * Always returns true, so WebView never follows a link itself. tel: links open the dialer.
		 * Other non-http schemes go to an ACTION_VIEW intent; if none resolves, the URL is treated
		 * like a web link. Media links are tested by extension, then by the ".mp4" substring.
		 * Status 2 opens the action dialog, 1 and 0 show toasts. Any other URL updates the address
		 * bar and thumbnails and loads in this view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			else if(!url.startsWith("http")) {

				try {
					Intent local = new Intent();
					local.setAction(Intent.ACTION_VIEW);
					local.setData(Uri.parse(url));
					startActivity(local);

				}
				catch (Exception e)
				{

					final File file = new File(url);
					if (isVideoFile(MainActivity.instance, file.getName()))
					{
						if (downloadStatus(url) == 2)
						{
							showMediaActions(url, 541);
						}
						else  if (downloadStatus(url) == 1)
						{
							Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
						}
						else if (downloadStatus(url) == 0)
						{
							Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
					else if (isAudioFile(MainActivity.instance, file.getName()))
					{
						if (downloadStatus(url) == 2)
						{
							showMediaActions(url, 64);
						}
						else  if (downloadStatus(url) == 1)
						{
							Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
						}
						else if (downloadStatus(url) == 0)
						{
							Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
					else if (isImageFile(MainActivity.instance, file.getName()))
					{
						if (downloadStatus(url) == 2)
						{
							showMediaActions(url, 342);
						}
						else  if (downloadStatus(url) == 1)
						{
							Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
						}
						else if (downloadStatus(url) == 0)
						{
							Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
					else if (isMp4Url(url))
					{
						if (downloadStatus(url) == 2)
						{
							showMediaActions(url, 541);
						}
						else  if (downloadStatus(url) == 1)
						{
							Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
						}
						else if (downloadStatus(url) == 0)
						{
							Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
					// Not media: the address bar and thumbnails update before the view loads the
					// URL itself.
					MainActivity.instance.searchEdit.setText(url);
					refreshThumbnails();
					view.loadUrl(url);
				}
			} else {
				// Web URLs go through the same media checks on their last path segment before
				// loading normally.
				final File file = new File(url);
				if (isVideoFile(MainActivity.instance, file.getName()))
				{
					if (downloadStatus(url) == 2)
					{
						showMediaActions(url, 541);
					}
					else  if (downloadStatus(url) == 1)
					{
						Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
					}
					else if (downloadStatus(url) == 0)
					{
						Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				else if (isAudioFile(MainActivity.instance, file.getName()))
				{
					if (downloadStatus(url) == 2)
					{
						showMediaActions(url, 64);
					}
					else  if (downloadStatus(url) == 1)
					{
						Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
					}
					else if (downloadStatus(url) == 0)
					{
						Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				else if (isImageFile(MainActivity.instance, file.getName()))
				{
					if (downloadStatus(url) == 2)
					{
						showMediaActions(url, 342);
					}
					else  if (downloadStatus(url) == 1)
					{
						Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
					}
					else if (downloadStatus(url) == 0)
					{
						Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				else if (isMp4Url(url))
				{
					if (downloadStatus(url) == 2)
					{
						showMediaActions(url, 541);
					}
					else  if (downloadStatus(url) == 1)
					{
						Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
					}
					else if (downloadStatus(url) == 0)
					{
						Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				MainActivity.instance.searchEdit.setText(url);
				refreshThumbnails();
				view.loadUrl(url);

			}
			return true;
		}

		/**
		 * A pending search clears history so Back cannot return to the page before it. Night mode
		 * reapplies the stylesheet, a load at 100 shows the view, and images blocked in
		 * setupWebView are unblocked. Scripts are injected again one second later.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			MainActivity.instance.searchEdit.setText(url);

			if (MainActivity.instance.searchPending) {
				view.clearHistory();
				MainActivity.instance.searchPending = false;
			}

			refreshThumbnails();

			if (BrowserUtils.isNightMode(MainActivity.instance)) {
				final String js1 = "javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);" +
						"document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');";
				view.loadUrl(js1);
			}

			if (view.getProgress() == 100) {
				view.setVisibility(View.VISIBLE);
			}

			view.getSettings().setBlockNetworkImage(false);
			view.getSettings().setLoadsImagesAutomatically(true);

			if (clearHistoryPending) {
				BrowserWebView currentWebView = (BrowserWebView) webContainer.findViewById(MainActivity.instance.currentTabId);
				clearHistoryPending = false;
				currentWebView.clearHistory();
			}
			injectPageScripts(view);
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// The forward button is updated on every resource load.
			MainActivity.instance.updateRightButton(view.canGoForward());
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
			MainActivity.photosCounter.setText(String.valueOf("0"));
			MainActivity.videosCounter.setText(String.valueOf("0"));
			BrowserFragment.instance.pageFinished = false;
			webIcon.setImageBitmap((BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.browser_globe)));

			for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
				TabPreview item = MainActivity.instance.tabPreviews.get(i);

				if (item.getTabId() == view.getId()) {
					item.setTitle(url);
					break;
				}
			}

			if (BrowserUtils.isNightMode(MainActivity.instance)) {
				String js1 = "javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);" +
						"document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');";
				view.loadUrl(js1);
			}

			if (!url.equals(lastUrl)) {
				if (hideNextPage) {
					hideNextPage = false;
					webContainer.startAnimation(MainActivity.instance.rightOut);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							view.setVisibility(View.GONE);
						}
					}, 300);


				}
				else {

					webContainer.startAnimation(MainActivity.instance.rightIn);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							if (url.contains("www.")) {
								view.setVisibility(View.GONE);
							}

						}
					}, 300);


				}
				lastUrl = url;

			}

			refreshButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);

			final Boolean bookmarked = bookmarkManager.isBookmarked(url);
			for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
				TabPreview item = MainActivity.instance.tabPreviews.get(i);
				if (item.getTabId() == view.getId()) {
					item.setBookmarked(bookmarked);
				}
			}
			if (BrowserUtils.isNightMode(MainActivity.instance)) {
				if (bookmarked) {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_pressed);
				}
				else {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
				}
			} else {
				if (bookmarked) {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_pressed);
				}
				else {
					MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
				}
			}

			progressLayout.setVisibility(View.VISIBLE);

			super.onPageStarted(view, url, favicon);
		}
	}


	/**
	 * Closes and returns the last dialog built by showVideoDialog, so showVideoDialog must have
	 * run first.
	 */
	protected Dialog dismissVideoDialog() {
		videoDialog.dismiss();

		return videoDialog;

	}

	/**
	 * Copies the current tab's entries whose URL equals the page URL into new HistoryItems, so
	 * selecting in the dialog leaves allVideos untouched. With none, the list and action rows hide
	 * and only the message and OK remain; the floating downloads button hides too. Each title
	 * holds the media URL that download and play pass on.
	 */
	public Dialog showVideoDialog() {
		currentVideos.clear();

		WebView webView = (WebView) webContainer.findViewById(MainActivity.instance.currentTabId);

		for (int i = 0; i < allVideos.size(); i++) {
			HistoryItem videoItem = allVideos.get(i);

			if (videoItem.getPosition() == MainActivity.instance.currentTabId) {
				if (videoItem.getUrl().equals(webView.getUrl())) {
					HistoryItem newItem = new HistoryItem();
					newItem.setTitle(videoItem.getTitle());
					newItem.setPosition(videoItem.getPosition());
					newItem.setUrl(videoItem.getUrl());
					newItem.setSelected(videoItem.isSelected());
					currentVideos.add(newItem);
				}
			}
		}
		videoDialog = new Dialog(MainActivity.instance, R.style.CustomDialogThemeb);
		View dialogb = getActivity().getLayoutInflater().inflate(R.layout.video_detect_dialog, null);
		videoDialog.setContentView(dialogb);

		MainActivity.videosCounter.setText("" + currentVideos.size());

		if (BrowserUtils.isNightMode(MainActivity.instance)) {
			dialogb.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
			((TextView) dialogb.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
			((TextView) dialogb.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
			((TextView) dialogb.findViewById(R.id.TVNoVideo)).setTextColor(getResources().getColor(R.color.night_text));
			((TextView) dialogb.findViewById(R.id.tvokk)).setTextColor(getResources().getColor(R.color.night_text));
		}

		RelativeLayout downloadVideo = (RelativeLayout) videoDialog.findViewById(R.id.rlDownload);
		RelativeLayout playVideo = (RelativeLayout) videoDialog.findViewById(R.id.rlPlay);

		RecyclerView rList = (RecyclerView) videoDialog.findViewById(R.id.RVVideoList);

		if (currentVideos.size() == 0) {
			rList.setVisibility(View.GONE);
			downloadsButton.setVisibility(View.GONE);
			dialogb.findViewById(R.id.TVNoVideo).setVisibility(View.VISIBLE);
			downloadVideo.setVisibility(View.GONE);
			playVideo.setVisibility(View.GONE);
			dialogb.findViewById(R.id.rlok).setVisibility(View.VISIBLE);
		}

		videoAdapter = new VideoListAdapter(currentVideos);
		rList.setHasFixedSize(true);
		rList.setLayoutManager(new LinearLayoutManager(MainActivity.instance));
		rList.setItemAnimator(new DefaultItemAnimator());
		rList.setAdapter(videoAdapter);

		downloadVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first selected item is acted on. Status 2 opens the save dialog and
				// closes this one; otherwise a toast reports the state. If nothing is selected,
				// the user is asked to pick.
				boolean selected = true;
				for (int i = 0; i < currentVideos.size(); i++) {
					HistoryItem item = currentVideos.get(i);

					if (item.isSelected()) {

						if (downloadStatus(item.getTitle()) == 2)
						{
							showMediaActions(item.getTitle(), 541);
							dismissVideoDialog();
							selected = false;
							break;
						}
						else  if (downloadStatus(item.getTitle()) == 1)
						{
							Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
						}
						else if(downloadStatus(item.getTitle()) == 0)
						{
							Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
						}
						selected = false;
						break;
					}
				}

				if (selected) {
					Toast.makeText(MainActivity.instance, "Please Select Video", Toast.LENGTH_SHORT).show();
				}
			}
		});


		playVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean selected = true;
				for (int i = 0; i < currentVideos.size(); i++) {
					HistoryItem item = currentVideos.get(i);



					if (item.isSelected()) {
						// With no video playing, a new VideoFragment replaces the other-fragment
						// area with the URL as its "url" argument. Otherwise the running player
						// switches to this URL.
						if (!MainActivity.instance.videoPlaying) {

							Bundle bundle = new Bundle();
							bundle.putString("url",item.getTitle());

							VideoFragment fragment = new VideoFragment();

							FragmentTransaction transaction = getFragmentManager().beginTransaction();
							transaction.replace(R.id.RLOtherFragment, fragment);
							transaction.addToBackStack(null);
							transaction.commit();
							fragment.setArguments(bundle);
						}
						else {
							VideoFragment.playVideo(item.getTitle());

						}
						dismissVideoDialog();
						selected = false;
						break;
					}
				}
				if (selected) {
					Toast.makeText(MainActivity.instance, "Please Select Video", Toast.LENGTH_SHORT).show();
				}
			}
		});


		dialogb.findViewById(R.id.rlok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissVideoDialog();
			}
		});
		videoDialog.show();

		return videoDialog;
	}



	/**
	 * One second later, picks a script by the page URL. Google pages report every img src.
	 * Facebook pages wire click handlers that alert the data-store values. Any other page reports
	 * every src and href attribute, then makes each anchor alert "Clicked" when tapped. The
	 * Handler binds to the calling thread's looper, and every caller here runs on the UI thread.
	 */
	public void injectPageScripts(final WebView view) {

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(view.getUrl().contains("google")){
					view.loadUrl("javascript:var srcNodeList = document.getElementsByTagName('img');\n" +
							"var arr = [];\n" +
							"for (var i = 0; i < srcNodeList.length; i++) {\n" +
							" var item = srcNodeList[i]; \n" +
							"   subitem = {};\n" +
							"   subitem ['href'] = item.src;\n" +
							"   arr.push(subitem);\n" +
							"}\n" +
							"jsonString = JSON.stringify(arr);AndroidInterface.fetchJSONusingJavaScript(jsonString);");

				}
				else if(view.getUrl().contains("facebook")){
					view.loadUrl("javascript:var vclick = document.getElementsByClassName('_1o0y');var vtag = document.getElementsByClassName('_53mw');var varr = [];for(var i = 0; i < vclick.length; i++){var vurl = vtag[i].getAttribute('data-store');varr.push(vurl);vclick[i].id = i;vclick[i].addEventListener('click', function(){ var b=this.id; alert(varr[b]); }, false);}");
				}
				else {
					view.loadUrl("javascript:var srcNodeList = document.querySelectorAll('[src]');var arr = [];for (var i = 0; i < srcNodeList.length; i++) {  var item_picture = srcNodeList[i];           subitem = {};           subitem ['href'] = item_picture.getAttribute('src');           arr.push(subitem);}var hrefNodeList = document.querySelectorAll('[href]');for (var h = 0; h < hrefNodeList.length; h++) {   var itemh = hrefNodeList[h];   subitem = {};   subitem ['href'] = itemh.getAttribute('href');   arr.push(subitem);}jsonString = JSON.stringify(arr);AndroidInterface.fetchJSONusingJavaScript(jsonString);var z = document.getElementsByTagName('a');for(var i = 0; i < z.length; i++){   z[i].addEventListener('click', function(){alert('Clicked');}, false);}");
				}
			}
		}, 1000);

	}

	/**
	 * Methods marked with JavascriptInterface are callable from page script. These calls run off
	 * the UI thread, so view updates are posted with runOnUiThread.
	 */
	public class JsBridge
	{
		Context context;
		public JsBridge(Context c)
		{
			context = c;
		}

		@JavascriptInterface
		public int getAndroidVersion()
		{
			return Build.VERSION.SDK_INT;
		}

		@JavascriptInterface
		public void showAndroidVersion(String sdkVersion)
		{
			Toast.makeText(context, sdkVersion, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Parses the script's JSON array of {href} objects. Each href not yet stored becomes a Tab
		 * tagged with currentWebView's id. The dedupe is by URL alone, so a link seen under
		 * another tab id is not added again. linkCount and the photos counter update per element.
		 * Afterwards, on the UI thread, the current tab's videos for its URL are counted, the
		 * downloads button hides at zero, and "Clicked" clears and reinjects like onJsAlert.
		 */
		@JavascriptInterface
		public void fetchJSONusingJavaScript(final String jsonData)
		{
			Log.e("BrosweR", "jsonData*****              ------------| " + jsonData);

			try
			{
				if (jsonData != null)
				{
					Log.e("BrosweR", "7777777   IIIIFFFFFF------------| " + jsonData);
					JSONArray myListsAll = null;

					try
					{
						Log.e("BrosweR", "myListsAll* ------------| " + myListsAll);

						myListsAll = new JSONArray(jsonData);

						Log.e("BrosweR", "myListsAll**  ------------| " + myListsAll.length());
					}
					catch (Exception e)
					{
						Log.e("BrosweR", "Exception**  ------------| " + e.getMessage());
					}
					for (int i = 0; i < myListsAll.length(); i++)
					{

						JSONObject jsonobject1 = (JSONObject) myListsAll.get(i);
						Log.e("jsonobject", "jsonobject  ------------| " + jsonobject1.toString());
						String href = jsonobject1.optString("href");
						Log.e("BrosweR", "href  --------------| " + href);
						Log.e("BrosweR", "image   ------------| " + href);

						if (!containsUrl(MainActivity.instance.tabs, href))
						{
							Tab item = new Tab(href, currentWebView.getId());
							MainActivity.instance.tabs.add(item);
							Log.e("zzzzzzzz", "zzzz---------------| " + href);
							Log.e("zzzzzzzz", "zzzzzzz------------| " + item);
						}

						if (href.contains("http"))
						{
							if (!containsUrl(MainActivity.instance.tabs, href))
							{
								Tab item = new Tab(href, currentWebView.getId());
								MainActivity.instance.tabs.add(item);
								Log.e("zzzzzzzz", "zzzz---------------| " + href);
								Log.e("zzzzzzzz", "zzzzzzz------------| " + item);

							}
						}

						MainActivity.linkCount = MainActivity.instance.tabs.size();
						MainActivity.instance.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								Log.e("myCountert", "Counter* 1111111111111111------------------| " + String.valueOf(MainActivity.linkCount));

								MainActivity.photosCounter.setText(String.valueOf(MainActivity.linkCount));
								Log.e("myCountert", "Counter* 2222222222222222------------------| " + String.valueOf(MainActivity.linkCount));

							}


						});
					}
				}
				else
				{
					Log.e("BrosweR", "222222   EEELLLLLSSSSSEEEE------------| ");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}



			MainActivity.instance.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
			boolean selected = false;
			int count = 0;
			for (int i = 0; i < MainActivity.instance.tabs.size(); i++)
			{

				if (MainActivity.instance.tabs.get(i).index == MainActivity.instance.currentTabId)
				{
					selected = true;
				}
			}
			for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++)
			{
				HistoryItem videoItem = BrowserFragment.instance.allVideos.get(i);

				if (videoItem.getPosition() == MainActivity.instance.currentTabId)
				{
					if (videoItem.getUrl().equals(currentWebView.getUrl()))
					{
						count++;
					}
				}
			}
			MainActivity.videosCounter.setText("" + count);
			if (count == 0)
			{
				downloadsButton.setVisibility(View.GONE);

				MainActivity.videosCounter.setText("0");
			}
			MainActivity.videosCounter.setText("" + count);
			if (jsonData.equals("Clicked"))
			{
				for (int i = 0; i < MainActivity.instance.tabs.size(); i++)
				{

					if (MainActivity.instance.tabs.get(i).index == currentWebView.getId())
					{
						MainActivity.instance.tabs.remove(i);
						i--;
					}
				}

				injectPageScripts(currentWebView);

			}
				}
			});
		}

	}

	/**
	 * Single-choice list over the same currentVideos list as the dialog. Tapping a checked row
	 * clears every selection; tapping an unchecked row selects all rows with that title and clears
	 * the rest, then the whole list redraws.
	 */
	class VideoListAdapter extends RecyclerView.Adapter
	{
		private ArrayList<HistoryItem> videos;

		VideoListAdapter(ArrayList<HistoryItem> myDataset)
		{
			videos = myDataset;
		}



		@Override
		public VideoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_currvideolist, parent, false);

			return new VideoViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			final VideoViewHolder vViewHolder = (VideoViewHolder) holder;
			final HistoryItem item = videos.get(position);

			if (item != null)
			{
				// Shows only the last path segment of the stored media URL.
				vViewHolder.title.setText(new File(item.getTitle()).getName());

				if (BrowserUtils.isNightMode(getActivity()))
				{
					vViewHolder.title.setTextColor(getResources().getColor(R.color.night_text));
				}
				vViewHolder.checkBox.setChecked(item.isSelected());

				vViewHolder.container.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (vViewHolder.checkBox.isChecked())
						{
							for (int i = 0; i < videos.size(); i++)
							{
								HistoryItem video = videos.get(i);
								video.setSelected(false);
							}
						}
						else
						{
							for (int i = 0; i < videos.size(); i++)
							{
								HistoryItem video = videos.get(i);

								if (video.getTitle().equals(item.getTitle()))
								{
									video.setSelected(true);
								}
								else
								{
									video.setSelected(false);
								}
							}
						}

						videoAdapter.notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public int getItemCount()
		{
			return videos.size();
		}

		/**
		 * Caches the row views once, when the holder is created, so binding needs no lookups.
		 */
		class VideoViewHolder extends RecyclerView.ViewHolder
		{
			TextView title;
			TextView length;
			RadioButton checkBox;
			LinearLayout container;
			Context context;

			VideoViewHolder(View v)
			{
				super(v);
				title = (TextView) v.findViewById(R.id.TVFileName);
				length = (TextView) v.findViewById(R.id.TVLength);
				checkBox = (RadioButton) v.findViewById(R.id.CBCheckBox);
				container = (LinearLayout) v.findViewById(R.id.MainLL);
				context = v.getContext();
			}
		}
	}
}
