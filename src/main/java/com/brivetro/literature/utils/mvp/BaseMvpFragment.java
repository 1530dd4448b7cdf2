/*
 * Base fragment that inflates the layout named by getLayoutId. Then, in onViewCreated, it runs
 * initView, creates the presenter with the host activity, attaches itself as view T, and finally
 * runs initData. The host activity is captured in onAttach and cleared in onDetach, so it is
 * available for every step of onViewCreated. onDestroy releases the presenter reference.
 */
package com.brivetro.literature.utils.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivetro.literature.utils.mvp.presenter.MvpPresenter;
import com.brivetro.literature.utils.mvp.presenter.MvpView;

public abstract class BaseMvpFragment<T extends MvpView,P extends MvpPresenter<T>>
        extends Fragment implements MvpView  {
    private Activity activity;
    protected P presenter ;
    public abstract P createPresenter(Activity activity);
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity context.
        activity = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(getLayoutId(),container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(activity,view);
        // The presenter is created after initView, so it is still null during initView; initData
        // runs after attachView and can use it.
        presenter = createPresenter(activity);
        if (presenter != null) {
            presenter.attachView((T) this);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public abstract int getLayoutId();
    public abstract void initView(Activity activity, View view);
    public abstract void initData();
}
