/*
 * Downloads ad configuration and custom promo slide data from URLs held in string resources, then
 * stores it in default SharedPreferences or in static lists that the static getters and screens
 * read. Each nested AsyncTask loader follows the same path. Its constructor captures an activity
 * or context and a preferences editor. Its doInBackground calls a fetch method that downloads the
 * body through fetchJson and readStream, parses it with org.json and commits values. Its
 * onPostExecute then passes the constant "done" to handleResult on the UI thread, which may call
 * back into a static screen instance. The getters use defaults for each key, so they return usable
 * values before any loader has finished.
 */
package applock.fingerprint.com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppInfo;
import applock.fingerprint.applock.fingerprint.CloudDataActivity;
import applock.fingerprint.applock.fingerprint.KeyValue;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.LockActivityPattern;
import applock.fingerprint.applock.fingerprint.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsConfig {
    public static String adsTriggerKey = "odd_even_ads_trigger";
    /**
     * Starts false; isAdsEnabled only reads it, and no code in this class assigns it.
     */
    public static boolean adsEnabled = false;

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Starts false and is only read through isTestMode in this class.
     */
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }


    /**
     * Filled by SlidesLoader with one KeyValue per server item, holding the item id as key and the
     * image URL as value. The loader's constructor clears it and its background step appends, so
     * the contents are complete only once that loader's callback has run.
     */
    public static ArrayList<KeyValue> slides = new ArrayList<>();
    /**
     * Filled by BigSlidesLoader, which reuses AppInfo fields: name holds the item id, packageName
     * the image URL and version the app name text.
     */
    public static ArrayList<AppInfo> bigSlides = new ArrayList<>();


    /**
     * Returns the same constant tag string on every call.
     */
    public static String getVideoTestTag() {
        String TAG_NATIVE_VIDEO = "StaticVideoNativeTest";
        return TAG_NATIVE_VIDEO;
    }

    /**
     * Performs a blocking GET and returns the whole response body as text, or null when any
     * exception is thrown, for example a malformed URL, a connection failure or an error status.
     * Every loader checks for null before parsing. Android rejects network calls on the main
     * thread, which is why each loader calls this from doInBackground.
     */
    public static String fetchJson(String contentUrl) {
        String jsonStr = null;
        try {
            URL url = new URL(contentUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // getInputStream is where the connection is opened and the response status is checked.
            // Most network failures, including error statuses, are therefore raised here and end
            // up in the IOException branch.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            jsonStr = readStream(inputStream);
        } catch (MalformedURLException e) {
            Log.e("json", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("json", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("json", "IOException: " + e.getMessage());
        } catch (Exception e) {
            // The final catch also absorbs runtime exceptions, so fetchJson never throws and its
            // callers only ever see a string or null.
            Log.e("json", "Exception: " + e.getMessage());
        }

        return jsonStr;
    }


    /**
     * Reads the stream line by line and rejoins the lines with '\n', so every line ends in a
     * newline, including the last. A "\r\n" line ending becomes '\n': input "a\r\nb" yields
     * "a\nb\n". Bytes are decoded with the platform default charset. On a read error it logs the
     * error and returns whatever was read up to that point.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the given stream on both the normal path and the
                // error path.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }





    /**
     * Reads the surprise interstitial flag that AdsIdsLoader commits from the server's push-ad
     * status. It defaults to true, so the feature counts as enabled until a fetch stores false.
     */
    public static boolean isSurpriseInterstitialEnabled(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = prefs.getBoolean("interstial_ads_Status_from_server_surprise", true);
        return value;
    }
    public static boolean isSmallBannerEnabled(Context context){
        // Reads the small banner flag that SmallBannerLoader commits. The default is true, so
        // banners count as enabled before the first successful fetch.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        boolean value = prefs.getBoolean("small_banner_ads_Status_from_server", true);
        return value;
    }

    public static boolean isLargeBannerEnabled(Context context){
        // Reads the large banner flag that LargeBannerLoader commits; like the small banner flag,
        // it defaults to true.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        boolean value = prefs.getBoolean("large_banner_ads_Status_from_server", true);
        return value;
    }


    //SMALL BANNER
    public static String getSmallBannerPriority1(Context context){
        // Returns the first-choice network name for small banners as committed by
        // SmallBannerLoader. The default "fan" maps to index 1 in networkIndexOf, so that network
        // is chosen before any fetch has succeeded.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_1_small_banner", "fan");
        return value;
    }

    //LARGE BANNER
    public static String getLargeBannerPriority1(Context context){
        // First-choice network for large banners, written by LargeBannerLoader under the same
        // naming pattern; the default is "fan".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_1_large_banner", "fan");
        return value;
    }

    //REWARD VIDEO ADS
    public static String getRewardPriority1(Context context){
        // First-choice network for rewarded video, written by RewardAdsLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_1_reward", "fan");
        return value;
    }

    //INTERSTITIAL
    public static String getInterstitialPriority1(Context context){
        // First-choice network for interstitials, written by InterstitialAdsLoader together with
        // priorities 2 and 3.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_1_interstial", "fan");
        return value;
    }







    //SMALL BANNER
    public static String getSmallBannerPriority2(Context context){
        // Second-choice small banner network. Every priority getter returns "fan" when its key is
        // absent, so before a fetch all the ranks name the same network.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_2_small_banner", "fan");
        return value;
    }

    //INTERSTITIAL
    public static String getInterstitialPriority2(Context context){
        // Second-choice interstitial network from InterstitialAdsLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_2_interstial", "fan");
        return value;
    }

    //REWARD VIDEO ADS
    public static String getRewardPriority2(Context context){
        // Second-choice rewarded network from RewardAdsLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_2_reward", "fan");
        return value;
    }


    //SMALL BANNER
    public static String getSmallBannerPriority3(Context context){
        // Third-choice small banner network from SmallBannerLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_3_small_banner", "fan");
        return value;
    }

    //INTERSTITIAL
    public static String getInterstitialPriority3(Context context){
        // Third-choice interstitial network from InterstitialAdsLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_3_interstial", "fan");
        return value;
    }

    //INTERSTITIAL
    public static String getInterstitialPriority4(Context context){
        // Fourth-choice interstitial network; it reads the key ads_priority_4_interstial with the
        // usual default.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_4_interstial", "fan");
        return value;
    }


    //REWARD VIDEO ADS
    public static String getRewardPriority3(Context context){
        // Third-choice rewarded network from RewardAdsLoader.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_3_reward", "fan");
        return value;
    }
    //REWARD VIDEO ADS
    public static String getRewardPriority4(Context context){
        // Fourth-choice rewarded network; RewardAdsLoader is the only loader here that stores four
        // ranks.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String value = prefs.getString("ads_priority_4_reward", "fan");
        return value;
    }

    // Maps an ad network name to its index; null or "fan" gives 1, unknown names give 4
    public static int networkIndexOf(String network){
        // The null check comes first so that equals is never called on a missing value. Matching
        // uses equals and is therefore case-sensitive, so a name that differs only in letter case
        // falls through to 4. No name maps to 4 explicitly; 4 is simply the result for anything
        // unmatched.
        if(network!=null && !network.equals("fan")) {
            if (network.equals("admob"))
                return 2;
            else if (network.equals("mopub"))
                return 3;
            else if (network.equals("startapp"))
                return 5;
            else
                return 4;
        }else{
            return 1;
        }
    }



    /**
     * Downloads the custom slide list into the static slides list, then asks the main screen to
     * show its custom banner. Start it with execute(); the URL comes from a string resource.
     */
    public static class SlidesLoader extends AsyncTask<String, Void, String> {
        /**
         * Kept for the whole task so the background step can read the URL resource.
         */
        public Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;

        @Override
        protected String doInBackground(String... arg0) {
            // Runs on a worker thread; the string it returns is delivered to onPostExecute on the
            // UI thread.
            return fetchSlides(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            // Runs on the UI thread after doInBackground has finished, so handleResult can call
            // activity methods that update views.
            handleResult(resultString);
        }

        public SlidesLoader(Activity act) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
            // Clearing here, on the thread that builds the task, empties the shared list before
            // the fetch starts. A failed fetch therefore leaves the list empty rather than holding
            // older slides.
            AdsConfig.slides.clear();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchSlides(String... arg0) {
            String url = "";
            // The endpoint is a string resource, so changing it needs no code change.
            url = activity.getString(R.string.ads_custom_slides);
            String jsonStr = fetchJson(url);

            Log.e("uuuuu", "=======jsonStr===========|  "+ jsonStr);

            // A null body means fetchJson failed. In that case the list stays empty and the method
            // still returns "done".
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The body must be an object with a "menu" object that holds an "items" array.
                    // Each entry needs string "id" and "image" fields; if any of these is missing,
                    // a JSONException is thrown.
                    JSONObject adsObject = jsonObj.getJSONObject("menu");

                    Log.e("uuuuu", "=======menu===========|  "+ adsObject);


                    JSONArray itemsJsonArray = adsObject.getJSONArray("items");
                    // An empty items array skips the loop and leaves slides empty.
                    if(itemsJsonArray != null && itemsJsonArray.length() > 0){
                        for (int i = 0; i < itemsJsonArray.length(); i++) {
                            KeyValue currentItem = new KeyValue();
                            // A JSONException on any entry ends the loop. Entries before the bad
                            // one stay in slides and the later ones are dropped.
                            JSONObject objectTemp = itemsJsonArray.getJSONObject(i);

                            String id = objectTemp.getString("id");
                            Log.e("uuuuu", "=======id=======|  "+ id);
                            currentItem.setKey(id);

                            String imageUrl = objectTemp.getString("image");
                            Log.e("uuuuu", "=======url======|  "+ imageUrl);
                            currentItem.setValue(imageUrl);


                            // Items are appended in server order, which is the order readers of
                            // slides see.
                            slides.add(currentItem);
                        }
                    }


                } catch (final JSONException e) {
                    Log.e("uuuuu", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("uuuuu", "Couldn't get json from server.");
            }

            // The method returns "done" whether parsing succeeded or not, so the callback below
            // fires even when nothing was loaded.
            return "done";
        }

        protected void handleResult(String jsonString) {
            // AsyncTask's own onPostExecute does nothing with the value; the real work is the
            // notification below.
            super.onPostExecute(jsonString);
            try {
                if(jsonString.equals("done")){
                    // MainActivity.instance is a static reference that is null when the main
                    // screen is not alive. In that case the list is filled but no banner is
                    // requested. Any exception from the callback is swallowed by the empty catch.
                    if(MainActivity.instance != null) {
                        Log.e("myAddds","MainActivity.instance-----------| "+MainActivity.instance);
                        // Called on the UI thread once slides holds everything this fetch managed
                        // to parse.
                        MainActivity.instance.loadCustomBannerAd();
                    }
                }
            }catch (Exception e){

            }
        }
    }




    /**
     * Works like SlidesLoader but fills bigSlides with an id, an image URL and an app name per
     * item. It then asks the lock screen named by from to show a random entry.
     */
    public static class BigSlidesLoader extends AsyncTask<String, Void, String> {
        public Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;
        /**
         * Selects which screen is notified. "pin" notifies LockActivity.createdInstance and
         * "pattern" notifies LockActivityPattern.instance; any other value loads the list without
         * notifying any screen.
         */
        String from;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchBigSlides(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public BigSlidesLoader(Activity act, String from) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
            this.from = from;
            // Emptying the list before the task runs keeps results from an earlier run out of this
            // one.
            AdsConfig.bigSlides.clear();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchBigSlides(String... arg0) {
            String url = "";
            url = activity.getString(R.string.ads_custom_slides_big);
            String jsonStr = fetchJson(url);

            Log.e("uuuuu", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    // Cleared again once a response body has arrived; the constructor has already
                    // emptied the list before the fetch started.
                    bigSlides.clear();
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The response uses the same "menu"/"items" shape as the small slides, with an
                    // extra "appname" field in each entry.
                    JSONObject adsObject = jsonObj.getJSONObject("menu");

                    Log.e("uuuuu", "=======menu===========|  "+ adsObject);


                    JSONArray itemsJsonArray = adsObject.getJSONArray("items");
                    if(itemsJsonArray != null && itemsJsonArray.length() > 0){

                        for (int i = 0; i < itemsJsonArray.length(); i++) {
                            AppInfo currentItem = new AppInfo();
                            JSONObject objectTemp = itemsJsonArray.getJSONObject(i);

                            String id = objectTemp.getString("id");
                            Log.e("uuuuu", "=======id=======|  "+ id);
                            currentItem.setName(id);

                            String imageUrl = objectTemp.getString("image");
                            Log.e("uuuuu", "=======url======|  "+ imageUrl);
                            currentItem.setPackageName(imageUrl);


                            // "appname" is required. An entry without it throws, ending the loop
                            // while keeping the earlier entries.
                            String name = objectTemp.getString("appname");
                            Log.e("uuuuu", "=======name=====|  "+ name);
                            currentItem.setVersion(name);

                            // The list is appended to on the worker thread; screens should read it
                            // only after the callback below.
                            bigSlides.add(currentItem);
                        }
                    }


                } catch (final JSONException e) {
                    Log.e("uuuuu", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("uuuuu", "Couldn't get json from server.");
            }

            // The method always returns "done", so the chosen screen is told to load even when the
            // list is empty.
            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            try{
                if(jsonString.equals("done")){
                    // A null from makes equals throw; the catch below swallows it, so no screen is
                    // notified.
                    if (from.equals("pin")) {
                        if (LockActivity.createdInstance != null) {
                            Log.e("myAddds", "MainActivity.instance-----------| " + MainActivity.instance);
                            LockActivity.createdInstance.loadRandomAd();
                        }
                    } else if (from.equals("pattern")) {
                        // Each target is checked for null on its own, so a screen that is not
                        // alive is simply skipped.
                        if (LockActivityPattern.instance != null)
                            LockActivityPattern.instance.loadRandomAd();
                    }
                }
            }catch (Exception e){}

        }
    }





    /**
     * Downloads per-network ad unit ids and the surprise push-ad settings, then commits them to
     * default preferences. There is no callback; other code picks up the values the next time it
     * reads those preference keys.
     */
    public static class AdsIdsLoader extends AsyncTask<String, Void, String> {
        public Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchAdsIds(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public AdsIdsLoader(Activity act) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchAdsIds(String... arg0) {
            String adsUrl = "";
            adsUrl = activity.getString(R.string.service_ads_ids);
            String jsonStr = fetchJson(adsUrl);

            Log.e("dddddddd", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    // Sections are read in a fixed order, push ad first and then each network, and
                    // each section ends with a commit. A JSONException partway through therefore
                    // leaves the earlier sections saved. The puts already made for the failing
                    // section stay uncommitted in this task's editor, and nothing later in this
                    // task commits them.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // SURPRISE PUSH_AD ENABLED
                    JSONObject pushAdObj = jsonObj.getJSONObject("pushad");
                    // This is the key that isSurpriseInterstitialEnabled reads, so a false from
                    // the server turns that feature off.
                    boolean pushAdStatus = pushAdObj.getBoolean("status");
                    Log.e("dddddddd", "statusPUSH_AD------------------------ "+pushAdStatus);
                    editor.putBoolean("interstial_ads_Status_from_server_surprise", pushAdStatus);

                    // getInt throws a JSONException unless "duration" is a number or a numeric
                    // string; in that case the status put above is not committed.
                    int pushAdDuration = pushAdObj.getInt("duration");
                    Log.e("dddddddd", "durationPUSH_AD------------------------ "+pushAdDuration);
                    editor.putInt("interstial_ads_Status_from_server_surprise_time", pushAdDuration);
                    // commit writes synchronously and blocks until it is done, which is acceptable
                    // here because the code runs on the worker thread.
                    editor.commit();

                    // ADMOB
                    JSONObject admob = jsonObj.getJSONObject("admob");
                    Log.e("dddddddd", "ADMOB------------------------- " + admob);
                    // Each network object must contain all five fields read below. Every id is
                    // stored under a network-prefixed key for the ad-loading code to read.
                    String admob_smallbanner_id = admob.getString("banner");
                    Log.e("dddddddd", "smallBanner ADMOB------------------------- " + admob_smallbanner_id);
                    editor.putString("admob_small_banner_id", admob_smallbanner_id);

                    String admob_largebanner_id = admob.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner ADMOB------------------------- " + admob_largebanner_id);
                    editor.putString("admob_large_banner_id", admob_largebanner_id);

                    String admob_interstial_id = admob.getString("interstitial");
                    Log.e("dddddddd", "interstial ADMOB-------------------------- " + admob_interstial_id);
                    editor.putString("admob_interstial_id", admob_interstial_id);

                    String admob_reward_id = admob.getString("rewarded");
                    Log.e("dddddddd", "reward ADMOB------------------------------ " + admob_reward_id);
                    // Readers must use this exact key string, including its spelling, to find the
                    // rewarded id.
                    editor.putString("admob_raward_id", admob_reward_id);

                    // The start interstitial id is stored under a key that follows a different
                    // pattern from the other ids.
                    String admobStartInterstitial = admob.getString("startinterstitial");
                    Log.e("xxxxxxxxx", "startinterstitial ADMOB------------------------------ " + admobStartInterstitial);
                    editor.putString("interstial_admob_start", admobStartInterstitial);
                    editor.commit();

                    // FAN
                    JSONObject fan = jsonObj.getJSONObject("fan");
                    Log.e("dddddddd", "FAN-------------------------- " + fan);
                    // The second network section reads the same five fields as the first and
                    // stores them under its own key prefix.
                    String fb_smallbanner_id = fan.getString("banner");
                    Log.e("dddddddd", "smallBanner FACEBOOK------------------------- " + fb_smallbanner_id);
                    editor.putString("facebook_small_banner_id", fb_smallbanner_id);

                    String fb_largebanner_id = fan.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner FACEBOOK------------------------- " + fb_largebanner_id);
                    editor.putString("facebook_large_banner_id", fb_largebanner_id);

                    String fb_interstial_id = fan.getString("interstitial");
                    Log.e("dddddddd", "interstial FACEBOOK-------------------------- " + fb_interstial_id);
                    editor.putString("facebook_interstial_id", fb_interstial_id);

                    String fb_reward_id = fan.getString("rewarded");
                    Log.e("dddddddd", "reward FACEBOOK------------------------------ " + fb_reward_id);
                    editor.putString("facebook_raward_id", fb_reward_id);

                    String fbStartInterstitial = fan.getString("startinterstitial");
                    Log.e("xxxxxxxxx", "startinterstitial FB------------------------------ " + fbStartInterstitial);
                    editor.putString("interstial_fb_start", fbStartInterstitial);
                    editor.commit();

                    // MOPUB
                    JSONObject mopub = jsonObj.getJSONObject("mopub");
                    Log.e("dddddddd", "MOPUB------------------------ " + mopub);
                    // The third network section uses the same field layout as the first two.
                    String mopub_smallbanner_id = mopub.getString("banner");
                    Log.e("dddddddd", "smallBanner MOPUB------------------------- " + mopub_smallbanner_id);
                    editor.putString("mopub_small_banner_id", mopub_smallbanner_id);

                    String mopub_largebanner_id = mopub.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner MOPUB------------------------- " + mopub_largebanner_id);
                    editor.putString("mopub_large_banner_id", mopub_largebanner_id);

                    String mopub_interstial_id = mopub.getString("interstitial");
                    Log.e("dddddddd", "interstial MOPUB-------------------------- " + mopub_interstial_id);
                    editor.putString("mopub_interstial_id", mopub_interstial_id);

                    String mopub_reward_id = mopub.getString("rewarded");
                    Log.e("dddddddd", "reward MOPUB------------------------------ " + mopub_reward_id);
                    editor.putString("mopub_raward_id", mopub_reward_id);

                    String mopubStartInterstitial = mopub.getString("startinterstitial");
                    Log.e("xxxxxxxxx", "startinterstitial MOPUB------------------------------ " + mopubStartInterstitial);
                    editor.putString("interstial_mopub_start", mopubStartInterstitial);
                    editor.commit();

                    // UNITY3D
                    JSONObject unity3d = jsonObj.getJSONObject("unity3d");
                    Log.e("dddddddd", "UNITY3D------------------------ " + unity3d);
                    // This section reads only interstitial and rewarded ids; it has no banner
                    // fields.
                    String unity3d_interstial_id = unity3d.getString("interstitial");
                    Log.e("dddddddd", "interstial UNITY-------------------------- " + unity3d_interstial_id);
                    editor.putString("unity_3d_interstial_id", unity3d_interstial_id);

                    String unity3d_reward_id = unity3d.getString("rewarded");
                    Log.e("dddddddd", "reward UNITY------------------------------ " + unity3d_reward_id);
                    editor.putString("unity_3d_raward_id", unity3d_reward_id);
                    editor.commit();

                } catch (final JSONException e) {
                    Log.e("dddddddd", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("dddddddd", "Couldn't get json from server.");
            }

            // Returns "done" on every path, and handleResult does nothing with it.
            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            try{
                if(jsonString.equals("done")){

                }
            }catch (Exception e){}

        }
    }




    /**
     * Fetches interstitial settings, namely an enabled flag, a count and three ranked network
     * names, and commits them to preferences. The names are read back through
     * getInterstitialPriority1 to 3 and ranked with networkIndexOf.
     */
    public static class InterstitialAdsLoader extends AsyncTask<String, Void, String> {
        Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchInterstitialAds(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public InterstitialAdsLoader(Activity act) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchInterstitialAds(String... arg0) {
            String adsUrl = "";
            adsUrl = activity.getString(R.string.service_interstial_ads_url);
            String jsonStr = fetchJson(adsUrl);

            Log.e("adsStatus", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject adsObject = jsonObj.getJSONObject("ads");
                    // A missing or non-boolean "status" throws at this point, before any
                    // interstitial value from this response is stored.
                    boolean adsStatus = adsObject.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   "+adsStatus);

                    editor.putBoolean("interstial_ads_Status_from_server", adsStatus);
                    // The same status is also stored under the CloudSettings key, so code that
                    // reads that key sees the same server value.
                    editor.putBoolean(CloudSettings.interstitialAllowsKey, adsStatus);
                    editor.commit();


                    // The plain "ads_count" key is also written by the small and large banner
                    // loaders, so it holds whichever loader committed last. The CloudSettings
                    // counter key keeps the interstitial count separately.
                    int ads_count = adsObject.getInt("count");
                    Log.e("adsStatus", "=========count   "+ads_count);

                    editor.putInt("ads_count", ads_count);
                    editor.commit();

                    Log.e("Interrrrrrr", "Interstial=========count   "+ads_count);
                    editor.putInt(CloudSettings.interstitialCounterServerKey, ads_count);
                    editor.commit();


                    // Each priority is committed right after it is read. A missing priority2 keeps
                    // priority1 from this response and leaves ranks 2 and 3 at their earlier
                    // stored values.
                    String ads_priority_1 = adsObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   "+ads_priority_1);

                    editor.putString("ads_priority_1_interstial", ads_priority_1);
                    editor.commit();

                    String ads_priority_2 = adsObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   "+ads_priority_2);

                    editor.putString("ads_priority_2_interstial", ads_priority_2);
                    editor.commit();

                    String ads_priority_3 = adsObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   "+ads_priority_3);

                    editor.putString("ads_priority_3_interstial", ads_priority_3);
                    editor.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("json", "Couldn't get json from server.");
            }

            // The method returns "done" whether the fetch succeeded or not.
            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            if(jsonString.equals("done")){

            }

        }
    }

    /**
     * Fetches four ranked network names for rewarded video and commits them for getRewardPriority1
     * to 4. No enabled flag or count is read for this ad type.
     */
    public static class RewardAdsLoader extends AsyncTask<String, Void, String> {
        Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchRewardAds(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public RewardAdsLoader(Activity act) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchRewardAds(String... arg0) {
            String adsUrl = "";
            adsUrl = activity.getString(R.string.service_reward_video_ads_url);
            String jsonStr = fetchJson(adsUrl);

            Log.e("adsStatus", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The "ads" object must contain the strings priority1 to priority4. Because
                    // each one is committed as it is read, a missing priority3 keeps ranks 1 and 2
                    // from this response and leaves ranks 3 and 4 at their older values.
                    JSONObject adsObject = jsonObj.getJSONObject("ads");

                    String ads_priority_1 = adsObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   "+ads_priority_1);

                    editor.putString("ads_priority_1_reward", ads_priority_1);
                    editor.commit();

                    String ads_priority_2 = adsObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   "+ads_priority_2);

                    editor.putString("ads_priority_2_reward", ads_priority_2);
                    editor.commit();

                    String ads_priority_3 = adsObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   "+ads_priority_3);

                    editor.putString("ads_priority_3_reward", ads_priority_3);
                    editor.commit();

                    String ads_priority_4 = adsObject.getString("priority4");
                    Log.e("adsStatus", "=======priority4   "+ads_priority_4);

                    editor.putString("ads_priority_4_reward", ads_priority_4);
                    editor.commit();


                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("json", "Couldn't get json from server.");
            }

            // The constant result means a failed fetch looks the same to the caller as a
            // successful one.
            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            if(jsonString.equals("done")){

            }

        }
    }

    /**
     * Fetches the large banner status, a count and three ranked networks, and commits them for
     * isLargeBannerEnabled and getLargeBannerPriority1.
     */
    public static class LargeBannerLoader extends AsyncTask<String, Void, String> {
        Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchLargeBanner(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public LargeBannerLoader(Activity act) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchLargeBanner(String... arg0) {
            String adsUrl = "";
            adsUrl = activity.getString(R.string.service_bigbanner_ads_url);
            String jsonStr = fetchJson(adsUrl);

            Log.e("adsStatus", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject adsObject = jsonObj.getJSONObject("ads");
                    boolean adsStatus = adsObject.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   "+adsStatus);

                    // This is the flag that isLargeBannerEnabled reads.
                    editor.putBoolean("large_banner_ads_Status_from_server", adsStatus);
                    editor.commit();

                    int ads_count = adsObject.getInt("count");
                    Log.e("adsStatus", "=========count   "+ads_count);

                    // This count shares the "ads_count" key with the interstitial and small banner
                    // loaders.
                    editor.putInt("ads_count", ads_count);
                    editor.commit();

                    // Ranks 1 to 3 are stored under keys ending in _large_banner.
                    String ads_priority_1 = adsObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   "+ads_priority_1);

                    editor.putString("ads_priority_1_large_banner", ads_priority_1);
                    editor.commit();

                    String ads_priority_2 = adsObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   "+ads_priority_2);

                    editor.putString("ads_priority_2_large_banner", ads_priority_2);
                    editor.commit();

                    String ads_priority_3 = adsObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   "+ads_priority_3);

                    editor.putString("ads_priority_3_large_banner", ads_priority_3);
                    editor.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("json", "Couldn't get json from server.");
            }

            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            if(jsonString.equals("done")){
                if(MainActivity.instance != null){

                }

            }

        }
    }

    /**
     * Returns the whole hours from mils2 to mils1 as text, truncating toward zero. For 9,000,000
     * and 0 the difference is 9,000,000 ms, which gives 2 hours, so the method returns "2"; the 30
     * leftover minutes are only logged. If mils1 is earlier the difference is negative: 0 and
     * 1,800,000 give -1,800,000 ms, which truncates to 0 hours and returns "0".
     */
    public static String hoursBetween(long mils1 , long mils2){
        // Equal inputs return "0" straight away; the arithmetic below would give the same value.
        if(mils1 == mils2){
            return "0";
        }
        long result = mils1 - mils2;
        int hours = (int)(result / 3600000L);
        // Java's % keeps the sign of the dividend, so a negative difference gives negative
        // minutes: -1,800,000 ms yields -30.
        int mins = (int)( result / 60000L % 60);
        Log.e("finalism","-----hours---------"+hours);
        Log.e("finalism","-----mins----------"+mins);
        Log.e("finalism","-----*************"+" "+hours+": "+mins);


        return String.valueOf(hours);
    }



    /**
     * Fetches small banner settings in the same shape as LargeBannerLoader, then tells the screen
     * named by fromWhere to load its ads.
     */
    public static class SmallBannerLoader extends AsyncTask<String, Void, String> {
        public Activity activity;
        SharedPreferences prefs ;
        SharedPreferences.Editor editor;
        /**
         * Recognised values are "pin", "pattern" and "cloudDataActivity". Any other value stores
         * the settings without notifying a screen.
         */
        String fromWhere;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchSmallBanner(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public SmallBannerLoader(Activity act, String fromActivity) {
            this.activity = act;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            editor = prefs.edit();
            this.fromWhere = fromActivity;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchSmallBanner(String... arg0) {
            Log.e("adsStatus", "=======fromWhere===========|  "+fromWhere);
            String adsUrl = "";
            adsUrl = activity.getString(R.string.service_smallbanner_ads_url);
            String jsonStr = fetchJson(adsUrl);

            Log.e("adsStatus", "=======jsonStr===========|  "+ jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject adsObject = jsonObj.getJSONObject("ads");
                    // The status, count and three priorities are each committed as soon as they
                    // are read, so an error partway through keeps the values stored before it.
                    boolean adsStatus = adsObject.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   "+adsStatus);

                    editor.putBoolean("small_banner_ads_Status_from_server", adsStatus);
                    editor.commit();

                    int ads_count = adsObject.getInt("count");
                    Log.e("adsStatus", "=========count   "+ads_count);

                    // This count shares the "ads_count" key with the interstitial and large banner
                    // loaders.
                    editor.putInt("ads_count", ads_count);
                    editor.commit();

                    String ads_priority_1 = adsObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   "+ads_priority_1);

                    // Ranks 1 to 3 stored here are what getSmallBannerPriority1 to 3 return.
                    editor.putString("ads_priority_1_small_banner", ads_priority_1);
                    editor.commit();

                    String ads_priority_2 = adsObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   "+ads_priority_2);

                    editor.putString("ads_priority_2_small_banner", ads_priority_2);
                    editor.commit();

                    String ads_priority_3 = adsObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   "+ads_priority_3);

                    editor.putString("ads_priority_3_small_banner", ads_priority_3);
                    editor.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("json", "Couldn't get json from server.");
            }

            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            try{
                if(jsonString.equals("done")){
                    // A null fromWhere makes equals throw, and the catch below swallows it. The
                    // screens are notified only after the fetch, so they read the freshly
                    // committed priorities.
                    if(fromWhere.equals("pin")) {
                        // This path uses LockActivity.instance, whereas BigSlidesLoader uses
                        // LockActivity.createdInstance; each reference is checked for null on its
                        // own.
                        if(LockActivity.instance != null)
                            LockActivity.instance.loadAds();
                    }
                    else if(fromWhere.equals("pattern")) {
                        if(LockActivityPattern.instance != null)
                            LockActivityPattern.instance.loadAdByPriority();
                    }
                    else if(fromWhere.equals("cloudDataActivity") && CloudDataActivity.instance != null) {
                        // Unlike the other branches, the null check here is part of the branch
                        // condition.
                        CloudDataActivity.instance.displayAdsByPriority();
                    }

                }
            }catch (Exception e){}

        }
    }

    /**
     * Fetches the main custom banner item and passes its id and image URL to the main screen. It
     * takes a Context rather than an Activity, so it can be started from anything that can resolve
     * resources.
     */
    public static class MainBannerLoader extends AsyncTask<String, Void, String> {
        public Context context;
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        /**
         * Both fields are written in the background step and read in handleResult. AsyncTask runs
         * doInBackground before onPostExecute, so the values written there are visible in the
         * callback.
         */
        String itemId;
        String itemImage;

        @Override
        protected String doInBackground(String... arg0) {
            return fetchMainBanner(arg0);
        }

        @Override
        protected void onPostExecute(String resultString) {
            handleResult(resultString);
        }

        public MainBannerLoader(Context context) {
            this.context = context;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchMainBanner(String... params) {
            // The URL comes from a string resource, as it does for the other loaders.
            String adsUrl = context.getString(R.string.ads_custom_main_banner);
            String jsonStr = fetchJson(adsUrl);
            Log.e("llllllllllo", "=======jsonStr===========|  " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject adsObject = jsonObj.getJSONObject("menu");
                    JSONArray itemsJsonArray = adsObject.getJSONArray("items");
                    // An empty array, a null body or a parse error before the first item leaves
                    // both fields null, and they are still passed to loadBannerAd.
                    if(itemsJsonArray != null && itemsJsonArray.length() > 0){
                        // Each entry overwrites itemId and itemImage, so only the last item
                        // survives. With three items, the third item's id and image are the ones
                        // passed on.
                        for (int i = 0; i < itemsJsonArray.length(); i++) {
                            JSONObject objectTemp = itemsJsonArray.getJSONObject(i);

                            String id = objectTemp.getString("id");
                            Log.e("llllllllllo", "=======id=======|  "+ id);
                            itemId = id;

                            String imageUrl = objectTemp.getString("image");
                            Log.e("llllllllllo", "=======url======|  "+ imageUrl);
                            itemImage = imageUrl;
                        }
                    }


                } catch (final JSONException e) {
                    Log.e("llllllllllo", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("llllllllllo", "Couldn't get json from server.");
            }

            return "done";
        }

        protected void handleResult(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                if (jsonString.equals("done")) {
                    if (MainActivity.instance != null) {
                        Log.e("llllllllllo", "MainActivity.instance-----------| "+MainActivity.instance);
                        // This is called only when the main screen's static instance is set;
                        // otherwise the parsed values are dropped when the task ends.
                        MainActivity.instance.loadBannerAd(itemId, itemImage);
                    }
                }
            }catch (Exception e){}

        }
    }
}
