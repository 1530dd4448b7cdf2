/*
 * Drives the in-app update. checkUpdate asks VersionChecker for the server's version record,
 * compares it with the installed version name through isNewerVersion, and reports a forced,
 * optional or no update to an UpdateListener. downloadApk then fetches the package with a Retrofit
 * call that carries a Range header, writes it through a RandomAccessFile, and stores the byte
 * count in progressStore under the remote file name so a later call can resume. Progress,
 * completion and errors are posted to the UI thread by casting context to Activity, so the
 * constructor's context must be an Activity for downloads and for installApk. cancelDownload
 * disposes the subscription held in disposable.
 */
package com.brivetro.literature.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableAPI;
import com.brivetro.literature.entity.CheckVersionBean;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class AppUpdater {
    /**
     * Activity whose UI thread receives the download callbacks; the casts in downloadFile and
     * installApk fail for any other Context.
     */
    private Context context;

    public AppUpdater(Context context) {
        this.context = context;
        progressStore = new SharedPrefsHelper(context);
    }

    /**
     * Turns the server record into one listener callback, and fires none when the record is null.
     * forceUpdate "0" means optional and "1" means forced; any other value, an older or equal
     * server version, or an empty version string ends in onNoUpdate("2"). For example, server
     * "1.3.0" against local "1.2.9" with forceUpdate "1" calls onForceUpdate with the url, version
     * and release note.
     */
    public void checkUpdate(Context context, final UpdateListener updateListener) {

        checkVersion(context, new UpdateCheckListener() {
            @Override
            public void onVersionChecked(CheckVersionBean bean) {
                if (bean != null) {//有数据
                    String forceUpdate = bean.getForceUpdate().toString();
                    String version = bean.getVersion();//新版本的version
                    // The installed version name, read from the application object, is the
                    // baseline for the comparison.
                    String oldVersion = String.valueOf(MyApplication.getApplication().getVersionName());//本地apk的version

                    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(oldVersion)) {
                        if (isNewerVersion(version, oldVersion)) {
                            //有更新
                            if ("0".equals(forceUpdate)) {
                                if (updateListener != null) {
                                    updateListener.onOptionalUpdate(bean.getUrl(), bean.getVersion(), bean.getReleaseNote());
                                }
                            } else if ("1".equals(forceUpdate)) {
                                if (updateListener != null) {
                                    updateListener.onForceUpdate(bean.getUrl(), bean.getVersion(), bean.getReleaseNote());
                                }
                            } else {
                                if (updateListener != null) {
                                    updateListener.onNoUpdate("2");//无更新
                                }
                            }
                        } else {
                            if (updateListener != null) {
                                updateListener.onNoUpdate("2");//无更新
                            }
                        }
                    } else {
                        if (updateListener != null) {
                            updateListener.onNoUpdate("2");//错误
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (updateListener != null) {
                    updateListener.onError(message);
                }
            }
        });
    }

    /**
     * Runs a fresh VersionChecker and passes its record or error message unchanged to an
     * UpdateCheckListener; with a null listener both are dropped.
     */
    public void checkVersion(Context context, final UpdateCheckListener listener) {
        VersionChecker versionChecker = new VersionChecker(context);
        versionChecker.checkVersion(new VersionChecker.VersionCheckListener() {
            @Override
            public void onVersionLoaded(CheckVersionBean bean) {
                Log.e("TAG", bean + "强制更新11111111111111111111111");
                if (listener != null) {
                    String currentVersion = bean.getVersion();
                    listener.onVersionChecked(bean);
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    /**
     * Bytes written per remote file name. downloadFile reads it to choose a resume offset, and
     * onNext updates it after every chunk.
     */
    private SharedPrefsHelper progressStore;


    /**
     * Saves to savePath plus the fixed file name "cwTool.apk" and creates any missing parent
     * directories. The download then runs asynchronously, and its result arrives only through
     * listener.
     */
    public void downloadApk(int requestCode, String url, String savePath, final DownloadListener listener) {
        String fileName = "cwTool.apk";
        savePath = savePath + File.separator + fileName;
        ensureParentDir(savePath);
        downloadFile(url, savePath, listener);

    }


    /**
     * Subscription of the running download, kept so cancelDownload can dispose it and onNext can
     * tell a cancellation from a failure.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Everything up to and including the last slash of the download URL, used as the Retrofit base
     * URL.
     */
    private String baseUrl;

    /**
     * Splits url at its last slash, so "x/y/app.apk" gives base "x/y/" and name "app.apk"; the
     * name is both the request path and the progressStore key. A one-off client with 20-second
     * timeouts is built, and the subscription runs on the io scheduler, so file writing stays off
     * the main thread.
     */
    private void downloadFile(final String url, final String savePath, final DownloadListener listener) {
        String file_url = url;
        baseUrl = file_url.substring(0, file_url.lastIndexOf("/") + 1);
        final String fileName = file_url.substring(file_url.lastIndexOf("/") + 1, file_url.length());

        //当前文件夹不存在 ，先创建文件夹
        String saveName = savePath;
        File file = new File(saveName);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();//创建文件夹
        }

        // Range suffix. It stays "-" for a new file, giving "bytes=0-", and becomes "-" plus the
        // current file length when the file already exists.
        String start = "-";//结束位置
        long startOffset = 0;//定义初始偏移量
        //从缓存取出当前文件已经保存的文件偏移量。
        final long[] length = new long[1];
        if (file.exists()) {//如果当前下载文件已经存在，那么获取文件已经存在的长度
            long fileOffLength = file.length();//获取文件存在的大小
            start = "-" + fileOffLength;//更新下载结束位置
            // Resumes from the stored byte count, not the file length, because a fresh download
            // preallocates the file to full size. Example: file 5000 bytes and stored 2000 gives
            // "bytes=2000-5000", and writing continues at offset 2000. If the stored value is
            // 5000, equal to the length, the offset drops to 0 and the range becomes
            // "bytes=0-5000".
            startOffset = progressStore.getLong(fileName, 0);//更新偏移量
            if (startOffset == file.length()) {//如果存储的偏移量和现在文件的大小相等，说明已经下载完了，从头重新下载
                startOffset = 0;
            }
            // length[0] carries the resume offset into the observer, where it seeds the running
            // total; it stays 0 for a new file.
            length[0] = startOffset;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(20, TimeUnit.SECONDS)//设置请求超时时间
                .readTimeout(20, TimeUnit.SECONDS)//读取
                .connectTimeout(20, TimeUnit.SECONDS)//连接
                .build();
        retrofit2.Retrofit.Builder mBuilder = new retrofit2.Retrofit.Builder();
        mBuilder.client(client);
        mBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        mBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        mBuilder.baseUrl(baseUrl);//下载的基础链接
        // Copy of the offset captured by the observer; zero there selects preallocation, and the
        // value is also the seek position.
        final long[] finalStartOffset = {startOffset};
        mBuilder.build().create(ObservableAPI.class).downloadFile("bytes=" + startOffset + start, fileName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        //监听切断下载请求的时间
                        disposable = d;
                    }

                    // Runs on an io thread and does all the writing for one response.
                    // contentLength is the size of the body returned for the requested range. With
                    // offset zero the file is first sized to it; each 4096-byte chunk is then
                    // written at the seek position, added to total and saved to progressStore, so
                    // an interrupted run can resume from there.
                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        //响应体的流操作变为文件操作
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        int len = 0;
                        RandomAccessFile saveFile = null;
                        long total = length[0];
                        long response = 0;
                        try {
                            response = responseBody.contentLength();//响应体的总长度
                            is = responseBody.byteStream();
                            // Reopened from savePath; the "rwd" mode below makes each content
                            // write reach storage synchronously before the byte count is saved.
                            File file3 = new File(savePath);
                            //分段请求网络连接

                            saveFile = new RandomAccessFile(file3, "rwd");
                            //定义起始位置
                            if (finalStartOffset[0] == 0) {

                                //RandomAccess对象在实例化的时候会默认创建file文件  当setLength以后就变成了相应的缓存的文件长度。
                                saveFile.setLength(response);
                            }
                            // With a nonzero offset the existing preallocated file is kept, and
                            // writing continues from that byte.
                            saveFile.seek(finalStartOffset[0]);
                            //开始正式写入文件
                            while ((len = is.read(buf)) != -1) {
                                saveFile.write(buf, 0, len);
                                total += len;
                                progressStore.putLong(fileName, total);
                                Log.d("tag", "onNext: 2222222222   " + total);
                                Log.d("tag", "onNext: 3333333333   " + saveFile.length());
                                final long[] finalTotal = new long[1];
                                finalTotal[0] = total;
                                // Posts progress only while total differs from the file length,
                                // which for a fresh download is the preallocated full size. With
                                // length 5000, totals below 5000 are reported and the chunk
                                // reaching 5000 is not; onDownloaded then signals completion.
                                // listener must be non-null for progress and completion.
                                if (finalTotal[0] > 0 && finalTotal[0] != file3.length()) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        public void run() {
                                            listener.onProgress(file3.length(), finalTotal[0], true);
                                        }
                                    });
                                }

                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // Reached only after the stream ends without an exception; the
                                    // file passed is the full save path.
                                    listener.onDownloaded(file3);
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the subscription was already disposed, the failure is treated as
                            // a cancellation and reported nowhere. Any other failure, including
                            // file I/O, reaches onError on the UI thread as the exception's string
                            // form.
                            final String message = e.toString();
                            // A cancelled download (cancelDownload) is no error.
                            if (disposable != null && disposable.isDisposed()) {
                                return;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    listener.onError(message);
                                }
                            });
                        } finally {

                            // Both streams are closed even after an error or cancellation; a
                            // failure while closing is only printed.
                            try {
                                if (saveFile != null) {
                                    saveFile.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    // Handles failures before a body arrives, such as connection errors or a
                    // non-2xx status, and passes e.toString() to the listener on the UI thread.
                    @Override
                    public void onError(final Throwable e) {
                        //发生异常时的操作，取决于反馈，是否需要反馈给用户
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                Log.i("tag", "run: " + e.toString());
                                if (listener != null) {
                                    listener.onError(e.toString());
                                }
                            }
                        });

                    }

                    // Nothing to do here, because onNext signals completion once the body is fully
                    // written.
                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Stops the running download. Bytes already written and counted in progressStore remain, so a
     * later downloadApk to the same path resumes from the stored offset.
     */
    public void cancelDownload() {//取消下载
        if (disposable != null) {
            disposable.dispose();
        }

    }

    /**
     * Opens the package installer for file and finishes the calling Activity. From Android N,
     * FileProvider builds a content URI with the package name as authority, which needs a matching
     * provider declaration, and read permission is granted on it. Older versions pass a plain file
     * URI. Always returns true.
     */
    public boolean installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri =
                    FileProvider.getUriForFile(context, context.getPackageName(), file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        ((Activity) context).finish();
        return true;
    }

    /**
     * Outcome of checkUpdate; one method fires for each non-null server record.
     */
    public interface UpdateListener {
        void onForceUpdate(String url, String version, String releaseNote);//数据强制更新接口

        void onOptionalUpdate(String url, String version, String releaseNote);//数据可选更新接口

        void onNoUpdate(String message);//无更新或本地数据有异常，不进行下载

        void onError(String message);//错误

    }

    public interface UpdateCheckListener {
        void onVersionChecked(CheckVersionBean bean);//版本信息回调

        void onError(String message);
    }

    /**
     * Callbacks of downloadFile, invoked on the UI thread. onProgress receives the file length
     * first and the bytes written so far second, and its flag is always true.
     */
    public interface DownloadListener {
        void onDownloaded(File path);//下载成功接口定义

        //下载进度接口定义 文件长度-下载进度-回调成功标志

        void onProgress(long fileLength, long progress, boolean isCallBackSuccess);

        void onError(String message);

    }


    //判断版本
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        // True only when newVersion is strictly greater; an empty value on either side counts as
        // not newer.
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
            return false;
        }

        // Splits on literal dots. Each compared part must parse as an int, or Integer.parseInt
        // throws NumberFormatException, as for "1.2-beta".
        String[] newVersionArray = newVersion.split("\\.");
        String[] oldVersionArray = oldVersion.split("\\.");

        int idx = 0;
        int minLength = Math.min(newVersionArray.length, oldVersionArray.length);
        int diff = 0;
        // Walks the common parts until one differs. "1.2.10" against "1.2.9" stops at the third
        // part with diff 1, so the comparison is numeric and 10 ranks above 9.
        while (idx < minLength
                && ((diff = Integer.parseInt(newVersionArray[idx]) - Integer.parseInt(oldVersionArray[idx])) == 0)) {
            ++idx;
        }
        // When all common parts are equal, the part count decides: "1.2.1" beats "1.2", but "1.2"
        // does not beat "1.2.0".
        diff = (diff != 0) ? diff : newVersionArray.length - oldVersionArray.length;
        return diff > 0;
    }

    /**
     * Creates any missing parent directories of path; downloadFile repeats the same check before
     * writing.
     */
    private void ensureParentDir(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }


}
