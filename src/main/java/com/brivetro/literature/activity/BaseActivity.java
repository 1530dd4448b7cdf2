/*
 * Shared base for the app's screens. It registers each screen with ActivityStackManager on create
 * and removes it on destroy, and it applies status bar styling. While a screen is in front, it
 * listens for a forced-offline broadcast that shows a blocking dialog leading to login. onResume
 * also restores a saved screen brightness and sets keep-screen-on. Permission requests go through
 * a lazily created PermissionHelper, which also receives the results.
 */
package com.brivetro.literature.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.popup.StatusBarUtils;
import com.brivetro.literature.utils.ActivityStackManager;
import com.brivetro.literature.utils.SharedPrefsHelper;
import com.brivetro.literature.utils.permission.PermissionCallback;
import com.brivetro.literature.utils.permission.PermissionHelper;

public class BaseActivity extends AppCompatActivity {

  protected ActivityStackManager lifecycleHelper;
  private ForceOfflineReceiver forceOfflineReceiver;
  private PermissionHelper permissionRequester;
  private SharedPrefsHelper settingsPrefs;
  private int brightness;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleHelper = ActivityStackManager.getInstance();
    lifecycleHelper.addActivity(this);
    // Applies the default style. Subclasses call setStatusBarStyle again after setContentView to
    // override it.
    setStatusBarStyle(4, null);
  }

  /**
   * Runs only on API 23 and later. A light color sets the light-status-bar flag for dark icons;
   * otherwise the flags are reset to zero. Example: #FFFFFF has luminance 1.0, so it gets dark
   * icons.
   */
  private void applyStatusBarIconTheme(String color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean lightColor = isLightColor(Color.parseColor(color));
      if (lightColor) {
        getWindow()
          .getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
      }
    }
  }

  private boolean isLightColor(int color) {
    // A color counts as light when its luminance is at least one half
    double calculateLuminance = ColorUtils.calculateLuminance(color);
    return calculateLuminance >= 0.5;
  }

  /**
   * Types 1 and 2 make the bar transparent with dark or light icons. Type 3 uses the given color
   * and picks icon contrast from its luminance, and any other value uses a fixed color. Any
   * exception, such as a color string that won't parse, is swallowed.
   */
  public void setStatusBarStyle(int type, String color) {
    try {
      switch (type) {
        case 1:
          StatusBarUtils.StatusBarConfig config1 = StatusBarUtils.transparent();
          config1.setDarkIcons(true);
          config1.attach(this).apply();
          break;
        case 2:
          StatusBarUtils.StatusBarConfig config2 = StatusBarUtils.transparent();
          config2.setDarkIcons(false);
          config2.attach(this).apply();
          break;
        case 3:
          StatusBarUtils.StatusBarBuilder sb3 = StatusBarUtils.withColor();
          sb3.setColor(Color.parseColor(color));
          sb3.setDarkIcons(false);
          sb3.attach(this).apply();
          applyStatusBarIconTheme(color);
          break;
        default:
          StatusBarUtils.StatusBarBuilder sb4 = StatusBarUtils.withColor();
          sb4.setColor(Color.parseColor("#00C4E0"));
          sb4.setDarkIcons(false);
          sb4.attach(this).apply();
          applyStatusBarIconTheme("#0FA2FF");
          break;
      }
    } catch (Exception e) {
      // ignore
    }
  }

  @Override
  protected void onDestroy() {
    // Removing this screen first lets the count reach zero when the last one closes, which
    // triggers the trimValue call. super.onDestroy runs in finally, so an exception can't skip it.
    lifecycleHelper.removeActivity(this);

    try {
      int activityCount = ActivityStackManager.getActivityCount();
      if (activityCount == 0) {
        MyApplication.trimValue("");
      }
    } catch (Exception e) {
    } finally {
      super.onDestroy();
    }
  }

  @Override
  public void onRequestPermissionsResult(
    int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Results are passed on only if this screen has made a request through requestPermission.
    if (permissionRequester != null) {
      permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MyApplication.getApplication().setPending(false);

    Log.d("info", "isShow:" + MyApplication.getApplication().isPending());
    IntentFilter filter = new IntentFilter();
    filter.addAction("STUDENT_FORCE_OFFLINE");
    forceOfflineReceiver = new ForceOfflineReceiver();
    // Only the screen in front listens; onPause unregisters the receiver.
    registerReceiver(forceOfflineReceiver, filter);

    if (lifecycleHelper.currentActivity() != null) {
      lifecycleHelper.currentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    loadBrightness();
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(forceOfflineReceiver);
  }

  /**
   * A stored value of -1 means no brightness is set, and the window keeps the system brightness.
   */
  public void loadBrightness() {
    if (settingsPrefs == null) {
      settingsPrefs = new SharedPrefsHelper(this);
    }
    brightness = settingsPrefs.getInt("brightness", -1);
    if (brightness >= 0) {
      setScreenBrightness(brightness);
    }
  }

  public void setScreenBrightness(float f) {
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    // Maps the stored 0..255 scale to the window's 0..1 range; for example, 128 becomes about
    // 0.50.
    localLayoutParams.screenBrightness = f / 255.0f;
    getWindow().setAttributes(localLayoutParams);
  }

  public void requestPermission(
    String permission, PermissionCallback callback) {
    if (permissionRequester == null) {
      permissionRequester = new PermissionHelper(this);
    }
    permissionRequester.requestPermission(permission, callback);
  }

  public void requestPermission(
    String[] permissions, PermissionCallback callback) {
    if (permissionRequester == null) {
      permissionRequester = new PermissionHelper(this);
    }
    permissionRequester.requestPermission(permissions, callback);
  }

  /**
   * The given activity receives LoginActivity's result in its own onActivityResult under
   * requestCode.
   */
  public void startLoginForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, LoginActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * An inner class, so it can reach lifecycleHelper. The dialog is built on the current activity,
   * because a dialog needs an activity window.
   */
  class ForceOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

      if ("STUDENT_FORCE_OFFLINE".equals(intent.getAction())) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(lifecycleHelper.currentActivity());
        // The dialog can't be cancelled, so the confirm button is the only way out; it dismisses
        // the dialog and opens login.
        builder1.setCancelable(false);
        builder1.setView(v).create();
        final AlertDialog dialog = builder1.show();
        Button btn = v.findViewById(R.id.tip_confirm);
        btn.setOnClickListener(
          new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              dialog.dismiss();
              LoginActivity.startLogin(lifecycleHelper.currentActivity(), false);
            }
          });
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Each attached fragment receives every result and must filter by requestCode itself.
    if (getSupportFragmentManager().getFragments() == null) {
      // ignore
    } else if (getSupportFragmentManager().getFragments().size() > 0) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }
}
