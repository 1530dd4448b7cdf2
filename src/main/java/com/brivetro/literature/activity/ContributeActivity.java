/*
 * Screen for sending in a piece of writing. The user fills in a name, picks a window type from an
 * OptionDialog, and gets the content box filled either from saved preferences when the screen
 * resumes or from recognised text after a photo is uploaded. Image results arrive in
 * onActivityResult, are decoded to a Bitmap and handed to OcrUploadManager, whose success callback
 * writes the returned text into the content box. Submitting checks that name, content and type
 * label are not blank, then passes gradeType, the name, the app nickname and the content to the
 * presenter. The "data" preference file holds the draft text, and the "remember" file holds the
 * name and type label saved before opening UploadPicActivity.
 */
package com.brivetro.literature.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.databinding.ActivityContributeBinding;
import com.brivetro.literature.entity.UploadBean;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;
import com.brivetro.literature.utils.OcrUploadManager;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.mvp.BaseMvpActivity;
import com.brivetro.literature.utils.mvp.contract.ContributeContract;
import com.brivetro.literature.utils.mvp.contract.ContributeView;
import com.brivetro.literature.utils.mvp.presenter.ContributePresenter;
import com.brivetro.literature.view.OptionDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 投稿页面
 */
public class ContributeActivity extends BaseMvpActivity<ContributeView, ContributeContract> implements ContributeView {
    /**
     * Reassigned twice in onResume, so after any resume it points at the "remember" file, and the
     * back button clears that file. It stays null until the first onResume.
     */
    private SharedPreferences perferences;

    // 投稿页面的绑定类（ViewBinding）
    private ActivityContributeBinding binding;

    /**
     * Passed as the first argument of submitContribution and to the type dialog's setupButtons.
     * Picking the first or second type in the dialog sets it to 1 or 2 with the label.
     */
    private int gradeType = 2;

    /**
     * Overwritten with the trimmed name box text just before the presenter call, so this initial
     * value is not what gets submitted.
     */
    private String authorName = "语文世界";

    /**
     * Replaced by the application's nickname right before submission.
     */
    private String userName = "demo_user";

    /**
     * Written by the first name watcher and then reassigned from the trimmed content box before
     * submission.
     */
    private String content = "语文世界投稿测试";
    /**
     * Created on the first tap of the type label and reused afterwards. Its three option listeners
     * are attached again on every tap.
     */
    private OptionDialog gradeDialog;

    /**
     * Set to this in onCreate. The back button passes it to the static clearLocalData.
     */
    private Context context;



    /**
     * Holds the popup from the latest showReuploadDialog call. The popup's button listeners
     * dismiss it through this field, which is assigned before show.
     */
    private TitledActionPopup confirmDialog;

    /**
     * Created in onCreate. It supplies the camera output Uri or path for request 101 and performs
     * the bitmap upload.
     */
    private OcrUploadManager imagePicker;

