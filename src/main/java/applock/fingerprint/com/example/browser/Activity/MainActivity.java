/*
 * Runs the browser's main screen. It stacks a home fragment, a browser fragment that holds one
 * BrowserWebView per tab, and a history fragment, and reaches them through their static instance
 * fields. Each tab is a TabPreview whose tab id is also the view id of its web view inside
 * BrowserFragment.instance.webContainer, and currentTabId picks the one on screen. Text typed in
 * the search field flows through loadQuery into the current web view and switches the screen from
 * home to browser; goHome makes the reverse switch. Menu, theme, engine, exit and incognito
 * choices are stored in default SharedPreferences or through BrowserUtils, and an optional
 * accelerometer listener runs a stored action when the phone lies face down. The methods that use
 * the fragments need onCreate to have run and both fragments' views to exist.
 */
package applock.fingerprint.com.example.browser.Activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.example.browser.adapter.EngineAdapter;
import applock.fingerprint.com.example.browser.adapter.HistoryAdapter;
import applock.fingerprint.com.example.browser.adapter.TabListAdapter;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import applock.fingerprint.com.example.browser.fragment.HistoryFragment;
import applock.fingerprint.com.example.browser.fragment.HomeFragment;
import applock.fingerprint.com.example.browser.fragment.VideoFragment;
import applock.fingerprint.com.example.browser.model.HistoryItem;
import applock.fingerprint.com.example.browser.model.KeyValue;
import applock.fingerprint.com.example.browser.model.Tab;
import applock.fingerprint.com.example.browser.model.TabPreview;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.utils.web.BrowserWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One onClick switch handles the bottom bar, option menu and url editor buttons, chosen by view
 * id. The TextWatcher methods receive search field changes. onCheckedChanged handles the two check
 * boxes of the exit dialog.
 */
