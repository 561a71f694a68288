/*
 * Collects a problem description and a chosen category, and refuses to go on while the description
 * is blank. It then passes both to a mail app through a chooser. ButterKnife binds the radio group
 * and the text field once the layout is set, and a click on the send card runs the check and
 * builds the intent.
 */
package com.drasavik.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.drasavik.R;

/**
 * Lets the user pick the kind of problem and describe it, then sends both by e-mail to the app's
 * feedback address.
 */
public class AppFeedbackActivity extends AppCompatActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.edt_describe_problem)
    TextInputEditText edt_describe_problem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cv_send_feedback)
    void sendFeedback() {
        // Trimming makes input of only spaces count as empty, so it gets an inline error instead
        // of sending a blank message.
        String problem = edt_describe_problem.getText().toString().trim();
        if (problem.isEmpty()) {
            edt_describe_problem.setError("Please describe the problem");
            return;
        }
        RadioButton kind = findViewById(radioGroup.getCheckedRadioButtonId());
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail; the checked option's
        // label becomes the subject and the description becomes the body.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        email.putExtra(Intent.EXTRA_SUBJECT, kind.getText().toString());
        email.putExtra(Intent.EXTRA_TEXT, problem);
        startActivity(Intent.createChooser(email, "Send Feedback"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
