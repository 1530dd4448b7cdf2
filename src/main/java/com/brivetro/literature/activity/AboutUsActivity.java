/*
 * Shows the about screen and closes it when the back image is tapped. The view must be found in
 * initViews before bindListeners attaches the click listener to it.
 */
package com.brivetro.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivetro.literature.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    initViews();
    bindListeners();
  }

  private void bindListeners() {
    backButton.setOnClickListener(this);
  }

  private void initViews() {
    backButton = findViewById(R.id.my_back);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.my_back:
        finish();
        break;
    }
  }
}
