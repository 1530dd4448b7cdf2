/*
 * Hosts the home screen, where a bottom radio group switches among four pages. Each page is
 * created on first use and kept in one container, and switching hides all created pages and shows
 * the chosen one in a single transaction. onCreate binds views, sets up state and listeners, shows
 * the first tab, and lets a "viewChain" intent extra pick a tab. It also starts a network monitor
 * that toggles a mask layout and asks AppUpdater for an update. Accepting an update leads through
 * a storage permission request and space checks to an APK download whose progress feeds the update
 * dialog. A login result with code 666 reloads the profile, refreshes the avatar and then runs a
 * follow-up chosen by request code.
 */
package com.brivetro.literature.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.LogoutEvent;
import com.brivetro.literature.entity.StudyStageEvent;
import com.brivetro.literature.fragment.FragmentCommonStudy;
import com.brivetro.literature.fragment.FragmentInteractiveRead;
import com.brivetro.literature.fragment.FragmentStudyGarden;
import com.brivetro.literature.fragment.FragmentSubscription;
import com.brivetro.literature.popup.DialogCallbacks;
import com.brivetro.literature.utils.ActivityStackManager;
import com.brivetro.literature.utils.AppUpdater;
import com.brivetro.literature.utils.AvatarUtils;
import com.brivetro.literature.utils.BitmapUtils;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.LoginHelper;
import com.brivetro.literature.utils.NetworkMonitor;
import com.brivetro.literature.utils.NetworkUtils2;
import com.brivetro.literature.utils.permission.PermissionCallback;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.SharedPrefsHelper;
import com.brivetro.literature.utils.StorageUtils;
import com.brivetro.literature.utils.StudyStageLoader;
import com.brivetro.literature.view.CircleImageView;
import com.brivetro.literature.view.MyTypeface.TypefaceRadioButton;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private double temp;//上次按返回键的时间
    private RadioGroup rgb_message_center;// 底部导航的radioGroup
    private TypefaceRadioButton rbInteractRead;//互动阅读
    private TypefaceRadioButton rbCommonStudy;
    private TypefaceRadioButton rbStudyGarden;//学习园地
    private TypefaceRadioButton rbMyFavorite;//我的书架
    private View view;

    // fragment 四个分页
    private FragmentManager fm;
    /**
     * These four pages are created on first selection in isLightColor and stay null until then;
     * hideFragment skips the null ones.
     */
    private FragmentSubscription fragmentSubscription;//我的书架
    private FragmentInteractiveRead fragmentInteractiveRead;//互动阅读
    private FragmentCommonStudy fragmentCommonStudy;
    private FragmentStudyGarden fragmentStudyGarden;//学习园地

    private TextView txtTitle;//标题
    private TextView tvRightButton;//右侧按钮
    private ProgressDialog pd;

    private RelativeLayout headRelativeLayout;
    private CircleImageView myImage;
    /**
     * Avatar id that refreshAvatar prefers over the stored one when non-zero; 0 means fall back to
     * the id from AvatarUtils.
     */
    private int temp1=0;

    private static final int LOGIN_FAIL = 43525;// 登录失败，提示用户
    private static final int TOAST_INFO = 43526;// 弹吐司
    private static final int EXIT_APP = 43527;// 退出应用的消息
    private static final int CANCEL = 43532;// 取消更新
    private MessageHandler handler;

    /**
     * Static so it holds no implicit reference to the activity, and the WeakReference lets a
     * destroyed activity be collected while messages are still queued; such messages are then
     * dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<MainActivity> mainActivityRef;

        private MessageHandler(MainActivity activity) {
            mainActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mainActivityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case LOGIN_FAIL:
                    Toast.makeText(activity, "登录失败,套餐数据异常,请卸载重装或联系客服", Toast.LENGTH_SHORT).show();
                    break;
                // Reads back the text that showToast stored under the same "toast_info" key, shown
                // as a long toast.
                case TOAST_INFO:
                    Toast.makeText(activity, msg.getData().getString("toast_info"), Toast.LENGTH_LONG).show();
                    break;
                case EXIT_APP:
                    ActivityStackManager.getInstance().clear();
                    break;
                default:
                    break;
            }
        }
    }

    private static final String TAG = "MainActivity";

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes of internal storage that hasEnoughStorage requires
     * before a download may start.
     */
    public static long REQUIRED_STORAGE = 200 * 1024 * 1024;
    /**
     * Created in initDialog; the update callbacks, the permission flow and the download listener
     * all drive this one dialog.
     */
    DialogCallbacks downloadDialog;
    /**
     * Created in initState, which onCreate runs before checkUpdate uses it.
     */
    AppUpdater helper;
    /**
     * Registered in onCreate after bindViews, because its listener toggles overlayLayout;
     * unregistered in onDestroy.
     */
    private NetworkMonitor monitor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with the unregister in onDestroy; this lets onEventMainThread receive
        // LogoutEvent.
        EventBus.getDefault().register(this);
        setStatusBarStyle(3, "#00C4E0");
        bindViews();
        initState();
        setListeners();
        // setChecked fires onCheckedChanged only if the button's state actually changes, so the
        // explicit isLightColor(0) makes sure the first page is shown either way; a repeat call
        // finds the fragment already created and only hides and shows again.
        checkTab(0);
        isLightColor(0);
        // Runs after setListeners and the first tab, so checkTab here reaches onCheckedChanged and
        // the chosen fragment is shown.
        handleViewChain(getIntent());
        // Disconnects show the mask layout and Wi-Fi or mobile connections hide it, through a
        // listener that holds the activity weakly.
        monitor = new NetworkMonitor(this);
        monitor.setListener(new ScrollOverlayListener(this));
        monitor.register();
        new LoginHelper(this);
        checkUpdate();
        initDialog();
    }
    /**
     * Forced and optional updates open the update dialog with the force flag set to match, no
     * update calls requireLogin, and errors go through showToast so they reach the handler's
     * thread.
     */
    private void checkUpdate(){
        helper.checkUpdate(this, new AppUpdater.UpdateListener() {
            @Override
            public void onForceUpdate(String currentVersion, String newVersion, String changelog) {
                handler.sendEmptyMessage(CANCEL);
                downloadDialog.showUpdateDialog(true,currentVersion,newVersion,changelog,downloadDialog);
            }

            @Override
            public void onOptionalUpdate(String currentVersion, String newVersion, String changelog) {
                handler.sendEmptyMessage(CANCEL);
                downloadDialog.showUpdateDialog(false,currentVersion,newVersion,changelog,downloadDialog);
            }

            @Override
            public void onNoUpdate(String version) {
                requireLogin(view);
            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(CANCEL);
                showToast(error);
            }
        });
    }
    /**
     * Closes pd only when it exists and is on screen; onDestroy calls this so no dialog outlives
     * the activity window.
     */
    private void dismissProgress(){
        if(pd!=null
                &&pd.isShowing()){
            pd.dismiss();
        }
    }

    /**
     * The handler is created first because showToast and the update callbacks send through it. A
     * logged-in user has the profile loaded and the avatar refreshed when loading finishes;
     * otherwise the user type is set to 1, one of the two types onBackPressed does not reset.
     */
    private void initState() {
        handler = new MessageHandler(this);
        fm = getSupportFragmentManager();//获取管理器
        new SharedPrefsHelper(this);
        if (MyApplication.loggedIn) {
            // A new Main after the forced re-login reloads the profile, as onActivityResult does.
            syncHelper = new StudyStageLoader(this);
            syncHelper.loadPersonInfo(new StudyStageLoader.OnFinishListener() {
                @Override
                public void onFinished() {
                    refreshAvatar();
                }
            });
        } else {
            MyApplication.getApplication().setUserType(1);
        }
        helper = new AppUpdater(this);
    }

    /**
     * Static with a weak reference so the network monitor does not keep a destroyed activity
     * alive; callbacks that arrive after collection do nothing.
     */
    private static class ScrollOverlayListener implements NetworkMonitor.NetworkListener{
        private WeakReference<MainActivity> mainActivityWeakReference;

        public ScrollOverlayListener(MainActivity activity){
            this.mainActivityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void onDisconnected() {
            MainActivity activity = mainActivityWeakReference.get();
            if (activity != null) {
                activity.showOverlay();
            }
        }

        @Override
        public void onWifiConnected() {
            MainActivity activity = mainActivityWeakReference.get();
            if (activity != null) {
                activity.hideOverlay();
            }
        }

        @Override
        public void onMobileConnected() {
            MainActivity activity = mainActivityWeakReference.get();
            if (activity != null) {
                activity.hideOverlay();
            }

        }
    }
    /**
     * Confirm closes the dialog and calls requireLogin. Download asks for storage permission,
     * checks space and starts the APK download. Cancel closes the dialog, and every dismissal,
     * from any path, calls cancelDownload on helper.
     */
    private void initDialog(){
        downloadDialog = new DialogCallbacks(this, R.style.UpdateDialog);
        downloadDialog.setCallback(new DialogCallbacks.DialogCallback() {
            @Override
            public void onConfirm() {
                if(downloadDialog!=null
                        &&downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
                requireLogin(view);
            }
        });
        downloadDialog.setOnDownloadListener(new DialogCallbacks.OnDownloadListener() {
            @Override
            public void onDownload(String url) {
                // Refusal, whether by cancel or by a trip to settings, goes to
                // lifecycleHelper.onPermissionRefused; only a grant goes on to the storage check.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onSettings() {
                        lifecycleHelper.onPermissionRefused();
                    }
                    @Override
                    public void onGranted() {
                        // Internal storage must have REQUIRED_STORAGE bytes free before
                        // applyStatusBarIconTheme picks the download folder.
                        if (!hasEnoughStorage(REQUIRED_STORAGE)) {
                            Toast.makeText(MainActivity.this, "存储空间不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        applyStatusBarIconTheme(url);
                    }
                    @Override
                    public void cancel() {
                        lifecycleHelper.onPermissionRefused();
                    }
                });
            }
        });
        downloadDialog.setOnCancelListener(new DialogCallbacks.OnCancelListener() {
            @Override
            public void onCancel() {
                if(downloadDialog!=null
                        &&downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
                handler.sendEmptyMessage(CANCEL);
            }
        });
        // Fires on every dismissal, including those in onConfirm, onCancel and the download
        // callbacks, so a finished download also reaches cancelDownload.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(helper!=null){
                    helper.cancelDownload();
                }
            }
        });
    }
    /**
     * Must run before setListeners and before the network monitor is created, since both use the
     * radio buttons, header views and overlayLayout found here.
     */
    private void bindViews() {
        ViewGroup parent = findViewById(android.R.id.content);
        RelativeLayout contentRoot = (RelativeLayout)parent.getChildAt(0);
        rgb_message_center = findViewById(R.id.rgb_message_center);
        rbInteractRead = findViewById(R.id.rb_interact_read);
        rbMyFavorite = findViewById(R.id.rb_my_favorite);
        rbStudyGarden =  findViewById(R.id.rb_study_garden);
        rbCommonStudy = findViewById(R.id.rb_common_study);
        TextView okText=findViewById(R.id.ok);
        txtTitle = findViewById(R.id.main_title_name);//标题
        tvRightButton = findViewById(R.id.tv_right_button);
        TypefaceTextView juli  = findViewById(R.id.main_line1_juli);
        TextView dayText= findViewById(R.id.main_line2_xinqingwen);
        headRelativeLayout =findViewById(R.id.main_relative_mine);
        myImage = findViewById(R.id.main_right_image_mine);
        overlayLayout = findViewById(R.id.layoutMask);


        new SharedPrefsHelper(this,"defaultUser");//默认值
    }
    @Override
    public void onBackPressed() {
        // temp starts at 0, so the first press always sees a huge interval and only shows the
        // hint. Example: presses at t and t+1500 ms exit, but at t and t+2500 ms the second press
        // shows the hint again and restarts the two-second window.
        double timeInterval = temp;// 两次点击间隔时间
        timeInterval = System.currentTimeMillis() - timeInterval;
        if (timeInterval > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            temp = System.currentTimeMillis();
        } else {
            // Before leaving, user types other than 0 and 1 are reset and loggedIn is cleared, so
            // a later MainActivity takes the logged-out branch of initState unless a login sets it
            // again.
            MyApplication.trimValue("");
            if(MyApplication.getApplication().getUserType()!=0
                    &&MyApplication.getApplication().getUserType()!=1){
                MyApplication.getApplication().reset();
            }
            MyApplication.loggedIn=false;
            super.onBackPressed();
        }
    }
    //   Radiogroup选项发生变化，就是当监听改变时我们就可以进行相应的操作
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each bottom button to its page index, 0 to 3, for isLightColor; any other id
        // changes nothing.
        switch (checkedId) {//得到选中的id
            case R.id.rb_interact_read:
                isLightColor(0);
                break;
            case R.id.rb_common_study:
                isLightColor(1);
                break;
            case R.id.rb_study_garden:
                isLightColor(2);
                break;
            case R.id.rb_my_favorite:
                isLightColor(3);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        EventBus.getDefault().unregister(this);
        if (monitor !=null){
            monitor.unregister();
        }
    }
    @Subscribe
    public void onEventMainThread(LogoutEvent event){
        refreshAvatar();
    }

    /**
     * True until the window first gains focus, so the stage check below runs at most once per
     * activity instance.
     */
    private boolean firstResumeOccurred = true;
    /**
     * Created by whichever of initState, onWindowFocusChanged or onActivityResult needs it first,
     * then reused by the others.
     */
    private StudyStageLoader syncHelper;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstResumeOccurred){
            firstResumeOccurred = false;
            // Only when the application's stage is -1 is it loaded, with arguments 2 and true; a
            // result is broadcast as a StudyStageEvent to other subscribers, and an error is shown
            // as a long toast.
            if (MyApplication.getApplication().getStage()==-1){
                if (syncHelper==null){
                    syncHelper = new StudyStageLoader(this);
                }
                syncHelper.loadStudyStage(2, true, new StudyStageLoader.StudyStageCallback() {
                    @Override
                    public void onSuccess(int stage) {
                        EventBus.getDefault().post(new StudyStageEvent(stage));
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * 切换显示的分页
     * */
    public void isLightColor(int checkId) {
        // Adds the chosen page on first use, hides every created page and shows the chosen one,
        // all in one transaction, so the other pages keep their state. Operations run in order, so
        // a page added and then hidden here still ends up shown. commitAllowingStateLoss lets this
        // run after the state is saved, for example from onActivityResult, without throwing.
        FragmentTransaction ft = fm.beginTransaction();//开始一个事物
        switch (checkId) {
            case 0://互动阅读
                if (fragmentInteractiveRead == null) {
                    fragmentInteractiveRead =  new FragmentInteractiveRead();//实例化
                    ft.add(R.id.id_native_content, fragmentInteractiveRead); // 将碎片添加进界面
                }
                hideFragment(ft);//先隐藏所有界面
                ft.show(fragmentInteractiveRead);//展示需要的界面
                txtTitle.setText("互动阅读");
                tvRightButton.setVisibility(View.GONE);
                break;
            case 1:
                if (fragmentCommonStudy== null) {
                    fragmentCommonStudy = new FragmentCommonStudy();//实例化
                    ft.add(R.id.id_native_content, fragmentCommonStudy); // 将碎片添加进界面
                }
                hideFragment(ft);//先隐藏所有界面
                ft.show(fragmentCommonStudy);
                break;
            case 2:
                if (fragmentStudyGarden== null) {
                    fragmentStudyGarden = new FragmentStudyGarden();//实例化
                    ft.add(R.id.id_native_content, fragmentStudyGarden);
                    //将碎片添加进界面
                }
                hideFragment(ft);
                ft.show(fragmentStudyGarden);
                txtTitle.setText("学习园地");
                tvRightButton.setVisibility(View.GONE);
                break;
            case 3:
                if (fragmentSubscription== null) {
                    fragmentSubscription = new FragmentSubscription();//实例化
                    ft.add(R.id.id_native_content, fragmentSubscription); // 将碎片添加进界面
                }
                hideFragment(ft);//先隐藏所有界面
                ft.show(fragmentSubscription);//展示需要的界面
                txtTitle.setText("我的书架");
                // Only this page sets the right button visible; it opens JournalMoreActivity.
                tvRightButton.setVisibility(View.VISIBLE);
                break;
            // Any other index commits an empty transaction.
            default:
                break;
        }
        //提交事物
        ft.commitAllowingStateLoss();
    }

    /**
     * Checking a button goes through the RadioGroup listener to isLightColor; an index outside 0
     * to 3 is ignored.
     */
    public void checkTab(int checkId){
        switch (checkId) {
            case 0:
                rbInteractRead.setChecked(true);
                break;
            case 1:
                rbCommonStudy.setChecked(true);
                break;
            case 2:
                rbStudyGarden.setChecked(true);
                break;
            case 3:
                rbMyFavorite.setChecked(true);
                break;
        }
    }

    /**
     * The "TOO_SMART" return marks that no usable folder was found. Off Wi-Fi the user is warned
     * about data use, but the download still starts.
     */
    private void applyStatusBarIconTheme(String url) {
        String folder = StorageUtils.getSavePath(314572800L);
        if (!"TOO_SMART".equals(folder)) {
            if (!NetworkUtils2.isWifiConnected(this)){
                showToast("当前非wifi网络，请注意流量损耗");
            }
            startDownload(url,folder);
        } else {
            showToast("内存不足");
        }
    }

    // 根据 viewChain 的第一级选择要显示的标签页
    private void handleViewChain(Intent intent) {
        // viewChain is a JSON array of strings whose first item picks the tab. Example: ["国学与普通话",
        // ...] gives checkTab(1). optString returns an empty string for a missing first item, so
        // the switch never sees null, and malformed JSON is only logged.
        String viewChain = intent.getStringExtra("viewChain");
        if (!TextUtils.isEmpty(viewChain)) {
            try {
                JSONArray chain = new JSONArray(viewChain);
                String first = chain.optString(0);
                switch (first) {
                    case "我的":
                        "消息中心".equals(chain.getString(1));
                        break;
                    case "电子期刊":
                        checkTab(0);
                        break;
                    case "国学与普通话":
                        checkTab(1);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides only the pages already created; a null page has never been added to the container.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (this.fragmentInteractiveRead != null) {
            transaction.hide(this.fragmentInteractiveRead);
        }
        if (this.fragmentCommonStudy != null) {
            transaction.hide(this.fragmentCommonStudy);
        }
        if (this.fragmentStudyGarden != null) {
            transaction.hide(this.fragmentStudyGarden);
        }
        if (this.fragmentSubscription != null) {
            transaction.hide(this.fragmentSubscription);
        }
    }

    private void setListeners() {
        rgb_message_center.setOnCheckedChangeListener(this);// 设置radioGroup切换监听
        // Opens the journal list; clicks that SafeClickListener sends to onRapidClick do nothing
        // here.
        tvRightButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                JournalMoreActivity.start(MainActivity.this);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        headRelativeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Without loggedIn, a login is required first. Request 669 makes dispatchResult
                // open MineActivity after a successful login.
                if (MyApplication.loggedIn==true){
                    startActivity(new Intent(MainActivity.this, MineActivity.class));
                }else {
                    startLoginForResult(MainActivity.this, 669);

                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * Mask layout bound in bindViews and toggled by ScrollOverlayListener as connectivity changes.
     */
    private LinearLayout overlayLayout;
    public void hideOverlay() {
        overlayLayout.setVisibility(View.GONE);
    }

    public void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    // 未设置头像时显示默认图标，否则显示所选头像
    public void refreshAvatar() {
        // Only when temp1 and the stored id are both 0 is the logo shown, with a transparent,
        // zero-width border. Otherwise a white 2 dp border frames the avatar. Example: stored id 3
        // with temp1 0 loads AvatarUtils.getAvatarResId(this, 3).
        int defaultAvatar = new AvatarUtils().getCurrentAvatarId();
        if (temp1 == 0&&defaultAvatar==0) {
            myImage.setImageResource(R.drawable.logo_no_shadow);
            myImage.setBorderColor(Color.parseColor("#00000000"));
            myImage.setBorderWidth(DensityUtils.dpToPx(this, 0.0f));
        } else {
            myImage.setBorderColor(Color.parseColor("#FFFFFF"));
            myImage.setBorderWidth(DensityUtils.dpToPx(this, 2.0f));
            if (temp1==0) {
                loadAvatar(AvatarUtils.getAvatarResId(this,defaultAvatar));
            }else {
                loadAvatar(AvatarUtils.getAvatarResId(this, temp1));
            }
        }
    }

    private void loadAvatar(int avatarResId) {
        // Decodes the resource and scales it by 0.7 on both axes before it is shown.
        Bitmap bitmap = BitmapUtils.scale(BitmapUtils.decodeResource(this, avatarResId), 0.7f, 0.7f);//该方法用于缩放尺寸
        myImage.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 is acted on, whatever the request code. The avatar refresh and the
        // follow-up run only after loadPersonInfo finishes.
        if (resultCode==666){
            if (syncHelper==null){
                syncHelper = new StudyStageLoader(this);
            }
            syncHelper.loadPersonInfo(new StudyStageLoader.OnFinishListener() {
                @Override
                public void onFinished() {
                    refreshAvatar();
                    dispatchResult(requestCode);
                }
            });
        }
    }

    /**
     * Maps the request code to its follow-up: 669 Mine, 667 bookshelf, 668 journal list, 702 the
     * bookshelf tab. Other codes (such as 700, an article's login) do nothing.
     */
    private void dispatchResult(int requestCode) {
        if (requestCode == 669) {
            startActivity(new Intent(MainActivity.this, MineActivity.class));
        } else if (requestCode == 667){
            startActivity(new Intent(MainActivity.this, MyBookshelfActivity.class));
        } else if (requestCode == 668){
            startActivity(new Intent(MainActivity.this, JournalMoreActivity.class));
        } else if (requestCode == 702){
            isLightColor(3);
        }
    }

    /**
     * Opens LoginActivity only when given a non-null view; with null it does nothing.
     */
    private void requireLogin(View view){
        if (view !=null){
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
    }

    private void startDownload(String url,String folder){
        // Downloads through AppUpdater, with first argument 3, into the folder chosen by
        // applyStatusBarIconTheme. Progress updates the dialog only while it is showing, so
        // progress after a dismissal is ignored.
        helper.downloadApk(3, url,
                folder, new AppUpdater.DownloadListener() {
            @Override
            public void onProgress(long totalSize, long currentSize, boolean completed) {
                Log.i(TAG, "onProgress: 111111111111111::"+downloadDialog.isShowing());
                if(downloadDialog!=null
                        &&downloadDialog.isShowing()){
                    Log.i(TAG, "onProgress: 111111111111111");
                    // Sizes are shown in whole MB, truncated. Example: total 26,214,400 B gives
                    // 25, current 13,107,200 B gives 12. The percentage comes from the bytes, so a
                    // file under 1 MB does not divide by zero: 13,107,200 * 100 / 26,214,400 = 50.
                    int totalSizeMb = (int) (totalSize / (1024 * 1024));
                    downloadDialog.setTotalSize(totalSizeMb);
                    int currentSizeMb = (int) (currentSize / (1024 * 1024));
                    downloadDialog.setCurrentSize(currentSizeMb);
                    int progress = (int) (currentSize * 100 / totalSize);
                    Log.i(TAG, "onProgress: 00000000:::::"+progress);
                    downloadDialog.setProgress(progress);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(MainActivity.this,message,Toast.LENGTH_LONG).show();
                if(downloadDialog!=null
                        &&downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
            }

            @Override
            public void onDownloaded(File file) {
                if(downloadDialog!=null
                        &&downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
                helper.installApk(MainActivity.this, file);
            }
        });
    }

    /**
     * Looks for an internal save path with requiredSpace bytes free. The "TOO_SMART" marker means
     * none was found, which shows a toast and returns false.
     */
    private boolean hasEnoughStorage(long requiredSpace){//判断存储空间是否足够
        String internalFolder = StorageUtils.getInternalSavePath(
                requiredSpace);
        if (internalFolder.equals("TOO_SMART")) {
            Toast.makeText(this,"存储空间不足",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    // 通过 Handler 在主线程弹出提示
    private void showToast(String message) {
        // handler is created in initState, so this works only after that point.
        Message msg = new Message();
        msg.what = TOAST_INFO;

        Bundle data = new Bundle();
        data.putString("toast_info", message);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
