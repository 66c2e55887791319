/*
 * Records a decoy unlock pattern from two draws. The first draw is checked for length and against
 * the stored real pattern, a later draw is captured as confirmation, and the save button compares
 * the two before writing. Five pattern views share the layout, but only the one picked by the
 * "casePositionX" preference is shown. Every view reports to one onPatternDetected, which branches
 * on casePosition. firstPatternSet, fakePattern and confirmedPattern carry state between draws,
 * resetPatterns returns them to the first-draw stage, and success writes a hashed pattern plus two
 * enable flags to the default SharedPreferences.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.patternViewState.PatternViewForLock;

/**
 * A swipe-back screen that listens to its own pattern views. patternView4 and patternView5 are
 * declared on this line with the other views below.
 */
public class SetFakePatternActivity extends SwipeBackActivity implements PatternViewForLock.PatternListener {    PatternViewForLock patternView4;
    PatternViewForLock patternView5;
    Button resetButton, saveButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * firstPatternSet stays false until a first draw is accepted and marks the confirm stage.
     * changeMode comes from the "change" extra and only chooses the toolbar title.
     */
    boolean firstPatternSet = false, changeMode = false;
    Toolbar toolbar;
    PatternViewForLock patternView1;
    PatternViewForLock patternView2;
    PatternViewForLock patternView3;
    /**
     * fakePattern holds the accepted first draw and confirmedPattern the latest draw after it.
     * Both start null and become "" after resetPatterns.
     */
    private String fakePattern, confirmedPattern;
    /**
     * Index 0 to 4 of the visible view. A stored value outside that range matches no case in
     * either switch, so no visibility is set here and onPatternDetected ignores every draw.
     */
    int casePosition = 0;
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_set_fake_pattern);
        changeMode = getIntent().getBooleanExtra("change", false);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        if (changeMode) {
            toolbar.setTitle("Change Fake Pattern");
        } else {
            toolbar.setTitle("Set Fake Pattern");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        patternView1 = findViewById(R.id.patternView1);
        patternView2 = findViewById(R.id.patternView2);
        patternView3 = findViewById(R.id.patternView3);
        patternView4 = findViewById(R.id.patternView4);
        patternView5 = findViewById(R.id.patternView5);
        // Only the pattern view matching the stored layout choice is shown
        casePosition = prefs.getInt("casePositionX", 0);
        // Each case shows exactly one view and hides the other four, so only one grid can be drawn
        // on.
        switch (casePosition) {
            case 0:
                patternView1.setVisibility(View.VISIBLE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 1:
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.VISIBLE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 2:
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.VISIBLE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 3:
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.VISIBLE);
                patternView5.setVisibility(View.GONE);
                break;
            case 4:
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.VISIBLE);
                break;
        }
        // Haptics, colours and the listener are applied to all five views, hidden ones included,
        // so whichever one is visible starts black with no vibration.
        patternView1.setTactileFeedbackEnabled(false);
        patternView2.setTactileFeedbackEnabled(false);
        patternView3.setTactileFeedbackEnabled(false);
        patternView4.setTactileFeedbackEnabled(false);
        patternView5.setTactileFeedbackEnabled(false);
        patternView1.setPathColor(Color.BLACK);
        patternView1.setDotColor(Color.BLACK);
        patternView1.setCircleColor(Color.BLACK);
        patternView2.setPathColor(Color.BLACK);
        patternView2.setDotColor(    Color.BLACK);
        patternView2.setCircleColor(Color.BLACK);
        patternView3.setPathColor(Color.BLACK);
        patternView3.setDotColor(Color.BLACK);
        patternView3.setCircleColor(Color.BLACK);
        patternView4.setPathColor(Color.BLACK);
        patternView4.setDotColor(Color.BLACK);
        patternView4.setCircleColor(Color.BLACK);
        patternView5.setPathColor(Color.BLACK);
        patternView5.setDotColor(Color.BLACK);
        patternView5.setCircleColor(Color.BLACK);
        // All five views call back into this activity. The casePosition switch in
        // onPatternDetected decides which view's string is read.
        patternView1.setOnPatternDetectedListener(this);
        patternView2.setOnPatternDetectedListener(this);
        patternView3.setOnPatternDetectedListener(this);
        patternView4.setOnPatternDetectedListener(this);
        patternView5.setOnPatternDetectedListener(this);
        resetButton = findViewById(R.id.reset);
        saveButton = findViewById(R.id.save);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPatterns();
            }
        });
        // Save starts dimmed and disabled and is enabled only once a first draw is accepted.
        // resetPatterns does not disable it again, but the firstPatternSet check below makes a tap
        // do nothing until a new first draw is accepted.
        saveButton.setAlpha(.5f);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstPatternSet) {
                    // If Save is tapped before any confirm draw, confirmedPattern is still null at
                    // first, or "" after a reset. fakePattern.equals then returns false, so the
                    // user sees the mismatch toast and starts over from the first draw.
                    if (!fakePattern.equals(confirmedPattern)) {
                        Toast.makeText(getApplicationContext(), "Pattern missmatched! Try Again",
                                Toast.LENGTH_SHORT).show();
                        resetPatterns();
                    } else {
                        Toast.makeText(getApplicationContext(), "Fake Pattern Registered " +
                                "successfully", Toast.LENGTH_SHORT).show();

                        // Both flags and the pattern are written in one commit, which is
                        // synchronous, so they are stored before the screen closes.
                        editor.putBoolean("fake_pattern", true);
                        editor.putBoolean("fake_pattern_enable", true);
                        // The stored value is whatever SetPatternActivity.hashPattern returns for
                        // the draw, not the raw pattern string.
                        editor.putString("fakepatternString", SetPatternActivity.hashPattern(fakePattern));
                        editor.commit();
                        // State is cleared before leaving, so the views and fields are empty if
                        // this instance is shown again.
                        resetPatterns();
                        onBackPressed();

                    }
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_set_fake_pattern, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Only the toolbar's up arrow is handled. Every item, matched or not, is reported as
        // consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
    @Override
    public void onPatternDetected() {
        Log.e("pattern", "pattern--------detected/ ");
        switch (casePosition) {
            case 0:
                Log.e("pattern", "111111--------------------------------------------------------" +
                        "------");
                Log.e("pattern", "111111--------------------------------------------------------" +
                        "------" + patternView1.getPatternString().length());
                // First stage: the draw must pass the length test and must not match the real
                // pattern before the flow moves on.
                if (!firstPatternSet) {
                    // Strings of 23 characters or fewer are rejected. For example, length 23 turns
                    // the grid red, while 24 is accepted.
                    if (patternView1.getPatternString().length() > 23) {
                        fakePattern = patternView1.getPatternString();
                        // Compared with the "patternString" preference through
                        // SetPatternActivity.matchesPattern. When no real pattern is stored, a
                        // fixed fallback string is compared instead. On a match the grid is
                        // cleared and the flow stays in the first stage.
                        if (SetPatternActivity.matchesPattern(fakePattern, prefs.getString("patternString", "iuyidvuyn"))) {
                            Toast.makeText(getApplicationContext(), "Fake pattern must be " +
                                    "different from real pattern", Toast.LENGTH_SHORT).show();
                            patternView1.clearPattern();
                            return;
                        }
                        // Moves to the confirm stage: the title and toast prompt a second draw,
                        // and Save becomes usable.
                        firstPatternSet = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your fake pattern",
                                Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1f);
                        saveButton.setEnabled(true);
                        // Clears the grid so the confirm draw starts empty; fakePattern keeps the
                        // accepted string.
                        patternView1.clearPattern();
                    } else {
                        // Too-short draw: the view turns red at once, and a Handler on the UI
                        // thread restores black and clears the grid 1000 ms later.
                        patternView1.setPathColor(Color.RED);
                        patternView1.setCircleColor(Color.RED);
                        patternView1.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again",
                                Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView1.setPathColor(Color.BLACK);
                                patternView1.setCircleColor(Color.BLACK);
                                patternView1.setDotColor(Color.BLACK);
                                patternView1.clearPattern();
                            }
                        }, 1000);
                    }
                } else {
                    // Confirm stage: there is no length or real-pattern check here, and each
                    // further draw overwrites confirmedPattern, so only the last draw before Save
                    // is compared.
                    confirmedPattern =   patternView1.getPatternString();
                }
                break;
            case 1:
                Log.e("pattern", "222222--------------------------------------------------------" +
                        "------");
                Log.e("pattern", "222222--------------------------------------------------------" +
                        "------" + patternView2.getPatternString().length());

                // Same flow as case 0, but for patternView2, shown when casePositionX is 1.
                if (!firstPatternSet) {
                    if (patternView2.getPatternString().length() > 23) {
                        fakePattern =   patternView2.getPatternString();
                        // Like case 0, a match with the stored real pattern clears this grid and
                        // returns, so firstPatternSet stays false.
                        if (SetPatternActivity.matchesPattern(fakePattern, prefs.getString("patternString", "iuyidvuyn"))) {
                            Toast.makeText(getApplicationContext(), "Fake pattern must be " +
                                    "different from real pattern", Toast.LENGTH_SHORT).show();
                            patternView2.clearPattern();
                            return;
                        }
                        firstPatternSet = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your fake pattern",
                                Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1f);
                        saveButton.setEnabled(true);
                        patternView2.clearPattern();
                    } else {
                        patternView2.setPathColor(Color.RED);
                        patternView2.setCircleColor(Color.RED);
                        patternView2.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again",
                                Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView2.setPathColor(Color.BLACK);
                                patternView2.setCircleColor(Color.BLACK);
                                patternView2.setDotColor(Color.BLACK);
                                patternView2.clearPattern();
                            }
                        }, 1000);
                    }
                } else {
                    // After the first stage, patternView2's latest draw replaces the confirmation
                    // string and the grid is not cleared.
                    confirmedPattern =   patternView2.getPatternString();
                }
                break;
            case 2:
                Log.e("pattern", "333333--------------------------------------------------------" +
                        "------");
                Log.e("pattern", "333333--------------------------------------------------------" +
                        "------" + patternView3.getPatternString().length());

                // patternView3 path, used when casePositionX is 2; the length threshold and
                // real-pattern check are the same as in case 0.
                if (!firstPatternSet) {
                    if (patternView3.getPatternString().length() > 23) {
                        fakePattern =   patternView3.getPatternString();
                        if (SetPatternActivity.matchesPattern(fakePattern, prefs.getString("patternString", "iuyidvuyn"))) {
                            Toast.makeText(getApplicationContext(), "Fake pattern must be " +
                                    "different from real pattern", Toast.LENGTH_SHORT).show();
                            patternView3.clearPattern();
                            return;
                        }
                        firstPatternSet = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your fake pattern",
                                Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1f);
                        saveButton.setEnabled(true);
                        patternView3.clearPattern();
                    } else {
                        patternView3.setPathColor(Color.RED);
                        patternView3.setCircleColor(Color.RED);
                        patternView3.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again",
                                Toast.LENGTH_SHORT).show();
                        // The delayed reset is posted per draw, so several short draws in a row
                        // each queue their own restore after one second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView3.setPathColor(Color.BLACK);
                                patternView3.setCircleColor(Color.BLACK);
                                patternView3.setDotColor(Color.BLACK);
                                patternView3.clearPattern();
                            }
                        }, 1000);
                    }
                } else {
                    confirmedPattern =   patternView3.getPatternString();
                }
                break;
            case 3:
                Log.e("pattern", "444444--------------------------------------------------------" +
                        "------");
                Log.e("pattern", "444444--------------------------------------------------------" +
                        "------" + patternView4.getPatternString().length());

                // patternView4 path, used when casePositionX is 3; only this view's string is
                // read.
                if (!firstPatternSet) {
                    if (patternView4.getPatternString().length() > 23) {
                        fakePattern =   patternView4.getPatternString();
                        if (SetPatternActivity.matchesPattern(fakePattern, prefs.getString("patternString", "iuyidvuyn"))) {
                            Toast.makeText(getApplicationContext(), "Fake pattern must be " +
                                    "different from real pattern", Toast.LENGTH_SHORT).show();
                            patternView4.clearPattern();
                            return;
                        }
                        firstPatternSet = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your fake pattern",
                                Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1f);
                        saveButton.setEnabled(true);
                        // The confirm draw on patternView4 starts from an empty grid.
                        patternView4.clearPattern();
                    } else {
                        patternView4.setPathColor(Color.RED);
                        patternView4.setCircleColor(Color.RED);
                        patternView4.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again",
                                Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView4.setPathColor(Color.BLACK);
                                patternView4.setCircleColor(Color.BLACK);
                                patternView4.setDotColor(Color.BLACK);
                                patternView4.clearPattern();
                            }
                        }, 1000);
                    }
                } else {
                    confirmedPattern =   patternView4.getPatternString();
                }
                break;
            case 4:
                Log.e("pattern", "555555--------------------------------------------------------" +
                        "------");
                Log.e("pattern", "555555--------------------------------------------------------" +
                        "------" + patternView5.getPatternString().length());
                // patternView5 path, used when casePositionX is 4.
                if (!firstPatternSet) {
                    if (patternView5.getPatternString().length() > 23) {
                        fakePattern =   patternView5.getPatternString();
                        if (SetPatternActivity.matchesPattern(fakePattern, prefs.getString("patternString", "iuyidvuyn"))) {
                            Toast.makeText(getApplicationContext(), "Fake pattern must be " +
                                    "different from real pattern", Toast.LENGTH_SHORT).show();
                            patternView5.clearPattern();
                            return;
                        }
                        firstPatternSet = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your fake pattern",
                                Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1f);
                        saveButton.setEnabled(true);
                        patternView5.clearPattern();
                    } else {
                        patternView5.setPathColor(Color.RED);
                        patternView5.setCircleColor(Color.RED);
                        patternView5.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again",
                                Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView5.setPathColor(Color.BLACK);
                                patternView5.setCircleColor(Color.BLACK);
                                patternView5.setDotColor(Color.BLACK);
                                patternView5.clearPattern();
                            }
                        }, 1000);
                    }
                } else {
                    // The last draw on patternView5 becomes the string that the save handler
                    // compares with fakePattern.
                    confirmedPattern =   patternView5.getPatternString();
                }
                break;

        }


    }

    /**
     * Returns the screen to the first-draw stage. It clears all five grids, not just the visible
     * one. It sets both strings to "" rather than null, so the save handler's equals call always
     * has a non-null receiver. It restores the title that matches changeMode. It leaves the save
     * button's enabled state as it is.
     */
    public void resetPatterns() {
        patternView1.clearPattern();
        patternView2.clearPattern();
        patternView3.clearPattern();
        patternView4.clearPattern();
        patternView5.clearPattern();
        fakePattern = "";
        confirmedPattern = "";
        firstPatternSet = false;
        if (changeMode) {
            toolbar.setTitle("Change Fake Pattern");
        } else {
            toolbar.setTitle("Set Fake Pattern");
        }
    }

}
