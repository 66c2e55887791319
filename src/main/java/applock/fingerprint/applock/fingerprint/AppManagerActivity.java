/*
 * Lists installed apps that can be launched in a single-column list and lets the user pick one of
 * six sort orders. The preference key sort holds a value from 1 to 6 and defaults to 1, and it
 * drives every load. Both onCreate and the sort dialog end in loadApps. loadApps calls
 * getInstalledApps, which queries the package manager, filters and sorts the apps and writes the
 * order back to preferences; loadApps then replaces the whole adapter. The dialog turns its
 * zero-based row into this one-based order by adding one.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AppManagerActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    SharedPreferences prefs;
    /**
     * A single editor is created in onCreate and reused by every sort branch in getInstalledApps
     * to save the chosen order.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manager_layout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("App Manager");
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Log.e("rrrrrr", "recyclerView--------- " + recyclerView);
        // A GridLayoutManager with a span count of 1 lays the items out in one column, like a
        // vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        Log.e("rrrrrr", "recyclerViewLayoutManager--------- " + layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setLayoutManager(layoutManager);
        // Restores the last saved order. When no key exists yet, it uses 1, which sorts by name
        // ascending.
        loadApps(prefs.getInt("sort",1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_app_manager, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Only the sort item is handled here. Every item, this one included, still reaches the
        // superclass, whose return value is the result.
        if (id == R.id.action_sort) {


            showSortDialog();
        }


        return super.onOptionsItemSelected(item);
    }


    public void showSortDialog() {


        // Row order matters: row i stands for sort order i + 1. For example, [Date] Ascending at
        // row 4 is order 5 and [Date] Descending at row 5 is order 6, matching the case labels in
        // getInstalledApps.
        final CharSequence[] items = {"[Name] Ascending", "[Name] Descending", "[Size] Ascending", "[Size] Descending", "[Date] Ascending", "[Date] Descending"};

        AlertDialog.Builder builder;
        // The Material light alert theme is available only from Lollipop, so older devices fall
        // back to the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
             builder = new AlertDialog.Builder(this);
        }


        builder.setTitle("Sorting");
        // Converts the stored 1-based order into the 0-based checked row. With the default of 1,
        // the first row is preselected.
        int position = prefs.getInt("sort",1) -1;

        builder.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Adding one restores the 1-based order before the list reloads. The dialog is
                // dismissed only after the list has been rebuilt.
                applySortOrder(item + 1);
                dialog.dismiss();
            }

        });


        builder.create().show();
    }


    /**
     * Rebuilds the list from scratch on each call. Every sort change re-queries the package
     * manager and installs a new adapter; the existing one is not reordered.
     */
    public void loadApps(int sortOrder) {



        ArrayList<ListItem> rawAppList = getInstalledApps(false,sortOrder);
        Log.e("rrrrrr", "Total--------- " + rawAppList.size());

        adapter = new AppListAdapter(this, rawAppList);
        Log.e("rrrrrr", "adapter------- " + adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the launchable apps as ListItems, sorted by sortOrder, and saves sortOrder as the
     * sort preference for each order the switch handles. When getSysPackages is false, packages
     * with no versionName are skipped. Packages with no launch intent are skipped in every case.
     */
    private ArrayList<ListItem> getInstalledApps(boolean getSysPackages, int sortOrder) {
        ArrayList<ListItem> sortedListItems = new ArrayList<ListItem>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if ((!getSysPackages) && (p.versionName == null)) {
                continue;
            }
            if (getPackageManager().getLaunchIntentForPackage(p.packageName) == null) {
                continue;
            }
            // Field mapping: label is the app name, description is the package name, path is the
            // version name, count is the version code, and title is the formatted last-update
            // time. The date orders parse that title.
            ListItem newInfo = new ListItem();
            newInfo.setLabel(p.applicationInfo.loadLabel(getPackageManager()).toString());
            newInfo.setDescription(p.packageName);
            newInfo.setPath(p.versionName);
            newInfo.setCount(p.versionCode);
            newInfo.setSubtitle("--");
            newInfo.setTitle(String.valueOf(FileUtils.formatDate(p.lastUpdateTime)));
            newInfo.setIcon(p.applicationInfo.loadIcon(getPackageManager()));
            sortedListItems.add(newInfo);
        }
        Log.e("PInfoStack", "PInfoList.size()===============/ " + sortedListItems.size());
        Log.e("PInfoStack", "PInfoList Position=============/ " + sortOrder);
        // choice and sortOrder hold the same value, so the catch blocks save the same number as
        // the try blocks.
        int choice = sortOrder;
        switch (choice) {

            // Name order uses String.compareTo, which is case-sensitive and compares UTF-16 code
            // units. For example, Zoom sorts before apple because Z (90) is lower than a (97).
            case 1:
                try {
                    // commit writes the preference synchronously before the sort runs, so the
                    // saved order persists even if the sort throws.
                    editor.putInt("sort", choice);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                } catch (Exception e) {
                    // If the sort throws, the order is saved again and the list falls back to
                    // plain name ascending.
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }

                break;
            case 2:

                try {
                    editor.putInt("sort", choice);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                    // Descending name order is the ascending sort reversed. The sort is stable, so
                    // labels that compare equal also end up in swapped relative order.
                    Collections.reverse(sortedListItems);
                } catch (Exception e) {
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }


                break;
            case 3:

                try {
                    editor.putInt("sort", choice);
                    editor.commit();

                } catch (Exception e) {
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }


                break;
            case 4:
                try {
                    editor.putInt("sort", choice);
                    editor.commit();
                } catch (Exception e) {
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }
                break;


            case 6:
                try {
                    editor.putInt("sort", choice);
                    editor.commit();

                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;

                            // Each comparison builds a new formatter and parses both titles as
                            // day/month/year. If either title fails to parse, the ParseException
                            // is caught and the pair counts as equal (0).
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                            int valueToReturn = 0;
                            try {
                                Date p1Date = formatter.parse(p1.getTitle());
                                Date p2Date = formatter.parse(p2.getTitle());
                                if (p1Date.getTime() > p2Date.getTime()) {
                                    valueToReturn = 1;
                                } else {
                                    valueToReturn = 0;
                                }
                                // This test sets the result: for p1 = 01/02/2020 and p2 =
                                // 15/03/2020, p1 is earlier, so compare returns 1 and p1 moves
                                // after p2. The newest update date therefore comes first.
                                if (p1Date.getTime() < p2Date.getTime()) {
                                    valueToReturn = 1;
                                } else if (p1Date.getTime() > p2Date.getTime()) {
                                    valueToReturn = -1;
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return valueToReturn;


                        }


                    });
                } catch (Exception e) {
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }


                break;


            case 5:

                try {
                    editor.putInt("sort", choice);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            int valueToReturn;
                            // Dates are kept only to the day. Apps updated on the same day compare
                            // equal and, because the sort is stable, keep their package-manager
                            // order.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                            valueToReturn = 0;
                            try {
                                Date p1Date = formatter.parse(p1.getTitle());
                                Date p2Date = formatter.parse(p2.getTitle());
                                if (p1Date.getTime() > p2Date.getTime()) {
                                    valueToReturn = 1;
                                } else {
                                    valueToReturn = 0;
                                }
                                // Order 5 puts the oldest first: for p1 = 01/02/2020 and p2 =
                                // 15/03/2020, p1 is earlier, compare returns -1, and p1 stays
                                // ahead.
                                if (p1Date.getTime() > p2Date.getTime()) {
                                    valueToReturn = 1;
                                } else if (p1Date.getTime() < p2Date.getTime()) {
                                    valueToReturn = -1;
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return valueToReturn;
                        }

                    });
                } catch (Exception e) {
                    Log.e("PInfoStack", "PInfoList Exception=============/ " + e.getMessage());
                    editor.putInt("sort", sortOrder);
                    editor.commit();
                    Collections.sort(sortedListItems, new Comparator() {
                        public int compare(Object o1, Object o2) {

                            ListItem p1 = (ListItem) o1;
                            ListItem p2 = (ListItem) o2;
                            return p1.getLabel().compareTo(p2.getLabel());
                        }
                    });
                }

                break;

        }

        // Orders outside 1 to 6 match no case. In that case the filtered list is returned unsorted
        // and the stored preference is left as it was.
        return sortedListItems;
    }

    @Override
    protected void onStop() {


        super.onStop();
    }

    @Override
    protected void onPause() {


        super.onPause();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    /**
     * Each value from 1 to 6 reloads the list with that order. Any other value matches no case and
     * leaves the list as shown.
     */
    public void applySortOrder(int order) {

        switch (order) {

            case 1:
                loadApps(1);
                break;
            case 2:
                loadApps(2);
                break;
            case 3:
                loadApps(3);
                break;
            case 4:
                loadApps(4);
                break;
            case 5:
                loadApps(5);
                break;
            case 6:
                loadApps(6);
                break;
        }
    }
}
