/*
 * Shows a grid of five fixed study entries and sends a tapped entry to its matching screen, but
 * only for a logged-in user. setupItems builds the item list and adapter. When logged in, a tap
 * goes straight to onItemSelected; otherwise the position is saved and login is started with
 * request code 701, and onActivityResult replays the saved position when that request returns
 * result code 666. Between onViewCreated and onDestroy the fragment is registered with EventBus
 * and reacts to PersonInfoBackEvent.
 */
package com.brivetro.literature.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.ArticleBrowseActivity;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.MyCollectActivity;
import com.brivetro.literature.activity.MyNoteOrExtractActivity;
import com.brivetro.literature.activity.MyStoryContinuationActivity;
import com.brivetro.literature.adapter.MyStudyAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.MyStudyBean;
import com.brivetro.literature.entity.PersonInfoBackEvent;
import com.brivetro.literature.popup.TitledActionPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学习园地Fragment
 */
public class FragmentStudyGarden extends Fragment {
    /**
     * Set by casting the host context in onAttach, so a host other than MainActivity throws
     * ClassCastException.
     */
    private MainActivity activity;
    private ProgressDialog loadingDialog;
    /**
     * Dismissed when a PersonInfoBackEvent carries a non-empty nickname; the null check makes the
     * event a no-op for the popup while it is unset.
     */
    private TitledActionPopup userInfoLoader;
    private GridView gridView;
    private List<MyStudyBean> studyItems;
    /**
     * Holds the tapped position across the login round trip; it is only meaningful after a tap
     * made while logged out.
     */
    private int selectedPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so any other result, such as a login that was left without result
        // code 666, opens nothing.
        if (resultCode == 666 && requestCode == 701) {
            onItemSelected(selectedPosition);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_include, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onViewCreated so
        // the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 个人信息返回事件：有昵称时关闭弹窗，否则提示没有昵称
     * @param personInfoBackEvent 个人信息返回事件
     */
    @Subscribe
    public void onEventMainThread(PersonInfoBackEvent personInfoBackEvent) {
        if (null != personInfoBackEvent) {
            String nickName = personInfoBackEvent.getNickName();
            // TextUtils.isEmpty treats null and an empty nickname the same way, so both lead to
            // the toast.
            if (!TextUtils.isEmpty(nickName)) {
                if (null != userInfoLoader) {
                    userInfoLoader.dismiss();
                }
            } else {
                Toast.makeText(activity, "没有昵称", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        bindViews(view);
        // Must follow bindViews, because setupItems sets its adapter on the bound gridView.
        setupItems();
        initData();
    }

    /**
     * 绑定布局中的组件视图（以便操作）
     * @param vg 根视图
     */
    private void bindViews(View vg) {
        gridView = vg.findViewById(R.id.grid_study_item);
    }

    /**
     * 初始化数据源，并Grid 显示加载
     */
    private void setupItems() {
        initLoadingDialog();
        studyItems = new ArrayList<>();
        // The type ids 1-5 given here are the values the switch in onItemSelected routes on.
        studyItems.add(new MyStudyBean(1,"阅读笔记","文章的标注、批注、 摘抄。",R.drawable.notes_and_excerpts));
        studyItems.add(new MyStudyBean(2,"历史记录","浏览过得历史记录。",R.drawable.history));
        studyItems.add(new MyStudyBean(3,"我的收藏","收藏喜欢的文章。",R.drawable.my_collect));
        studyItems.add(new MyStudyBean(4,"我的投稿","投稿《书香天地》 数字版平台。",R.drawable.my_stories));
        studyItems.add(new MyStudyBean(5,"我的续写","续写过的所有记录。", R.drawable.my_story_continuation));

        // The adapter reports positions within studyItems, and onItemSelected looks up the item at
        // that position.
        MyStudyAdapter adapter = new MyStudyAdapter(activity,studyItems);
        gridView.setAdapter(adapter);
        adapter.setOnStudyItemClickListener(new MyStudyAdapter.OnStudyItemClickListener() {
            @Override
            public void onStudyItemClick(int position) {
                // When loggedIn is false, the position is saved so onActivityResult can replay
                // the click after login.
                if (MyApplication.loggedIn) {
                    onItemSelected(position);
                }else {
                    selectedPosition = position;
                    activity.startLoginForResult(activity, 701);
                }
            }
        });
    }

    /**
     * 处理学习条目点击
     * @param position 位置pos
     */
    private void onItemSelected(int position) {
        // The destination is chosen by the item's type, not its position, so reordering the list
        // keeps each entry routed correctly; an unknown type falls to default and does nothing.
        int type = studyItems.get(position).getType();
        switch (type) {
            case 1:
                MyNoteOrExtractActivity.start((Context) activity, 1);
                break;
            case 2:
                Intent articleIntent = new Intent(activity, ArticleBrowseActivity.class);
                startActivity(articleIntent);
                // 浏览历史
                break;
            case 3:
                // 我的收藏
                Intent collectIntent = new Intent(activity, MyCollectActivity.class);
                startActivity(collectIntent);
                break;
            case 4:
                //我的投稿
                Toast.makeText(activity, "暂未开放", Toast.LENGTH_LONG).show();
                break;
            case 5:
                // 我的续写
                MyStoryContinuationActivity.launch(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * loading进度条对话框
     */
    private void initLoadingDialog() {
        // Like the dialog in the recommendations page, it cannot be cancelled by the back key or
        // by an outside tap.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在请求加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {

    }
}
