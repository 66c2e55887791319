// Stand-in for the Google Play services account chooser: lists the device's accounts or takes a typed name, and returns it as "authAccount".
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class AccountPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra("allowableAccountTypes");
        final String type = types != null && types.length > 0 ? types[0] : "com.google";
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Choose an account");
        layout.addView(title);
        // From Android 8, getAccounts lists only accounts visible to this app, so this list may be
        // empty.
        for (final Account account : AccountManager.get(this).getAccounts()) {
            if (types != null && !Arrays.asList(types).contains(account.type)) {
                continue;
            }
            Button button = new Button(this);
            button.setText(account.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(account.name, account.type);
                }
            });
            layout.addView(button);
        }
        final EditText nameText = new EditText(this);
        nameText.setHint("Account name");
        layout.addView(nameText);
        Button okButton = new Button(this);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString().trim();
                if (name.length() > 0) {
                    // Unlike the Play services chooser, a typed name is returned unchecked, even
                    // if the device has no such account.
                    choose(name, type);
                }
            }
        });
        layout.addView(okButton);
        setContentView(layout);
    }

    private void choose(String name, String type) {
        Intent result = new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
        result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, type);
        setResult(RESULT_OK, result);
        finish();
    }
}
