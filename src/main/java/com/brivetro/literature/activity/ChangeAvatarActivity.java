/*
 * Shows the avatars of one group in a three-column grid and returns the chosen one. The group
 * comes from the key_data extra. A tap stores the avatar value and marks its cell as selected. The
 * confirm view returns that value as the avatar extra with RESULT_OK.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.ChangeAvatarRvAdapter;
import com.brivetro.literature.entity.AvatarBean;
import com.brivetro.literature.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeAvatarActivity extends BaseActivity
  implements View.OnClickListener, ChangeAvatarRvAdapter.AvatarSelectListener {

  private RecyclerView avatarRecycler;
  private ImageView backButton;
  private TextView confirmButton;

  private ChangeAvatarRvAdapter avatarAdapter;

  private List<AvatarBean> avatars = new ArrayList<>();

  private int groupPosition;
  /**
   * Stays 0 until a cell is tapped, so confirming without a choice returns 0.
   */
  private int selectedAvatar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_avatar);
    setStatusBarStyle(3, "#FFFFFF");

    initViews();
    initData();
    bindListeners();
  }

  private void initData() {
    if (getIntent() != null) {
      // Defaults to group 1 when the extra is absent. The calling list passes its zero-based
      // adapter position.
      groupPosition = getIntent().getIntExtra("key_data", 1);
    }

    AvatarUtils avatarUtils = new AvatarUtils();
    avatars = avatarUtils.getAvatars(this, groupPosition);

    avatarAdapter = new ChangeAvatarRvAdapter(this, avatars);
    avatarRecycler.setLayoutManager(new GridLayoutManager(this, 3));
    avatarRecycler.setAdapter(avatarAdapter);
  }

  private void bindListeners() {
    backButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    // Must run after initData, which creates the adapter this call uses.
    avatarAdapter.setSelectListener(this);
  }

  private void initViews() {
    backButton = findViewById(R.id.change_avatar_back);
    confirmButton = findViewById(R.id.tv_right);
    avatarRecycler = findViewById(R.id.avatar);
  }

  @Override
  public void onAvatarSelected(int index, int avatar) {
    selectedAvatar = avatar;
    // After the new index is set, the whole grid is redrawn so every cell is rebound against the
    // new selection.
    avatarAdapter.setSelectedPosition(index);
    avatarAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.change_avatar_back:
        finish();
        break;
      case R.id.tv_right:
        Intent intent = new Intent(ChangeAvatarActivity.this, AvatarGroupActivity.class);
        intent.putExtra("avatar", selectedAvatar);
        setResult(RESULT_OK, intent);
        finish();
    }
  }
}
