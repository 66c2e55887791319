/*
 * Lets the user draw an unlock pattern twice on one of five grid sizes and, when both drawings
 * agree, saves a salted hash of it with the grid size into default shared preferences. A spinner
 * picks the grid by showing one of five pattern views and resetting entry state. Each finished
 * drawing arrives in onPatternDetected, which treats it as the first pattern or as the
 * confirmation depending on patternEntered. The save button compares the two, writes the
 * preferences and leaves the screen. A menu action clears the stored pattern, and static helpers
 * hash new patterns and check an entered pattern against a stored value.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.patternViewState.PatternViewForLock;
import applock.fingerprint.showcase.TapTarget;
import applock.fingerprint.showcase.TapTargetView;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Acts as the spinner's selection listener and as the listener for all five pattern views, so
 * every drawn pattern goes through onPatternDetected whichever grid is showing.
 */
public class SetPatternActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, PatternViewForLock.PatternListener {

    /**
     * One view per grid size; spinner position i maps to patternView(i+1), and after a selection
     * only the view for gridIndex is visible.
     */
    PatternViewForLock patternView1;
    PatternViewForLock patternView2;
    PatternViewForLock patternView3;
    PatternViewForLock patternView4;
    PatternViewForLock patternView5;

    Toolbar toolbar;
    Button resetButton;
    Button saveButton;

    Spinner gridSpinner;
    /**
     * Spinner position, 0 to 4, of the chosen grid; it decides which view onPatternDetected reads
     * and which column and row counts the save button writes.
     */
    int gridIndex = 0;

    /**
     * Entry stage: false while the first drawing is awaited, true once a long enough first drawing
     * is kept, after which drawings count as the confirmation.
     */
    boolean patternEntered = false;
    boolean changeMode = false;
    boolean byFake = false;

