/*
 * Ensures the app knows the user's study stage. loadPersonInfo fetches the profile behind a
 * blocking progress dialog, stores it in MyApplication and announces the stage with a
 * StudyStageEvent on EventBus. When the profile has no stage yet (-1), the choice dialog is shown
 * as a forced choice, and the picked stage may be sent to the server through updateStudyStage
 * before it is stored. On every path that completes, the optional OnFinishListener is called last,
 * after the event is posted.
 */
package com.brivetro.literature.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.entity.StudyStageEvent;
import com.brivetro.literature.view.ChoiceDialog;

import org.greenrobot.eventbus.EventBus;

public class StudyStageLoader {

    private final Context context;
    /**
     * Created in the constructor and reused for every loadStudyStage call.
     */
    private ChoiceDialog stagePicker;
    private ProgressDialog progressDialog;



    public StudyStageLoader(Context context) {
        this.context = context;
        stagePicker = new ChoiceDialog(context);
    }

    private void showProgress() {
        // Does nothing when the dialog is null or already showing.
        if(progressDialog!=null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Builds a new dialog on each call, replacing the reference. setCancelable(false) also blocks
     * the back key, so only hideProgress closes it.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//不同样式
        //点击空白处progressDialog不会消失
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    public void loadPersonInfo(OnFinishListener listener){
        // initProgress must come first, because showProgress does nothing while the dialog is
        // null.
        initProgress();
        showProgress();
        new UserRepository(context).getPersonInfo(new UserRepository.PersonInfoCallback() {
            @Override
            public void onPersonInfo(PersonInfoBean bean) {
                // The dialog is closed before any picker or toast appears.
                hideProgress();
                if(bean!=null){
                    // -1 marks a profile with no stage. The profile is stored only after a stage
                    // is picked, with that stage set on it.
                    if(bean.getStudyStage()==-1){
                        loadStudyStage(bean.getStudyStage(), true, new StudyStageCallback() {
                            @Override
                            public void onSuccess(int stage) {
                                bean.setStudyStage(stage);
                                MyApplication.getApplication().setPersonInfo(bean);
                                EventBus.getDefault().post(new StudyStageEvent(stage));
                                if(listener!=null){
                                    listener.onFinished();
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // The event carries whatever stage MyApplication already holds,
                                // which is the choice the picker just stored before the update
                                // failed.
                                EventBus.getDefault().post(new StudyStageEvent(MyApplication.getApplication().getStage()));
                                Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                                if(listener!=null){
                                    listener.onFinished();
                                }
                            }
                        });
                    }else{
                        // A known stage is stored as it is, without showing the picker.
                        MyApplication.getApplication().setPersonInfo(bean);
                        MyApplication.getApplication().setStage(bean.getStudyStage());
                        EventBus.getDefault().post(new StudyStageEvent(bean.getStudyStage()));
                        if(listener!=null){
                            listener.onFinished();
                        }
                    }

                }else{
                    // A null profile is handled like a request error: the stage already held is
                    // announced again and a toast is shown.
                    EventBus.getDefault().post(new StudyStageEvent(MyApplication.getApplication().getStage()));
                    Toast.makeText(context,"获取账号用户信息异常！",Toast.LENGTH_LONG).show();
                    if(listener!=null){
                        listener.onFinished();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                EventBus.getDefault().post(new StudyStageEvent(MyApplication.getApplication().getStage()));
                Toast.makeText(context,errorMessage,Toast.LENGTH_LONG).show();
                if(listener!=null){
                    listener.onFinished();
                }
            }
        });
    }

    public void loadStudyStage(int stage,boolean isForceChoice, StudyStageCallback callback) {
        if(stagePicker == null) {
            stagePicker = new ChoiceDialog(context);
        }

        stagePicker.showOptions(stage,isForceChoice);
        stagePicker.setChoiceListener(new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onChoice(int choice) {
                // The app-wide stage is set before any server call, so it holds the choice even if
                // the update fails later.
                MyApplication.getApplication().setStage(choice);
                // The server update runs only when loggedIn is set. Otherwise the choice counts
                // as success at once.
                if (MyApplication.loggedIn) {
                    updateStudyStage(choice,callback);
                }else{
                    callback.onSuccess(choice);
                }

            }
        });
    }
    private void hideProgress() {
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void updateStudyStage(int stage, StudyStageCallback  callback) {
        initProgress();
        showProgress();
        // On success the server's returned stage is stored, but the callback receives the stage
        // that was requested.
        new UserRepository(context).updateStage(stage, new UserRepository.StageCallback() {
            @Override
            public void onStageUpdated(int newStage) {
                hideProgress();
                MyApplication.getApplication().setStage(newStage);
                callback.onSuccess(stage);
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                callback.onError(errorMessage);
            }
        });
    }


    public String getStudyStageName(int stage) {
        // Only 1 and 0 have their own labels, primary-school student and other; every other value,
        // -1 included, gets the middle-school label.
        switch (stage) {
            case 1:
                return "小学生";
            case 0:
                return "其他" ;

            default:
                return "中学生";
        }
    }



    /**
     * Outcome of a stage choice or update; callers here show the onError message in a toast.
     */
    public interface StudyStageCallback {
        void onSuccess(int stage);

        void onError(String e);
    }

    public interface OnFinishListener {
        void onFinished();

    }
}
