package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SafeClickListener;

/**
 * Read-only view of one of the user's story continuations, fed from the intent extras: its title,
 * the "module/branch/stage" label, the stage's day number and the body.
 */
public class RenewalDetailsActivity extends BaseActivity {
    private TextView titleText, nameText, dayText, contentText;
    private ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_details);
        setStatusBarStyle(3, "#FFFFFF");
        // Views must be bound before fillDetails writes into them.
        bindViews();
        fillDetails();
        bindListeners();
    }

    private void bindViews() {
        backButton = findViewById(R.id.renewal_details_back);
        titleText = findViewById(R.id.renewal_details_title);
        nameText = findViewById(R.id.renewal_details_name);
        dayText = findViewById(R.id.renewal_details_day);
        contentText = findViewById(R.id.renewal_details_content);
    }

    private void fillDetails() {
        Intent intent = getIntent();
        // The sender spells the body's key "contentBoy".
        String content = intent.getStringExtra("contentBoy");
        titleText.setText(intent.getStringExtra("title"));
        nameText.setText(intent.getStringExtra("name"));
        dayText.setText(getString(R.string.renewal_details_day, intent.getIntExtra("day_num", 0)));
        // Four tabs indent the body's first line, as on the masterpiece detail page.
        contentText.setText("\t\t\t\t" + (content == null ? "" : content));
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                finish();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
}
