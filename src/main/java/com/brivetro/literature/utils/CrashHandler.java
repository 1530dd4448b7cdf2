/*
 * Process-wide crash reporter. init stores a context, remembers the previous default
 * uncaught-exception handler and installs this singleton in its place. On a crash, handleCrash
 * logs a report built from the app version and the full cause chain and shows it as a long Toast
 * from a new thread; the previous handler is then called to end the process. init must run before
 * any crash, or defaultHandler is still null when uncaughtException forwards to it.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.literature.app.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * Eager singleton created when the class loads; getInstance always returns this one object.
     */
    private static CrashHandler instance = new CrashHandler();
    // 系统默认的异常处理（默认情况下系统会终止当前的异常程序）
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 在这里处理异常
        handleCrash(ex);

        // 交给系统默认的异常处理器去结束程序
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * The stack is always printed, but the Toast report is skipped when the message is null or
     * empty.
     */
    private void handleCrash(final Throwable e) {
        if (e == null)
            return;
        e.printStackTrace();
        if (!TextUtils.isEmpty(e.getMessage())) {
            new Thread() {
                @Override
                public void run() {
                    // The new thread needs its own Looper because Toast requires one on the thread
                    // that shows it; loop() keeps the thread alive so the Toast can appear.
                    Looper.prepare();
                    String str = buildCrashReport(e);
                    Log.e("CrashHandler", str);
                    Toast.makeText(context, str, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
    }

    // 初始化
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Report text is one key=value line per collected entry, then the stack trace of the
     * exception, then that of each cause in turn until getCause returns null.
     */
    public static String buildCrashReport(Throwable exception) {
        Map<String, String> infos = collectDeviceInfo();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter mWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mWriter);
        exception.printStackTrace(mPrintWriter);
        Throwable mThrowable = exception.getCause();
        while (mThrowable != null) {
            mThrowable.printStackTrace(mPrintWriter);
            mThrowable = mThrowable.getCause();
        }
        mPrintWriter.close();
        String result = mWriter.toString();
        sb.append(result);
        return sb.toString();
    }

    public static Map<String, String> collectDeviceInfo() {
        Map<String, String> infos = new HashMap<>();
        //获取版本信息
        String versionName = MyApplication.getApplication().getVersionName();
        // The map holds a single entry, versionName, read from the application object.
        infos.put("versionName", versionName);
        return infos;
    }
}
