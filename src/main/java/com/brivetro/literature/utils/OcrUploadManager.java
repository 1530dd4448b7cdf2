/*
 * Sends bitmaps to object storage and asks the backend to recognise text in them, either one image
 * or a batch. For a single image, the bitmap is written to a fixed JPEG on external storage and
 * shrunk toward 4 MiB. The code then fetches a signed upload form from the server, posts the file
 * to the returned URL, and requests recognition for the server-assigned file name. The batch path
 * does the same per image, using indexed file names and a list of forms. It requests batch
 * recognition once every upload has returned an HTTP response. Every backend request method first
 * checks connectivity, runs through an IO-to-main transformer, and registers its subscription
 * under a fixed key with a shared disposable manager. Results and errors come back only through
 * the nested callback interfaces.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.literature.data.base.ObservableManager;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RootObserver;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.data.base.RxTransformerHelper;
import com.brivetro.literature.entity.NumberOfRemainingTimesBean;
import com.brivetro.literature.entity.SystemOssBatchConfBean;
import com.brivetro.literature.entity.SystemOssConfBean;
import com.brivetro.literature.entity.UploadBatchBean;
import com.brivetro.literature.entity.UploadBean;
import com.brivetro.literature.network.OcrUploadRequestManager;
import com.brivetro.literature.network.UserProfileRequestManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OCR图片上传识别管理类
 * 提供图片压缩、上传OSS、调用OCR识别接口等功能
 */
public class OcrUploadManager {
    // 组件引用
    private Context context;
    /**
     * Sends each prepared file, with its form fields, to the storage URL. Its results arrive on
     * OkHttp Callback instances.
     */
    private HttpClientUtils ossUploader;
    
    // 状态变量
    private Uri imageUri;
    private String resultUrl;
    /**
     * Counts batch uploads that have returned a response. It is reset when a batch's forms arrive
     * and incremented under this instance's lock.
     */
    private int uploadedCount;
    /**
     * Holds the highest-index file written by the batch save loop, which is the one compressed
     * before the form request.
     */
    private File lastImageFile;
    /**
     * Holds the form entry being turned into upload parameters in the batch loop; it is
     * overwritten on each iteration.
     */
    private SystemOssBatchConfBean currentOssBatchConf;

