/*
 * Base activity that builds its presenter in onCreate, attaches itself to it as the view, and
 * drops the reference in onDestroy. Subclasses supply the presenter through createPresenter and
 * must implement T, because the activity is cast to T. onCreate also sets up the FileDownloader
 * library, and onDestroy pauses all of its downloads.
 */
package com.brivetro.literature.utils.mvp;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.liulishuo.filedownloader.FileDownloader;
import com.brivetro.literature.activity.BaseActivity;
import com.brivetro.literature.utils.mvp.presenter.BasePresenter;
import com.brivetro.literature.utils.mvp.presenter.MvpPresenter;
import com.brivetro.literature.utils.mvp.presenter.MvpView;

public abstract class BaseMvpActivity<T extends MvpView,P extends MvpPresenter<T>>
        extends BaseActivity implements MvpView  {

    protected P presenter ;
    private LifecycleRegistry lifecycleRegistry;
    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleRegistry = new LifecycleRegistry(this);
        // Created before onDestroy marks it destroyed: the registry refuses INITIALIZED -> DESTROYED.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);

        // This observer is a separate BasePresenter instance; the presenter returned by
        // createPresenter is not registered here.
        getLifecycle().addObserver(new BasePresenter<>());
        // createPresenter may return null, and then no view is attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((T) this);
        }
        FileDownloader.setup(getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        presenter = null;
        FileDownloader.getImpl().pauseAll();
    }


}
