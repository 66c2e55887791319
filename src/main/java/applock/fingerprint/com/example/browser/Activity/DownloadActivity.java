/*
 * Shows the browser's download lists in two swipeable tabs and starts new downloads. onCreate
 * loads the saved downloads from BookmarkManager into the static downloadList, wires the back and
 * clear buttons, builds the two-page pager and applies night-mode colours. The clear dialog
 * deletes the entries of the page that is showing from BookmarkManager and empties that page's
 * list. DownloadTask runs off the UI thread: it probes the address for its size, fills a
 * DownloadItem, appends it to downloadList on the main looper, hands it to DownloadService through
 * an intent and records it with BookmarkManager. The progress receiver is registered only while
 * the activity is resumed.
 */
package applock.fingerprint.com.example.browser.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.fragment.DownloadFragment;
import applock.fingerprint.com.example.browser.fragment.TaskFragment;
import applock.fingerprint.com.example.browser.model.DownloadItem;
import applock.fingerprint.com.example.browser.service.DownloadService;
import applock.fingerprint.com.example.browser.service.ProgressReceiver;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadActivity extends SwipeBackActivity {
    ViewPager viewPager;

    /**
     * Static so that DownloadTask can append to it without a reference to the activity; onCreate
     * replaces it with the stored downloads each time the screen opens, and the clear dialog
     * empties it.
     */
    public static ArrayList<DownloadItem> downloadList = new ArrayList<>();
    TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_download);

        // Only a drag that starts at the left edge begins the swipe-to-close gesture.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        findViewById(R.id.FLBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The argument true is passed straight to BookmarkManager.getDownloads; the result is the
        // list that the first page's clear action deletes and that DownloadTask appends to.
        downloadList = BookmarkManager.getInstance(getApplicationContext()).getDownloads(true);


        findViewById(R.id.BTNClearH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // The pager needs its adapter before setupWithViewPager below, because the tabs are
        // created from the adapter's page titles.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        // Night mode recolours the screen, toolbar, tabs and buttons; nothing here sets day
        // colours, so the layout's own colours apply otherwise.
        if (BrowserUtils.isNightMode(MainActivity.instance)) {
            findViewById(R.id.activity_download).setBackgroundColor(Color.parseColor("#000000"));
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.night_toolbar_bg));
            ((TextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.night_tab_text));
            findViewById(R.id.BTNBack).setBackgroundResource(R.drawable.night_back);
            ((TextView) findViewById(R.id.BTNClearH)).setTextColor(getResources().getColor(R.color.night_tab_text));

            tabLayout.setBackgroundColor(getResources().getColor(R.color.night_toolbar_bg));
            tabLayout.setTabTextColors(
                    getResources().getColor(R.color.night_tab_text),
                    getResources().getColor(R.color.night_tab_text));

            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.night_tab_text));

            // The status bar colour only shows with system-bar drawing on and translucency off;
            // setStatusBarColor exists from Lollipop onward, hence the version check.
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setStatusBarColor(getResources().getColor(R.color.night_status_bar));


            }
        }

    }

    /**
     * Unregistering here and registering in onResume keeps the progress receiver active only while
     * this screen is in the foreground; the two calls must stay paired.
     */
    @Override
    public void onPause() {
        ProgressReceiver.unregister(getApplicationContext());
        super.onPause();
    }

    @Override
    public void onResume() {
        ProgressReceiver.register(getApplicationContext());
        super.onResume();
    }

    /**
     * Filled by TabPagerAdapter.addFragment; its entries line up by index with the adapter's
     * fragments because both lists are appended together.
     */
    List<String> tabTitles = new ArrayList<>();

    /**
     * Page 0 is DownloadFragment under the title TASKS and page 1 is TaskFragment under DOWNLOADS;
     * the clear dialog depends on these positions.
     */
    public void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DownloadFragment(), "TASKS");
        adapter.addFragment(new TaskFragment(), "DOWNLOADS");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps pages in insertion order; getItem and getPageTitle both index by position, so pages
     * added other than through addFragment would leave the titles out of step.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            tabTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * Builds a confirm dialog whose text and action depend on the page showing when it opens: page
     * 0 asks to clear tasks, page 1 to clear downloads. The cancel row only dismisses; the exit
     * row performs the clear.
     */
    private void showClearDialog() {
        final Dialog myDialog = new Dialog(DownloadActivity.this, R.style.CustomDialogThemeb);
        View root = DownloadActivity.this.getLayoutInflater().inflate(R.layout.exit_dialogb
                , null);
        myDialog.setContentView(root);

        TextView title = root.findViewById(R.id.tv_dialogText);
        TextView ok = root.findViewById(R.id.tvOk);

        if (viewPager.getCurrentItem() == 0) {
            ok.setText("Ok");
            title.setText("Clear Tasks?");
        } else if (viewPager.getCurrentItem() == 1) {
            ok.setText("Ok");
            title.setText("Clear Downloads?");
        }
        if (BrowserUtils.isNightMode(getApplicationContext())) {
            root.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.night_edit_text_bg);
            ((TextView) root.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) root.findViewById(R.id.tv_dialogText)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) root.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));

        }
        ((TextView) root.findViewById(R.id.tvOk)).setTypeface(AppUtils.typeface);
        ((TextView) root.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);
        ((TextView) root.findViewById(R.id.tv_dialogText)).setTypeface(AppUtils.typeface);

        root.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        root.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 removes the stored entries of the static downloadList, then empties it
                // and refreshes the DownloadFragment list; page 1 does the same with
                // TaskFragment's own list. Deleting comes before clearing because deleteDownloads
                // is given the list itself.
                if (viewPager.getCurrentItem() == 0) {
                    BookmarkManager manager = BookmarkManager.getInstance(getApplicationContext());
                    manager.deleteDownloads(manager, downloadList);
                    downloadList.clear();
                    DownloadFragment.instance.adapter.notifyDataSetChanged();
                } else if (viewPager.getCurrentItem() == 1) {
                    BookmarkManager manager = BookmarkManager.getInstance(getApplicationContext());
                    manager.deleteDownloads(manager, TaskFragment.instance.downloads);
                    TaskFragment.instance.downloads.clear();
                    TaskFragment.instance.downloadAdapter.notifyDataSetChanged();
                }
                // When the tasks list is cleared, mark every running download thread (named by its id) as cancelled and interrupt it
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (viewPager.getCurrentItem() == 0 && t.getName().matches("[0-9]+")) {
                        t.setName(t.getName() + "CANCLE");
                        t.interrupt();
                    }
                }

                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

    /**
     * Raw AsyncTask: execute must get String parameters, address first and folder second, since
     * doInBackground casts its array to String[]; the result is either null or "Failed".
     */
    public static class DownloadTask extends AsyncTask {

        /**
         * Each task fills and sends exactly one DownloadItem; AsyncTask allows a single execute
         * per instance, so every download needs a new task.
         */
        DownloadItem info = new DownloadItem();

        private static int lastId;

        /**
         * Returns the candidate if it is larger than every id handed out so far, otherwise lastId
         * + 1, keeping ids strictly increasing within the process. Example: lastId 5143042 and
         * candidate 5143042 give 5143043; a later candidate 900000 gives 5143044. Synchronized
         * because several tasks may ask at once.
         */
        private static synchronized int uniqueId(int candidate) {
            if (candidate <= lastId) candidate = lastId + 1;
            lastId = candidate;
            return candidate;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadFile((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object obj) {
            showResult((String) obj);
        }

        /**
         * Expects params[0] as the address and params[1] as the target folder. A missing entry or
         * a malformed address throws, is caught, and returns "Failed"; success returns null.
         */
        protected String downloadFile(String... params) {
            try {
                URL url = new URL(params[0]);

                URLConnection conection = url.openConnection();


                // This connection is used only to read the length; getContentLength gives -1 when
                // the server sends none, and that value is stored as the total size.
                long totalsize = conection.getContentLength();
                // The probe connection is closed right away; this task never reads the body.
                if (conection instanceof HttpURLConnection) ((HttpURLConnection) conection).disconnect();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "dHmSSS");

                // The candidate id is the day of month, hour, minute and three-digit millisecond
                // joined together, e.g. day 5, 14:03 and 42 ms give "5143042"; uniqueId then lifts
                // it above earlier ids.
                int date = uniqueId(Integer.parseInt(simpleDateFormat.format(new Date())));

                info.setUrl(params[0]);


                // The name is the last path segment of the address. Without a dot it becomes the
                // current time in milliseconds plus .jpg; otherwise %20 turns into a space, so
                // .../my%20photo.png becomes "my photo.png". Other escapes stay as they are.
                if (!new File(params[0]).getName().contains("."))
                    info.setFileName(System.currentTimeMillis() + ".jpg");
                else
                    info.setFileName(new File(params[0]).getName().replace("%20", " "));
                info.setTotalSize(totalsize);
                info.setId(date);
                info.setProgress(0);
                info.setDirectory(params[1]);
                info.setSizeText(BrowserUtils.formatProgress(0, totalsize));
                info.setSpeed("0/kbps");
                info.setStatus(7);

                // downloadList is static and shown by the download screen, so the item is
                // appended on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        downloadList.add(info);
                    }
                });

                // The service and BookmarkManager are reached through MainActivity.instance, since
                // this static task holds no context of its own.
                Intent intent = new Intent(MainActivity.instance, DownloadService.class);
                intent.putExtra("DownloadInfo", info);

                MainActivity.instance.startService(intent);

                BookmarkManager manager = BookmarkManager.getInstance(MainActivity.instance);
                manager.addDownload(info);

            } catch (Exception e) {
                // Any failure ends here, including a missing parameter, a malformed address or a
                // failed connection; if it comes after the post above, the item is already in
                // downloadList.
                e.printStackTrace();
                return "Failed";
            }
            return null;
        }

        /**
         * Only the "Failed" result shows a toast; null means the item was handed to the service.
         */
        protected void showResult(String res) {
            if (res != null && res.equals("Failed")) {
                Toast.makeText(MainActivity.instance, "Download Failed", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(res);
        }
    }
}
