/*
 * Shows a grid of study entries (here a single fixed entry) and a back button that closes the
 * screen. onCreate finds the views, builds the entries and the adapter, then wires the back
 * button; gridView must be found before initData uses it. A click is mapped by position back to
 * the entry list, and the entry's type decides where to go.
 */
package com.brivetro.literature.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.MyStudyAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.MyStudyBean;

import java.util.ArrayList;
import java.util.List;

public class MyStudyActivity extends BaseActivity {

    private Context context;

    private ImageView backButton;
    private GridView gridView;

    private List<MyStudyBean> studies;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study);
        setStatusBarStyle(3, "#FFFFFF");

        context = this;

        initViews();

        initData();

        initListeners();
    }

    private void initData() {
        MyApplication.getApplication();
        // Each entry's type drives the click handling; only type 2 opens a screen.
        studies = new ArrayList<>();
        studies.add(new MyStudyBean(2, "历史记录",
                "浏览过得历史记录。",
                R.drawable.btn_my_study_recommend));

        MyStudyAdapter studyAdapter = new MyStudyAdapter(this, studies);
        gridView.setAdapter(studyAdapter);
        studyAdapter.setOnStudyItemClickListener(new MyStudyAdapter.OnStudyItemClickListener() {
            @Override
            public void onStudyItemClick(int position) {
                // The position indexes studies, the same list the adapter was built with.
                MyStudyBean study = studies.get(position);
                // Entries of any other type do nothing when clicked.
                if (study.getType() == 2) {
                    startActivity(new Intent(context, HistoryBrowseActivity.class));

                }
            }
        });

    }

    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStudyActivity.this.finish();
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.continuation_widget_iv);
        TextView titleTextView = findViewById(R.id.title_text_tv);
        gridView = findViewById(R.id.gridview);
    }

}
