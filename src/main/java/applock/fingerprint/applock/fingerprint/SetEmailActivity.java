/*
 * Collects the recovery email address kept under the "regEmail" preference. On Android O and later
 * with no saved address, it opens the Google account chooser built from a GoogleAccountCredential
 * with Drive scopes, and the picked name returns through onActivityResult. On older releases it
 * asks for GET_ACCOUNTS and lists device accounts whose names look like email addresses. Both
 * paths end in showEmails, which fills the edit field and a tappable list. Nothing is stored until
 * the menu's save item passes isValidEmail; then the value is committed and the screen closes.
 */
package applock.fingerprint.applock.fingerprint;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetEmailActivity extends AppCompatActivity {
    /**
     * Ties the account-chooser launch to its result in onActivityResult; both launch points use
     * it, so changing it here keeps them in step.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1001;
    /**
     * OAuth scopes handed to usingOAuth2 when the credential is built in onCreate.
     */
    private static final String[] driveScopes = {
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive",
            "https://www.googleapis.com/auth/drive.file"
    };
    /**
     * Built only on the O-and-later branch of onCreate, and only when no address is saved;
     * otherwise it stays null.
     */
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential accountCredential;
    EditText emailEditText;
    ListView emailsList;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * Read from the "fromReset" intent extra; in showEmails it lets an already saved address take
     * the field instead of the first listed account.
     */
    boolean fromReset;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fromReset = getIntent().getBooleanExtra("fromReset", false);
        setContentView(R.layout.layout_setmail);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        ((TextView) findViewById(R.id.textView2)).setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.textView3)).setTypeface(AppUtils.typeface);
        ((TextView) findViewById(R.id.textView4)).setTypeface(AppUtils.typeface);
        emailEditText = findViewById(R.id.editText1);
        emailsList = findViewById(R.id.emailsList);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A stored value shorter than 2 characters counts as no address; the empty default has
            // length 0, so a first visit opens the chooser. When an address is already stored,
            // nothing on this branch fills the field.
            if (prefs.getString("regEmail", "").length() < 2) {
                try {
                    accountCredential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
                            .usingOAuth2(this, Arrays.asList(driveScopes))
                            .setBackOff(new com.google.api.client.util.ExponentialBackOff());
                    // The chosen account comes back to onActivityResult under
                    // REQUEST_CODE_SIGN_IN. Any exception while building or launching is
                    // swallowed, which leaves the field for manual typing.
                    startActivityForResult(accountCredential.newChooseAccountIntent(),           REQUEST_CODE_SIGN_IN);
                } catch (Exception e) {

                }
            }
        } else {
            // Request code 6 is matched in onRequestPermissionsResult. The loadAccountEmails call
            // below runs whatever the permission state, before the user answers any dialog.
            requestAccountsPermission(Manifest.permission.GET_ACCOUNTS, 6);
            loadAccountEmails();

        }
    }

    /**
     * Whole-string match. The local part allows letters, digits, underscore, hyphen and plus, plus
     * dot-separated segments. Domain labels allow letters, digits and hyphens, and the last label
     * must be two or more letters, so an address ending in a one-letter label fails. The pattern
     * is recompiled on every call.
     */
    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    public void loadAccountEmails() {

        // Android's built-in email pattern; it keeps only account names shaped like addresses and
        // drops all other names.
        Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(getApplicationContext());
        Account[] accounts = accountManager.getAccounts();
        Log.e("ticktick", "accounts------------" + accounts);
        ArrayList<String> listEmails = new ArrayList<String>();
        for (
                Account account : accounts)
        {
            if (gmailPattern.matcher(account.name).matches()) {

                listEmails.add(account.name);
                Log.e("ticktick", "------------" + account.name);

            }
        }

        Log.e("ticktick", "listEmails.size()------------" + listEmails.size());
        // An empty list is still passed on; showEmails then hides the list and its heading.
        showEmails(listEmails);
    }

    /**
     * Fills the edit field and shows the given addresses as a tappable list, or hides the list
     * when there are none. Both the pre-O account scan and the chooser result call it.
     */
    public void showEmails(final ArrayList<String> emails) {
        if (!emails.isEmpty()) {
            // Outside a reset the first account prefills the field. During a reset a saved address
            // longer than 2 characters prefills it instead; with no saved address the field is
            // left as it was.
            if (!fromReset)

            {
                emailEditText.setText(emails.get(0));
            } else {
                if (prefs.getString("regEmail", "").length() > 2)

                {
                    emailEditText.setText("" + prefs.getString("regEmail", ""));
                }
            }

            emailsList.setVisibility(View.VISIBLE);
            (findViewById(R.id.textView4)).setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.tv_email_raw_item, emails);
            emailsList.setAdapter(adapter);
            // Tapping a row copies that address into the field. The list was captured as final, so
            // the adapter position indexes it directly.
            emailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    emailEditText.setText(emails.get(position));

                }
            });
        } else {
            // With no accounts, only a saved address longer than 2 characters can prefill the
            // field.
            if (prefs.getString("regEmail", "").length() > 2)

            {
                emailEditText.setText("" + prefs.getString("regEmail", ""));
            }
            emailsList.setVisibility(View.GONE);
            (findViewById(R.id.textView4)).setVisibility(View.GONE);

        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_CODE_SIGN_IN:

                // A cancelled chooser or a missing intent leaves the field unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        if (data.getExtras() != null) {

                            // The account name is read from the "authAccount" extra. It is also
                            // shown as a one-item list, which in the non-reset case sets the field
                            // again to the same value.
                            String authAccount = data.getStringExtra("authAccount");
                            Log.e("ticktick", "accountName7                 " + authAccount);
                            emailEditText.setText(authAccount);
                            ArrayList<String> accounts = new ArrayList<>();
                            accounts.add(authAccount);
                            showEmails(accounts);
                        }
                    } catch (Exception e) {

                    }
                }

                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only pre-O devices rebuild the list on resume, and only while GET_ACCOUNTS is granted,
        // so the list is refreshed whenever the screen returns to the foreground.
        if (Build.VERSION.SDK_INT < 26) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                loadAccountEmails();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_set_email, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_save:
                String enteredEmail = emailEditText.getText().toString().trim();
                // The trimmed text must be non-empty and pass isValidEmail. Otherwise a toast is
                // shown, nothing is stored and the screen stays open.
                if (enteredEmail.length() < 1 || !isValidEmail(enteredEmail)) {
                    Toast.makeText(getApplicationContext(), "Please enter valid mail " +
                            "address", Toast.LENGTH_LONG).show();

                } else {


                    // commit writes synchronously, so the address is stored before finish closes
                    // the screen.
                    editor.putString("regEmail", enteredEmail);
                    editor.commit();
                    finish();
                }


                break;
        }
        // Reports every item as handled, including ids not matched above.
        return true;
    }

    /**
     * Loads accounts at once when the permission is already held. Otherwise it shows the system
     * dialog, and its answer arrives in onRequestPermissionsResult with the given code.
     */
    private void requestAccountsPermission(final String permission, final   Integer code) {
        try {

            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, code);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, code);
                }
            } else {
                loadAccountEmails();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Tests the current grant state of the first requested permission rather than
        // grantResults. Denial, or an empty array, shows the manual-entry toast.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 6:
                    // On N and later it opens the chooser with accountCredential when no address
                    // is saved, and any exception is swallowed. Older releases rescan device
                    // accounts instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (prefs.getString("regEmail", "").length() < 2) {
                            try {
                                startActivityForResult(accountCredential.newChooseAccountIntent(),           REQUEST_CODE_SIGN_IN);
                            } catch (Exception e) {

                            }
                        }
                    } else {

                        loadAccountEmails();
                    }
                    break;
            }
        } else
        {
            Toast.makeText(this, "Please enter email manually", Toast.LENGTH_SHORT).show();
        }


    }


}
