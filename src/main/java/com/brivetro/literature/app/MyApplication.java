package com.brivetro.literature.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.utils.CrashHandler;

/**
 * Process-wide state: the signed-in user's id, token, profile and nickname, the chosen study stage
 * and the login and test switches. Everything is held in memory only, so a new process starts
 * signed out with no stage chosen.
 */
public class MyApplication extends Application {

    /**
     * Key of AesUtil for the encrypted request and response path. AES needs a key of 16, 24 or 32
     * bytes; this one has 16.
     */
    public static final String appName = "brivetroliterary";

    /**
     * Sent as client_id and client_secret when logging in.
     */
    private static final String APP_KEY = "literature-android";
    private static final String APP_SECRET = "literature-android-secret";

    /**
     * True while a user is logged in. Login sets it, logout and the forced re-login clear it.
     */
    public static boolean loggedIn = false;

    /**
     * The last value handed to trimValue, without surrounding blanks.
     */
    private static String value = "";

    private static MyApplication instance;

    /**
     * The user id from the login answer (0 until someone sets it).
     */
    private int userType;
    /**
     * Study stage: -1 not chosen yet, 0 other, 1 primary school, 2 secondary school.
     */
    private int stage = -1;
    private PersonInfoBean personInfo;
    private NicknameBean nicknameInfo;
    private String nickname;
    /**
     * access_token from the login answer; RetrofitHandler sends it with every API call.
     */
    private String sessionToken;
    /**
     * True when a finished login should open MainActivity instead of returning a result.
     */
    private boolean openMainAfterLogin;
    private boolean pending;
    /**
     * True when the custom test server is chosen; payments then go to the sandbox.
     */
    private boolean testMode;
    /**
     * Developer switch from LocalTestActivity: shows the server choice on the login screen.
     */
    private boolean ready;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void trimValue(String value) {
        MyApplication.value = value.trim();
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoBean personInfo) {
        this.personInfo = personInfo;
    }

    public NicknameBean getNicknameInfo() {
        return nicknameInfo;
    }

    public void setNicknameInfo(NicknameBean nicknameInfo) {
        this.nicknameInfo = nicknameInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isOpenMainAfterLogin() {
        return openMainAfterLogin;
    }

    public void setOpenMainAfterLogin(boolean openMainAfterLogin) {
        this.openMainAfterLogin = openMainAfterLogin;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Forgets the signed-in user: id, token, profile and nickname. The study stage and the test
     * switches stay as they are.
     */
    public void reset() {
        userType = 0;
        sessionToken = null;
        personInfo = null;
        nicknameInfo = null;
        nickname = null;
    }

    /**
     * versionName of this package, or "" when the package manager cannot tell.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAppKey() {
        return APP_KEY;
    }

    public String getAppSecret() {
        return APP_SECRET;
    }
}
