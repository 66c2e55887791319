/*
 * Lets the user either set up a security question and answer or confirm a stored answer, depending
 * on the boolean intent extra "confirm". The setup path offers the question spinner, the custom
 * question field and the answer field. It stores the trimmed, lower-cased answer, the question
 * text and the spinner position in the default SharedPreferences, then calls openNextScreen. The
 * confirm path shows the stored question and compares input prepared the same way; on a match it
 * opens LockActivity and sets changeKey to true. onCreate resets changeKey to false first, so only
 * a correct answer in the current instance leaves it true.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.myapplock.lockapps.update.SystemDialogWatcher;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionsActivity extends AppCompatActivity {
    Button loginButton;
    EditText answerField, customQuestionField;
    ImageButton closeButton;
    TextView titleView;
    TextView orTitle;
    TextView questionView;
    Spinner questionSpinner;
    /**
     * Read from the "fromSetting" extra; openNextScreen uses it to choose between finishing with a
     * toast and opening MainActivity.
     */
    boolean fromSettings = false;
    /**
     * Both fields point at the most recently created instance, because onCreate assigns each of
     * them. onDestroy clears a field that still points at the finished instance.
     */
    public static SecurityQuestionsActivity instance = null;
    public static SecurityQuestionsActivity lastInstance = null;
    /**
     * Counts back presses in setup mode. Each press posts its own reset to 0 after 2000 ms, so
     * only two presses inside one such window reach 2.
     */
    int backPressCount = 0;
    public SystemDialogWatcher homeKeyWatcher;
    boolean confirmMode;
    /**
     * Preference key set to false in every onCreate and to true only after a correct answer in
     * confirm mode.
     */
    public  static String changeKey="byChange";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * 1 for the confirm layout and 0 for the setup layout; assigned once in onCreate.
     */
    int mode;
    QuestionAdapter adapter;
    /**
     * Index of the latest spinner selection. It stays 0 until the selection listener runs, so the
     * first question is stored by default.
     */
    int position;
    /**
     * Read from the "fromReset" extra; it relabels the button to "Change" and makes back simply
     * finish.
     */
    boolean fromReset=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        instance = this;
        lastInstance = this;
        confirmMode = getIntent().getBooleanExtra("confirm", false);
        fromSettings = getIntent().getBooleanExtra("fromSetting", false);
        try {
            fromReset=getIntent().getBooleanExtra("fromReset",false);
        }catch(Exception e){

        }
        // Committed before any view work, so a true value left by an earlier confirmation never
        // survives into this screen.
        prefsEditor.putBoolean(changeKey,false);
        prefsEditor.commit();

        if (confirmMode) {
            mode = 1;
            setContentView(R.layout.activity_security_confirm);
            loginButton = (Button) findViewById(R.id.btn_login);
            questionView = (TextView) findViewById(R.id.questionSel);
            titleView = (TextView) findViewById(R.id.TITLE);
            answerField = (EditText) findViewById(R.id.answer);
            closeButton = (ImageButton) findViewById(R.id.close);

            questionView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            // When nothing is stored, the placeholder defaults are read here for display only and
            // are not written back as the stored question and answer.
            String question = prefs.getString("question", "----/");
            String answer = prefs.getString(PrefKeys.securityAnswer, "----//");
            // When a question and an answer are both stored, the same values are written back and
            // securityMode and "security_exist" are forced true, so both flags end up set whenever
            // a stored pair exists.
            if (prefs.contains("question") && prefs.contains(PrefKeys.securityAnswer)) {
                prefsEditor.putString("question", question);
                prefsEditor.commit();
                prefsEditor.putString(PrefKeys.securityAnswer, answer);
                prefsEditor.commit();
                prefsEditor.putBoolean(PrefKeys.securityMode, true);
                prefsEditor.commit();
                prefsEditor.putBoolean("security_exist", true);
                prefsEditor.commit();
            }

            questionView.setText(question);
            answerField.requestFocus();
            // Forces the soft keyboard open when the answer field gains focus; the requestFocus
            // just above may trigger this listener.
            answerField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnswer(confirmMode);
                }
            });
            // Leaves confirm mode without checking an answer and goes to ManageSpaceActivity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    Intent mainIntent = new Intent(getApplicationContext(), ManageSpaceActivity.class);
                    startActivity(mainIntent);
                }
            });

        } else {
            mode = 0;
            setContentView(R.layout.activity_security_go);
            loginButton = (Button) findViewById(R.id.btn_login);
            titleView = (TextView) findViewById(R.id.TITLE);
            answerField = (EditText) findViewById(R.id.answer);
            customQuestionField = (EditText) findViewById(R.id.custom_question);
            orTitle = (TextView) findViewById(R.id.or_title);


                try {
                    if (fromReset) {
                        loginButton.setText("Change");
                    }
                } catch (Exception e) {

                }
            // Must run before the setVisibility call on questionSpinner below, because it is what
            // assigns questionSpinner; its selection listener also writes to customQuestionField,
            // which is bound just above.
            setupQuestionSpinner();

            questionSpinner.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            customQuestionField.setVisibility(View.VISIBLE);
            answerField.setFocusable(true);
            orTitle.setVisibility(View.VISIBLE);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnswer(confirmMode);
                }
            });

            // Moves focus to the answer field unless the custom question field already holds it.
            try {
                if (!customQuestionField.hasFocus()) {
                    answerField.requestFocus();
                }
            } catch (Exception e) {

            }


            // Selecting all on focus means typing replaces the question text that a spinner
            // selection copied into the field.
            customQuestionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Log.e("onFocus", "get focus");
                        customQuestionField.requestFocus();
                        ((EditText) v).selectAll();
                        try {
                            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.showSoftInput(customQuestionField, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }

        try {

            // The home key is watched only up to API 23. On newer versions homeKeyWatcher stays
            // null, and the try blocks around unregister absorb that.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                homeKeyWatcher = new SystemDialogWatcher(this);
                homeKeyWatcher.setCallback(new SystemDialogWatcher.HomeKeyCallback() {
                    @Override
                    public void onHomeKey() {
                        try {
                            homeKeyWatcher.unregister();
                            finish();
                            if (!prefs.getBoolean("welcome", false)) {
                                prefsEditor.putBoolean("byIntro", false);
                                prefsEditor.commit();
                                String packageName = getApplicationContext().getPackageName();
                                killBackgroundApps(packageName);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                homeKeyWatcher.register();
            }
        } catch (Exception e) {

        }
    }



    /**
     * homeKeyWatcher is null on API levels above 23, so unregister there throws and the catch
     * absorbs it.
     */
    @Override
    protected void onDestroy() {
        try {
            homeKeyWatcher.unregister();
        } catch (Exception e) {

        }
        if (instance == this) {
            instance = null;
        }
        if (lastInstance == this) {
            lastInstance = null;
        }
        super.onDestroy();
    }

    /**
     * From settings it only confirms and finishes. Otherwise it creates the vault directories,
     * opens MainActivity with "value" true, and shows the welcome toast only while "welcome" is
     * still false. It then sets "byIntro" and "welcome" to true, so a later run skips the toast.
     */
    public void openNextScreen() {


        if (fromSettings) {
            Toast.makeText(getApplicationContext(), "Successfully Change Question & Answer", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Log.e("itsFirstOpen", " 111  MainActivity opening first time");
            DialogUtils.createLockerVaultDirs(SecurityQuestionsActivity.this);
            DialogUtils.createFVaultDirs(SecurityQuestionsActivity.this);

            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            mainIntent.putExtra("value", true);
            startActivity(mainIntent);
            if (!prefs.getBoolean("welcome", false)) {
                Toast.makeText(getApplicationContext(), "Welcome!", Toast.LENGTH_SHORT).show();
            }
            prefsEditor.putBoolean("byIntro", true);
            prefsEditor.commit();
            prefsEditor.putBoolean("welcome", true);
            prefsEditor.commit();

            finish();
        }

    }


    /**
     * Setup Question Spinner
     */
    private void setupQuestionSpinner() {
        // Seven string resources in fixed order; position from the selection listener indexes this
        // list through adapter.getItem in submitAnswer.
        questionSpinner = (Spinner) findViewById(R.id.spinnerCustom);
        ArrayList<String> questions = new ArrayList<>();
        questions.add(getResources().getString(R.string.question1));
        questions.add(getResources().getString(R.string.question2));
        questions.add(getResources().getString(R.string.question3));
        questions.add(getResources().getString(R.string.question4));
        questions.add(getResources().getString(R.string.question5));
        questions.add(getResources().getString(R.string.question6));
        questions.add(getResources().getString(R.string.question7));

        adapter = new QuestionAdapter(this, questions);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen question into customQuestionField. After any selection
                // callback that field is non-empty, so submitAnswer stores the field text rather
                // than looking the question up by position.
                String selectedItem = parent.getItemAtPosition(position).toString();
                SecurityQuestionsActivity.this.position = position;
                customQuestionField.setText(selectedItem);
                answerField.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Holds the question list for the spinner; the context argument is not kept. Both view methods
     * build a new TextView on every call and ignore convertView.
     */
    public class QuestionAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public QuestionAdapter(Context context, ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * setSingleLine(false) is posted to run after the view is returned, letting long questions
         * wrap over several lines in the open dropdown.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            final TextView textView = new TextView(SecurityQuestionsActivity.this);
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(items.get(position));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setSingleLine(false);
                }
            });
            return textView;
        }

        /**
         * The collapsed spinner shows the selected question centred, with the ic_down drawable at
         * its right edge.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView label = new TextView(SecurityQuestionsActivity.this);
            label.setGravity(Gravity.CENTER);
            label.setPadding(16, 16, 16, 16);
            label.setTextSize(16);
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            label.setText(items.get(position));
            label.setTextColor(Color.parseColor("#000000"));
            return label;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * With fromReset set, back only finishes. In setup mode it needs two presses within one 2000
     * ms window: a press at 0 s gives count 1, and a second at 1.5 s gives count 2, so the app
     * exits. If the second press comes at 2.5 s, the reset at 2.0 s has already cleared the count,
     * and it becomes 1 again. The exit clears "byIntro", broadcasts "CLEAR_STACK", finishes and
     * calls System.exit(0). In confirm mode back returns to ManageSpaceActivity.
     */
    @Override
    public void onBackPressed() {
        if (fromReset) {
            finish();
        } else {
            if (!confirmMode) {
                backPressCount++;
                Toast.makeText(SecurityQuestionsActivity.this, "click back again to exit", Toast.LENGTH_SHORT).show();
                if (backPressCount == 2) {
                    prefsEditor.putBoolean("byIntro", false);
                    prefsEditor.commit();
                    Intent intent = new Intent();
                    intent.setAction("CLEAR_STACK");
                    sendBroadcast(intent);
                    finish();
                    System.exit(0);
                    try {
                        homeKeyWatcher.unregister();
                    } catch (Exception e) {

                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressCount = 0;
                    }
                }, 2000);

            } else {
                Intent i = new Intent(getApplicationContext(), ManageSpaceActivity.class);
                startActivity(i);
                try {
                    homeKeyWatcher.unregister();
                } catch (Exception e) {

                }
                finish();
            }
        }

    }


    /**
     * check Answer
     */
    public boolean validateAnswer() {
        // Whitespace-only input counts as empty. The field's error is set or cleared to match the
        // returned result.
        boolean valid = true;
        String answer = answerField.getText().toString();

        if (answer.trim().isEmpty()) {
            answerField.setError("Invalid answer !");
            valid = false;
        } else {
            answerField.setError(null);
        }
        return valid;
    }

    /**
     * In confirm mode the input is trimmed and lower-cased before being compared with the stored
     * answer. The fallback "Hello" contains an upper-case letter, so when no answer is stored, no
     * input can match. On a match LockActivity is started with "CHANGE" and "FromSecurityWay" set,
     * changeKey is committed true, and this screen finishes.
     */
    public void submitAnswer(boolean confirmMode) {
        if (confirmMode) {
            String answer = answerField.getText().toString().trim().toLowerCase();
            String realAnswer = prefs.getString(PrefKeys.securityAnswer, "Hello");
            if (realAnswer.equals(answer)) {
                Intent ii = new Intent(getApplicationContext(), LockActivity.class);
                ii.putExtra("CHANGE",true);
                ii.putExtra("FromSecurityWay",true);
                startActivity(ii);
                prefsEditor.putBoolean(changeKey,true);
                prefsEditor.commit();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "SORRY ! Incorrect Answer", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The answer is stored trimmed and lower-cased, for example "  Blue Cat " becomes
            // "blue cat", which matches how confirm mode prepares its input. Nothing is stored
            // when validateAnswer fails.
            boolean valid = validateAnswer();
            String answer = answerField.getText().toString();
            Log.e("AnswerSecurity", "------------/ ");
            String trimmedAnswer = answer.trim();
            Log.e("AnswerSecurity", "Trim------------/ ");
            String lowerCaseAnswer = trimmedAnswer.toLowerCase();
            Log.e("AnswerSecurity", "toLowerCase------------/ ");

            if (valid) {
                // An empty custom field takes the question from the spinner list at position.
                // Otherwise the field text becomes the question. Both branches store position and
                // then call openNextScreen.
                if (customQuestionField.getText().toString().isEmpty()) {
                    Log.e("uhjnkjmhg", " #1------------/ " + customQuestionField.getText());
                    prefsEditor.putString(PrefKeys.securityAnswer, lowerCaseAnswer);
                    prefsEditor.commit();
                    prefsEditor.putBoolean(PrefKeys.securityMode, true);
                    prefsEditor.commit();
                    prefsEditor.putBoolean("security_exist", true);
                    prefsEditor.commit();
                    String question = adapter.getItem(position).toString();
                    prefsEditor.putString("question", question);
                    prefsEditor.commit();
                    prefsEditor.putInt("question_position", position);
                    prefsEditor.commit();

                    openNextScreen();

                } else {
                    Log.e("uhjnkjmhg", " #2------------/ " + customQuestionField.getText());
                    prefsEditor.putString(PrefKeys.securityAnswer, lowerCaseAnswer);
                    prefsEditor.commit();
                    prefsEditor.putBoolean(PrefKeys.securityMode, true);
                    prefsEditor.commit();
                    prefsEditor.putBoolean("security_exist", true);
                    prefsEditor.commit();
                    String question = customQuestionField.getText().toString();
                    prefsEditor.putString("question", question);
                    prefsEditor.commit();
                    prefsEditor.putInt("question_position", position);
                    prefsEditor.commit();
                    openNextScreen();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Invalid answer!", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Walks all installed applications and skips any with the system flag; FLAG_SYSTEM has the
     * value 1, so comparing the masked bits to 1 tests it. It also skips this app's own package.
     * It asks ActivityManager to kill background processes only for the package whose name equals
     * the argument.
     */
    private void killBackgroundApps(String packageName) {
        PackageManager packageManager = this.getPackageManager();
        List<ApplicationInfo> list = packageManager.
                getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) this.
                getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = getApplicationContext().getPackageName();
        for (ApplicationInfo appInfo : list) {
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if (appInfo.packageName.equals(myPackage)) {
                continue;
            }
            if (appInfo.packageName.equals(packageName)) {
                activityManager.killBackgroundProcesses(appInfo.packageName);
            }
        }
    }

}