    /**
     * Raw pattern strings held only in memory; resetPatterns empties both, and only the hashed
     * form of firstPattern is written out.
     */
    private String firstPattern;
    private String confirmPattern;
    SharedPreferences preferences;
    /**
     * One editor is reused for every write on this screen, and each batch of writes ends in
     * commit.
     */
    SharedPreferences.Editor editor;
    Context context;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_set_pattern);
        // The "change" extra only affects the toolbar titles, here and in resetPatterns.
        changeMode = getIntent().getBooleanExtra("change", false);
        byFake = getIntent().getBooleanExtra("ByFake", false);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Log.e("patternFaking", "----------ByFake------------------- " + byFake);
        if (changeMode)
            toolbar.setTitle("Change Pattern");
        else
            toolbar.setTitle("Set Pattern");

        setSupportActionBar(toolbar);
        // Up navigation is handled in onOptionsItemSelected by calling onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The app-wide default preferences file, so the keys written here are kept under that
        // shared store.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        patternView1 = (PatternViewForLock) findViewById(R.id.patternView1);
        patternView1.setVisibility(View.VISIBLE);
        patternView2 = (PatternViewForLock) findViewById(R.id.patternView2);
        patternView3 = (PatternViewForLock) findViewById(R.id.patternView3);
        patternView4 = (PatternViewForLock) findViewById(R.id.patternView4);
        patternView5 = (PatternViewForLock) findViewById(R.id.patternView5);

        // Every view starts with haptics off and all colors black; the rejection path in
        // onPatternDetected turns a view red and later restores exactly these black colors.
        patternView1.setTactileFeedbackEnabled(false);
        patternView2.setTactileFeedbackEnabled(false);
        patternView3.setTactileFeedbackEnabled(false);
        patternView4.setTactileFeedbackEnabled(false);
        patternView5.setTactileFeedbackEnabled(false);

        patternView1.setPathColor(Color.BLACK);
        patternView1.setDotColor(Color.BLACK);
        patternView1.setCircleColor(Color.BLACK);

        patternView2.setPathColor(Color.BLACK);
        patternView2.setDotColor(Color.BLACK);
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

        // All five views report to this activity, so the active one is told apart by gridIndex
        // rather than by which view called.
        patternView1.setOnPatternDetectedListener(this);
        patternView2.setOnPatternDetectedListener(this);
        patternView3.setOnPatternDetectedListener(this);
        patternView4.setOnPatternDetectedListener(this);
        patternView5.setOnPatternDetectedListener(this);

        resetButton = (Button) findViewById(R.id.reset);
        saveButton = (Button) findViewById(R.id.save);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPatterns();
            }
        });

        // Save starts dimmed and disabled until a first pattern is accepted; resetPatterns does
        // not disable it again, but the patternEntered check in its handler turns a click in the
        // first stage into a no-op.
        saveButton.setAlpha(0.5f);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (patternEntered) {
                    // The confirmation gets no length check of its own; a match needs exactly the
                    // same string as the first drawing.
                    if (confirmPattern.equals(firstPattern)) {
                        Toast.makeText(getApplicationContext(), "Pattern Registered successfully", Toast.LENGTH_SHORT).show();
                        editor.putBoolean("pattern_status", true);
                        // hashPattern draws a fresh salt each time, so saving the same pattern
                        // twice gives different stored strings; a later check must use
                        // matchesPattern, not string equality.
                        editor.putString("patternString", hashPattern(firstPattern));
                        // casePositionX keeps the spinner position, while gridColumns and gridRows
                        // below spell out the size it stands for.
                        editor.putInt("casePositionX", gridIndex);
                        editor.putInt("locktype", 1);

                        // Store the grid size matching the selected spinner entry
                        switch (gridIndex) {
                            // The cases follow the spinner label order from onCreate; for example
                            // gridIndex 3, the fourth entry "5 columns X 4 raws", stores 5 columns
                            // and 4 rows. An index outside 0 to 4 writes no size at all.
                            case 0:
                                editor.putInt("gridColumns", 3);
                                editor.putInt("gridRows", 3);
                                break;
                            case 1:
                                editor.putInt("gridColumns", 3);
                                editor.putInt("gridRows", 4);
                                break;
                            case 2:
                                editor.putInt("gridColumns", 4);
                                editor.putInt("gridRows", 4);
                                break;
                            case 3:
                                editor.putInt("gridColumns", 5);
                                editor.putInt("gridRows", 4);
                                break;
                            case 4:
                                editor.putInt("gridColumns", 5);
                                editor.putInt("gridRows", 5);
                                break;
                        }
                        // commit writes synchronously, so the new values are in place before
                        // onBackPressed closes the screen.
                        editor.commit();
                        // Clears the in-memory patterns and entry stage before leaving.
                        resetPatterns();
                        onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), "Pattern missmatched! Try Again", Toast.LENGTH_SHORT).show();
                        // A mismatch discards both drawings and returns to the first stage, so the
                        // pattern must be drawn twice again.
                        resetPatterns();
                    }
                }
            }
        });

        try {
            gridSpinner = (Spinner) findViewById(R.id.spinner);
            // The order of these labels defines spinner positions 0 to 4, which both
            // onItemSelected and the save handler map to views and grid sizes; reordering them
            // means changing both switches too.
            List<String> categories = new ArrayList<>();
            categories.add("3 columns X 3 raws");
            categories.add("3 columns X 4 raws");
            categories.add("4 columns X 4 raws");
            categories.add("5 columns X 4 raws");
            categories.add("5 columns X 5 raws");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gridSpinner.setAdapter(dataAdapter);
            // With this listener set, each selection goes to onItemSelected, which throws away any
            // pattern in progress.
            gridSpinner.setOnItemSelectedListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        ((TextView) parent.getChildAt(0)).setTextColor(Color.RED);
        resetPatterns();
        switch (position) {
            case 0:
                gridIndex = 0;
                patternView1.setVisibility(View.VISIBLE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 1:
                gridIndex = 1;
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.VISIBLE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 2:
                gridIndex = 2;
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.VISIBLE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.GONE);
                break;
            case 3:
                gridIndex = 3;
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.VISIBLE);
                patternView5.setVisibility(View.GONE);
                break;
            case 4:
                gridIndex = 4;
                patternView1.setVisibility(View.GONE);
                patternView2.setVisibility(View.GONE);
                patternView3.setVisibility(View.GONE);
                patternView4.setVisibility(View.GONE);
                patternView5.setVisibility(View.VISIBLE);
                break;

            default:
                break;


        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds this screen's menu, which holds the delete action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_set_pattern, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back; delete opens the confirmation dialog only when pattern_status says a
        // pattern is stored, otherwise a toast says there is none. Every item returns true,
        // marking it handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.item_delete) {
            if (preferences.getBoolean("pattern_status", false)) {
                showDeleteDialog();
            } else {
                Toast.makeText(getApplicationContext(), "No patterns found to delete!", Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    /**
     * Asks before clearing. Delete sets locktype to 0, pattern_status to false and patternString
     * to empty, while casePositionX, gridColumns and gridRows keep their last values; the title
     * becomes "Set Pattern" even in change mode. NO only dismisses the dialog.
     */
    public void showDeleteDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            builder.setTitle(R.string.pattern_delete_title);
            builder.setMessage(R.string.pattern_delete_desc);
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    editor.putInt("locktype", 0);
                    editor.putBoolean("pattern_status", false);
                    editor.putString("patternString", "");
                    editor.commit();
                    toolbar.setTitle("Set Pattern");
                    Toast.makeText(getApplicationContext(), "Cleared all patterns", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            builder.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPatternDetected() {
        Log.e("pattern", "pattern--------detected/ ");
        switch (gridIndex) {
            case 0:
                Log.e("pattern", "111111--------------------------------------------------------------" + patternView1.getPatternString().length());
                if (patternEntered) {
                    confirmPattern = patternView1.getPatternString();
                } else {
                    // A string of length 24 passes and one of length 23 or less is rejected.
                    if (patternView1.getPatternString().length() > 23) {
                        firstPattern = patternView1.getPatternString();
                        patternEntered = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your pattern", Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1.0f);
                        saveButton.setEnabled(true);
                        // Clearing after keeping firstPattern leaves an empty grid for the
                        // confirmation drawing.
                        patternView1.clearPattern();
                        showTapTarget();
                    } else {
                        patternView1.setPathColor(Color.RED);
                        patternView1.setCircleColor(Color.RED);
                        patternView1.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again", Toast.LENGTH_SHORT).show();

                        // The Handler posts to the current thread's looper; after 1000 ms it
                        // restores black and clears the grid so a new attempt starts empty.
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
                }
                break;
            // Same steps as case 0 on the view the save handler stores as 3 columns by 4 rows.
            case 1:
                Log.e("pattern", "222222--------------------------------------------------------------" + patternView2.getPatternString().length());
                if (patternEntered) {
                    confirmPattern = patternView2.getPatternString();
                } else {
                    if (patternView2.getPatternString().length() > 23) {
                        firstPattern = patternView2.getPatternString();
                        patternEntered = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your pattern", Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1.0f);
                        saveButton.setEnabled(true);
                        patternView2.clearPattern();
                        showTapTarget();
                    } else {
                        patternView2.setPathColor(Color.RED);
                        patternView2.setCircleColor(Color.RED);
                        patternView2.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again", Toast.LENGTH_SHORT).show();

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
                }
                break;
            // Same steps as case 0 on the view stored as 4 columns by 4 rows.
            case 2:
                Log.e("pattern", "333333--------------------------------------------------------------" + patternView3.getPatternString().length());
                if (patternEntered) {
                    confirmPattern = patternView3.getPatternString();
                } else {
                    if (patternView3.getPatternString().length() > 23) {
                        firstPattern = patternView3.getPatternString();
                        patternEntered = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your pattern", Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1.0f);
                        saveButton.setEnabled(true);
                        patternView3.clearPattern();
                        showTapTarget();
                    } else {
                        patternView3.setPathColor(Color.RED);
                        patternView3.setCircleColor(Color.RED);
                        patternView3.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again", Toast.LENGTH_SHORT).show();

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
                }
                break;
            // Same steps as case 0 on the view stored as 5 columns by 4 rows.
            case 3:
                Log.e("pattern", "444444--------------------------------------------------------------" + patternView4.getPatternString().length());
                if (patternEntered) {
                    confirmPattern = patternView4.getPatternString();
                } else {
                    if (patternView4.getPatternString().length() > 23) {
                        firstPattern = patternView4.getPatternString();
                        patternEntered = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your pattern", Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1.0f);
                        saveButton.setEnabled(true);
                        patternView4.clearPattern();
                        showTapTarget();
                    } else {
                        patternView4.setPathColor(Color.RED);
                        patternView4.setCircleColor(Color.RED);
                        patternView4.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again", Toast.LENGTH_SHORT).show();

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
                }
                break;
            // Same steps as case 0 on the view stored as 5 columns by 5 rows.
            case 4:
                Log.e("pattern", "555555--------------------------------------------------------------" + patternView5.getPatternString().length());
                if (patternEntered) {
                    confirmPattern = patternView5.getPatternString();
                } else {
                    if (patternView5.getPatternString().length() > 23) {
                        firstPattern = patternView5.getPatternString();
                        patternEntered = true;
                        toolbar.setTitle("Confirm pattern & Save");
                        Toast.makeText(getApplicationContext(), "Confirm your pattern", Toast.LENGTH_SHORT).show();
                        saveButton.setAlpha(1.0f);
                        saveButton.setEnabled(true);
                        patternView5.clearPattern();
                        showTapTarget();
                    } else {
                        patternView5.setPathColor(Color.RED);
                        patternView5.setCircleColor(Color.RED);
                        patternView5.setDotColor(Color.RED);
                        Toast.makeText(getApplicationContext(), "Cover atleast 4 dots! Try again", Toast.LENGTH_SHORT).show();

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
                }
                break;
            default:
                break;

        }

    }

    /**
     * Returns the screen to the first stage: all five views are cleared, not only the visible one,
     * both strings are emptied and the title follows changeMode. Used by the reset button, on grid
     * change, after a mismatch and after a save.
     */
    public void resetPatterns() {
        patternView1.clearPattern();
        patternView2.clearPattern();
        patternView3.clearPattern();
        patternView4.clearPattern();
        patternView5.clearPattern();
        firstPattern = "";
        confirmPattern = "";
        patternEntered = false;
        if (changeMode)
            toolbar.setTitle("Change Pattern");
        else
            toolbar.setTitle("Set Pattern");
    }

    /**
     * Points at the save button with a hint when a first pattern is accepted, but only while the
     * tapTagetDone preference is false; once any listener callback sets it, later calls show
     * nothing.
     */
    public void showTapTarget() {

        try {
            if (!preferences.getBoolean("tapTagetDone", false)) {
                SpannableString hintText = new SpannableString("Repeat pattern again & Tap here to save");
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.WHITE);
                // The span runs from 0 to the full length, so the whole hint is drawn white.
                hintText.setSpan(foregroundSpan, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Shown once; any outcome marks the hint as done
                TapTargetView.showFor(this,
                        TapTarget.forView(findViewById(R.id.save), "Save Pattern", hintText)
                                .drawShadow(false)
                                .cancelable(true)
                                .titleTextDimen(R.dimen.title_text_size)
                                .textColor(R.color.white)
                                .outerCircleColor(R.color.solid_two)
                                .targetCircleColor(R.color.white)
                                .drawShadow(true)
                                .transparentTarget(false),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView tapTargetView) {
                                super.onTargetClick(tapTargetView);
                                editor.putBoolean("tapTagetDone", true);
                                editor.commit();
                            }

                            @Override
                            public void onTargetCancel(TapTargetView tapTargetView) {
                                super.onTargetCancel(tapTargetView);
                                editor.putBoolean("tapTagetDone", true);
                                editor.commit();
                            }

                            @Override
                            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                Log.d("TapTargetViewSample", "You dismissed me :(");
                                editor.putBoolean("tapTagetDone", true);
                                editor.commit();
                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The stored form of a pattern: a random salt and the PBKDF2 hash of the pattern with it, as
     * "salt:hash" in Base64.
     */
    public static String hashPattern(String pattern) {
        // Worked size: 16 salt bytes encode to 24 Base64 characters and the 256-bit hash to 32
        // bytes, 44 characters, so the stored value is 69 characters with the colon at index 24.
        // NO_WRAP keeps both parts free of line breaks, and Base64 never emits ':', so the first
        // colon always separates salt from hash.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                + Base64.encodeToString(patternHash(pattern, salt), Base64.NO_WRAP);
    }

    /**
     * True when pattern is the one stored. A stored value without a salt (a default, or a pattern
     * saved in plain text by an older version) is compared as it is.
     */
    public static boolean matchesPattern(String pattern, String stored) {
        // A null stored value gives false for any non-null pattern, since equals(null) is false.
        if (stored == null || stored.indexOf(':') < 0) {
            return pattern.equals(stored);
        }
        // Splitting at the first colon mirrors hashPattern's layout; the decoded salt is reused so
        // the same PBKDF2 run can be repeated on the entered pattern.
        byte[] salt = Base64.decode(stored.substring(0, stored.indexOf(':')), Base64.NO_WRAP);
        byte[] hash = Base64.decode(stored.substring(stored.indexOf(':') + 1), Base64.NO_WRAP);
        // isEqual compares the whole arrays and is false when their lengths differ, for example a
        // stored hash that was cut short.
        return MessageDigest.isEqual(hash, patternHash(pattern, salt));
    }

    /**
     * Derives 256 bits, 32 bytes, with PBKDF2 over HMAC-SHA1 at 10000 iterations; the same pattern
     * and salt always yield the same bytes, which matchesPattern depends on.
     */
    private static byte[] patternHash(String pattern, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(pattern.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            // Checked failures, such as an unavailable algorithm, become an unchecked
            // IllegalStateException, so hashPattern and matchesPattern declare no exceptions yet
            // can still throw.
            throw new IllegalStateException(e);
        }
    }
}
