/*
 * Shows installed launcher apps, plus built-in Wifi, Bluetooth and Recent Task entries, as a
 * RecyclerView list with lock or unlock images, group header rows and optional Facebook native
 * banner rows. The constructor starts a background task that fills allApps from the PackageManager
 * and AppLockManager and then replaces items. Back on the main thread, sortItems orders and
 * redraws the list, and a second background task builds up to seven extra entries that insertAds
 * splices in at every tenth position. getItemViewType picks each row's layout from its entry, and
 * onBindViewHolder fills the row, reading SharedPreferences for the Recent Task row and for the
 * rows at positions 1 and 2. Clicks go out through the item-click and select-all listeners, and
 * load progress goes out through OnLoadedListener.
 */
package applock.fingerprint.cloud.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;

import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.myapplock.lockapps.AppEntry;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; onCreateViewHolder maps each one to a layout and
     * holder, and any other value falls back to the app layout.
     */
    private static final int VIEW_TYPE_APP = 0;
    private static final int VIEW_TYPE_CATEGORY = 1;
    private static final int VIEW_TYPE_AD = 2;
    private final Context context;
    Activity activity;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private final LayoutInflater inflater;
    OnItemClickListener selectAllListener;
    private final PackageManager packageManager;
    /**
     * Filled on the worker thread by loadApps; because this is a set, entries that are equal under
     * AppEntry's equals and hashCode are kept only once.
     */
    private final Set<AppEntry> allApps;
    /**
     * What the adapter shows. loadApps replaces it wholesale, sortItems reorders it, and insertAds
     * then extends it in place, so positions shift once the extra entries go in.
     */
    public List<AppEntry> items;
    OnSelectionModeListener itemClickListener;
    /**
     * nativeAd, adContainer and adChoicesContainer are shared by all ad rows and always refer to
     * the most recent loadNativeAd call.
     */
    private NativeBannerAd nativeAd;
    private LinearLayout adContainer;
    private com.facebook.ads.AdChoicesView adChoicesView;
    private boolean adAdded;
    private RelativeLayout adChoicesContainer;
    /**
     * Reaches the listener only when its value actually changes; see setBusy.
     */
    private boolean busy;
    private OnLoadedListener dataChangeListener;

    public AppListAdapter2(Activity activity, Context context, SharedPreferences prefs, SharedPreferences.Editor prefsEditor) {
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();
        allApps = new HashSet<AppEntry>();
        items = new ArrayList<AppEntry>();
        this.prefs = prefs;
        this.prefsEditor = prefsEditor;

        // Loading starts as soon as the adapter is built, on AsyncTask's shared thread pool rather
        // than its serial executor. items stays empty until the task's post-execute step runs on
        // the main thread.
        new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_APP:
                Log.e("appListTest", "VIEW_TYPE_APP-----------------|" + viewType);
                final View view = inflater.inflate(R.layout.raw_item_app, parent, false);
                return new AppViewHolder(view);
            case VIEW_TYPE_CATEGORY:
                Log.e("appListTest", "VIEW_TYPE_CATEGORY------------|" + viewType);
                final View categoryView = inflater.inflate(R.layout.raw_item_category, parent, false);
                return new CategoryViewHolder(categoryView);
            case VIEW_TYPE_AD:
                Log.e("appListTest", "VIEW_TYPE_AD------------------|" + viewType);
                final View adView = inflater.inflate(R.layout.raw_item_appad, parent, false);
                return new AdViewHolder(adView);
        }

        Log.e("appListTest", "DEAFULT----------------------|" + viewType);

        final View defaultView = inflater.inflate(R.layout.raw_item_app, parent, false);
        return new AppViewHolder(defaultView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type and the entry are both read from items at bind time, so they always come
        // from the same list position.
        final int itemType = getItemViewType(position);
        final AppEntry element = items.get(position);

        Log.e("TTTTTTTTTTTT", "--------/ " + position + "--------------/ " + element.loadLabel(packageManager));
        Log.e("appListTest", "---------/ " + position + "--------------/ " + itemType);

        switch (itemType) {
            case VIEW_TYPE_APP:
                // The icon is made visible first because a recycled holder may still be GONE from
                // an earlier row whose icon was null.
                Drawable background;
                ((AppViewHolder) holder).iconView.setVisibility(View.VISIBLE);

                // The Recent Task row takes its lock image from the "recent_task" preference
                // rather than from element.locked.
                if (element.packageName.equals("com.android.recenttask")) {
                    AppViewHolder viewHolder2 = (AppViewHolder) holder;
                    boolean recentTrue = prefs.getBoolean("recent_task", false);
                    Log.e("putt", "------------recentTrue/ " + recentTrue);
                    if (recentTrue) {
                        viewHolder2.appImage.setBackgroundResource(R.drawable.lock_app);
                    } else {
                        viewHolder2.appImage.setBackgroundResource(R.drawable.unlock_app);
                    }
                    viewHolder2.nameView.setText(element.loadLabel(packageManager));
                    background = element.loadIcon(packageManager);
                    if (background == null) {
                        viewHolder2.iconView.setVisibility(View.GONE);
                    } else {
                        setBackgroundCompat(viewHolder2.iconView, background);
                    }
                } else {
                    AppViewHolder viewHolder3 = (AppViewHolder) holder;
                    // Other app rows show lock_app or unlock_app according to the locked flag that
                    // loadApps set from AppLockManager's locked list; the label and icon are set
                    // the same way in both branches.
                    if (element.locked) {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.lock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    } else {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.unlock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    }
                }

                // The rows at adapter positions 1 and 2 are then redrawn from the "wifiLock" and
                // "btLock" preferences, overriding the image chosen above. The choice is made by
                // position only, not by package name, so which entry receives this state depends
                // on how sortItems ordered items.
                if (position == 1) {
                    boolean wifiTrue = prefs.getBoolean("wifiLock", false);
                    AppViewHolder viewHolder3 = (AppViewHolder) holder;
                    if (wifiTrue) {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.lock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    } else {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.unlock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    }
                } else if (position == 2) {
                    boolean btTrue = prefs.getBoolean("btLock", false);
                    AppViewHolder viewHolder3 = (AppViewHolder) holder;
                    if (btTrue) {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.lock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    } else {
                        viewHolder3.appImage.setBackgroundResource(R.drawable.unlock_app);
                        viewHolder3.nameView.setText(element.loadLabel(packageManager));
                        background = element.loadIcon(packageManager);
                        if (background == null) {
                            viewHolder3.iconView.setVisibility(View.GONE);
                        } else {
                            setBackgroundCompat(viewHolder3.iconView, background);
                        }
                    }
                }
                break;
            case VIEW_TYPE_CATEGORY:
                CategoryViewHolder viewHolder2 = (CategoryViewHolder) holder;
                viewHolder2.nameView.setText(element.label);
                // The header's position is stored as a tag so the select-all click can still find
                // it when getAdapterPosition reports no position.
                viewHolder2.selectAllButton.setTag(Integer.valueOf(position));
                break;

            case VIEW_TYPE_AD:
                final AdViewHolder holderAd = (AdViewHolder) holder;
                // Glide loads the entry's icon URL into the ad icon asynchronously, so the image
                // may appear after the row is drawn.
                Glide.with(context).load(element.iconUrl).into(holderAd.adIcon);

                // Appending "" turns a null label or detail into the text "null" instead of
                // throwing.
                holderAd.appName.setText(element.label + "");
                holderAd.shortDesc.setText(element.detail + "");

                // Only entries flagged hidden switch from the in-house layout to the Facebook
                // layout and request a banner; every bind of such a row, including a rebind after
                // scrolling, starts a new request.
                if (element.hidden) {
                    Log.e("ListAppFacebookNative", "========element.isAd------------- " + element.hidden);

                    holderAd.ourAppLayout.setVisibility(View.GONE);
                    holderAd.facebookAdsLayout.setVisibility(View.VISIBLE);

                    loadNativeAd(holderAd);
                }
                break;
        }
    }

    /**
     * Fills the inflated banner from the loaded ad and registers it for interaction, with only the
     * call-to-action button as a clickable view. It runs from onAdLoaded after unregisterView, so
     * each load registers the view once.
     */
    private void bindAdView(NativeBannerAd nativeAd, View adView, Context mContext) {
        // Setting the Text.
        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        TextView sponsored = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        sponsored.setText(nativeAd.getSponsoredTranslation());


        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Wiring the views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    /**
     * Inflates a fresh banner layout, replaces the holder's previous ad and starts an asynchronous
     * load; the view is attached only later, in onAdLoaded. Because the container and ad are held
     * in adapter fields, a second call made before the first ad loads repoints them.
     */
    public void loadNativeAd(final AdViewHolder holder) {

        adContainer = (LinearLayout) activity.getLayoutInflater().
                inflate(R.layout.fb_native_view_in_applock_list, holder.bannerContainer, false);

        adChoicesContainer = ((RelativeLayout) adContainer.findViewById(R.id.ad_choices_container));
        // Destroying the ad previously bound to this holder releases it before a recycled holder
        // gets a new one.
        if (holder.boundAd != null) {
            holder.boundAd.destroy();
        }
        // The placement ID comes from the "facebook_small_banner_id" preference, with the string
        // resource as the default when the key is absent.
        nativeAd = new NativeBannerAd(context, prefs.getString("facebook_small_banner_id", activity.getResources()
                .getString(R.string.fb_small_banner_ad)));
        holder.boundAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("ListAppFacebookNative", "========facebook onMediaDownloaded------ " + ad);
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                Log.e("ListAppFacebookNative", "========facebook onError--------------- " + error.getErrorMessage());
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                try {

                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");

                    // Callbacks for any ad other than the adapter's current one exit here.
                    // Example: rows bound at positions 10 and 20 call loadNativeAd twice; when the
                    // first ad loads, nativeAd already holds the second, so row 10 gets no banner
                    // from that load.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // Each newly loaded container replaces whatever the holder's banner
                    // container showed before.
                    if (adContainer.getParent() == null) {
                        adAdded = true;
                        holder.bannerContainer.removeAllViews();
                        holder.bannerContainer.addView(adContainer);
                    }
                    // Unregistering first drops any earlier interaction registration, so
                    // bindAdView can register the view again.
                    nativeAd.unregisterView();
                    // A choices view is created for each new adChoicesContainer.
                    if (adChoicesView == null || adChoicesView.getParent() != adChoicesContainer) {
                        adChoicesView = new com.facebook.ads.AdChoicesView(activity, nativeAd, true);
                        // Index 0 places the choices view first in its container.
                        adChoicesContainer.addView(adChoicesView, 0);
                    }
                    bindAdView(nativeAd, adContainer, activity);

                    // The listener returns false, so touches are not consumed and still reach the
                    // ad's own click handling.
                    nativeAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                v.getId();
                            }
                            return false;
                        }
                    });

                } catch (Exception e) {
                }

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        // Starts the asynchronous request, asking the SDK to cache all of the ad's media; the
        // listener above receives the result.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public int getItemViewType(int position) {
        final AppEntry element = items.get(position);
        // Precedence: any entry with a package name is an app row; among the rest, hidden entries
        // are ad rows and the remainder are headers.
        return element.hasPackageName() ? VIEW_TYPE_APP : element.hidden ? VIEW_TYPE_AD : VIEW_TYPE_CATEGORY;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public AppEntry getItem(int position) {
        return items.get(position);
    }

    // Scans the device applications via the PackageManager API
    void loadApps() {
        // Runs on the LoadAppsTask worker thread. The system entries go in first, then every
        // launcher activity except this app's own. Every package is registered with AppLockManager
        // with 0 before the locked list is read.
        final AppLockManager lockManager = new AppLockManager(context);

        addSystemEntries(allApps, lockManager);

        // Load normal apps from package manager
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // ACTION_MAIN with CATEGORY_LAUNCHER returns one ResolveInfo per launchable activity, so
        // an app with two launcher activities yields two entries unless AppEntry equality merges
        // them.
        final List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo resolveInfo : appList) {
            if (!context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                AppEntry newEntry = new AppEntry(resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo,
                        1);
                allApps.add(newEntry);
                lockManager.addPackage(newEntry.packageName, 0);
            }
        }

        // The Wifi and Bluetooth pseudo-packages are registered too, using the same packageName
        // values given in addSystemEntries.
        lockManager.addPackage("com.wifi", 0);
        lockManager.addPackage("com.bt", 0);

        // Check what is locked
        final ArrayList<String> lockedPackages = lockManager.getLockedPackages();

        for (AppEntry entry : allApps) {
            // locked is recomputed for every entry, system ones included, by a lookup in a list,
            // so each check is linear in the number of locked packages.
            entry.locked = lockedPackages.contains(entry.packageName);
        }

        // items is rebuilt from the set, whose order is unspecified; sortItems later puts it in
        // AppEntry's natural order.
        items = new ArrayList<AppEntry>(allApps);
    }

    /**
     * Adds the Wifi and Bluetooth pseudo-entries, each followed by an entry built from the
     * advanced label and 11, and then the Recent Task entry. It then walks every installed
     * application and adds an entry for each package found in AppLockUtils.appColors (8), in the
     * com.android.vending or com.android.settings list (6), or in the dialer list (4). The three
     * tests are independent, so one package could be added more than once.
     */
    private void addSystemEntries(Collection<AppEntry> list, AppLockManager lockManager) {
        List<String> AppsLock = new ArrayList<String>(AppLockUtils.appColors.keySet());
        List<String> systemApps = Arrays.asList(
                "com.android.vending",
                "com.android.settings"
        );

        List<String> people = Arrays.asList("com.android.dialer");

        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> apps = pm.getInstalledApplications(0);

        boolean socialFound = false;
        // The hand-filled PackageItemInfo gives this entry the package name "com.wifi", which
        // loadApps also registers with the lock manager; its icon is then replaced through
        // setIconFromResource.
        final PackageItemInfo wifi_lock = new PackageItemInfo();
        wifi_lock.packageName = "com.wifi";
        wifi_lock.icon = R.drawable.ic_launcher_one;
        wifi_lock.labelRes = R.string.app_name;
        // Added directly
        AppEntry newEntry = new AppEntry(" Wifi",
                wifi_lock,
                10);

        newEntry.setIconFromResource(context, R.drawable.applock_wifi);
        list.add(newEntry);
        list.add(new AppEntry(context.getString(R.string.app_advanced), 11));

        final PackageItemInfo bt_lock = new PackageItemInfo();
        bt_lock.packageName = "com.bt";
        bt_lock.icon = R.drawable.ic_launcher_one;
        bt_lock.labelRes = R.string.app_name;
        // Bluetooth icon is set directly.
        AppEntry btEntry = new AppEntry("Bluetooth",
                bt_lock,
                10);
        btEntry.setIconFromResource(context, R.drawable.ic_green_bluetooth);
        list.add(btEntry);
        list.add(new AppEntry(context.getString(R.string.app_advanced), 11));

        // and recent icons and title.
        final PackageItemInfo recent_lock = new PackageItemInfo();
        // This package name is the one onBindViewHolder checks before reading the "recent_task"
        // preference.
        recent_lock.packageName = "com.android.recenttask";
        recent_lock.icon = R.drawable.ic_green_recent;
        recent_lock.labelRes = R.string.app_name;

        AppEntry recentTask = new AppEntry("Recent Task",
                recent_lock,
                4);
        recentTask.setIconFromResource(context, R.drawable.ic_green_recent);
        list.add(recentTask);

        boolean importantFound = false;
        boolean systemsFound = false;

        for (ApplicationInfo info : apps) {
            Log.e("dataApps", "==================== " + info.packageName);
            if (AppsLock.contains(info.packageName)) {
                String name = info.loadLabel(pm).toString();
                // The exact label "WhatsApp" gets a leading space, like the " Wifi" label above.
                if (name.equals("WhatsApp")) {
                    name = " WhatsApp";
                }
                list.add(new AppEntry(name,
                        info,
                        8));
                Log.e("dataApps", "1111111-------- " + name);
                socialFound = true;
            }

            if (systemApps.contains(info.packageName)) {
                list.add(new AppEntry(info.loadLabel(pm).toString(),
                        info,
                        6));
                Log.e("dataApps", "2222222-------- " + info.loadLabel(pm).toString());
                importantFound = true;
            }

            if (people.contains(info.packageName)) {
                list.add(new AppEntry(info.loadLabel(pm).toString(),
                        info,
                        4));
                Log.e("dataApps", "33333333-------- " + info.loadLabel(pm).toString());
                systemsFound = true;
            }

            // Add group headers if needed:
            // One for apps:
            list.add(new AppEntry(context.getString(R.string.app_apps), 3));

            // One for social (if a social app was found):
            if (socialFound) {
                list.add(new AppEntry(context.getString(R.string.app_social), 9));
            }

            // One for important (if something important was found):
            if (importantFound) {
                list.add(new AppEntry(context.getString(R.string.app_important), 7));
            }

            // and one for system (if dialer was found):
            if (systemsFound) {
                list.add(new AppEntry(context.getString(R.string.app_system), 5));
            }
        }
    }

    /**
     * Sorts by AppEntry's natural ordering, redraws every row and clears busy; it must run on the
     * main thread because it notifies the adapter.
     */
    public void sortItems() {
        Collections.sort(items);
        notifyDataSetChanged();
        setBusy(false);
    }

    /**
     * Updates busy and notifies the listener only on a real change, so repeated calls with the
     * same value produce no callback.
     */
    private void setBusy(boolean isBusy) {
        if (busy != isBusy) {
            busy = isBusy;

            if (dataChangeListener != null) {
                dataChangeListener.onBusyChanged(busy);
            }
        }
    }

    /**
     * onLoaded fires twice per load: once right after sorting, and again after insertAds, even
     * when it adds nothing.
     */
    public interface OnLoadedListener {

        public void onBusyChanged(boolean busy);

        public void onLoaded();

    }

    /**
     * Receives taps on app rows, with the row view and its adapter position.
     */
    public interface OnSelectionModeListener {
        public void onItemClick(View item, int position);
    }

    /**
     * Receives a header's select-all tap, with the group number and every app entry in that group.
     */
    public interface OnItemClickListener {
        public void onSelectAll(View item, int rank, ArrayList<AppEntry> list);
    }

    public void setDataChangeListener(OnLoadedListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setSelectAllListener(OnItemClickListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public void setItemClickListener(OnSelectionModeListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Header row; its button gathers every app in the group that follows it and hands them to
     * selectAllListener.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageButton selectAllButton;
        TextView nameView;

        public CategoryViewHolder(View item) {
            super(item);
            selectAllButton = (ImageButton) item.findViewById(R.id.btnSelectAll);
            nameView = (TextView) item.findViewById(R.id.listName);

            final Typeface appTypeface = AppUtils.typeface;
            nameView.setTypeface(appTypeface);

            selectAllButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = CategoryViewHolder.this.getAdapterPosition();
                    // getAdapterPosition returns -1 (NO_POSITION) while a layout update is
                    // pending; in that case the tag set in onBindViewHolder is used instead.
                    if (position < 0) {
                        position = (Integer) v.getTag();
                    }

                    // The group number is read from the row after the header, or from the row
                    // after that if the next one is hidden; the header therefore needs one or two
                    // rows after it, or items.get throws.
                    AppEntry entry = items.get(position + 1);
                    if (entry.hidden) {
                        entry = items.get(position + 2);
                    }

                    // Collects every entry with a package name and this rank from the whole list,
                    // not just the rows under this header.
                    int rank = entry.rank;
                    ArrayList<AppEntry> list = new ArrayList<AppEntry>();
                    for (AppEntry app : items) {
                        if (app.hasPackageName() && (app.rank == rank)) {
                            list.add(app);
                        }
                    }
                    // selectAllListener must be set before any header is tapped, because it is
                    // called without a null check.
                    selectAllListener.onSelectAll(v, rank, list);

                }
            });
        }
    }

    /**
     * App row; a tap on the whole row is forwarded to itemClickListener.
     */
    private class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        ImageView appImage;

        public AppViewHolder(final View item) {
            super(item);
            appImage = (ImageView) item.findViewById(R.id.applist_item_image);
            nameView = (TextView) item.findViewById(R.id.listName);

            final Typeface appTypeface = AppUtils.typeface;
            nameView.setTypeface(appTypeface);
            iconView = (ImageView) item.findViewById(R.id.listIcon);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener must be set before rows are tapped, and it may receive -1
                    // if the tap lands while the layout is pending.
                    itemClickListener.onItemClick(item, AppViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    // === Async TASK ===
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread; the list is only touched from the main thread again in
            // onPostExecute.
            loadApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onAppsLoaded(result);
        }

        protected void onAppsLoaded(Void result) {
            // Runs on the main thread; sorting happens before the extra-entry task starts, so
            // insertAds splices into the sorted order.
            sortItems();
            new AsyncTask<Void, Void, ArrayList<AppEntry>>() {
                @Override
                protected ArrayList<AppEntry> doInBackground(Void... params) {
                    return loadAds();
                }

                @Override
                protected void onPostExecute(ArrayList<AppEntry> result) {
                    insertAds(result);
                }

                protected ArrayList<AppEntry> loadAds(Void... params) {

                    ArrayList<AppEntry> list = new ArrayList<AppEntry>();

                    Log.e("ListAppFacebookNative", "isStatusInAppPurchaseNoAds------------ " + NoAdsPreferences
                            .isNoAdsPurchased(activity));

                    Log.e("ListAppFacebookNative", "getAdsStatusFromServerSmallBanner----- " + AdsConfig.isSmallBannerEnabled(
                            activity));

                    // Entries are built only when no no-ads purchase is recorded and the
                    // small-banner switch is on; the double negation reduces to
                    // isSmallBannerEnabled returning true.
                    if (!NoAdsPreferences.isNoAdsPurchased(activity) && !(AdsConfig.isSmallBannerEnabled(activity) == false)) {
                        // Seven fixed entries, so at most seven ad rows can appear.
                        list.add(new AppEntry(true, "FirstApp", "", "", "1111"));
                        list.add(new AppEntry(true, "SecondApp", "", "", "2222"));
                        list.add(new AppEntry(true, "ThirdApp", "", "", "3333"));
                        list.add(new AppEntry(true, "FourthApp", "", "", "4444"));
                        list.add(new AppEntry(true, "FifthApp", "", "", "5555"));
                        list.add(new AppEntry(true, "SixthApp", "", "", "6666"));
                        list.add(new AppEntry(true, "SeventhApp", "", "", "7777"));

                    }


                    return list;
                }

                // Runs on the main thread. Example: with 35 items, entries go in at 10, 20 and 30,
                // the size grows to 38, and the next position, 40, ends the loop. Because each
                // insert shifts later rows, nine original rows separate consecutive ad rows. With
                // 10 or fewer items nothing is inserted.
                protected void insertAds(ArrayList<AppEntry> list) {
                    if (!list.isEmpty()) {
                        int position = 10;
                        int count = 0;
                        while (position < items.size() && count < list.size()) {
                            items.add(position, list.get(count));
                            position = position + 10;
                            count++;
                        }
                    }
                    if (dataChangeListener != null) {
                        dataChangeListener.onLoaded();
                    }


                    super.onPostExecute(list);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // This onLoaded fires immediately after sorting, before the extra-entry task finishes.
            if (dataChangeListener != null) {
                dataChangeListener.onLoaded();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBackgroundCompat(View view, Drawable background) {
        // setBackground exists from API 16 (JELLY_BEAN); older releases use the deprecated
        // setBackgroundDrawable, which the annotations permit.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) { // Compatibility:
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    /**
     * Ad row holding both the in-house layout and the Facebook layout; onBindViewHolder shows one
     * of them.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView adIcon;
        RelativeLayout ourAppLayout;
        RelativeLayout facebookAdsLayout;
        RelativeLayout bannerContainer;
        TextView appName, shortDesc;
        /**
         * The last banner ad created for this holder, destroyed when the holder is bound to a new
         * one.
         */
        NativeBannerAd boundAd;

        public AdViewHolder(View item) {
            super(item);
            ourAppLayout = (RelativeLayout) item.findViewById(R.id.ourAppRelativeLayout);
            facebookAdsLayout = (RelativeLayout) item.findViewById(R.id.facebookAdsLayout);
            bannerContainer = (RelativeLayout) item.findViewById(R.id.native_banner_ad_container);
            appName = (TextView) item.findViewById(R.id.tvAppName);
            shortDesc = (TextView) item.findViewById(R.id.tvShortDesc);
            adIcon = (ImageView) item.findViewById(R.id.ivAdIcon);

        }
    }

}
