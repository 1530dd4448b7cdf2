/*
 * Collects a new nickname, entered in two fields, and keeps the submit button enabled only while
 * both fields hold text. The activity is the TextWatcher for both inputs, so an edit in either one
 * re-reads both fields. On destroy it dismisses any progress dialog still showing and removes the
 * RxDisposableManagerImpl entries kept under three request-path keys.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.view.MyTypeface.TypefaceEditView;

public class NewNicknameActivity extends BaseActivity implements TextWatcher{

    private TextView submitButton;
    private TypefaceEditView firstInput;
    private TypefaceEditView secondInput;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_nickname);
        submitButton = findViewById(R.id.submit_nickname);
        firstInput = findViewById(R.id.first_nickname_edit);
        secondInput = findViewById(R.id.second_nickname_edit);
        // One watcher serves both fields, so clearing either field disables submit.
        firstInput.addTextChangedListener(this);
        secondInput.addTextChangedListener(this);
    }

    /**
     * Returns true only when both fields are non-empty, and sets the button state to match. The
     * two names are not compared: "a" and "b" still enable submit, and a field holding only spaces
     * counts as filled.
     */
    private boolean validateInputs(String name1, String name2) {
        if (TextUtils.isEmpty(name1)) {
            submitButton.setEnabled(false);
            return false;
        } else if (TextUtils.isEmpty(name2)) {
            submitButton.setEnabled(false);
            return false;
        } else {
            submitButton.setEnabled(true);
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read instead of s, because s can belong to either input.
        String name1 = firstInput.getText().toString();
        String name2 = secondInput.getText().toString();
        validateInputs(name1, name2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // These keys must match, string for string, the keys the requests were stored under, or
        // their entries stay in the manager.
        RxDisposableManagerImpl.getInstance().remove("mobile/getUpdateNickNameCode");
        RxDisposableManagerImpl.getInstance().remove("cw/stu/updateUserNickName/");

        RxDisposableManagerImpl.getInstance().remove("cw/stu/storeUserNickName");
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