    /**
     * A cancelled result is dropped here. Every other result code, including custom ones, is
     * passed on to uploadActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 若直接返回，不进行图片选择
        if (resultCode == RESULT_CANCELED) return;
        uploadActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param requestCode 启动 Activity的时候附带的一个int型的对象，可以根据这个判断是从哪个 Activity回来的
     * @param resultCode  启动的 Activity 返回来的一个int型结果，表示是从Activity返回的，也可以作为区分相同onActivityResult的一个依据
     * @param data        启动 Activity 返回的数据信息，
     */
    private void uploadActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 reads a Uri from the returned intent, and request 101 reads the camera
        // output that imagePicker recorded. Any other request code is ignored.
        switch (requestCode) {
            // 相册
            case 100:
                // With no intent data there is no Uri, so nothing is decoded or uploaded.
                if (data != null) {
                    Log.e("msg", "100 相册");
                    Uri uri = data.getData();
                    Bitmap scaleBitmap = null;
                    // Decodes at full size. Only IOException is caught.
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        scaleBitmap = BitmapFactory.decodeStream(in);
                        onImageSelected(scaleBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 相机
            case 101:
                // On API 29 (Q) and above the photo is read through imagePicker's content Uri;
                // below that it is read from a file path. For example, a device on SDK 28 takes
                // the file branch.
                boolean isNeedOptimize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (isNeedOptimize) {
                    Uri uri = imagePicker.getImageUri();
                    Log.e("msg", "uri = " + uri);
                    Bitmap scaleBitmap = null;
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        scaleBitmap = BitmapFactory.decodeStream(in);
                        onImageSelected(scaleBitmap);
                        scaleBitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    String path = imagePicker.getResultUrl();
                    Log.e("msg", "path = " + path);
                    File file = new File(path);
                    // If the file is missing, nothing is uploaded and no message is shown.
                    if (file.exists()) {
                        Bitmap scaleBitmap = BitmapFactory.decodeFile(path);
                        onImageSelected(scaleBitmap);
                        scaleBitmap.recycle();
                    }
                }
                break;
        }
    }

    /**
     * The binding must be inflated and set as the content view before initListeners, because every
     * listener is attached to a binding view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContributeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        context = this;

        initImagePicker();
        initListeners();
    }

    /**
     * Runs on every return to this screen. It overwrites the content box with "text" from "data",
     * and the name box and type label with "name" and "choose" from "remember". A missing key
     * yields an empty string, which clears that field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        perferences = getSharedPreferences("data", MODE_PRIVATE);
        String text = perferences.getString("text", "");
        Log.v("TAGtext", "-----------------------------------" + text);
        binding.contributeContentEdit.setText(text);


        // This reassignment leaves perferences pointing at "remember" for the back button.
        perferences = getSharedPreferences("remember", MODE_PRIVATE);
        String text1 = perferences.getString("choose", "");
        String text2 = perferences.getString("name", "");
        binding.contributeNameEdit.setText(text2);
        binding.contributeTypeText.setText(text1);
    }

    /**
     * 图片选择控制器初始化
     */
    private void initImagePicker() {
        //图片选择控制器初始化
        imagePicker = new OcrUploadManager(this);
    }

    /**
     * 事件监听器初始化（在结束页面时用自己创建的工具进行清除单次缓存）
     */
    private void initListeners() {
        // 关闭当前页面（注意：在结束时需要要清除数据）
        binding.contributeBackImage.setOnClickListener(new View.OnClickListener() {
            // Finishes the screen, clears the whole "data" file, then clears whatever file
            // perferences refers to, which is "remember" once onResume has run. commit writes
            // synchronously.
            @Override
            public void onClick(View view) {
                finish();
                ContributeActivity.clearLocalData(context);
                SharedPreferences.Editor editor = perferences.edit();
                editor.clear();
                editor.commit();
            }
        });
        // 上传照片
        binding.upPictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the upload screen directly, without saving name and type to "remember" the
                // way upPictureText does.
                Intent intent = new Intent(ContributeActivity.this,UploadPicActivity.class);
                startActivity(intent);
            }
        });

        // 投稿类型
        binding.contributeTypeText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                if (gradeDialog == null) {
                    gradeDialog = new OptionDialog(ContributeActivity.this);
                }

                // Receives the current gradeType, so the dialog can reflect the last choice made.
                gradeDialog.setupButtons(gradeType);
                gradeDialog.firstText.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onRapidClick() {

                    }

                    @Override
                    protected void onValidClick() {
                        // Choosing the first option sets its label and gradeType 1, shows the
                        // first option dark (#333333) and greys the other two (#999999).
                        binding.contributeTypeText.setText("小学生之窗");
                        gradeType = 1;
                        gradeDialog.firstText.setTextColor(Color.parseColor("#333333"));
                        gradeDialog.thirdText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.secondText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.dismiss();
                    }
                });
                gradeDialog.secondText.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onRapidClick() {

                    }

                    @Override
                    protected void onValidClick() {
                        // Choosing the second option sets its label and gradeType 2, with the
                        // second option shown dark.
                        binding.contributeTypeText.setText("中学生之窗");
                        gradeType = 2;
                        gradeDialog.firstText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.thirdText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.secondText.setTextColor(Color.parseColor("#333333"));
                        gradeDialog.dismiss();
                    }
                });
                gradeDialog.thirdText.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onRapidClick() {

                    }

                    @Override
                    protected void onValidClick() {
                        // The third option only recolours the options and dismisses the dialog.
                        // The label and gradeType keep their previous values.
                        gradeDialog.firstText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.thirdText.setTextColor(Color.parseColor("#333333"));
                        gradeDialog.secondText.setTextColor(Color.parseColor("#999999"));
                        gradeDialog.dismiss();
                    }
                });

                gradeDialog.setListener(new OptionDialog.Listener() {
                });

            }
        });

        // 投稿姓名
        binding.contributeNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the name box into content. The submit handler reassigns content from the
                // content box before sending.
                content = s.toString();
            }
        });
        // 投稿
        binding.contributeStartText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {

                // Each field is trimmed, so a value of only spaces counts as blank. For example, a
                // name of "  " becomes "" and shows the same toast as the other checks.
                String nameedit = binding.contributeNameEdit.getText().toString().trim();
                String contentedit = binding.contributeContentEdit.getText().toString().trim();
                String typeedit = binding.contributeTypeText.getText().toString().trim();
                if (nameedit.equals("")) {
                    Toast.makeText(ContributeActivity.this, "请完整输入投稿信息", Toast.LENGTH_SHORT).show();
                } else if (contentedit.equals("")) {
                    Toast.makeText(ContributeActivity.this, "请完整输入投稿信息", Toast.LENGTH_SHORT).show();
                } else if (typeedit.equals("")) {
                    Toast.makeText(ContributeActivity.this, "请完整输入投稿信息", Toast.LENGTH_SHORT).show();
                } else {
                    authorName = binding.contributeNameEdit.getText().toString().trim();
                    content = binding.contributeContentEdit.getText().toString().trim();
                    // The user name sent comes from the application, not from any input on this
                    // screen.
                    userName = MyApplication.getApplication().getNickname();
                    // The argument order is type, author name, user name, content.
                    presenter.submitContribution(gradeType, authorName, userName, content);
                }
            }
        });

        // 投稿姓名
        binding.contributeNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 投稿内容
        binding.contributeContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 重新上传图片
        binding.upPictureText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // This check is not trimmed, so a box holding one space counts as filled. An empty
                // box saves name and type to "remember" and opens the upload screen. A filled box
                // asks first, because reuploading overwrites the text.
                String edit = binding.contributeContentEdit.getText().toString();
                if (edit.equals("")) {

                    SharedPreferences preference = getSharedPreferences("remember", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("name", binding.contributeNameEdit.getText().toString());
                    editor.putString("choose", binding.contributeTypeText.getText().toString());
                    // commit writes synchronously, so the values are stored before
                    // UploadPicActivity starts and are read back here in onResume.
                    editor.commit();

                    Intent intent = new Intent(ContributeActivity.this, UploadPicActivity.class);
                    startActivity(intent);

                } else {
                    showReuploadDialog();
                }
            }
        });
    }

    /**
     * 展示再次上传弹窗
     */
    private void showReuploadDialog() {
        // A new popup is built on each call. The previous one is only replaced in confirmDialog.
        TitledActionPopup dialog = new TitledActionPopup(ContributeActivity.this);
        dialog.setMessage("是否重新上传图片，重新上传文本框内文字将被覆盖？");
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setMiddleButtonText("重新上传");
        dialog.setMiddleTextColor("#10A2FF");
        dialog.setLeftButtonText("取消");
        dialog.setLeftTextColor("#333333");
        dialog.setMiddleListener(new TitledClickListener() {
            @Override
            public void onClick() {
                // Confirming dismisses the popup, opens the upload screen, empties the content box
                // and finishes this screen. Unlike the empty-box path, it does not save name and
                // type.
                confirmDialog.dismiss();
                startActivity(new Intent(ContributeActivity.this, UploadPicActivity.class));

                binding.contributeContentEdit.setText("");

                finish();
            }
        });
        dialog.setLeftListener(new TitledClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        // build is called after all texts and listeners are set. confirmDialog is assigned before
        // show so the listeners can dismiss through it.
        dialog.build();

        confirmDialog = dialog;
        dialog.show();
    }

    @Override
    public ContributeContract createPresenter() {
        return new ContributePresenter(this);
    }

    /**
     * 清除本地缓存（单次启用投稿功能缓存）
     */
    public static void clearLocalData(Context context) {
        // Removes every key in "data", including the "text" draft that onResume loads. Because the
        // method is static, any Context can call it.
        SharedPreferences preference = context.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 上传图片，并将返回的文字填入内容框
     */
    private void onImageSelected(Bitmap scaleBitmap) {
        // When the upload succeeds, the whole content box is replaced by the returned text. On
        // error the box is left unchanged.
        imagePicker.uploadBitmap(scaleBitmap, new OcrUploadManager.UploadCallback() {
            @Override
            public void onSuccess(UploadBean bean) {
                binding.contributeContentEdit.setText(bean.getText());
            }

            @Override
            public void onError(String error) {

            }

        });
    }
}
