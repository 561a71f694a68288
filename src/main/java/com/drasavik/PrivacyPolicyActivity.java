/*
 * Picks the title and text of one of three pages from the static Constants.varForPrivacy. That
 * value is read only in onCreate, so it must be set before this screen is created.
 */
package com.drasavik;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.Utils.Constants;

/**
 * Shows the page that Constants.varForPrivacy names: "licence", "terms", or else the privacy
 * policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_policy = findViewById(R.id.tv_policy);
        // Comparing from the literal's side means a null varForPrivacy raises no exception; null,
        // "privacy" and any unknown value all end in the privacy branch.
        if ("licence".equals(Constants.varForPrivacy)) {
            setTitle(R.string.licence_title);
            tv_policy.setText(R.string.licence_text);
        } else if ("terms".equals(Constants.varForPrivacy)) {
            setTitle(R.string.terms_title);
            tv_policy.setText(R.string.terms_text);
        } else {
            setTitle(R.string.privacy_title);
            tv_policy.setText(R.string.privacy_text);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
