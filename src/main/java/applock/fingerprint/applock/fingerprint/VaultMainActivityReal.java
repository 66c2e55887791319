/*
 * Hosts the vault screen: a toolbar with an Up arrow above a scrollable tab strip bound to a
 * ViewPager, whose four pages come from TabPagerAdapter. Each time onCreate runs it also raises a
 * stored interstitial counter in the default SharedPreferences by one. The static instance field
 * lets other screens close this one: VidPlayerActivity finishes it when the app leaves the
 * foreground. Back and the toolbar Up arrow both go through navigateBack. Results for request 1002
 * are handed on to the fragment on the visible page.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import applock.fingerprint.R;
import applock.fingerprint.adapter.AudioVaultFragment;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.adapter.VaultOtherFragment;
import applock.fingerprint.adapter.VideoVaultFragment;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.dachshundtablayout.DachshundTabLayout;

public class VaultMainActivityReal extends AppCompatActivity {


    /**
     * Tab order here must match the positions in TabPagerAdapter.getItem, and the tab count is this
     * array's length.
     */
    private static final String[] tabTitles = new String[]{"Photo", "Video", "Document", "Audio"};

    /**
     * Assigned in onCreate and never reset here; other screens null-check it and then call finish
     * on it.
     */
    public static VaultMainActivityReal instance = null;
    private ViewPager viewPager;
    private DachshundTabLayout tabLayout;
    Context context;
    NoAdsPreferences helper;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void onBackPressed() {

        navigateBack();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_vault_main);
        context = this;
        helper = new NoAdsPreferences(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        try {
            // The resource default is parsed on every call, even when a value is already stored,
            // because Java evaluates the argument before getInt runs. A stored 4 is written back
            // as 5. Any exception, such as a default string that is not a number, is swallowed and
            // the increment is skipped.
            int currentCounter = preferences.getInt(CloudSettings.interstitialCounterLocalKey, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);

            // increamenting by 1
            editor.putInt(CloudSettings.interstitialCounterLocalKey, ++currentCounter);
            // commit writes synchronously, so the new count is saved before the rest of the screen
            // is built.
            editor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e1) {

        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Vault");
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        // The Up arrow's clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        this.tabLayout = (DachshundTabLayout) findViewById(R.id.tab_layout);
        this.tabLayout.setAnimatedIndicator(new applock.fingerprint.dachshundtablayout.indicators.TabIndicatorAnimator(this.tabLayout));
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Creates one tab per adapter page and takes each label from getPageTitle, so the tabs and
        // pages stay in step.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar Up arrow, which behaves like Back here.
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();
        }
        // The superclass handler still runs after navigateBack for the Up item.
        return super.onOptionsItemSelected(menuItem);
    }

    public void navigateBack() {
        // Calls the superclass directly, so the onBackPressed override, which calls this method,
        // does not call itself again.
        super.onBackPressed();
    }

    /**
     * FragmentStatePagerAdapter keeps only the fragments near the current page and saves the state
     * of the others. It calls getItem again whenever a dropped page has to be rebuilt.
     */
    public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Fragment shown for the tab at the given position
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new PictureVaultFragment();
                }
                case 1: {
                    return new VideoVaultFragment();
                }
                case 2: {
                    return new VaultOtherFragment();
                }
                case 3: {
                    return new AudioVaultFragment();
                }
            }
            // Reached only for positions outside 0..3, which the pager never asks for while
            // getCount returns 4.
            return null;
        }

        // Number of tabs
        @Override
        public int getCount() {
            return VaultMainActivityReal.tabTitles.length;
        }

        // Title of the tab at the given position
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    // The Play Services dialog (request 1002) is shown with this activity; its result goes on to the tab waiting for it.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a page that is already attached, instantiateItem returns the existing fragment
        // rather than making a new one, so the result reaches the tab that is showing.
        if (requestCode == 1002) {
            ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }
}
