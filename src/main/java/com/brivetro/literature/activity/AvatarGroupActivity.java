/*
 * Shows avatar groups in a list and relays the avatar picked on the next screen back to its own
 * caller. A group tap opens ChangeAvatarActivity with the group's position under key_data and
 * request code 11. When that screen returns OK, its avatar int is copied into a new result intent
 * and this screen finishes.
 */
package com.brivetro.literature.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.AvatarGroupRvAdapter;
import com.brivetro.literature.entity.AvatarGroupBean;
import com.brivetro.literature.fragment.FragmentMy;
import com.brivetro.literature.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarGroupActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backButton;
  private RecyclerView avatarRecycler;

  private AvatarGroupRvAdapter groupAdapter;
  private List<AvatarGroupBean> groups = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_avatar_group);
    setStatusBarStyle(3, "#FFFFFF");

    initViews();
    initRecycler();
    bindListeners();
  }

  /**
   * loadGroups must run before the adapter is built. It replaces the groups field with a new list,
   * and the adapter is given whichever list the field holds at construction.
   */
  private void initRecycler() {
    loadGroups();
    groupAdapter = new AvatarGroupRvAdapter(this, groups);
    avatarRecycler.setLayoutManager(new LinearLayoutManager(this));
    avatarRecycler.setAdapter(groupAdapter);

    groupAdapter.setGroupClickListener(
      new AvatarGroupRvAdapter.GroupClickListener() {
        @Override
        public void onGroupClick(int position) {
          Intent intent = new Intent(AvatarGroupActivity.this, ChangeAvatarActivity.class);
          intent.putExtra("key_data", position);
          startActivityForResult(intent, 11);
        }
      });
  }

  private void bindListeners() {
    backButton.setOnClickListener(this);
  }

  private void loadGroups() {
    AvatarUtils avatarUtils = new AvatarUtils();
    groups = avatarUtils.getAvatarGroups();
  }

  private void initViews() {
    backButton = findViewById(R.id.avatar_group_back);
    avatarRecycler = findViewById(R.id.avatar_recycler);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any OK result is forwarded, whatever its request code, and a missing avatar extra becomes 0.
    // A result other than OK keeps this screen open.
    if (Activity.RESULT_OK == resultCode) {
      int avatar = data.getIntExtra("avatar", 0);
      Intent intent = new Intent(AvatarGroupActivity.this, FragmentMy.class);
      intent.putExtra("avatar", avatar);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back view is registered with this listener, so this is the only case.
    switch (v.getId()) {
      case R.id.avatar_group_back:
        finish();
    }
  }
}
