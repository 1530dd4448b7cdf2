/*
 * Lists the completed chapters of a story, taken from the intent as groups of chapters, and lets
 * the user start or resume a continuation of that story. loadData reads the extras and starts an
 * async fetch of the story's branches. It then merges every group's chapters into one list,
 * tagging each chapter with its group's branch type, and chooses the content or empty layout and
 * the tip line. The continue button first fetches the nickname. With no nickname the user is asked
 * to set one; otherwise the draft for the last loaded branch decides whether the editor or a
 * submitted notice opens. One progress dialog, rebuilt on each loadData, is shown and hidden
 * around each network call and is also hidden when the activity stops.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.literature.R;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.adapter.CompleteReadAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.popup.TitledActionPopup;
import com.brivetro.literature.popup.TitledClickListener;
import com.brivetro.literature.entity.CompleteReadBean;
import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.entity.StoryContinuationDetailsBean;
import com.brivetro.literature.entity.StoryContinuationDraftBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.MessagePopupBuilder;
import com.brivetro.literature.view.ButtonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompleteReadActivity extends BaseActivity {
    /**
     * Merged chapters from every group. loadData replaces it with a fresh list whenever groups
     * exist, so a refresh does not append duplicates.
     */
    List<CompleteReadBean.AllChapters> allChapters = new ArrayList<>();
    private ImageView backButton;
    private RecyclerView recyclerView;
    private CompleteReadAdapter adapter;
    private Context context;
    private RelativeLayout bottomBar, emptyView;
    /**
     * Number shown in the tip. With style 1 it is the days left in this period; with style 0 it is
     * the wait until the next period.
     */
    private int dayNum;
    private TypefaceTextView  tipText, continueButton;
    private TextView titleText;
    /**
     * Tip mode: 1 means open, 0 means ended with the next period pending, and -1 means closed. Any
     * other value leaves the tip and button as they were.
     */
    private int style;
    /**
     * Theme whose branches loadBranches requests; it is 0 when the extra is absent.
     */
    private int themeId;
    private List<CompleteReadBean> completeReadBeans;
    private ProgressDialog progressDialog;
    private TitledActionPopup nicknameDialog;
    /**
     * Filled by loadBranches. It stays empty until that request returns, so a continue tap before
     * then stops after the nickname check.
     */
    private List<StoryContinuationDetailsBean.BranchsDTO> branches = new ArrayList<>();
    private StoryContinuationDetailsBean storyDetails;
    private MessagePopupBuilder submittedDialog;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Passed to the adapter as is; this class never reassigns it.
     */
    private String nickname = "";

    private String storyName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views bound before loadData, because loadData already
        // toggles views and writes text.
        setContentView(R.layout.activity_complete_read);
        context = this;
        bindViews();
        loadData();
        bindListeners();
    }

    private void setupRecycler() {
        // This test runs on the merged list, so it also catches the case where every group had no
        // chapters.
        if (allChapters == null || allChapters.size() == 0) {
            showEmptyState();
            return;
        }

        showContentState();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each call, so a refresh rebinds the whole list instead of
        // notifying changes.
        adapter = new CompleteReadAdapter(context, allChapters, nickname);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContinueClick();
            }
        });
    }

    private void updateTipView() {
        if (style == 1) {
            // Html.fromHtml renders the font tag, so for dayNum 3 the tip reads as days remaining
            // with the 3 in orange.
            String tip = "本期续写剩余<font color='#FF9C00' face='FZZCHJW--GB1-0'>" + dayNum + "</font>天";
            tipText.setText(Html.fromHtml(tip));
            // Only the open period (style 1) enables the continue button.
            continueButton.setTextColor(Color.BLACK);
            continueButton.setEnabled(true);

        } else if(style == 0){
            String tip = "本期已结束，下期将在<font color='#FF9C00'>" + dayNum + "</font>后开始";
            tipText.setText(Html.fromHtml(tip));
            continueButton.setTextColor(Color.rgb(138, 147, 153));
            continueButton.setEnabled(false);
        } else if(style == -1){
            String tip = "本期续写已截止";
            tipText.setText(Html.fromHtml(tip));
            continueButton.setTextColor(Color.rgb(138, 147, 153));
            continueButton.setEnabled(false);
        }
        // The title is set whatever the style.
        titleText.setText(storyName);
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void showContentState() {
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // Set each time content is shown; a later call replaces the earlier listener.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one second delay loadData runs again. It rereads the same intent extras,
                // so the chapters are rebuilt from the same data while branches are fetched again.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadData();
                        // The spinner stops as soon as loadData returns, which is before the async
                        // branch fetch has answered.
                        refreshLayout.setRefreshing(false);

                    }
                }, 1000);

            }
        });
    }


    private void showNicknameDialog() {
        TitledActionPopup builtPop = new TitledActionPopup(context);
        builtPop.setMessage("你还没有昵称呢？拥有昵称后将作为您发表 文章的作者名，请谨慎填写!");
        builtPop.setPaddingLeft(20);
        builtPop.setPaddingRight(20);
        builtPop.setMiddleButtonText("立即填写");
        builtPop.setMiddleTextColor("#10A2FF");
        builtPop.setLeftButtonText("我再想想");
        builtPop.setLeftTextColor("#333333");

        builtPop.setMiddleListener(new TitledClickListener() {
            @Override
            public void onClick() {
                // The field is assigned at 181 before show, so both button listeners can dismiss
                // it.
                nicknameDialog.dismiss();
                startActivity(new Intent(context, PersonInfoActivity.class));
            }
        });
        builtPop.setLeftListener(new TitledClickListener() {
            @Override
            public void onClick() {
                nicknameDialog.dismiss();
            }
        });
        builtPop.build();
        this.nicknameDialog = builtPop;
        nicknameDialog.show();

    }

    private void showLoading() {
        // Skips showing when the dialog is already visible. It is also skipped when the dialog is
        // null, which is the case before initProgressDialog has run.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void loadBranches() {
        showLoading();

        LiteratureRepository literatureRepository = new LiteratureRepository(this);
        literatureRepository.loadStoryThemeDetail(themeId, new LiteratureRepository.StoryContinuationDetailCallback() {
            @Override
            public void onLoaded(StoryContinuationDetailsBean data) {

                hideLoading();
                if (data != null) {
                    // The whole list is replaced; a null response keeps the previous branches and
                    // details.
                    branches = data.getBranchs();
                    storyDetails = data;

                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void showSubmittedDialog() {
        MessagePopupBuilder payPopupBuilder = new MessagePopupBuilder(context);

        payPopupBuilder.setOutsideTouchable(false);
        payPopupBuilder.setMessage("您已经提交本期续写");
        payPopupBuilder.setMessageGravity(Gravity.CENTER);

        payPopupBuilder.setOrientation(LinearLayout.HORIZONTAL);
        payPopupBuilder.setButtonWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        payPopupBuilder.setLeftText("知道了");
        payPopupBuilder.setLeftTextColor("#00C4E0");
        payPopupBuilder.setLeftCallback(new ButtonCallback() {
            @Override
            public void onPressed() {
                // Refers to the field, which is assigned at 241 before the dialog can be tapped.
                submittedDialog.dismiss();


            }
        });


        payPopupBuilder.build();
        submittedDialog = payPopupBuilder;
        submittedDialog.show();

    }


    private void onContinueClick() {
        // The spinner covers the nickname request; the draft request at 292 shows it again after
        // this one hides it.
        showLoading();
        UserRepository userRepository = new UserRepository(this);
        userRepository.getNickname(new UserRepository.NicknameLoadCallback() {
            @Override
            public void onNicknameLoaded(NicknameBean data) {
                hideLoading();
                // The result, even when null, is stored on the application before it is checked.
                MyApplication.getApplication().setNicknameInfo(data);
                if (data == null || TextUtils.isEmpty(data.getNickname())) {

                    showNicknameDialog();

                } else {

                    // The nickname is cached app-wide before the draft lookup opens the editor.
                    MyApplication.getApplication().setNickname(data.getNickname());
                    // The last entry of branches is the branch being continued. Nothing opens
                    // until loadBranches has finished with a non-empty list.
                    if (branches != null && !branches.isEmpty()) {
                        isLightColor(branches.get(branches.size() - 1).getId());
                    }

                }

            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(CompleteReadActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the spinner when another screen, such as the editor or profile page, covers this
        // one.
        hideLoading();
    }
    /**
     * Loads the user's draft for the branch. Status 3 reopens the draft in the editor, status 1
     * shows the already-submitted notice, and any other status only hides the spinner. With no
     * draft, the editor starts empty with no draft id.
     */
    private void isLightColor(int branch) {
        showLoading();
        LiteratureRepository literatureRepository = new LiteratureRepository(this);
        literatureRepository.loadStoryContinuationDraft(branch, new LiteratureRepository.StoryContinuationDraftCallback() {
            @Override
            public void onLoaded(StoryContinuationDraftBean data) {
                hideLoading();
                if (data != null) {
                    if (data.getApplyStatus() == 3) {
                        int id =data.getId();
                        String title =  data.getTitle();
                        String contentBody= data.getContentBody();

                        // The draft's id, title and body are handed to the editor along with the
                        // branch id, so the editor resumes the saved text.
                        IWantContinueActivity.start(context, id,title,contentBody,branch);


                    } else if (data.getApplyStatus() == 1) {
                        showSubmittedDialog();
                    }

                } else {
                    //新写作
                    IWantContinueActivity.start(context, null, null, null,branch);

                }


            }

            @Override
            public void onError(String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void hideLoading() {
        // Dismisses only a visible dialog, so extra calls from several callbacks do no harm.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        // Requires the bundle that start puts in. Without it, getBundleExtra returns null and this
        // line throws. The cast is unchecked.
        completeReadBeans = (List<CompleteReadBean>) intent.getBundleExtra("CompleteReadBundle").getSerializable("CompleteReadBean");

        // Missing extras default to 0; style 0 then shows the ended tip with the button disabled.
        dayNum = intent.getIntExtra("day_num", 0);
        intent.getIntExtra("getBranchType", 0);

        storyName = intent.getStringExtra("name");
        style = intent.getIntExtra("style",0);
        themeId =getIntent().getIntExtra("themeId", 0);



    }

    private void loadData() {
        // The dialog must exist before loadBranches shows it, and the extras must be read before
        // the merge loop uses completeReadBeans.
        initProgressDialog();
        readIntentExtras();
        // The branch request runs asynchronously while the chapter list is built below.
        loadBranches();
        if (completeReadBeans != null && completeReadBeans.size() > 0) {
            allChapters = new ArrayList<>();
            for (int i = 0; i < completeReadBeans.size(); i++) {


                // A group without chapters shows the empty state, but setupRecycler at 380 decides
                // again from the whole merged list. Groups of sizes 0 and 2 first show empty, then
                // show content with 2 chapters.
                if (completeReadBeans.get(i).getAllChapters() != null && completeReadBeans.get(i).getAllChapters().size() > 0) {

                    // Tag every chapter with the branch it belongs to
                    for (int k = 0; k < completeReadBeans.get(i).getAllChapters().size(); k++) {

                        // Mutates the passed beans in place. For a group with branch type 2 and
                        // three chapters, all three chapters get branchId 2.
                        completeReadBeans.get(i).getAllChapters().get(k).setBranchId(completeReadBeans.get(i).getBranchType());

                    }

                    for (CompleteReadBean.AllChapters chapter : completeReadBeans.get(i).getAllChapters()
                    ) {
                        allChapters.add(chapter);


                    }
                } else {
                    showEmptyState();
                }

            }
            setupRecycler();
            // The tip and title are set only when at least one group exists; otherwise they keep
            // their layout defaults.
            updateTipView();
        }else {
            showEmptyState();
        }
        List<StoryContinuationDetailsBean.BranchsDTO> branches = new ArrayList<>();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back nor an outside tap cancels the dialog, so only hideLoading removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        backButton = findViewById(R.id.image_back);
        continueButton = findViewById(R.id.text_continue_write);
        recyclerView = findViewById(R.id.recycle_view);
        emptyView = findViewById(R.id.empty_view);
        tipText = findViewById(R.id.text_write_tip);
        bottomBar = findViewById(R.id.layout_bottom_bar);
        refreshLayout = findViewById(R.id.refresh_layout);
        titleText = findViewById(R.id.title);

    }

    /**
     * Packs the chapter groups into a nested bundle and the other values into extras under the
     * keys that readIntentExtras reads.
     */
    public static void start(Context context, List<CompleteReadBean> completeReadBean,
                             Integer dayNum, int getBranchType, int style,int themeId,
                             String name) {
        Intent intent = new Intent(context, CompleteReadActivity.class);
        Bundle bundle = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws.
        bundle.putSerializable("CompleteReadBean", (Serializable) completeReadBean);
        intent.putExtra("CompleteReadBundle", bundle);
        intent.putExtra("day_num", dayNum);
        intent.putExtra("getBranchType", getBranchType);
        intent.putExtra("style",style);
        intent.putExtra("name", name);
        intent.putExtra("themeId", themeId);
        context.startActivity(intent);
    }

}
