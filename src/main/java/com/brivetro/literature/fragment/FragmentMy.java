/*
 * Shows the user's profile page, with name, an ID line, avatar, app version and a set of entries,
 * each routed to the one onClick switch keyed by view id. onViewCreated binds the views, fills
 * them from MyApplication's person info, then registers this fragment as their listener. Entries
 * open other activities, a level picker or a share image dialog; the avatar picker reports back
 * through onActivityResult with request 11. Both logout entries reset the application state, post
 * LogoutEvent and finish the host activity. The chosen avatar index and level live only in this
 * fragment's fields.
 */
package com.brivetro.literature.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.AboutUsActivity;
import com.brivetro.literature.activity.AvatarGroupActivity;
import com.brivetro.literature.activity.MyOrderActivity;
import com.brivetro.literature.activity.MyStudyActivity;
import com.brivetro.literature.activity.PersonInfoActivity;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.LogoutEvent;
import com.brivetro.literature.entity.MandarinLevelBean;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.utils.AvatarUtils;
import com.brivetro.literature.utils.BitmapUtils;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SharedPrefsHelper;
import com.brivetro.literature.view.CircleImageView;
import com.brivetro.literature.view.LevelSelectDialog;
import com.brivetro.literature.view.ShareImageDialog;

import org.greenrobot.eventbus.EventBus;

public class FragmentMy extends Fragment implements View.OnClickListener {
    /**
     * Both context and activity are set from the same object in onAttach.
     */
    private Context context;
    private Activity activity;
    private TextView logoutButton;
    private CircleImageView avatarImage;
    private TextView usernameText;
    private TextView userIdText;
    private LinearLayout personInfoItem;
    private LinearLayout myStudyItem;
    private LinearLayout myOrderItem;
    private LinearLayout levelItem;
    private LinearLayout comingSoonItem;
    private LinearLayout otherComingSoonItem;
    private LinearLayout aboutUsItem;
    private TextView levelText;
    private LinearLayout qrCodeItem;
    /**
     * Created on the first QR tap and reused afterwards.
     */
    private ShareImageDialog qrDialog;
    /**
     * 0 means no avatar was picked here, which lets refreshAvatar fall back to AvatarUtils'
     * current id.
     */
    private int avatarIndex = 0; //选择的头像索引
    private MyApplication app;
    private TextView versionText;
    /**
     * Current Mandarin level, 1 until a pick in LevelSelectDialog; it preselects the dialog each
     * time it opens.
     */
    private int level = 1;
    private LevelSelectDialog levelDialog;
    private TextView clearAndLogoutButton;

    private void initUserInfo() {
        app = MyApplication.getApplication();
        // The version line is set even when no person info exists.
        versionText.setText("App Version: " + app.getVersionName());
        PersonInfoBean pib = app.getPersonInfo();
        if (pib != null) {
            usernameText.setText(pib.getUsername());
            // The ID label shows getUserType from the application, not a field of the person info.
            userIdText.setText("ID:" + MyApplication.getApplication().getUserType());
            // The avatar is refreshed only when the person info carries a non-empty avatar;
            // otherwise the layout's own image stays.
            if (!TextUtils.isEmpty(pib.getAvatar())){
                refreshAvatar();
            }
        }
    }

