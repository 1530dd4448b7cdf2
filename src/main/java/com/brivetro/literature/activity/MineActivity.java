/*
 * Shows the personal page: it sets the activity_mine layout and puts a new FragmentMy into its
 * container with one committed transaction, replacing whatever the container held.
 */
package com.brivetro.literature.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.literature.R;
import com.brivetro.literature.fragment.FragmentMy;

public class MineActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new FragmentMy());
        transaction.commit();
    }
}
