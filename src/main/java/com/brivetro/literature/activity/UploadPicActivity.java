/*
 * Lets the user pick up to three gallery images into a RecyclerView grid, reorder them, or drag
 * them down onto a tip area to delete them, and then send them for batch text recognition. Picks
 * arrive through PictureResultCallback, or through onActivityResult for request 188, and each
 * replaces the GridImageAdapter's whole list. That adapter list is what collectBitmaps later
 * decodes into ocrBitmaps. onCreate must run findViews before initData, and must create the
 * adapter before setupAdapterListeners, because each step uses fields the earlier one assigns. The
 * recognize button checks the remaining-use count that loadRemainingTimes fetches asynchronously,
 * uploads the bitmaps through OcrUploadManager, joins the returned texts, saves them under "text"
 * in the "data" preferences and opens ContributeActivity once.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.brivetro.literature.R;
import com.brivetro.literature.adapter.GridImageAdapter;
import com.brivetro.literature.adapter.ImageUploadAdapter;
import com.brivetro.literature.entity.NumberOfRemainingTimesBean;
import com.brivetro.literature.entity.UploadBatchBean;
import com.brivetro.literature.utils.DragHelper;
import com.brivetro.literature.utils.FullyGridLayoutManager;
import com.brivetro.literature.utils.ImageLoader;
import com.brivetro.literature.utils.OcrUploadManager;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MessageDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadPicActivity extends AppCompatActivity {
    private PictureParameterStyle pictureStyle;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Assigned only inside setupAdapterListeners, so it is null before that call; resetDragState
     * and onChildDraw both check for null before using it.
     */
    private DragTipListener dragTipListener;

    /**
     * Replaced as a whole by onActivityResult and by restored instance state, and handed to the
     * adapter there; the PictureResultCallback path updates only the adapter, not this field.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set true in getAnimationDuration and false in resetDragState; onChildDraw deletes an item
     * over the tip area only while this is true.
     */
    private boolean dragging;
    /**
     * Caps the picker's selection and the adapter, and the long-press rule compares the list size
     * against it to decide which item may be dragged.
     */
    private int maxSelectCount = 3;
    /**
     * Holds the adapter only through a WeakReference, so the callback kept by the picker does not
     * keep the adapter reachable; if it has been collected, the result is logged and then dropped.
     */
    private static class PictureResultCallback implements OnResultCallbackListener<LocalMedia>{
        private WeakReference<GridImageAdapter> adapterRef;

        public PictureResultCallback(GridImageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                // If either getWidth() or getHeight() is 0, both are refilled from a MediaUtils
                // lookup on getPath(). The branch is chosen by getMimeType(), and a value matching
                // neither check keeps its zeros.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (com.luck.picture.lib.config.PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (com.luck.picture.lib.config.PictureMimeType.isHasVideo(media.getMimeType())) {
                        // The nested class is static and has no activity instance, so the video
                        // lookup takes its context from PictureAppMaster instead of this.
                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(com.luck.picture.lib.app.PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }
                // These logs only report each media's paths, flags and size; nothing reads them
                // back.
                Log.i("UploadPicActivity", "文件名: " + media.getFileName());
                Log.i("UploadPicActivity", "是否压缩:" + media.isCompressed());
                Log.i("UploadPicActivity", "压缩:" + media.getCompressPath());
                Log.i("UploadPicActivity", "原图:" + media.getPath());
                Log.i("UploadPicActivity", "绝对路径:" + media.getRealPath());
                Log.i("UploadPicActivity", "是否裁剪:" + media.isCut());
                Log.i("UploadPicActivity", "裁剪:" + media.getCutPath());
                Log.i("UploadPicActivity", "是否开启原图:" + media.isOriginal());
                Log.i("UploadPicActivity", "原图路径:" + media.getOriginalPath());
                Log.i("UploadPicActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i("UploadPicActivity", "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i("UploadPicActivity", "Size: " + media.getSize());
                Log.i("UploadPicActivity", "onResult: " + media.toString());
            }

            // The result replaces the adapter's whole list rather than adding to it; because
            // openPicker seeds the picker with the current list through selectionData, the
            // returned list is the full new selection.
            if (adapterRef.get() != null) {
                adapterRef.get().setMediaList(result);
                adapterRef.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i("UploadPicActivity", "PictureSelector Cancel");
        }
    }

    /**
     * The adapter calls this when its add tile is tapped, which routes into openPicker.
     */
    private final GridImageAdapter.OnAddClickListener pickerCallback = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            openPicker();
        }
    };
    /**
     * Rebuilt by collectBitmaps with one entry per adapter item; the click handler in
     * initSelectedGrid removes entries by the same index it removes from displayBitmaps, so the
     * two lists must stay aligned.
     */
    private List<Bitmap> ocrBitmaps;
    private Button recognizeButton;
    private LinearLayout firstDropZone;
    private LinearLayout secondDropZone;
    private LinearLayout thirdDropZone;
    private ImageUploadAdapter selectedAdapter;
    private GridView gridView;

    /**
     * scaleAllowed and dragAllowed are both reset to true on each long press; onChildDraw clears
     * them after the first scale-up of a drag.
     */
    private boolean scaleAllowed = true;
    private boolean dragAllowed = true;
    private ProgressDialog progressDialog;
    private String recognizedText;
    private TextView remainingTimesView;
    private int remainingTimes;
    /**
     * Guards the hand-off to ContributeActivity so that a second success callback does not start
     * it again.
     */
    private boolean submitted = false;
    private MessageDialog recognizingDialog;
    private ImageView backButton;
    private  LinearLayout gridContainer;
    private RelativeLayout addButtonLayout;
    private OcrUploadManager ocrClient;
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Backing list of selectedAdapter; the grid click handler removes from it by position.
     */
    private List<Bitmap> displayBitmaps = new ArrayList<>();
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    /**
     * Has the single-View-argument form that an XML onClick handler requires, and simply closes
     * the activity.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so is any request code other than 188, so
        // nothing changes on screen for them.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode != 188) {
            return;
        }

        // 解析返回的图片列表
        List<LocalMedia> newSelection = PictureSelector.obtainMultipleResult(data);

        // 设置为选中的图片列表
        selectedMedia = newSelection;

        // 处理每项图片的信息
        for (LocalMedia media : selectedMedia) {
            // 确保图片宽高信息
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (com.luck.picture.lib.config.PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (com.luck.picture.lib.config.PictureMimeType.isHasVideo(media.getMimeType())) {
                    // Unlike the static callback, this method runs on the activity, so the
                    // activity itself is the context for the video size lookup.
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }

            // 日志输出
            Log.i("UploadPicActivity", "是否压缩:" + media.isCompressed());
            Log.i("UploadPicActivity", "压缩:" + media.getCompressPath());
            Log.i("UploadPicActivity", "原图:" + media.getPath());
            Log.i("UploadPicActivity", "绝对路径:" + media.getRealPath());
            Log.i("UploadPicActivity", "是否裁剪:" + media.isCut());
            Log.i("UploadPicActivity", "裁剪:" + media.getCutPath());
            Log.i("UploadPicActivity", "是否开启原图:" + media.isOriginal());
            Log.i("UploadPicActivity", "原图路径:" + media.getOriginalPath());
            Log.i("UploadPicActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
            Log.i("UploadPicActivity", "宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("UploadPicActivity", "Size: " + media.getSize());
        }

        // 更新 adapter 显示内容
        adapter.setMediaList(selectedMedia);
        // A full refresh is needed because the whole list was swapped, not one item changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, otherwise every findViewById returns null.
        setContentView(R.layout.activity_upload_pic);

        // findViews must come before initData, because setupGridSize and initSelectedGrid use
        // gridView, addButtonLayout and gridContainer, and loadRemainingTimes later writes
        // remainingTimesView.
        findViews();
        initData();
        // Kept in a field because the item click previews in setupAdapterListeners reuse it.
        pictureStyle = createPictureStyle();

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Three columns with a 3dp gap converted to pixels; at density 2.0, for example, the gap
        // is about 6 px.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 3.0F), false));

        // The adapter must exist before state is restored into it and before setupAdapterListeners
        // registers its listeners.
        adapter = new GridImageAdapter(this, pickerCallback);

        if (savedInstanceState != null) {
            // Each call reads the "selectorList" key again; the adapter and selectedMedia each
            // receive the list from their own read.
            ArrayList<LocalMedia> parcelableArrayList = savedInstanceState.getParcelableArrayList("selectorList");
            if (parcelableArrayList != null) {
                adapter.setMediaList(savedInstanceState.getParcelableArrayList("selectorList"));
                selectedMedia = savedInstanceState.getParcelableArrayList("selectorList");
            }
        }
        // Applied after the restore, so a restored list and a fresh one get the same cap of
        // maxSelectCount.
        adapter.setMaxSelectNum(maxSelectCount);

        recyclerView.setAdapter(adapter);

        // Needs both adapter and recyclerView assigned, because it registers listeners on the
        // first and attaches the ItemTouchHelper to the second.
        setupAdapterListeners();

        TextView bookName = findViewById(R.id.text);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String choose = intent.getStringExtra("choose");

        // Runs last because it uses backButton and recognizeButton from findViews and ocrBitmaps
        // from initData.
        setupClickListeners();
    }


    private void hideProgressDialog() {
        // Does nothing when progressDialog is null or not showing, so both recognition callbacks
        // can call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new ImageUploadAdapter over displayBitmaps and binds it to gridView, so calling it
     * again discards the previous adapter and its click listener.
     */
    private void initSelectedGrid() {
        selectedAdapter = new ImageUploadAdapter(this, displayBitmaps);
        selectedAdapter.setOnImageClickListener(new ImageUploadAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // ocrBitmaps is removed first, so a position valid for displayBitmaps must also be
                // valid for ocrBitmaps.
                ocrBitmaps.remove(position);
                displayBitmaps.remove(position); // 从展示列表中移除图片
                // For example, removing one of three images leaves 2, which is below 3, so the add
                // button and grid are shown and the grid is rebuilt; a count of 3 or more hides
                // the add button instead.
                if (displayBitmaps.size() < 3) {
                    addButtonLayout.setVisibility(View.VISIBLE);
                    gridContainer.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    // This reassigns selectedAdapter, so the notify call below reaches the new
                    // adapter, not the one whose click started this handler.
                    initSelectedGrid(); // 重新初始化网格视图
                } else {
                    gridContainer.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE); // 确保 GridView 可见
                    addButtonLayout.setVisibility(View.GONE); // 隐藏添加按钮布局
                }

                selectedAdapter.notifyDataSetChanged(); // 通知适配器更新

            }
        });

        gridView.setAdapter(selectedAdapter);

    }

    /**
     * Opens the image picker; each chained call sets one picker option.
     */
    private void openPicker() {
        // maxSelectNum and minSelectNum bound a pick to between 1 and maxSelectCount images, and
        // selectionData pre-checks the items already in the grid. forResult delivers the pick to a
        // new PictureResultCallback wrapping the current adapter, which replaces the adapter's
        // list.
        PictureSelector.create(this)
            .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
            .imageEngine(ImageLoader.getInstance())
            .setPictureUIStyle(com.luck.picture.lib.style.PictureSelectorUIStyle.ofNewStyle())
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .setLanguage(-1)
            .isPageStrategy(true)
            .setRecyclerAnimationMode(-1)
            .isWithVideoImage(false)
            .isMaxSelectEnabledMask(true)
            .setCaptureLoadingColor(ContextCompat.getColor(getApplicationContext(), R.color.picture_capture_loading))
            .maxSelectNum(maxSelectCount)
            .minSelectNum(1)
            .maxVideoSelectNum(0)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
            .isAndroidQTransform(true)
            .setRequestedOrientation(-1)
            .isOriginalImageControl(true)
            .selectionMode(2)
            .isSingleDirectReturn(true)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .isEnablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(false)
            .synOrAsy(false)
            .withAspectRatio(0, 0)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .isOpenClickSound(true)
            .selectionData(adapter.getMediaList())
            .cutOutQuality(90)
            .minimumCompressSize(100)
            .forResult(new PictureResultCallback(adapter));
    }


    /**
     * Colors are resolved through ContextCompat against this activity, so the call needs a live
     * context; onCreate calls it after setContentView. The returned style is used only by the
     * preview paths in setupAdapterListeners.
     */
    private PictureParameterStyle createPictureStyle() {
        final PictureParameterStyle pictureStyle = new PictureParameterStyle();
        pictureStyle.isChangeStatusBarFontColor = false;
        pictureStyle.isOpenCompletedNumStyle = false;
        pictureStyle.isOpenCheckNumStyle = true;
        pictureStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        pictureStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.picture_container_bg);
        pictureStyle.pictureTitleUpResId = R.drawable.picture_arrow_up;
        pictureStyle.pictureTitleDownResId = R.drawable.picture_arrow_down;
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_folder_dot;
        pictureStyle.pictureLeftBackIcon = R.drawable.picture_back_icon;
        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_white);
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_light_grey_text);
        pictureStyle.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_light_grey_text);
        ContextCompat.getColor(this, R.color.picture_white);
        pictureStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_uncomplete_bg;
        pictureStyle.pictureCompleteBackgroundStyle = R.drawable.picture_complete_bg;
        pictureStyle.pictureAlbumStyle = R.drawable.picture_album_bg;
        pictureStyle.pictureCheckedStyle = R.drawable.picture_check_selector;
        pictureStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_wechat_title_bg;
        pictureStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_check_selector;
        pictureStyle.pictureWeChatLeftBackStyle = R.drawable.picture_wechat_back;
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_bottom_bg);
        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_bg;
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_white);
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_dark_grey_text);
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_white);
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_light_grey_text);
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_preview_bottom_bg);
        pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_delete_icon;
        pictureStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        pictureStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.picture_white_text);
        pictureStyle.pictureExternalPreviewGonePreviewDelete = false;
        pictureStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // dip2px scales by screen density; at density 2.0 the 48dp title bar is about 96 px high.
        pictureStyle.pictureTitleBarHeight = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 48.0F);
        pictureStyle.pictureTitleRightArrowLeftPadding = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 3.0F);
        final PictureCropParameterStyle cropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.picture_crop_bar),
                ContextCompat.getColor(this, R.color.picture_crop_bar),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.picture_white_text),
                pictureStyle.isChangeStatusBarFontColor);
        return pictureStyle;
    }

    private void initData() {
        // Must be created here, before collectBitmaps or the grid click handler can touch it.
        ocrBitmaps = new ArrayList<>();


        ocrClient = new OcrUploadManager(this);

        List<Bitmap> listStorages = new ArrayList<>();

        // Needs gridView from findViews, like initSelectedGrid on the next lines.
        setupGridSize();

        initSelectedGrid();
        // Start state: the add button is visible and the selected-image grid container is hidden.
        addButtonLayout.setVisibility(View.VISIBLE);
        gridContainer.setVisibility(View.GONE);
        // The fetch is asynchronous, so remainingTimes stays 0 when this returns.
        loadRemainingTimes();

    }

    private void showRecognizingDialog() {
        // A new dialog is made on every call and stored in recognizingDialog, which both
        // recognition callbacks later dismiss.
        recognizingDialog = new MessageDialog(this);
        recognizingDialog.setup();
        // onRapidClick is left empty, so only onValidClick acts: it dismisses the dialog and shows
        // a toast asking the user not to leave while recognition runs.
        recognizingDialog.messageView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                recognizingDialog.dismiss();
                Toast.makeText(UploadPicActivity.this, "图片正在识别中，请勿退出当前页面", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each of the three image views shares DragHelper's static touch listener, and each drop zone
     * shares its static drag listener, so all three pairs behave the same.
     */
    private void findViews() {

        ImageView firstImage = findViewById(R.id.selected_image_1);
        TextView firstTextView = findViewById(R.id.text_view_add_1);
        ImageView secondImage = findViewById(R.id.selected_image_2);
        TextView secondTextView = findViewById(R.id.text_view_add_2);
        ImageView thirdImage = findViewById(R.id.selected_image_3);
        TextView thirdTextView = findViewById(R.id.text_view_add_3);
        recyclerView = findViewById(R.id.rv_single);
        // The field this assigns is declared near the end of the class; setupAdapterListeners
        // reads it for the drag tip.
        dragTipView = findViewById(R.id.dragTip);
        recognizeButton = findViewById(R.id.btn_recognize);
        firstDropZone = findViewById(R.id.first_drop_zone);
        secondDropZone = findViewById(R.id.second_drop_zone);
        thirdDropZone = findViewById(R.id.third_drop_zone);

        firstImage.setOnTouchListener(DragHelper.touchListener);
        firstDropZone.setOnDragListener(DragHelper.dragListener);

        secondImage.setOnTouchListener(DragHelper.touchListener);
        secondDropZone.setOnDragListener(DragHelper.dragListener);

        thirdImage.setOnTouchListener(DragHelper.touchListener);
        thirdDropZone.setOnDragListener(DragHelper.dragListener);

        RelativeLayout imagePlus = findViewById(R.id.image_plus);
        RelativeLayout textIndex = findViewById(R.id.textindex);

        remainingTimesView = findViewById(R.id.time_view);

        backButton = findViewById(R.id.ic_back_2);
        gridView = findViewById(R.id.grid);
        TextView oscurity = findViewById(R.id.text_view_oscure);
        gridContainer = findViewById(R.id.grid_container);
        addButtonLayout = findViewById(R.id.rl_add_button);
    }

    /**
     * Hides the tip and restores its delete-state text, then clears dragging so that onChildDraw
     * will not remove another item before the next release.
     */
    private void resetDragState() {
        if (dragTipListener != null) {
            dragTipListener.setTipState(false);
            dragTipListener.setTipVisible(false);
        }
        dragging = false;
    }

    /**
     * The path choice reduces to three cases. If isCut() is true and isCompressed() is false,
     * getCutPath() is used. If both are false, getAndroidQToPath() is used. If isCompressed() is
     * true, getCompressPath() is used whatever isCut() returns. The second condition simplifies to
     * !isCompressed(), since the first branch has already taken the isCut()-true case.
     */
    private void collectBitmaps() {
        // 获取适配器中的文件列表
        List<LocalMedia> mediaList = adapter.getMediaList();
        // Cleared first, so repeated taps on the recognize button never pile up bitmaps from
        // earlier taps.
        ocrBitmaps.clear();

        // 遍历文件列表
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia file = mediaList.get(i);

            // Exactly one branch below always overwrites this starting value.
            String imagePath = "";
            if (file.isCut() && !file.isCompressed()){
                imagePath = file.getCutPath();
            }else if (!file.isCompressed() && (!file.isCut() || !file.isCompressed())) {
                imagePath = file.getAndroidQToPath();
            } else {
                imagePath = file.getCompressPath();
            }

            File imgFile = new File(imagePath);

            // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is
            // added as well, so the list size counts grid items, not successful decodes.
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile + "");

            // ocrBitmaps is cleared before the loop, so it holds only the current selection.
            ocrBitmaps.add(bitmap);

            for (int j = 0; j < ocrBitmaps.size(); j++) {
                Log.d("图片", ocrBitmaps.get(i) + "");
            }
        }

    }

    /**
     * Sizes the selected-image GridView from screen density. At density 2.0, for example, the grid
     * is 580 × 2 = 1160 px wide and each column 85 × 2 = 170 px, while the 3 spacing values stay
     * raw pixels.
     */
    private void setupGridSize() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;

        float width = 580 * density;
        // MATCH_PARENT is -1, so the float -1.0 casts back to -1 and LayoutParams still reads it
        // as match-parent.
        float height = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int)(85 * density));
        gridView.setHorizontalSpacing(3);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(3);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // 处理返回事件
                finish();
                // finish() only requests closing and returns, so these clears still run in this
                // click.
                ocrBitmaps.clear();
                displayBitmaps.clear();
            }
        });

        recognizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding on each click makes the bitmaps follow the grid's current order and
                // content after any reorder or drag-delete.
                collectBitmaps();

               // An empty grid gives the "no image selected" toast and never reaches the count
               // check.
               if (ocrBitmaps.size() > 0){

                   // A count of 0 or below blocks recognition with the daily-limit toast; the
                   // count is not lowered in the shown code after a successful run.
                   if (remainingTimes <= 0){
                       Toast.makeText(UploadPicActivity.this, "今天的识别次数用完了！！！", Toast.LENGTH_SHORT).show();
                   }else {
                       // 列表长度
                       Log.v("piclist", ocrBitmaps.size() + "");

                       // 识别
                       if (ocrBitmaps != null && ocrBitmaps.size() > 0) {
                           // 多张图片识别
                           recognize(ocrBitmaps);
                       }
                   }
               }else{
                   // 没有选择图片
                   Toast.makeText(UploadPicActivity.this, "没有选择图片", Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    /**
     * remainingTimes starts at 0 and changes only in onSuccess. Until that callback arrives, and
     * after an onError, the recognize button refuses with the "used up" toast.
     */
    private void loadRemainingTimes() {
        ocrClient.fetchRemainingTimes(new OcrUploadManager.RemainingTimesCallback() {
            @Override
            public void onSuccess(NumberOfRemainingTimesBean NumberOfRemainingTimesBean) {
                // getOcrTimes() returns an object type, since toString is called on it, and the
                // assignment below unboxes it into the int field.
                Log.v("Beanss", NumberOfRemainingTimesBean.getOcrTimes().toString());

                remainingTimes = NumberOfRemainingTimesBean.getOcrTimes();
                remainingTimesView.setText(String.valueOf(remainingTimes));
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * The long-click lambda refers to itemTouchHelper, which is assigned further down in this
     * method; that works because the lambda runs only later, on a long press.
     */
    protected void setupAdapterListeners() {
        adapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> mediaList = adapter.getMediaList();
            // The size check stops the get call below from running on an empty list.
            if (mediaList.size() > 0) {
                LocalMedia media = mediaList.get(position);
                // The mapped value picks the preview: 3 goes to externalPictureAudio, 2 goes to
                // externalPictureVideo, and any other value opens the image preview.
                int mimeType = com.luck.picture.lib.config.PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case 3: {
                        // For a content path the Android Q path is passed instead of the raw path.
                        PictureSelector.create(UploadPicActivity.this).externalPictureAudio(com.luck.picture.lib.config.PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    }
                    case 2: {
                        PictureSelectionModel preview = PictureSelector.create(UploadPicActivity.this).themeStyle(R.style.picture_preview_style);
                        preview.setPictureStyle(pictureStyle);
                        // getAndroidQToPath() is preferred, with getPath() used when it is empty.
                        preview.externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    }
                    default: {
                        PictureSelectionModel preview = PictureSelector.create(UploadPicActivity.this).themeStyle(R.style.picture_preview_style);
                        preview.setPictureStyle(pictureStyle);
                        preview.setRequestedOrientation(-1);
                        preview.isNotPreviewDownload(true);
                        preview.imageEngine(ImageLoader.getInstance());
                        // Passing the whole list with the tapped position lets the preview open at
                        // that item and page through the others.
                        preview.openExternalPreview(position, mediaList);
                        break;
                    }

                }
            }
        });

        // When the list is below maxSelectCount, any long-pressed item starts a drag. When it is
        // full, the item at the last layout position is excluded; with three items, the one at
        // position 2 does not move.
        adapter.setOnItemLongClickListener((holder, position, v) -> {
            scaleAllowed = true;
            dragAllowed = true;
            int size = adapter.getMediaList().size();
            if (size != maxSelectCount) {
                itemTouchHelper.startDrag(holder);
            } else if (holder.getLayoutPosition() != size - 1) itemTouchHelper.startDrag(holder);
        });

        // Each method acts only on a GONE to VISIBLE or VISIBLE to GONE change, so a repeated call
        // with the same state does nothing.
        dragTipListener = new DragTipListener() {
            @Override
            public void setTipVisible(boolean truth) {
                int visibility = dragTipView.getVisibility();
                if (truth) {
                    if (visibility == View.GONE) {
                        dragTipView.animate()
                                .alpha(1.0f)
                                .setDuration(300)
                                .setInterpolator(new AccelerateInterpolator());
                        dragTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visibility == View.VISIBLE) {
                        dragTipView.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .setInterpolator(new AccelerateInterpolator());
                        dragTipView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void setTipState(boolean overDeleteRegion) {
                if (overDeleteRegion) {
                    dragTipView.setText(getString(R.string.drag_tip_release));
                    dragTipView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.drag_delete_active, 0, 0);
                } else {
                    dragTipView.setText(getString(R.string.drag_tip_delete));
                    dragTipView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.picture_delete_icon, 0, 0);
                }
            }
        };

        // Throughout this callback, holders whose view type is 1 are skipped, so they are never
        // faded, scaled, drawn with an offset or cleared here.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Undoes the 0.7 alpha set in getMovementFlags, refreshes every item and resets
                // the drag state once a drag ends.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    adapter.notifyDataSetChanged();
                    resetDragState();
                }
            }

            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // ItemTouchHelper asks for this duration when it animates a released item, so
                // setting dragging here marks that the finger has lifted; onChildDraw then deletes
                // the item if it lies over the tip area.
                dragAllowed = true;
                dragging = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Dragging is allowed in all four directions, and the swipe flags are 0, so
                // onSwiped is never reached.
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                try {
                    int sourcePos = source.getAdapterPosition();
                    int targetPos = target.getAdapterPosition();
                    if (target.getItemViewType() != 1) {
                        // Adjacent swaps move the item while keeping the others in order. For
                        // example, moving from 0 to 2 in [A,B,C] swaps (0,1) and then (1,2),
                        // giving [B,C,A].
                        if (sourcePos < targetPos) {
                            for (int i = sourcePos; i < targetPos; i++) {
                                Collections.swap(adapter.getMediaList(), i, i + 1);
                            }
                        } else {
                            for (int i = sourcePos; i > targetPos; i--) {
                                Collections.swap(adapter.getMediaList(), i, i - 1);
                            }
                        }
                        // Reports a single move from sourcePos to targetPos, which matches the
                        // shift the swaps made.
                        adapter.notifyItemMoved(sourcePos, targetPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // true is returned in every case, even when the target is type 1 and nothing
                // moved.
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {


            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, as when the selection is cleared, is treated as type 1, so
                // neither the tip nor super is called for it.
                int type = viewHolder != null ? viewHolder.getItemViewType() : 1;
                if (type != 1) {
                    // The tip appears only when a drag, not another action state, begins.
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (dragTipListener != null) {
                            dragTipListener.setTipVisible(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                if (viewHolder.getItemViewType() != 1) {
                    if (dragTipListener == null) {
                        return;
                    }

                    // The first draw of a drag scales the item up once, then clears both flags
                    // until the next long press or release.
                    if (scaleAllowed) {
                        viewHolder.itemView.animate()
                                .scaleXBy(0.1f)
                                .scaleYBy(0.1f)
                                .setDuration(100);
                        scaleAllowed = false;
                        dragAllowed = false;
                    }

                    // The delete threshold is tip bottom minus (list height + tip height). For
                    // example, with a 600 px list, a 100 px tip and a tip bottom at 800, the
                    // threshold is 100, so dragging 100 px or more downward counts as over the
                    // tip.
                    int delta = recyclerView.getHeight() + dragTipView.getHeight();
                    if (dY >= dragTipView.getBottom() - delta) {
                        dragTipListener.setTipState(true);

                        // Deletion waits for release: the item is hidden and removed at its
                        // adapter position, and returning here skips super, so no more offset is
                        // drawn for it.
                        if (dragging) {
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            adapter.removeItem(viewHolder.getAdapterPosition());
                            resetDragState();
                            return;
                        }
                    } else {
                        // An item already hidden by a deletion makes the tip disappear once it is
                        // no longer over the tip area.
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            dragTipListener.setTipVisible(false);
                        }
                        // Runs only while dragAllowed is true, and getAnimationDuration and the
                        // long-press listener are what set it true again.
                        if (dragAllowed) {
                            viewHolder.itemView.animate()
                                    .scaleXBy(1f)
                                    .scaleYBy(1f)
                                    .setDuration(100);
                        }
                        dragTipListener.setTipState(false);
                    }
                    // The superclass applies the dX and dY offset, so without this call the
                    // dragged item would not follow the finger.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        });

        // Attaching connects the callback above to the grid; without it, long presses would not
        // start drags.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Implemented only by the anonymous class in setupAdapterListeners: the first method controls
     * tip visibility, the second switches the tip between its release and delete states.
     */
    private interface DragTipListener {
        void setTipVisible(boolean result);
        void setTipState(boolean result);
    }
    /**
     * Assigned in findViews and used only by the drag tip code.
     */
    private TextView dragTipView;

    // 识别
    private void recognize(List<Bitmap> list) {

        // 显示识别对话框
        showRecognizingDialog();
        // onError moves its work onto the UI thread with runOnUiThread, while onSuccess updates
        // dialogs and starts an activity directly, so onSuccess must be delivered on the main
        // thread.
        ocrClient.uploadAndRecognizeBatch(list, new OcrUploadManager.BatchOcrCallback() {
            @Override
            public void onSuccess(List<UploadBatchBean> response) {
                hideProgressDialog(); // 隐藏加载对话框
                recognizingDialog.dismiss();
                Log.v("UploadBatchBean", response + "");

                // 识别完成
                List<UploadBatchBean> list = response;
                // Texts are joined with no separator; "ab" and "cd" become "abcd". A null or empty
                // response leaves recognizedText as before, which is null on the first run.
                if (list != null && list.size() > 0){
                    recognizedText = "";
                    for (int i = 0; i < list.size(); i++) {
                        UploadBatchBean text = list.get(i);
                        recognizedText += text.getText();
                    }
                }
                Log.v("TEXTS", recognizedText + "");

                // commit writes synchronously, so the text is stored before ContributeActivity
                // starts.
                SharedPreferences name = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor data = name.edit();
                data.putString("text", recognizedText);
                data.commit();

                // After the first success, later calls still save the text but do not open another
                // activity.
                if (!submitted){
                    submitted = true;
                    Intent intent = new Intent(UploadPicActivity.this, ContributeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                // The dialogs and the toast run on the UI thread, and the error string is shown to
                // the user unchanged.
                runOnUiThread(() -> {
                    hideProgressDialog();
                    recognizingDialog.dismiss();
                    Toast.makeText(UploadPicActivity.this, error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