    /**
     * 为某些视图绑定监听器
     */
    private void bindListeners() {
        // Every bound entry routes to onClick, which dispatches on the view id.
        logoutButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        // 绑定布局中的 LinearLayout 事件监听器
        personInfoItem.setOnClickListener(this);
        myStudyItem.setOnClickListener(this);
        myOrderItem.setOnClickListener(this);
        levelItem.setOnClickListener(this);
        comingSoonItem.setOnClickListener(this);
        otherComingSoonItem.setOnClickListener(this);
        qrCodeItem.setOnClickListener(this);
        clearAndLogoutButton.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the avatar picker (request 11) applies; the "avatar" extra
        // defaults to 0, which refreshAvatar treats as no pick.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) { //更换头像
            avatarIndex = data.getIntExtra("avatar", 0);
            refreshAvatar();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an Activity, which both logout entries finish.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.logout_button: //退出登录
                // Application state and the loggedIn flag are reset before LogoutEvent is posted,
                // so subscribers see the user already logged out; then the host activity finishes.
                MyApplication.getApplication().reset();
                MyApplication.loggedIn = false;
                EventBus.getDefault().post(new LogoutEvent());
                activity.finish();
                break;
            case R.id.avatar_image: //更换头像
                intent = new Intent(context, AvatarGroupActivity.class);
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 11);
                break;
            case R.id.person_info_item: //个人信息
                intent = new Intent(context, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.my_study_item: //我的学习
                intent = new Intent(context, MyStudyActivity.class);
                startActivity(intent);
                break;
            case R.id.my_order_item: //我的订单
                intent = new Intent(context, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.level_item: //汉语等级
                // The dialog is built once and reused.
                if (levelDialog == null) {
                    levelDialog = new LevelSelectDialog(context);
                }
                levelDialog.showWithLevel(level);
                // A new listener is set on every opening, replacing the previous one; a pick
                // updates the label and level so the next opening preselects it.
                levelDialog.setListener(new LevelSelectDialog.LevelSelectedListener() {
                    @Override
                    public void onLevelSelected(MandarinLevelBean levelBean) {
                        levelText.setText(levelBean.getLevelName());
                        level = levelBean.getLevel();
                    }
                });
                break;
            case R.id.coming_soon_item_2: //敬请期待...
                Toast.makeText(context, "此功能暂未开放", Toast.LENGTH_LONG).show();
                break;
            case R.id.other_coming_soon_item: //敬请期待...
                Toast.makeText(context, "此功能暂未开放", Toast.LENGTH_LONG).show();
                break;
            case R.id.qr_code_item: //二维码
            {
                if (qrDialog == null) {
                    qrDialog = new ShareImageDialog(context);
                }
                // The bitmap is decoded anew on each tap and shown with an empty string as the
                // first argument.
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image);
                qrDialog.showShareImage("", bmp);
                break;
            }
            case R.id.about_us_item: //关于我们
                intent = new Intent(context, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_and_logout_button: //清除缓存并退出
                // Order: clear saved preferences, reset the application state, clear loggedIn,
                // then post the logout event and finish.
                SharedPrefsHelper helper = new SharedPrefsHelper(context);
                // Unlike the plain logout entry, this one wipes the saved preferences before the
                // rest of the sequence.
                helper.clear();
                MyApplication.getApplication().reset();
                MyApplication.loggedIn = false;
                EventBus.getDefault().post(new LogoutEvent());
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // bindViews must run first: initUserInfo writes into the views and bindListeners attaches
        // to them.
        super.onViewCreated(view, savedInstanceState);

        // 绑定布局中的各个视图
        bindViews(view);

        // 初始化用户信息
        initUserInfo();

        // 为各个视图绑定监听器
        bindListeners();
    }

    /**
     * 绑定布局中的各个视图
     *
     * @param root 要从中查找视图的根视图，即 onCreateView 返回的视图
     */
    private void bindViews(View root) {
        // 登出返回按钮
        logoutButton = root.findViewById(R.id.logout_button);
        // 用户头像
        avatarImage = root.findViewById(R.id.avatar_image);
        // 用户昵称
        usernameText = root.findViewById(R.id.username);
        // 用户ID
        userIdText = root.findViewById(R.id.user_id);
        // 布局中的 LinearLayout 及其对应文本视图
        personInfoItem = root.findViewById(R.id.person_info_item);
        TextView personInfoText = root.findViewById(R.id.person_info_text);
        myStudyItem = root.findViewById(R.id.my_study_item);
        myOrderItem = root.findViewById(R.id.my_order_item);
        levelItem = root.findViewById(R.id.level_item);
        levelText = root.findViewById(R.id.level_text);
        comingSoonItem = root.findViewById(R.id.coming_soon_item_2);
        ImageView comingSoonIcon = root.findViewById(R.id.coming_soon_icon_2);
        otherComingSoonItem = root.findViewById(R.id.other_coming_soon_item);
        qrCodeItem = root.findViewById(R.id.qr_code_item);
        clearAndLogoutButton = root.findViewById(R.id.clear_and_logout_button);
        versionText = root.findViewById(R.id.version_text);
        aboutUsItem = root.findViewById(R.id.about_us_item);
    }

    /**
     * Picks the avatar by priority: an index picked here wins over AvatarUtils' current id. With
     * both 0 the placeholder shows with a transparent, zero-width border; otherwise a 2dp white
     * border frames the chosen resource. Example: avatarIndex 0 and current id 3 load avatar 3,
     * while avatarIndex 5 loads avatar 5 whatever the current id.
     */
    public void refreshAvatar() {
        AvatarUtils avatarUtils = new AvatarUtils();
        int avatarId = avatarUtils.getCurrentAvatarId();
        if (avatarIndex == 0 && avatarId == 0) {
            avatarImage.setImageResource(R.drawable.placeholder_avatar);
            avatarImage.setBorderColor(Color.parseColor("#00000000"));
            avatarImage.setBorderWidth(DensityUtils.dpToPx(context, 0.0F));
        } else {
            avatarImage.setBorderColor(Color.parseColor("#FFFFFF"));
            avatarImage.setBorderWidth(DensityUtils.dpToPx(context, 2.0F));
            int resId;
            if (avatarIndex == 0) {
                resId = AvatarUtils.getAvatarResId(context, avatarId);
            } else {
                resId = AvatarUtils.getAvatarResId(context, avatarIndex);
            }
            loadAvatarImage(resId);
        }
    }

    /**
     * Decodes the resource and passes it through BitmapUtils.scale with 0.7 on both axes before
     * setting it on the view.
     */
    private void loadAvatarImage(int imgResId) {
        Bitmap avatarBitmap = BitmapUtils.decodeResource(context, imgResId);
        avatarBitmap = BitmapUtils.scale(avatarBitmap, 0.7f, 0.7f);
        avatarImage.setImageBitmap(avatarBitmap);
    }
}
