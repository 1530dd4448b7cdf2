/*
 * Shows the columns of the current study stage as tabs over a ViewPager2. Once the view exists, it
 * registers with EventBus, binds the views and asks LiteratureRepository for the stage's student
 * windows, keeping a blocking spinner up until the callback arrives; a StudyStageEvent repeats
 * that load. showColumns either reveals the empty view or installs a fresh adapter and
 * TabLayoutMediator titled with each column's large name, detaching the previous mediator first.
 * The stage is read from MyApplication on every load, so the tabs follow whatever stage is stored
 * at that moment.
 */
package com.brivetro.literature.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brivetro.literature.R;
import com.brivetro.literature.adapter.CustomFragmentAdapter;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.StudentWindowBean;
import com.brivetro.literature.entity.StudyStageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 国学与普通话: one tab per student-window column of the study stage. Each page is a
 * FragmentColumn with that column's small chapters and their works. A new study stage reloads the
 * columns.
 */
public class FragmentCommonStudy extends Fragment {
    /**
     * Kept from onAttach and used for the repository, the dialog and the toasts.
     */
    private Context context;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private RelativeLayout emptyView;
    private ProgressDialog progressDialog;
    private LiteratureRepository dataManager;
    /**
     * Mediator of the current adapter, null until the first non-empty result; kept so the next
     * result can detach it.
     */
    private TabLayoutMediator tabMediator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_study, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        bindViews(view);
        // The dialog is built before the first load so showProgress has one to show; without it,
        // showProgress would silently skip the spinner.
        initProgressDialog();
        dataManager = new LiteratureRepository(context);
        loadColumns();
    }

    /**
     * Pairs with the register call in onViewCreated.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideProgress();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(StudyStageEvent event) {
        // A null event is ignored; any other event reloads whatever it carries, since the stage is
        // read again from MyApplication.
        if (event != null) {
            //重新加载年级对应的栏目
            loadColumns();
        }
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.common_study_tabs);
        viewPager = view.findViewById(R.id.common_study_pager);
        emptyView = view.findViewById(R.id.common_study_empty);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the spinner blocks the screen until onLoaded or onError hides it.
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Loads the columns of the study stage. A stage of -1 (not chosen yet) loads nothing; a stage
     * of 0 is requested as stage 2, as on the interactive-reading tab.
     */
    private void loadColumns() {
        int stage = MyApplication.getApplication().getStage();
        if (stage == -1) {
            return;
        }
        stage = stage == 0 ? 2 : stage;
        showProgress();
        dataManager.loadStudentWindows(stage, new LiteratureRepository.StudentWindowCallback() {
            @Override
            public void onLoaded(List<StudentWindowBean> columns) {
                // Both callbacks hide the spinner first, so it closes on either outcome.
                hideProgress();
                showColumns(columns);
            }

            @Override
            public void onError(String msg) {
                hideProgress();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new pager adapter for every result, so pages of an earlier stage are dropped.
     */
    private void showColumns(final List<StudentWindowBean> columns) {
        // Runs before the empty check, so the old tabs are unhooked even when the new stage has no
        // columns.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        // Null and empty lists are both shown as the empty view.
        if (columns == null || columns.size() <= 0) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new CustomFragmentAdapter(this, columns));
        // The strategy reads from this call's final columns list, the same one the adapter got, so
        // tab titles match the pages by position.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(columns.get(position).getLargeName());
            }
        });
        tabMediator.attach();
    }

    private void showProgress() {
        // Checks isShowing so repeated loads do not show it twice; hideProgress likewise only
        // dismisses a showing dialog, which lets onDestroy call it at any time.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
