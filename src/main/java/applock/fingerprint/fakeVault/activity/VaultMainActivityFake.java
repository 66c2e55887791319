/*
 * Hosts the fake vault's four tabs, for photos, videos, documents and audio, in a ViewPager bound
 * to a scrollable tab strip. onCreate adds one to a stored interstitial counter, sets up the
 * toolbar, then attaches the pager adapter before linking the tab strip, which takes its labels
 * from the adapter. The inner adapter builds each tab's fragment by position, with titles from
 * tabTitles. Back, from the key or the toolbar arrow, goes through closeActivity to the default
 * back handling.
 */
package applock.fingerprint.fakeVault.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.dachshundtablayout.DachshundTabLayout;
import applock.fingerprint.dachshundtablayout.indicators.TabIndicatorAnimator;
import applock.fingerprint.fakeVault.audio.FakeAudioFragment;
import applock.fingerprint.fakeVault.audio.FakeVideoVaultFragment;
import applock.fingerprint.fakeVault.audio.OtherDocumentsFragment;
import applock.fingerprint.fakeVault.audio.PictureVaultFakeFragment;

public class VaultMainActivityFake extends AppCompatActivity {

    /**
     * Set in onCreate; nothing in this class clears it.
     */
    public static VaultMainActivityFake instance;
    Context context;
    /**
     * The order must match the switch in VaultPagerAdapter.getItem: index 0 Photo, 1 Video, 2 Document,
     * 3 Audio.
     */
    private static final String[] tabTitles = new String[]{"Photo", "Video", "Document", "Audio"};

    private ViewPager viewPager;
    private DachshundTabLayout tabLayout;
    /**
     * Always true, so the assertion check in onCreate can never throw.
     */
    private static final boolean assertionsDisabled = true;
    NoAdsPreferences adHelper;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_vault_main);
        context = this;


        adHelper = new NoAdsPreferences(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        try {
            // Reads the counter, using the integer in R.string.interstial_count_default when none
            // is stored, and writes it back plus one; for example, a stored 3 becomes 4. commit()
            // writes at once. If parseInt fails, the catch skips the update.
            int currentCounter = prefs.getInt(CloudSettings.interstitialCounterLocalKey, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            editor.putInt(CloudSettings.interstitialCounterLocalKey, ++currentCounter);
            editor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Fake Vault");
        setSupportActionBar(toolbar);

        if (!assertionsDisabled && getSupportActionBar() == null) {
            throw new AssertionError();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        VaultPagerAdapter vaultPagerAdapter = new VaultPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vaultPagerAdapter);
        tabLayout = (DachshundTabLayout) findViewById(R.id.tab_layout);

        TabIndicatorAnimator indicatorAnimator = new TabIndicatorAnimator(this.tabLayout);
        tabLayout.setAnimatedIndicator(indicatorAnimator);

        // Scrollable mode lets the four tabs keep their natural widths instead of being squeezed
        // to fit the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // With no break, control falls out of the switch to the superclass call after back
            // handling.
            case android.R.id.home: {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeActivity() {
        // Calls the superclass directly because onBackPressed is overridden to call this method;
        // going through this.onBackPressed would recurse without end.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Serves four fixed pages. getCount() reports tabTitles.length, and getItem() returns a fragment for each
     * index from 0 to 3. Adding a tab needs an entry in both tabTitles and the switch.
     */
    public class VaultPagerAdapter extends FragmentStatePagerAdapter {

        public VaultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Log.e("Beagle", "Beagle-----fragment postion------| " + position);
            // getCount is 4, so only positions 0 to 3 are requested; each call builds a fresh
            // fragment.
            switch (position) {

                case 0:
                    return new PictureVaultFakeFragment();

                case 1:
                    return new FakeVideoVaultFragment();

                case 2:
                    return new OtherDocumentsFragment();

                case 3:
                    return new FakeAudioFragment();


                default:
                    return null;

            }

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }


}