public class MainActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Suggestion list under the search field. showUrlEditor fills it from browsing history, and
     * the focus listener in onCreate shows it only while the field has focus.
     */
    RecyclerView visitedList;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public TabListAdapter tabAdapter;
    public View urlEditor, urlSuggestions;
    public EditText searchEdit;
    public RecyclerView tabList;
    HistoryAdapter historyAdapter;
    /**
     * currentTabId is the view id of the web view on screen and is compared with
     * TabPreview.getTabId() throughout. Within this class it is reassigned only when a swiped-away
     * current tab hands over to a neighbour.
     */
    public int currentTabId, tabIndex;
    public ImageView bookmarkButton, engineIcon;
    /**
     * One drawable per search engine. The index is shared with the name and URL arrays in
     * showEngineChooser and is saved as "enginePos", so all three arrays must keep the same order
     * and length.
     */
    int[] engineIcons = new int[]{R.drawable.google, R.drawable.yahoo, R.drawable.bing, R.drawable.duckgo,
            R.drawable.ask, R.drawable.aol};
    public FrameLayout homeLayout, nextButton, backButton;
    public LinearLayout bottomBar;
    public Bitmap screenshot;
    /**
     * historyOpen records that the history fragment was pushed, so onBackPressed knows to pop it.
     * refreshPending asks goHome to retake the home screenshot after night mode was switched while
     * the browser was showing.
     */
    public Boolean videoPlaying = false, historyOpen = false, searchPending = false, refreshPending = false, nightMode;
    public RelativeLayout optionMenu;
    public ViewGroup videoLayout;
    public FrameLayout optionShed;
    public Animation slideUp, slideDown, fadeIn, fadeOut, rightIn, rightOut, leftOut, leftIn;
    public static TextView tabsText, photosCounter, videosCounter;
    /**
     * Tab records whose index field is compared with a web view id when a tab is swiped away, so
     * their entries leave together with that web view.
     */
    public ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * onCreate sets both to this activity. Code here uses activityInstance for the tab lists and
     * animations.
     */
    public static MainActivity activityInstance, instance;
    /**
     * Backing list of the tab list adapter, in adapter order. Any reorder or removal here must be
     * followed by the matching adapter notify call, as TabTouchCallback does.
     */
    public ArrayList<TabPreview> tabPreviews = new ArrayList<>();
    BookmarkManager bookmarkManager;
    /**
     * Source list of the suggestion adapter, replaced with fresh history each time showUrlEditor
     * runs.
     */
    ArrayList<KeyValue> allHistory = new ArrayList<>();
    /**
     * Unfiltered snapshot that onTextChanged filters. It stays empty until showUrlEditor finds
     * history, which keeps onTextChanged from touching historyAdapter before that adapter exists.
     */
    ArrayList<KeyValue> historyCopy = new ArrayList<>(allHistory);
    /**
     * Night overlay colors, indexed directly by the stored brightness or the seek bar progress.
     */
    public ArrayList<String> nightColors = new ArrayList<>();
    public TelephonyManager telephonyManager;
    public PowerManager powerManager;

    /**
     * Action run when the phone lies face down, read from "selectedPos": 0 opens the launcher home
     * screen, 1 launches the app stored under "Package_Name", and 2 opens the link stored under
     * "URL_Name".
     */
    public int faceDownAction;
    String faceDownUrl;
    /**
     * Latch that lets one face-down period fire its action at most once.
     */
    boolean faceDownHandled;
    public SensorManager sensorManager;
    public Sensor sensor;
    public static int counter;
    public static int linkCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // Screen size in pixels, stored in BrowserUtils. captureHomeScreenshot crops the home view
        // to this width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        BrowserUtils.screenWidth = metrics.widthPixels;
        BrowserUtils.screenHeight = metrics.heightPixels;

        counter = 0;
        instance = this;
        // After the reverse, index p of nightColors holds entry size-1-p of
        // BrowserUtils.nightModeColors. With five colors, brightness 1 picks the fourth color of
        // the original array.
        Collections.addAll(nightColors, BrowserUtils.nightModeColors);
        Collections.reverse(nightColors);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        nightMode = BrowserUtils.isNightMode(getApplicationContext());
        activityInstance = this;
        bookmarkManager = BookmarkManager.getInstance(activityInstance);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // The home fragment is committed before any view is looked up, and the browser fragment
        // after the search field listeners. Both transactions are added to the back stack.
        addHomeFragment();

        // Loaded once and reused by the option menu, the home/browser switch and the tab switcher.
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_slide_up);
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_slide_down);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_fade_out);
        rightIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        rightOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        leftOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
        leftIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);

        optionMenu = (RelativeLayout) findViewById(R.id.RLOption);
        optionShed = (FrameLayout) findViewById(R.id.FLOption_Shed);

        tabsText = (TextView) findViewById(R.id.TVTabs);

        urlEditor = findViewById(R.id.urlEditor);
        urlSuggestions = findViewById(R.id.urlSuggestions);
        backButton = (FrameLayout) findViewById(R.id.BTNBack);
        nextButton = (FrameLayout) findViewById(R.id.BTNNext);
        homeLayout = (FrameLayout) findViewById(R.id.FLHomec);
        bookmarkButton = (ImageView) findViewById(R.id.BTNBookmark);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        bottomBar = (LinearLayout) findViewById(R.id.LLBottomBar);
        engineIcon = (ImageView) findViewById(R.id.ivEngine);
        videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        photosCounter = (TextView) findViewById(R.id.TVPhotosCounter);
        videosCounter = (TextView) findViewById(R.id.TVVideosCounter);

        // Every change to the field reaches onTextChanged, which filters the suggestion list.
        searchEdit.addTextChangedListener(this);

        // The keyboard's Done action works like the Go label. Non-empty text hides the editor and
        // suggestions and loads; blank or whitespace-only text only shows a toast. Done is
        // consumed in both cases, and other actions are passed on by returning false.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String url = searchEdit.getText() + "";
                    if (url.trim().length() > 0) {
                        urlEditor.setVisibility(View.GONE);
                        urlSuggestions.setVisibility(View.GONE);
                        loadQuery(url, true);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter keywords or URL", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });

        // The visited list follows the field's focus, so it goes away when loadQuery clears the
        // focus.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                visitedList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        addBrowserFragment();
        urlEditor = findViewById(R.id.urlEditor);
        urlSuggestions = findViewById(R.id.urlSuggestions);

        // When the url editor gets shorter, the keyboard is taken to be open and the suggestion
        // panel is shown; when it gets taller, the panel is hidden. addKeyboardListener describes
        // the height check.
        addKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible) {
                urlSuggestions.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        // The Go label uses the shared typeface and is handled by the tvGo case of onClick.
        TextView goText = (TextView) findViewById(R.id.tvGo);
        goText.setTypeface(AppUtils.typeface);
        goText.setOnClickListener(this);

        // visitedList is assigned after the focus listener that uses it is registered. That
        // listener runs only on later focus changes, once the field is touched.
        visitedList = (RecyclerView) findViewById(R.id.recyclerVisited);
        visitedList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        addKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible) {
                urlSuggestions.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        // All of these route to onClick, which picks the action by view id.
        findViewById(R.id.FLMenu).setOnClickListener(this);
        findViewById(R.id.FLHistory).setOnClickListener(this);
        findViewById(R.id.BTNBookmark).setOnClickListener(this);
        findViewById(R.id.FLOption_Shed).setOnClickListener(this);
        findViewById(R.id.FLLeft).setOnClickListener(this);
        findViewById(R.id.FLRight).setOnClickListener(this);
        findViewById(R.id.FLBookmark).setOnClickListener(this);
        findViewById(R.id.FLBookmarkh).setOnClickListener(this);
        findViewById(R.id.FLHome).setOnClickListener(this);
        findViewById(R.id.FLIncognito).setOnClickListener(this);
        findViewById(R.id.FLTab).setOnClickListener(this);
        findViewById(R.id.FLNewTab).setOnClickListener(this);
        findViewById(R.id.FLDownload).setOnClickListener(this);
        findViewById(R.id.FLNight_Mode).setOnClickListener(this);
        findViewById(R.id.tvwww).setOnClickListener(this);
        findViewById(R.id.tvslash).setOnClickListener(this);
        findViewById(R.id.tvcom).setOnClickListener(this);
        findViewById(R.id.LLDetectedPhotos).setOnClickListener(this);
        findViewById(R.id.LLDetectedVideos).setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        engineIcon.setOnClickListener(this);
        // The engine icon comes from the saved engine index, or 0 when none is saved. Index 0 is
        // the Google icon, which matches the Google default search URL used in loadQuery.
        engineIcon.setImageResource(engineIcons[prefs.getInt("enginePos", 0)]);

        // The forward button starts visible. goHome and updateBrowserControls change it later.
        updateRightButton(false);
        updateIncognitoIcon((ImageView) findViewById(R.id.BTNIncognito));

        // The adapter wraps the same tabPreviews list object, so edits to that list appear after a
        // notify call. With reverse layout, adapter position 0 is drawn at the bottom of the list.
        tabList = (RecyclerView) findViewById(R.id.RVTabList);
        tabAdapter = new TabListAdapter(activityInstance.tabPreviews);

        tabList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(true);
        tabList.setLayoutManager(mLayoutManager);
        tabList.setItemAnimator(new DefaultItemAnimator());
        tabList.setAdapter(tabAdapter);

        // Drags and swipes on tab rows go to TabTouchCallback below.
        TabTouchCallback touchCallback = new TabTouchCallback(tabAdapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(touchCallback);
        mItemTouchHelper.attachToRecyclerView(tabList);

        // The first home thumbnail is taken after a delay, then the saved theme is applied to the
        // bottom bar, option menu and url editor.
        captureHomeScreenshot();
        applyTheme(nightMode);


        // The face-down listener is registered only when "faceDown" is enabled. On a device
        // without an accelerometer, get(0) throws and the exception is printed. sensor then stays
        // null, so onResume registers nothing, while onPause still unregisters through the
        // non-null sensorManager.
        try{
        if(prefs.getBoolean("faceDown", false)) {
            faceDownAction = prefs.getInt("selectedPos", 0);
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }}catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes a picture of the home fragment and sets it as the thumbnail of every pinned preview,
     * meaning every tab that is showing the home screen. The drawing cache is read 2100 ms later
     * so the home layout has been laid out and drawn. A null cache leaves all thumbnails
     * unchanged.
     */
    public void captureHomeScreenshot() {
        final RelativeLayout v1 = (RelativeLayout) findViewById(R.id.RLHomeFragment);
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                screenshot = v1.getDrawingCache();
                if (screenshot != null) {
                    try {
                        // Keeps the top of the picture with a width-to-height ratio of 1.3. On a
                        // 1080 pixel wide screen the crop is 1080 by 830 (1080 / 1.3 = 830.8,
                        // truncated). If the cached picture is smaller than that, createBitmap
                        // throws IllegalArgumentException, which is caught, and no thumbnail
                        // changes.
                        screenshot = Bitmap.createBitmap(screenshot, 0, 0, BrowserUtils.screenWidth, (int) (BrowserUtils.screenWidth / 1.3));

                        for (int i = 0; i < tabPreviews.size(); i++) {
                            TabPreview tab = tabPreviews.get(i);
                            if (tab.getPinned()) {
                                tab.setThumbnail(screenshot);
                            }
                        }
                        tabAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 2100);
    }

    /**
     * Replaces whatever is in the web view area with a new BrowserFragment and adds the
     * transaction to the back stack. commit is asynchronous, so the fragment's views exist only
     * after the transaction runs.
     */
    private void addBrowserFragment() {
        BrowserFragment bf = new BrowserFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLWebviewFragment, bf);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same steps as addBrowserFragment, for the home area.
     */
    private void addHomeFragment() {
        HomeFragment hf = new HomeFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLHomeFragment, hf);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * historyOpen is set before the commit. The next back press with no overlay open then takes
     * the history branch of onBackPressed and pops this fragment.
     */
    private void showHistory() {
        historyOpen = true;
        HistoryFragment hf = new HistoryFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLOtherFragment, hf);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Downloads open in a separate activity, and this activity stays below it.
     */
    private void openDownloads() {
        Intent i = new Intent(this, DownloadActivity.class);
        startActivity(i);
    }

    /**
     * Shows the current tab's web view. When shouldRefresh is true it also loads query there; when
     * false it only switches from home back to the browser, as the forward button does. In both
     * cases it hides the keyboard, swaps refresh for stop, unpins the current preview and updates
     * the bottom bar.
     */
    public void loadQuery(String query, Boolean shouldRefresh) {
        // Hides every tab's web view so that only the currentTabId one, shown next, stays visible.
        // Each preview's tab id must name a child of webContainer, because the lookup result is
        // used directly.
        for (int i = 0; i < activityInstance.tabPreviews.size(); i++) {
            TabPreview tab = activityInstance.tabPreviews.get(i);
            View holderWebView = BrowserFragment.instance.webContainer.findViewById(tab.getTabId());
            holderWebView.setVisibility(View.GONE);
        }

        BrowserFragment.instance.webContainer.findViewById(currentTabId).setVisibility(View.VISIBLE);
        BrowserWebView mWebView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(currentTabId);

        if (shouldRefresh) {
            // searchPending is set for each fresh load, and the query is echoed in the browser
            // fragment's title text.
            searchPending = true;
            BrowserFragment.instance.searchText.setText(query);
            boolean isUrl = BrowserUtils.isUrl(query);

            if (query.contains(".com")) {
                isUrl = true;
                if (!query.contains("http"))
                    query = "http://" + query;

            }

            if (isUrl) {
                mWebView.loadUrl(query);
            } else {
                mWebView.loadUrl(prefs.getString("searchString", "https://www.google.com/search?q=") + Uri.encode(query));
            }

            mWebView.setVisibility(View.GONE);
        }

        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        BrowserFragment.instance.refreshButton.setVisibility(View.GONE);
        BrowserFragment.instance.stopButton.setVisibility(View.VISIBLE);

        // The current preview takes the web view's URL as its title when one exists. It is
        // unpinned because the tab now shows a page instead of the home screen.
        for (int i = 0; i < tabPreviews.size(); i++) {
            TabPreview tab = tabPreviews.get(i);
            if (tab.getTabId() == currentTabId) {
                BrowserWebView webView = (BrowserWebView) BrowserFragment.instance.rootView.findViewById(currentTabId);
                if (webView.getUrl() != null) {
                    tab.setTitle(webView.getUrl());
                }
                tab.setPinned(false);
                break;
            }
        }

        // When coming from home, the home view slides out and the browser view slides in. Home is
        // set to GONE 300 ms later instead of at once, so the started leftOut animation is
        // visible, and thumbnails are refreshed at that point.
        if (HomeFragment.instance.rootView.getVisibility() == View.VISIBLE) {
            HomeFragment.instance.rootView.startAnimation(leftOut);
            BrowserFragment.instance.rootView.setVisibility(View.VISIBLE);
            BrowserFragment.instance.rootView.startAnimation(rightIn);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.instance.rootView.setVisibility(View.GONE);
                    BrowserFragment.instance.refreshThumbnails();

                }
            }, 300);
        }

        updateBrowserControls();

    }

    /**
     * Reverses the home-to-browser switch. The current tab is pinned, so the next home screenshot
     * becomes its thumbnail, and the forward button is hidden if the tab has a title. After 300 ms
     * the browser view is hidden, thumbnails are refreshed, and the home screenshot is retaken if
     * a night mode change asked for it.
     */
    public void goHome() {
        BrowserFragment.instance.rootView.startAnimation(rightOut);
        HomeFragment.instance.rootView.setVisibility(View.VISIBLE);
        HomeFragment.instance.rootView.startAnimation(leftIn);
        for (int i = 0; i < tabPreviews.size(); i++) {
            TabPreview tab = tabPreviews.get(i);
            if (tab.getTabId() == currentTabId) {
                tab.setPinned(true);
                // getTitle() must not be null here, because equals is called on it.
                if (!tab.getTitle().equals("")) {
                    findViewById(R.id.FLRight).setVisibility(View.GONE);
                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BrowserFragment.instance.rootView.setVisibility(View.GONE);
                BrowserFragment.instance.refreshThumbnails();
                if (refreshPending) {
                    captureHomeScreenshot();
                }
            }
        }, 300);

        showHomeControls();
    }

    @Override
    public void onClick(View v) {
        // Most cases close the option menu first, so the menu does not cover the result of the
        // action.
        switch (v.getId()) {
            // Back steps through the current tab's history, with hideNextPage set on the fragment
            // first. When there is no page to go back to, the screen returns home.
            case R.id.BTNBack:
                hideOptionMenu();
                BrowserWebView backButtonWebview = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(currentTabId);
                if (backButtonWebview.canGoBack()) {
                    BrowserFragment.instance.hideNextPage = true;
                    backButtonWebview.goBack();
                } else {
                    goHome();
                }
                break;

            // While home is showing (browser view GONE), forward returns to the current tab
            // through loadQuery("", false) without loading anything. Otherwise it moves forward in
            // the tab's history when possible.
            case R.id.BTNNext:
                hideOptionMenu();
                BrowserWebView nextButtonWebview = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(currentTabId);
                if (BrowserFragment.instance.rootView.getVisibility() == View.GONE) {
                    loadQuery("", false);
                } else {
                    if (nextButtonWebview.canGoForward())
                        nextButtonWebview.goForward();
                }
                break;
            case R.id.FLHomec:
                hideOptionMenu();
                goHome();

                break;
            case R.id.FLBookmark:
                hideOptionMenu();
                BrowserFragment.instance.toggleBookmark();
                break;
            case R.id.FLHistory:
                hideOptionMenu();
                showHistory();
                break;
            // If incognito is already on, a dialog offers to turn it off. Otherwise incognito is
            // switched on at once and the icon is updated.
            case R.id.FLIncognito:
                if (BrowserUtils.isIncognito(getApplicationContext())) {

                    showIncognitoDialog();
                } else {
                    Toast.makeText(this, "Incognito Browsing is on", Toast.LENGTH_SHORT).show();
                    BrowserUtils.setIncognito(getApplicationContext(), true);
                    updateIncognitoIcon((ImageView) findViewById(R.id.BTNIncognito));
                }
                hideOptionMenu();
                break;
            // The menu button toggles the menu. Opening shows the shade and panel with animations
            // and clears those animations after 300 ms; a second tap closes the menu through
            // hideOptionMenu.
            case R.id.FLMenu:
                if (optionMenu.getVisibility() == View.VISIBLE) {
                    hideOptionMenu();
                } else {
                    optionShed.setVisibility(View.VISIBLE);
                    optionMenu.setVisibility(View.VISIBLE);
                    optionShed.startAnimation(fadeIn);
                    optionMenu.startAnimation(slideUp);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optionMenu.clearAnimation();
                            optionShed.clearAnimation();
                        }
                    }, 300);
                }
                break;
            case R.id.FLDownload:
                hideOptionMenu();
                openDownloads();
                break;
            // The flipped value goes to the home fragment, the stored setting, the browser
            // fragment and this activity's views, in that order. applyTheme ends with
            // updateIncognitoIcon, which reads the stored setting, so the setting must be saved
            // before applyTheme runs. Turning night mode on also opens the brightness dialog.
            case R.id.FLNight_Mode:
                hideOptionMenu();
                nightMode = !nightMode;
                HomeFragment.instance.applyTheme(nightMode);
                BrowserUtils.setNightMode(getApplicationContext(), nightMode);
                BrowserFragment.instance.applyNightMode(nightMode);
                applyTheme(nightMode);
                if (nightMode) {
                    showNightModeDialog();
                    Toast.makeText(this, "Night Mode is on", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Night Mode is off", Toast.LENGTH_SHORT).show();
                }
                // The home thumbnail must be retaken in the new colors: at once if home is on
                // screen, or later by goHome through refreshPending.
                if (HomeFragment.instance.rootView.getVisibility() == View.VISIBLE) {
                    captureHomeScreenshot();
                } else {
                    refreshPending = true;
                }

                break;
            case R.id.FLOption_Shed:
                hideOptionMenu();
                break;
            // Opens the tab switcher with fresh thumbnails. Making the overlay clickable lets it
            // take touches that would otherwise reach views underneath; hideTabList makes it
            // non-clickable again.
            case R.id.FLTab:
                BrowserFragment.instance.refreshThumbnails();
                findViewById(R.id.BLVTab).setVisibility(View.VISIBLE);
                findViewById(R.id.FLNewTab).setVisibility(View.VISIBLE);
                findViewById(R.id.RVTabList).setVisibility(View.VISIBLE);
                findViewById(R.id.BLVTab).startAnimation(fadeIn);
                findViewById(R.id.BLVTab).setClickable(true);
                tabAdapter.notifyDataSetChanged();
                break;
            // Opens a new tab: the browser fragment sets up a web view, the switcher closes and
            // the screen goes home. The forward button is shown afterwards, overriding what goHome
            // set.
            case R.id.FLNewTab:
                BrowserFragment.instance.setupWebView();
                hideTabList();
                goHome();
                findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
                break;

            // Detected photos open in their own activity, while detected videos are shown in a
            // dialog by the browser fragment.
            case R.id.LLDetectedPhotos:
                hideOptionMenu();
                Intent i = new Intent(this, ImageListActivity.class);
                startActivity(i);
                break;
            case R.id.LLDetectedVideos:
                hideOptionMenu();
                BrowserFragment.instance.showVideoDialog();

                break;
            case R.id.ivEngine:
                showEngineChooser();
                break;

            // Same check as the keyboard Done action, except that loading starts before the editor
            // is hidden.
            case R.id.tvGo:
                String url = searchEdit.getText() + "";
                if (url.trim().length() > 0) {
                    loadQuery(url, true);
                    urlEditor.setVisibility(View.GONE);
                    urlSuggestions.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter keywords or URL", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tvwww:
                searchEdit.setText(searchEdit.getText() + "www.");
                searchEdit.setSelection(searchEdit.getText().length());
                break;
            case R.id.tvcom:
                searchEdit.setText(searchEdit.getText() + ".com");
                searchEdit.setSelection(searchEdit.getText().length());
                break;
            case R.id.tvslash:
                searchEdit.setText(searchEdit.getText() + "/");
                searchEdit.setSelection(searchEdit.getText().length());
                break;
        }
    }

    /**
     * Does nothing while the menu is hidden. Otherwise it starts the closing animations, then
     * hides both views and clears their animations 200 ms later.
     */
    private void hideOptionMenu() {
        if (optionMenu.getVisibility() == View.VISIBLE) {
            optionShed.startAnimation(fadeOut);
            optionMenu.startAnimation(slideDown);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionShed.setVisibility(View.GONE);
                    optionMenu.setVisibility(View.GONE);
                    optionMenu.clearAnimation();
                    optionShed.clearAnimation();
                }
            }, 200);
        }
    }

    /**
     * Watches the height of urlEditor at every global layout to report keyboard changes.
     * lastHeight starts at 0, so the first layout only records a height. For example, a height of
     * 1600 followed by 900 reports true, 900 followed by 1600 reports false, and equal heights
     * report nothing. Each call adds another listener that stays attached.
     */
    public void addKeyboardListener(final KeyboardListener listener) {
        urlEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                // A shrinking editor means the soft keyboard was shown, a growing one that it was hidden
                int currentHeight = urlEditor.getHeight();
                if (lastHeight != 0) {
                    if (lastHeight > currentHeight) {
                        listener.onKeyboardChanged(true);
                    } else if (lastHeight < currentHeight) {
                        listener.onKeyboardChanged(false);
                    }
                }

                lastHeight = currentHeight;
            }
        });
    }

    /**
     * Callback of addKeyboardListener; visible is true when the watched editor became shorter.
     */
    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible);
    }

    /**
     * true hides the forward button and false shows it.
     */
    public void updateRightButton(Boolean disable) {
        if (disable) {
            findViewById(R.id.FLRight).setVisibility(View.GONE);
        } else {
            findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one of four drawables from the two stored flags, night mode and incognito, so the icon
     * matches the stored theme even when called outside applyTheme.
     */
    public void updateIncognitoIcon(ImageView imageView) {
        if (BrowserUtils.isNightMode(getApplicationContext())) {
            if (BrowserUtils.isIncognito(getApplicationContext())) {
                imageView.setImageResource(R.drawable.night_incognito_on);
            } else {
                imageView.setImageResource(R.drawable.night_incognito);
            }
        } else {
            if (BrowserUtils.isIncognito(getApplicationContext())) {
                imageView.setImageResource(R.drawable.incognito_on);
            } else {
                imageView.setImageResource(R.drawable.incognito);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes the topmost layer first, in this order: tab switcher, option menu, url
        // editor, history fragment. After that it goes to the browser (a playing video or one page
        // back) and finally to the exit handling on the home screen.
        if (findViewById(R.id.BLVTab).getVisibility() == View.VISIBLE) {
            hideTabList();
        } else if (optionMenu.getVisibility() == View.VISIBLE) {
            optionShed.startAnimation(fadeOut);
            optionMenu.startAnimation(slideDown);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionShed.setVisibility(View.GONE);
                    optionMenu.setVisibility(View.GONE);
                    optionMenu.clearAnimation();
                    optionShed.clearAnimation();
                }
            }, 200);
        } else if (urlEditor.getVisibility() == View.VISIBLE) {
            urlEditor.setVisibility(View.GONE);
        } else if (historyOpen) {
            historyOpen = false;
            if (HistoryFragment.instance.rootView.getVisibility() == View.VISIBLE) {
                HistoryFragment.instance.rootView.startAnimation(activityInstance.rightOut);
            }
            super.onBackPressed();
        } else {
            // In the browser, a visible playing video is stopped before any page step; otherwise
            // BrowserFragment.goBack handles the back press.
            if (BrowserFragment.instance.rootView.getVisibility() == View.VISIBLE) {
                if (videoPlaying && VideoFragment.fragmentView.getVisibility() == View.VISIBLE) {
                    VideoFragment.stopVideo();
                } else {
                    BrowserFragment.instance.goBack();
                }
            } else {


                // On the home screen the exit dialog is shown unless the user chose not to be
                // reminded. In that case the browser exits directly, clearing history when that box
                // was checked.
                if (!BrowserUtils.isDontRemind(getApplicationContext())) {

                    showExitDialog();
                } else {
                    if (BrowserUtils.isClearHistory(getApplicationContext())) {
                        bookmarkManager.clearHistory();
                    }
                    // All cookies are removed on both exit paths, whether or not history is
                    // cleared.
                    CookieManager.getInstance().removeAllCookie();
                    finish();
                }
            }
        }
    }

    /**
     * Exit confirmation dialog. Each check box is stored in two places. onCheckedChanged saves its
     * state under "cbHistory" or "cbReminded", and those keys restore the boxes the next time the
     * dialog opens. The row click handlers save the choices through BrowserUtils.setClearHistory
     * and setDontRemind, which onBackPressed reads.
     */
    public void showExitDialog() {
        final Dialog d = new Dialog(MainActivity.this, R.style.CustomDialogTheme);
        View v = getLayoutInflater().inflate(R.layout.exit_browser_dialog, null);
        d.setContentView(v);
        TextView tvDialogText = (TextView) v.findViewById(R.id.tv_dialogText);
        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setTypeface(AppUtils.typeface);
        tvDialogText.setTypeface(AppUtils.typeface);
        ((TextView) v.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);
        ((TextView) v.findViewById(R.id.tvclrHistory)).setTypeface(AppUtils.typeface);
        ((TextView) v.findViewById(R.id.tvclrReminded)).setTypeface(AppUtils.typeface);
        final CheckBox historyCheck = (CheckBox) v.findViewById(R.id.clrHistory);
        final CheckBox remindedCheck = (CheckBox) v.findViewById(R.id.clrReminded);

        // The listeners are attached after the saved state is restored, so restoring the boxes
        // does not write the state back.
        historyCheck.setChecked(prefs.getBoolean("cbHistory", false));
        remindedCheck.setChecked(prefs.getBoolean("cbReminded", false));
        historyCheck.setOnCheckedChangeListener(this);
        remindedCheck.setOnCheckedChangeListener(this);

        if (BrowserUtils.isNightMode(getApplicationContext())) {
            v.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView) v.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) v.findViewById(R.id.tvclrHistory)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) v.findViewById(R.id.tvclrReminded)).setTextColor(getResources().getColor(R.color.night_text));
            tvDialogText.setTextColor(getResources().getColor(R.color.night_text));
            tvOk.setTextColor(getResources().getColor(R.color.night_text));
        }

        // Tapping a row flips its box, which also fires onCheckedChanged. The new state is then
        // saved through BrowserUtils.
        v.findViewById(R.id.flReminded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindedCheck.setChecked(!remindedCheck.isChecked());
                BrowserUtils.setDontRemind(getApplicationContext(), remindedCheck.isChecked());
            }
        });

        v.findViewById(R.id.flHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyCheck.setChecked(!historyCheck.isChecked());
                BrowserUtils.setClearHistory(getApplicationContext(), historyCheck.isChecked());
            }
        });

        v.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        // Exit clears history only when that box is ticked, then removes all cookies and finishes
        // the activity.
        v.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                if (historyCheck.isChecked()) {
                    bookmarkManager.clearHistory();
                }
                CookieManager.getInstance().removeAllCookie();
                finish();
            }
        });

        d.show();

    }


    /**
     * Dialog for turning incognito off, opened only while incognito is on. Cancel only switches
     * incognito off and updates the icon. The other button also destroys every tab's web view,
     * empties the tab list, sets up a fresh web view and goes home.
     */
    private void showIncognitoDialog() {
        final Dialog d = new Dialog(MainActivity.this, R.style.CustomDialogTheme);
        View v = getLayoutInflater().inflate(R.layout.incognito_dialog, null);
        d.setContentView(v);
        TextView tvDialogText = (TextView) v.findViewById(R.id.tv_dialogText);
        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setTypeface(AppUtils.typeface);

        tvDialogText.setTypeface(AppUtils.typeface);
        ((TextView) v.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);

        if (BrowserUtils.isNightMode(getApplicationContext())) {
            v.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView) v.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) v.findViewById(R.id.TVDes)).setTextColor(getResources().getColor(R.color.night_text));
            tvDialogText.setTextColor(getResources().getColor(R.color.night_text));
            tvOk.setTextColor(getResources().getColor(R.color.night_text));
        }

        v.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.setIncognito(getApplicationContext(), false);
                updateIncognitoIcon((ImageView) findViewById(R.id.BTNIncognito));
                d.dismiss();
                Toast.makeText(MainActivity.this, "Incognito Browsing is off", Toast.LENGTH_SHORT).show();
            }
        });

        v.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.setIncognito(getApplicationContext(), false);
                updateIncognitoIcon((ImageView) findViewById(R.id.BTNIncognito));
                // Each web view is destroyed before the preview list is cleared, because its id is
                // read from the preview.
                for (int i = 0; i < tabPreviews.size(); i++) {
                    TabPreview tab = tabPreviews.get(i);
                    BrowserWebView webView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tab.getTabId());
                    webView.destroy();
                }
                tabPreviews.clear();
                tabAdapter.notifyDataSetChanged();
                BrowserFragment.instance.setupWebView();
                goHome();
                d.dismiss();
                Toast.makeText(MainActivity.this, "Incognito Browsing is off", Toast.LENGTH_SHORT).show();
            }
        });

        d.show();
    }

    /**
     * Saves whichever exit dialog box changed. commit writes synchronously, so the value is stored
     * before the dialog can finish the activity.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.clrHistory:
                prefsEditor.putBoolean("cbHistory", isChecked);
                break;
            case R.id.clrReminded:
                prefsEditor.putBoolean("cbReminded", isChecked);
                break;
        }
        prefsEditor.commit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filtering always starts from the unfiltered snapshot, not from the list on screen, so
     * deleting characters widens the results again. The list scrolls back to the top after each
     * change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!historyCopy.isEmpty()) {
            List<KeyValue> filteredModelList = filterHistory(historyCopy, s + "");
            historyAdapter.updateItems(filteredModelList);
            visitedList.scrollToPosition(0);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private List<KeyValue> filterHistory(List<KeyValue> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<KeyValue> filteredModelList = new ArrayList<>();
        for (KeyValue model : models) {
            final String text = model.value.toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Sets up the bottom bar for the home screen: FLLeft, FLBookmarkh and FLHome are shown, the
     * bookmark icon is set to unpressed for the current theme, and both detection counters are
     * reset to 0.
     */
    public void showHomeControls() {
        findViewById(R.id.FLLeft).setVisibility(View.VISIBLE);
        findViewById(R.id.FLBookmarkh).setVisibility(View.VISIBLE);
        if (BrowserUtils.isNightMode(getApplicationContext())) {
            bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
        } else {
            bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
        }
        findViewById(R.id.FLHome).setVisibility(View.VISIBLE);
        photosCounter.setText("0");
        videosCounter.setText("0");
    }

    /**
     * Sets up the bottom bar for the browser: the home-only buttons are hidden, the bookmark icon
     * is pressed for a bookmarked current tab, FLRight is shown only when the current web view
     * cannot go forward, and the current tab's detected videos are counted.
     */
    public void updateBrowserControls() {
        findViewById(R.id.FLLeft).setVisibility(View.GONE);
        findViewById(R.id.FLBookmarkh).setVisibility(View.GONE);
        for (int i = 0; i < tabPreviews.size(); i++) {
            TabPreview tab = tabPreviews.get(i);
            if (tab.getTabId() == currentTabId) {
                // The pressed bookmark icon is shown when the current tab's getBookmarked() is
                // true. Otherwise the icon is left as it was.
                if (BrowserUtils.isNightMode(getApplicationContext())) {
                    if (tab.getBookmarked()) {
                        bookmarkButton.setImageResource(R.drawable.night_bookmark_pressed);
                    }
                } else if (tab.getBookmarked()) {
                    bookmarkButton.setImageResource(R.drawable.bookmark_pressed);
                }
            }
        }
        findViewById(R.id.FLHome).setVisibility(View.GONE);
        findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
        // currentTabId must be the id of a BrowserWebView in this activity's view tree, because
        // the cast and the call have no fallback.
        if (((BrowserWebView) findViewById(currentTabId)).canGoForward()) {
            findViewById(R.id.FLRight).setVisibility(View.GONE);
        }
        for (int i = 0; i < activityInstance.tabs.size(); i++) {
            int index = activityInstance.tabs.get(i).index;
            int tabId = activityInstance.currentTabId;
        }
        // Count the detected videos that belong to the current tab
        int videoCount = 0;
        // Videos are matched by getPosition() against the tab id. For example, detected videos
        // with positions 7, 7 and 9 show "2" while tab 7 is current.
        for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
            if (BrowserFragment.instance.allVideos.get(i).getPosition() == activityInstance.currentTabId) {
                videoCount++;
            }
        }
        videosCounter.setText("" + videoCount);
    }

    /**
     * Starts the fade-out and makes the overlay non-clickable at once, then hides the list, the
     * overlay and the new-tab button 200 ms later.
     */
    public void hideTabList() {

        findViewById(R.id.BLVTab).startAnimation(fadeOut);
        findViewById(R.id.BLVTab).setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.RVTabList).setVisibility(View.GONE);
                findViewById(R.id.BLVTab).setVisibility(View.GONE);
                findViewById(R.id.FLNewTab).setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Opens the url editor with focus and keyboard, then rebuilds the suggestions from history. On
     * the home screen the field starts empty; in the browser it keeps its current text.
     */
    public void showUrlEditor() {
        urlEditor.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        allHistory = bookmarkManager.getHistory();

        if (HomeFragment.instance.rootView.getVisibility() == View.VISIBLE) {
            searchEdit.setText("");
        }

        // History is reversed before it is shown. historyCopy is built as a separate list after
        // the reverse, and onTextChanged filters that list.
        Collections.reverse(allHistory);
        historyCopy = new ArrayList<>(allHistory);
        // With no history, no adapter is created and the suggestion list is hidden. onTextChanged
        // then skips filtering, because historyCopy is empty.
        if (!allHistory.isEmpty()) {
            historyAdapter = new HistoryAdapter(getApplicationContext(), allHistory, new HistoryAdapter.OnHistoryItemClickListener() {
                @Override
                public void onItemClick(KeyValue item) {
                    // While home is showing, a chosen entry goes through loadQuery so the screen
                    // also switches to the browser. In the browser it is loaded straight into the
                    // current tab. The editor closes in both cases.
                    if (BrowserFragment.instance.rootView.getVisibility() != View.VISIBLE) {
                        loadQuery(item.value, true);
                    } else {
                        BrowserWebView webView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(currentTabId);
                        webView.loadUrl(item.value);
                    }
                    urlEditor.setVisibility(View.GONE);
                    urlSuggestions.setVisibility(View.GONE);

                }
            }, null, new HistoryAdapter.OnHistoryDeleteListener() {
                @Override
                public void onDeleteClick(KeyValue item) {
                    if (BrowserFragment.instance.rootView.getVisibility() != View.VISIBLE) {
                        loadQuery(item.value, true);
                    } else {
                        BrowserWebView webView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(currentTabId);
                        webView.loadUrl(item.value);
                    }
                    urlEditor.setVisibility(View.GONE);
                    urlSuggestions.setVisibility(View.GONE);

                }
            });
            visitedList.setAdapter(historyAdapter);
        } else {
            visitedList.setVisibility(View.GONE);
        }
    }

    /**
     * Brightness dialog, opened when night mode is turned on. Moving the bar recolors the
     * Night_Mode overlay live, using nightColors at the bar's progress.
     */
    private void showNightModeDialog() {
        final Dialog d = new Dialog(MainActivity.this, R.style.CustomDialogTheme);
        View v = getLayoutInflater().inflate(R.layout.night_mode_dialog, null);
        d.setContentView(v);
        final TextView tvPercent = (TextView) v.findViewById(R.id.TVPercentage);
        tvPercent.setText(String.valueOf(BrowserUtils.getNightBrightness(getApplicationContext())));
        SeekBar sbNightMode = (SeekBar) v.findViewById(R.id.SBNightMode);
        sbNightMode.setProgress(BrowserUtils.getNightBrightness(getApplicationContext()));

        if (BrowserUtils.isNightMode(getApplicationContext())) {
            ((TextView) v.findViewById(R.id.tv_dialogText)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) v.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) v.findViewById(R.id.TVBritness)).setTextColor(getResources().getColor(R.color.night_text));
            tvPercent.setTextColor(getResources().getColor(R.color.night_text));
            v.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
        }

        sbNightMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress indexes nightColors directly, so the bar's maximum must not exceed the
                // last index of that list.
                tvPercent.setText(String.valueOf(progress) + "%");
                findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor(nightColors.get(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brightness is saved only when the finger is lifted, so intermediate values
                // are shown but not stored.
                BrowserUtils.setNightBrightness(getApplicationContext(), seekBar.getProgress());
            }
        });

        v.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();

    }

    /**
     * Lists the six engines with their icons. Choosing one stores its URL as "searchString", which
     * loadQuery uses for non-URL input, and its index as "enginePos", which selects the icon and
     * the adapter's highlight.
     */
    private void showEngineChooser() {
        String[] items = new String[]{"Google", "Yahoo", "Bing", "DuckDuckGo", "Ask", "AOL"};
        final String[] urls = new String[]{"https://www.google.com/search?q=", "https://search.yahoo.com/mobile/s?p=", "http://www.bing.com/search?q=", "https://duckduckgo.com/?q=", "http://www.ask.com/web?q=", "http://search.aol.com/aol/search?s_chn=prt_bon-mobile&q="};

        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View v = getLayoutInflater().inflate(R.layout.dialog_engine_chooser, null);
        ListView listView = (ListView) v.findViewById(R.id.lvDirs);

        if (BrowserUtils.isNightMode(getApplicationContext())) {
            v.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.night_edit_text_bg);
        }

        // The adapter highlights the saved engine, or the first one when none is saved.
        final EngineAdapter adapter = new EngineAdapter(this, items, engineIcons, prefs.getInt("enginePos", 0));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // items, urls and engineIcons are matched by position, so position 3 saves the
                // DuckDuckGo URL together with the duckgo icon.
                prefsEditor.putString("searchString", urls[position]);
                prefsEditor.putInt("enginePos", position);
                prefsEditor.commit();
                adapter.setSelectedIndex(position);
                dialog.dismiss();
                engineIcon.setImageResource(engineIcons[position]);
            }

        });
        dialog.setContentView(v);
        dialog.show();
    }


    /**
     * Recolors this activity's own views for night or day; the fragments are recolored by their
     * own methods. Both branches set the same set of views, so each branch fully undoes the other.
     */
    public void applyTheme(Boolean nightMode) {
        if (nightMode) {
            findViewById(R.id.LLBottomBar).setBackgroundColor(getResources().getColor(R.color.night_bottom_bar));
            findViewById(R.id.RLOption).setBackgroundColor(getResources().getColor(R.color.night_bottom_bar));
            findViewById(R.id.BTNHome).setBackgroundResource(R.drawable.night_home);
            findViewById(R.id.BTNMenu).setBackgroundResource(R.drawable.night_menu);
            findViewById(R.id.BTNTab).setBackgroundResource(R.drawable.night_add_pages);
            findViewById(R.id.BTNLeft).setBackgroundResource(R.drawable.night_left);
            findViewById(R.id.BTNRight).setBackgroundResource(R.drawable.night_right);
            findViewById(R.id.BTNHistory).setBackgroundResource(R.drawable.night_history);
            findViewById(R.id.BTNNight_Mode).setBackgroundResource(R.drawable.night_night);
            findViewById(R.id.BTNDownload).setBackgroundResource(R.drawable.night_downloads);

            bookmarkButton.setBackground(null);

            // The bookmark icon is shown pressed only when the current tab is bookmarked and home
            // is hidden. On the home screen it is always unpressed.
            for (int i = 0; i < tabPreviews.size(); i++) {
                TabPreview tab = tabPreviews.get(i);
                if (tab.getTabId() == currentTabId) {
                    if (tab.getBookmarked()) {
                        if (HomeFragment.instance.rootView.getVisibility() != View.VISIBLE) {
                            bookmarkButton.setImageResource(R.drawable.night_bookmark_pressed);
                        } else {
                            bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
                        }
                    } else {
                        bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
                    }
                }
            }

            if (BrowserUtils.isIncognito(getApplicationContext())) {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.night_incognito_on);
            } else {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.night_incognito);
            }

            findViewById(R.id.VMenu_dividerTop).setBackgroundColor(getResources().getColor(R.color.night_search_bar));
            findViewById(R.id.FLDividerCenter).setBackgroundColor(getResources().getColor(R.color.night_search_bar));
            findViewById(R.id.VMenu_divider).setBackgroundColor(getResources().getColor(R.color.night_search_bar));

            ((TextView) findViewById(R.id.TVVideoStart)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVVideoEnd)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVPhotoStart)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVPhotoEnd)).setTextColor(getResources().getColor(R.color.night_tab_text));
            photosCounter.setTextColor(getResources().getColor(R.color.night_tab_text));
            videosCounter.setTextColor(getResources().getColor(R.color.night_tab_text));
            tabsText.setTextColor(getResources().getColor(R.color.night_tab_text));

            // The overlay color comes from the stored brightness, the same index that the
            // brightness dialog writes.
            findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor(nightColors.get(BrowserUtils.getNightBrightness(getApplicationContext()))));

            findViewById(R.id.FLRight).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLLeft).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLHome).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLBookmarkh).setBackgroundColor(Color.parseColor("#CC353D45"));

            // The window must draw system bar backgrounds and must not be translucent for
            // setStatusBarColor to take effect. That call exists only from Lollipop on, hence the
            // version check.
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(getResources().getColor(R.color.night_status_bar));
            }
            urlEditor.setBackgroundColor(getResources().getColor(R.color.night_bg));

            findViewById(R.id.etSearch).setBackgroundColor(getResources().getColor(R.color.night_bg));
            ((EditText) findViewById(R.id.etSearch)).setTextColor(getResources().getColor(R.color.night_text));
            ((EditText) findViewById(R.id.etSearch)).setHintTextColor(getResources().getColor(R.color.night_text));

            ((TextView) findViewById(R.id.tvGo)).setTextColor(getResources().getColor(R.color.night_tab_text));
            (( TextView) findViewById(R.id.tvwww)).setTextColor(getResources().getColor(R.color.night_text));
            (( TextView) findViewById(R.id.tvcom)).setTextColor(getResources().getColor(R.color.night_text));
            (( TextView) findViewById(R.id.tvslash)).setTextColor(getResources().getColor(R.color.night_text));
            urlSuggestions.setBackgroundColor(getResources().getColor(R.color.night_bg));
        } else {
            findViewById(R.id.LLBottomBar).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.RLOption).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.BTNHome).setBackgroundResource(R.drawable.home);
            findViewById(R.id.BTNMenu).setBackgroundResource(R.drawable.menu);
            findViewById(R.id.BTNTab).setBackgroundResource(R.drawable.add_pages);
            findViewById(R.id.BTNLeft).setBackgroundResource(R.drawable.left);
            findViewById(R.id.BTNRight).setBackgroundResource(R.drawable.right);
            findViewById(R.id.BTNHistory).setBackgroundResource(R.drawable.history);
            findViewById(R.id.BTNNight_Mode).setBackgroundResource(R.drawable.night);
            findViewById(R.id.BTNDownload).setBackgroundResource(R.drawable.downloads);
            bookmarkButton.setBackground(null);

            for (int i = 0; i < tabPreviews.size(); i++) {
                TabPreview tab = tabPreviews.get(i);
                if (tab.getTabId() == currentTabId) {
                    if (tab.getBookmarked()) {
                        if (HomeFragment.instance.rootView.getVisibility() != View.VISIBLE) {
                            bookmarkButton.setImageResource(R.drawable.bookmark_pressed);
                        } else {
                            bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
                        }
                    } else {
                        bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
                    }
                }
            }

            if (BrowserUtils.isIncognito(getApplicationContext())) {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.incognito_on);
            } else {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.incognito);
            }

            findViewById(R.id.VMenu_dividerTop).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            findViewById(R.id.FLDividerCenter).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            findViewById(R.id.VMenu_divider).setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            ((TextView) findViewById(R.id.TVVideoStart)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVVideoEnd)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVPhotoStart)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVPhotoEnd)).setTextColor(getResources().getColor(R.color.text_black));
            photosCounter.setTextColor(getResources().getColor(R.color.text_black));
            videosCounter.setTextColor(getResources().getColor(R.color.text_black));
            tabsText.setTextColor(getResources().getColor(R.color.text_blackb));

            findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor("#00000000"));

            findViewById(R.id.FLRight).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLLeft).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLHome).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLBookmarkh).setBackgroundColor(Color.parseColor("#CCFFFFFF"));

            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            urlEditor.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.etSearch).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            ((TextView) findViewById(R.id.tvGo)).setTextColor(getResources().getColor(R.color.text_brownb));
            ((EditText) findViewById(R.id.etSearch)).setTextColor(getResources().getColor(R.color.text_brownb));
            ((EditText) findViewById(R.id.etSearch)).setHintTextColor(getResources().getColor(R.color.text_brownb));
            (( TextView) findViewById(R.id.tvwww)).setTextColor(getResources().getColor(R.color.text_blackb));
            (( TextView) findViewById(R.id.tvcom)).setTextColor(getResources().getColor(R.color.text_blackb));
            (( TextView) findViewById(R.id.tvslash)).setTextColor(getResources().getColor(R.color.text_blackb));
            urlSuggestions.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // Runs after either branch and sets the incognito image from the stored flags, on top of
        // the background set above.
        updateIncognitoIcon((ImageView) findViewById(R.id.BTNIncognito));
    }


    /**
     * Tab list gestures: dragging up or down reorders tabs, and swiping left or right closes one.
     */
    public class TabTouchCallback extends ItemTouchHelper.SimpleCallback {
        private TabListAdapter adapter;

        /**
         * The first flag set allows drag directions and the second allows swipe directions.
         */
        public TabTouchCallback(TabListAdapter adapter) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {

            // Moves the dragged preview from its position to the target's in the backing list,
            // notifies the adapter of the move, and vibrates for 70 ms on each call.
            TabPreview container = tabPreviews.get(viewHolder.getAdapterPosition());
            tabPreviews.remove(viewHolder.getAdapterPosition());
            tabPreviews.add(target.getAdapterPosition(), container);
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(70);
            return false;
        }

        /**
         * Closes a tab. Its Tab records are dropped and its web view is destroyed. If it was the
         * current tab, a neighbour becomes current before the preview is removed. If no preview
         * remains, a fresh web view is set up and the screen returns home.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // The web view is looked up through the preview before anything is removed, because
            // its id is the preview's tab id.
            BrowserWebView closingWebView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabPreviews.get(viewHolder.getAdapterPosition()).getTabId());


            // Drops every Tab whose index equals the closing web view's id. After a removal x
            // steps back, so the element that slid into slot x is checked as well. For example,
            // with indices 4, 4, 6 and id 4, both 4s are removed and 6 stays.
            for (int x = 0; x < activityInstance.tabs.size(); x++) {
                if (activityInstance.tabs.get(x).index == closingWebView.getId()) {
                    activityInstance.tabs.remove(x);
                    x = x - 1;
                }
            }
            closingWebView.setVisibility(View.GONE);
            closingWebView.destroy();

            // Handover happens only when the closing tab is the current one. Closing a background
            // tab only removes it.
            if (currentTabId == tabPreviews.get(viewHolder.getAdapterPosition()).getTabId()) {
                Log.e("possss", String.valueOf(viewHolder.getAdapterPosition()));
                // Position 0, the bottom row in the reversed layout, has no lower neighbour, so
                // position 1 takes over. When it is the only tab, no neighbour is chosen here and
                // the empty-list case below applies.
                if (viewHolder.getAdapterPosition() == 0) {
                    if (tabPreviews.size() != 1) {
                        BrowserWebView neighbourWebView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabPreviews.get(viewHolder.getAdapterPosition() + 1).getTabId());
                        // A pinned neighbour is on the home screen, so goHome runs before the
                        // neighbour's web view, URL, title and favicon are shown.
                        if (tabPreviews.get(viewHolder.getAdapterPosition() + 1).getPinned()) {
                            goHome();
                        }
                        neighbourWebView.setVisibility(View.VISIBLE);
                        activityInstance.searchEdit.setText(neighbourWebView.getUrl());
                        BrowserFragment.instance.searchText.setText(neighbourWebView.getTitle());
                        // Any exception while setting the favicon shows the globe drawable
                        // instead.
                        try {
                            BrowserFragment.instance.webIcon.setImageBitmap(neighbourWebView.getFavicon());
                        } catch (Exception e) {
                            BrowserFragment.instance.webIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
                        }
                        Boolean found = false;
                        // The downloads button is shown only if a detected video carries
                        // the neighbour's id as its position and the neighbour's exact URL.
                        for (int x = 0; x < BrowserFragment.instance.allVideos.size(); x++) {
                            HistoryItem video = BrowserFragment.instance.allVideos.get(x);
                            if (neighbourWebView.getId() == video.getPosition() && neighbourWebView.getUrl() != null && neighbourWebView.getUrl().equals(video.getUrl())) {
                                BrowserFragment.instance.downloadsButton.setVisibility(View.VISIBLE);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            BrowserFragment.instance.downloadsButton.setVisibility(View.GONE);
                        }
                        // currentTabId is switched after the checks above.
                        currentTabId = neighbourWebView.getId();
                        adapter.notifyItemChanged(viewHolder.getAdapterPosition() + 1);
                    }
                } else {
                    // Any other position hands over to position - 1, with the same steps as above.
                    BrowserWebView neighbourWebView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabPreviews.get(viewHolder.getAdapterPosition() - 1).getTabId());
                    if (tabPreviews.get(viewHolder.getAdapterPosition() - 1).getPinned()) {
                        goHome();
                    }
                    activityInstance.searchEdit.setText(neighbourWebView.getUrl());
                    BrowserFragment.instance.searchText.setText(neighbourWebView.getTitle());
                    try {
                        BrowserFragment.instance.webIcon.setImageBitmap(neighbourWebView.getFavicon());
                    } catch (Exception e) {
                        BrowserFragment.instance.webIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
                    }
                    Boolean found = false;
                    for (int x = 0; x < BrowserFragment.instance.allVideos.size(); x++) {
                        HistoryItem video = BrowserFragment.instance.allVideos.get(x);
                        if (neighbourWebView.getId() == video.getPosition() && neighbourWebView.getUrl() != null && neighbourWebView.getUrl().equals(video.getUrl())) {
                            BrowserFragment.instance.downloadsButton.setVisibility(View.VISIBLE);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        BrowserFragment.instance.downloadsButton.setVisibility(View.GONE);
                    }
                    neighbourWebView.setVisibility(View.VISIBLE);
                    currentTabId = neighbourWebView.getId();
                    adapter.notifyItemChanged(viewHolder.getAdapterPosition() - 1);
                }
            }

            // The swiped preview is removed last, after the handover has read its neighbours by
            // their positions.
            tabPreviews.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            // After the last tab closes there is no web view left to show, so a new one is set up,
            // the screen goes home and the switcher closes.
            if (tabPreviews.size() == 0) {
                BrowserFragment.instance.setupWebView();
                goHome();

                hideTabList();

            }

            // The tab counter shows the number of remaining previews.
            tabsText.setText(String.valueOf(tabPreviews.size()));
            // One second later the adapter is attached again, which rebinds every visible row with
            // current positions.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabList.setAdapter(adapter);
                }
            }, 1000);
        }
    }

    /**
     * Registers the face-down listener again when onCreate set it up, then resumes every tab's web
     * view. An exception for one tab is swallowed, and the loop moves on to the next tab.
     */
    @Override
    public void onResume() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        for (int i = 0; i < tabPreviews.size(); i++) {
            try {
                BrowserWebView webview = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabPreviews.get(i).getTabId());
                webview.onResume();
            } catch (Exception e) {

            }
        }
        super.onResume();
    }

    /**
     * Mirrors onResume: stops sensor updates and pauses each tab's web view before the activity
     * pauses.
     */
    @Override
    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(faceDownListener);
        }
        for (int i = 0; i < tabPreviews.size(); i++) {
            BrowserWebView webview = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabPreviews.get(i).getTabId());
            webview.onPause();
        }
        super.onPause();
    }

    /**
     * Receives accelerometer readings while registered, which happens in onCreate and onResume;
     * onPause unregisters it.
     */
    public SensorEventListener faceDownListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z-axis acceleration in m/s², close to -9.8 when the screen
                // faces the ground. A reading of -9.6 fires, while -9.0 and -10.0 do not because
                // both limits are exclusive; any reading outside the range resets the latch.
                float z = event.values[2];
                // Z acceleration close to -g: the device lies face down
                if (z > -10 && z < -9) {
                    // The flag latches on the first face-down reading. Continuous readings while
                    // the device stays flat therefore start the action once, not on every sensor
                    // event. It is cleared once the device is no longer face down.
                    if (faceDownHandled) {
                        return;
                    }
                    faceDownHandled = true;

                    // Action 1 hands the stored package name to AppUtils.launchApp. Any exception
                    // here or in the other actions, such as no activity for the intent, is
                    // swallowed by the catch below while the latch stays set.
                    if (faceDownAction == 1) {
                        String appName = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), appName);
                    }
                    // Action 2 opens the stored link with ACTION_VIEW in whichever app handles it.
                    if (faceDownAction == 2) {
                        faceDownUrl = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(faceDownUrl));
                        startActivity(intent);
                    }
                    // Action 0 sends the user to the launcher home screen.
                    if (faceDownAction == 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    faceDownHandled = false;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