    public OcrUploadManager(Context context) {
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        
        this.context = context;
        // One uploader is built per manager from the given context and reused for every upload.
        this.ossUploader = new HttpClientUtils(context);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * 上传Bitmap图片并执行OCR识别
     * @param bitmap 待上传的图片
     * @param callback 上传结果回调
     */
    public void uploadBitmap(Bitmap bitmap, final UploadCallback callback) {
        // 保存图片到本地
        final File imageFile = saveBitmapAsJpeg(bitmap);

        final List<String> fileList = new ArrayList<>();
        fileList.add("");

        // 压缩图片文件
        compressFileToSize(imageFile, 4 * 1024 * 1024);

        // 获取OSS配置并上传
        fetchOssConfig(new OssConfCallback() {
            @Override
            public void onSuccess(SystemOssConfBean ossConfBean) {
                // A null config ends the flow silently: neither callback method is called, so the
                // caller never hears back.
                if (ossConfBean != null) {
                    // 构建上传参数
                    Map<String, String> params = new HashMap<>();
                    // The five form fields are copied unchanged from the server's signed response.
                    // The storage side checks the policy and signature against these same values.
                    params.put("OSSAccessKeyId", ossConfBean.getOSSAccessKeyId());
                    params.put("key", ossConfBean.getKey());
                    params.put("policy", ossConfBean.getPolicy());
                    params.put("signature", ossConfBean.getSignature());
                    params.put("expire", ossConfBean.getExpire());

                    // Only the scheme is prepended, so the URL from the server is expected to
                    // begin with two slashes.
                    String ossUrl = "https:" + ossConfBean.getUrl();
                    // Recognition later looks up this server-assigned name, not the local file
                    // path.
                    String fileName = ossConfBean.getFileName();

                    // 使用OkHttp上传文件
                    ossUploader.uploadFile(ossUrl, imageFile, "image.jpg", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure of the storage post reports the exception message,
                            // which can be null.
                            Log.e("msg", "onFailure: " + e.getMessage());
                            callback.onError(e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Logging reads and consumes the body, and an OkHttp response body can
                            // be read only once. After this line only the status code is used.
                            Log.e("msg", "onResponse: " + response.body().string());
                            // A status outside 200 to 299 stops the chain before recognition and
                            // reports the code, for example onResponse: 403.
                            if (!response.isSuccessful()) {
                                callback.onError("onResponse: " + response.code());
                                return;
                            }
                            // 上传成功后调用OCR识别
                            recognizeImage(fileName, "1", new OcrResultCallback() {
                                @Override
                                public void onSuccess(UploadBean uploadBean) {
                                    callback.onSuccess(uploadBean);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    callback.onError(errorMessage);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors from the config request, including the offline code, are forwarded as
                // they are.
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * 获取系统OSS配置信息
     * @param callback OSS配置回调
     */
    public void fetchOssConfig(final OssConfCallback callback) {
        // A new request manager is made on each call. It supplies both the connectivity check and
        // the request body.
        OcrUploadRequestManager requestManager = new OcrUploadRequestManager();
        
        // 检查网络连接
        if (!requestManager.isNetworkConnected(context, true)) {
            if (callback != null) {
                callback.onError(ObservableManager.ERROR_0x0101);
                return;
            }
        }

        // 发起网络请求获取OSS配置
        RetrofitHandler.init().systemOssConf(requestManager.buildDefaultImageRequest())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // An empty result produces no callback at all. A non-empty one is trimmed
                        // and parsed by Gson, and a malformed body makes Gson throw inside this
                        // observer.
                        if (!TextUtils.isEmpty(result)) {
                            SystemOssConfBean ossConfBean = new Gson().fromJson(result.trim(), SystemOssConfBean.class);
                            callback.onSuccess(ossConfBean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        callback.onError(message);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription is registered with the shared manager under the key
                        // system/ossConf.
                        RxDisposableManagerImpl.getInstance().add("system/ossConf", d);
                    }
                });
    }

    /**
     * 调用OCR识别接口
     * @param fileName 上传到OSS的文件名
     * @param type 识别类型
     * @param callback 识别结果回调
     */
    public void recognizeImage(String fileName, String type, final OcrResultCallback callback) {
        OcrUploadRequestManager requestManager = new OcrUploadRequestManager();

        // 检查网络连接
        if (!requestManager.isNetworkConnected(context, true)) {
            if (callback != null) {
                callback.onError(ObservableManager.ERROR_0x0101);
                return;
            }
        }

        // 发起OCR识别请求
        RetrofitHandler.init().cwStuOcr(requestManager.buildImageTypeRequest(fileName, type))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // The same rule applies as for the config request: an empty result means
                        // no callback, and otherwise one UploadBean is parsed from the trimmed
                        // text.
                        if (!TextUtils.isEmpty(result)) {
                            UploadBean uploadBean = new Gson().fromJson(result.trim(), UploadBean.class);
                            callback.onSuccess(uploadBean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        callback.onError(message);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered under cw/stu/ocr, a different key from the config request, so
                        // the two subscriptions are tracked separately.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/ocr", d);
                    }
                });
    }

    /**
     * 将Bitmap保存为JPEG文件
     * @param bitmap 待保存的图片
     * @return 保存的文件对象
     */
    public File saveBitmapAsJpeg(Bitmap bitmap) {
        // The whole image is first encoded at JPEG quality 100 into memory and only then copied to
        // disk.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        
        // 创建目录
        File directory = new File(Environment.getExternalStorageDirectory() + "/ocr");
        // The result of mkdirs is ignored. If the folder cannot be made, createNewFile below
        // throws and the catch runs.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // 创建文件
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/ocr/image.jpg");
        // Every call writes the same path, so each single upload overwrites the previous image
        // file.
        try {
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            
            // 写入文件
            byte[] buffer = new byte[102400];
            int length;
            try {
                // The copy runs in 102400-byte chunks. A 250000-byte JPEG takes reads of 102400,
                // 102400 and 45200 bytes before read returns -1.
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } finally {
                // The finally block closes the output stream even when a write throws; that
                // exception then reaches the outer catch.
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves no file, so the upload of it fails and reports the error
            // instead of sending a partial image.
            imageFile.delete();
        }
        // The File is returned even after a failure, in which case it may not exist on disk.
        return imageFile;
    }

    /**
     * 将带索引的Bitmap保存为JPEG文件（用于批量上传）
     * @param bitmap 待保存的图片
     * @param index 图片索引
     * @return 保存的文件对象
     */
    public File saveIndexedBitmapAsJpeg(Bitmap bitmap, int index) {
        // Follows the same steps as saveBitmapAsJpeg, but the index goes into the name. This lets
        // image0.jpg, image1.jpg and so on coexist within one batch.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        // 创建目录
        File directory = new File(Environment.getExternalStorageDirectory() + "/ocr");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // 创建带索引的文件名
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/ocr/image" + index + ".jpg");
        try {
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            
            // 写入文件
            byte[] buffer = new byte[102400];
            int length;
            try {
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in the single-image save, the file is deleted after any failure, and its File
            // object is still returned.
            imageFile.delete();
        }
        return imageFile;
    }

    /**
     * 压缩文件到指定大小
     * @param file 待压缩的文件
     * @param maxSize 最大大小（字节）
     */
    public void compressFileToSize(File file, long maxSize) {
        Log.e("msg", String.format("compressBmpFileToTargetSize start file.length():%d", file.length()));
        // Files at or below maxSize are left untouched. For example, a 3 MiB file with a 4 MiB
        // limit is not decoded or rewritten.
        if (file.length() > maxSize) {
            // 读取图片并获取原始尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding with default options loads the full bitmap, and the same call fills
            // outWidth and outHeight on the options.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // The first pass always halves both sides before any size check. For example,
            // 4000x3000 becomes 2000x1500.
            int width = options.outWidth / 2;
            int height = options.outHeight / 2;

            // 执行压缩
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // scaleBitmap recycles its input, so the decoded bitmap cannot be used after this
            // call. Only scaledBitmap is carried forward.
            Bitmap scaledBitmap = scaleBitmap(bitmap, width, height, outputStream, 100);

            // 逐步压缩直到满足大小要求
            int compressCount = 0;
            // Each further pass halves the sides again and re-encodes at quality 100. The loop
            // runs at most 11 more times, while compressCount is 0 through 10. For example,
            // 2000x1500 next tries 1000x750, then 500x375.
            while (outputStream.size() > maxSize && compressCount <= 10) {
                width /= 2;
                height /= 2;
                compressCount++;
                // reset drops the previous encoding, so size() measures only the newest one.
                outputStream.reset();
                scaledBitmap = scaleBitmap(scaledBitmap, width, height, outputStream, 100);
            }

            // 写入压缩后的文件
            try {
                // Opening the stream truncates the original file, and the last encoding then
                // replaces it in place. A failure here is only printed.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(outputStream.toByteArray());
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("msg", String.format("compressBmpFileToTargetSize end file.length():%d", file.length()));
    }

    // 缩放位图辅助方法
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ByteArrayOutputStream outputStream, int quality) {
        // Stretches the whole source into a new ARGB_8888 bitmap of the target size and recycles
        // the source. It then appends the JPEG bytes at the given quality to outputStream and
        // returns the new bitmap for the next pass.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(newBitmap);
        canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), null);
        
        // After this line the caller must not reuse the bitmap it passed in.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        
        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return newBitmap;
    }

    /**
     * 获取剩余可用次数
     * @param callback 剩余次数回调
     */
    public void fetchRemainingTimes(final RemainingTimesCallback callback) {
        // The profile request manager is used here only for the connectivity check, because this
        // request is sent without a body.
        UserProfileRequestManager requestManager = new UserProfileRequestManager();
        
        // 检查网络连接
        if (!requestManager.isNetworkConnected(context, true)) {
            if (callback != null) {
                callback.onError(ObservableManager.ERROR_0x0101);
                return;
            }
        }

        // 发起获取剩余次数请求
        RetrofitHandler.init().RemainingTimes()
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Log.v("Beans", "" + result);
                        if (!TextUtils.isEmpty(result)) {
                            NumberOfRemainingTimesBean timesBean = new Gson().fromJson(result.trim(), NumberOfRemainingTimesBean.class);
                            // Unlike the OCR requests, both success and failure check the callback
                            // for null, so a null callback is tolerated once the device is online.
                            if (callback != null) {
                                callback.onSuccess(timesBean);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered under cw/stu/remainOcr in the shared disposable manager.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/remainOcr", d);
                    }
                });
    }


    /**
     * 批量OCR识别接口
     * @param fileNames 文件名列表
     * @param type 识别类型
     * @param callback 批量识别结果回调
     */
    public void recognizeBatch(String[] fileNames, String type, final BatchResultCallback callback) {
        OcrUploadRequestManager requestManager = new OcrUploadRequestManager();
        
        // 检查网络连接
        if (!requestManager.isNetworkConnected(context, true)) {
            if (callback != null) {
                callback.onError(ObservableManager.ERROR_0x0101);
                return;
            }
        }

        // 发起批量识别请求
        RetrofitHandler.init().cwStuBatchOcr(requestManager.buildImageBatchTypeRequest(fileNames, type))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Log.v("resultBean", "" + result);
                        if (!TextUtils.isEmpty(result)) {
                            // 解析泛型类型
                            Type listType = new TypeToken<List<UploadBatchBean>>() {}.getType();
                            // The untrimmed result is parsed as a JSON array. The TypeToken keeps
                            // the element type that erasure would otherwise lose.
                            List<UploadBatchBean> batchList = new Gson().fromJson(result, listType);
                            if (callback != null) {
                                callback.onSuccess(batchList);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        callback.onError(message);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered under cw/stu/batchOcr, separate from the single-image key.
                        RxDisposableManagerImpl.getInstance().add("cw/stu/batchOcr", d);
                    }
                });
    }

    /**
     * 批量上传并识别图片
     * @param images 图片列表
     * @param callback 批量识别结果回调
     */
    public void uploadAndRecognizeBatch(List<Bitmap> images, final BatchOcrCallback callback) {
        // fileNames gets one slot per image, in list order, so index i always refers to
        // images.get(i).
        int imageCount = images.size();
        final String[] fileNames = new String[imageCount];
        
        // 批量保存图片并获取文件名
        for (int i = 0; i < images.size(); i++) {
            // After the loop, lastImageFile is the highest-index file, which is the only file
            // compressed before the form request.
            lastImageFile = saveIndexedBitmapAsJpeg(images.get(i), i);
            // The save is repeated and rewrites the same file. Its path string, produced by
            // File.toString, becomes the entry sent in the form request.
            fileNames[i] = "" + saveIndexedBitmapAsJpeg(images.get(i), i);
        }
        
        // 压缩最后一张图片
        compressFileToSize(lastImageFile, 4 * 1024 * 1024);
        
        // 获取批量OSS配置
        fetchBatchOssConfig(fileNames, new OssBatchConfCallback() {
            @Override
            public void onSuccess(List<SystemOssBatchConfBean> ossBatchConfBeans) {
                Log.v("SystemOssBatchConfBean", "onResponse: " + ossBatchConfBeans);
                // A null list ends the flow silently, with no callback.
                if (ossBatchConfBeans != null) {
                    // The server's list length decides how many uploads run and how many responses
                    // are awaited. images must hold at least that many bitmaps.
                    int batchSize = ossBatchConfBeans.size();
                    final String[] resultFileNames = new String[batchSize];

                    // The counter is reset before any upload starts, so every response of this
                    // batch is counted from zero.
                    uploadedCount = 0;
                    
                    // 循环上传每张图片
                    for (int i = 0; i < ossBatchConfBeans.size(); i++) {
                        currentOssBatchConf = ossBatchConfBeans.get(i);
                        
                        // 构建上传参数
                        Map<String, String> params = new HashMap<>();
                        params.put("OSSAccessKeyId", currentOssBatchConf.getOSSAccessKeyId());
                        params.put("key", currentOssBatchConf.getKey());
                        params.put("policy", currentOssBatchConf.getPolicy());
                        params.put("signature", currentOssBatchConf.getSignature());
                        params.put("expire", currentOssBatchConf.getExpire());
                        
                        String ossUrl = "https:" + currentOssBatchConf.getUrl();
                        // Server-assigned names are stored in list order, so index i matches the
                        // i-th upload and the i-th entry of the recognition request.
                        resultFileNames[i] = ossBatchConfBeans.get(i).getFileName();
                        
                        // 构建图片文件
                        final File imageFile = saveIndexedBitmapAsJpeg(images.get(i), i);
                        compressFileToSize(imageFile, 4 * 1024 * 1024);
                        
                        // 上传文件
                        ossUploader.uploadFile(ossUrl, imageFile, "image.jpg", params, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("msg", "onFailure: " + e.getMessage());
                                // A network failure reports an error immediately, and that upload
                                // never increments the counter, so batch recognition does not
                                // start.
                                callback.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read only for logging, and the status code is never
                                // checked, so responses outside 200 to 299 are counted too.
                                Log.v("msg", "onResponse: " + response.body().string());
                                // 统计已完成的上传，回调可能来自不同线程
                                boolean allUploaded;
                                // Because the increment and the comparison happen under one lock,
                                // exactly one response sees the count equal batchSize. With 3
                                // uploads, the third response to arrive triggers recognition once.
                                synchronized (OcrUploadManager.this) {
                                    uploadedCount++;
                                    allUploaded = uploadedCount == batchSize;
                                }
                                // 所有图片上传完成后执行批量识别
                                if (allUploaded) {
                                    // By the last response, every upload has started and each name
                                    // was stored before its upload began, so resultFileNames is
                                    // complete.
                                    recognizeBatch(resultFileNames, "1", new BatchResultCallback() {
                                        @Override
                                        public void onSuccess(List<UploadBatchBean> uploadBatchBeans) {
                                            callback.onSuccess(uploadBatchBeans);
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            callback.onError(errorMessage);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors from the form request, including the offline code, are passed to the
                // caller unchanged.
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * 获取批量OSS配置信息
     * @param fileNames 文件名列表
     * @param callback 批量OSS配置回调
     */
    public void fetchBatchOssConfig(String[] fileNames, final OssBatchConfCallback callback) {
        OcrUploadRequestManager requestManager = new OcrUploadRequestManager();
        
        // 检查网络连接
        if (!requestManager.isNetworkConnected(context, true)) {
            if (callback != null) {
                callback.onError(ObservableManager.ERROR_0x0101);
                return;
            }
        }

        // 发起获取批量OSS配置请求
        RetrofitHandler.init().systemOssBatchConf(requestManager.buildImageBatchRequest(fileNames))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new RootObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Log.v("SystemOssBatchConfBean", "" + result);
                        // Unlike the other requests, an empty result is not filtered here and goes
                        // straight to Gson. Only the callback is checked for null.
                        if (callback != null) {
                            // 解析泛型类型
                            Type listType = new TypeToken<List<SystemOssBatchConfBean>>() {}.getType();
                            List<SystemOssBatchConfBean> ossBatchConfBeans = new Gson().fromJson(result, listType);
                            callback.onSuccess(ossBatchConfBeans);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        callback.onError(message);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered under system/ossBatchConf, separate from the single-image
                        // config key.
                        RxDisposableManagerImpl.getInstance().add("system/ossBatchConf", d);
                    }
                });
    }


    // ==================== 回调接口定义 ====================
    
    /**
     * 图片上传回调接口
     */
    public interface UploadCallback {
        /**
         * Receives either the single recognition result or an error message. When offline, the
         * message is ERROR_0x0101.
         */
        void onSuccess(UploadBean uploadBean);
        void onError(String errorMessage);
    }

    /**
     * OSS配置回调接口
     */
    public interface OssConfCallback {
        void onSuccess(SystemOssConfBean ossConfBean);
        void onError(String errorMessage);
    }

    /**
     * OCR识别结果回调接口
     */
    public interface OcrResultCallback {
        void onSuccess(UploadBean uploadBean);
        void onError(String errorMessage);
    }

    /**
     * 剩余次数回调接口
     */
    public interface RemainingTimesCallback {
        void onSuccess(NumberOfRemainingTimesBean remainingTimesBean);
        void onError(String errorMessage);
    }

    /**
     * 批量识别结果回调接口
     */
    public interface BatchResultCallback {
        /**
         * Used internally by recognizeBatch. uploadAndRecognizeBatch adapts it to BatchOcrCallback
         * without changing the list.
         */
        void onSuccess(List<UploadBatchBean> uploadBatchBeans);
        void onError(String errorMessage);
    }

    /**
     * 批量OSS配置回调接口
     */
    public interface OssBatchConfCallback {
        void onSuccess(List<SystemOssBatchConfBean> ossBatchConfBeans);
        void onError(String errorMessage);
    }

    /**
     * 批量OCR回调接口
     */
    public interface BatchOcrCallback {
        /**
         * Has the same shape as BatchResultCallback. onError can come from the form request, from
         * any single upload failure, or from batch recognition.
         */
        void onSuccess(List<UploadBatchBean> uploadBatchBeans);
        void onError(String errorMessage);
    }
}
