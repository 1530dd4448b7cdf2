/*
 * Inflates the fragment_my layout into a fragment that registers no listeners and reads no views
 * from it.
 */
package com.brivetro.literature.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivetro.literature.R;

/**
 * 我的故事续写页面
 */
public class FragmentMyStoryContinuation extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager attaches
        // it.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }
}
