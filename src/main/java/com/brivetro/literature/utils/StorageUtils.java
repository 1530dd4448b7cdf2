/*
 * Reports free space on internal and external storage and chooses where a file of a given byte
 * length should be saved. getSavePath prefers the app folder on mounted external storage. It falls
 * back to the app's internal data folder when external storage is missing or too full, and returns
 * the marker "TOO_SMART" when the file does not fit there either. Returned paths end with a
 * separator.
 */
package com.brivetro.literature.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.brivetro.literature.app.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class StorageUtils {

    static {
        new DecimalFormat("#0");
        new DecimalFormat("#0.#");
    }

    /**
     * sd卡是否存在
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; read-only and other states give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取内部存储的可用空间
     */
    public static long getInternalFreeSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // Above API 17 the long-returning StatFs methods are used; earlier versions use the int
        // ones.
        if (getSdkVersion() > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give
        // 4,096,000.
        return availableBlocks * blockSize;
    }

    /**
     * 获取外部存储的可用空间
     */
    public static long getExternalFreeSpace() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            if (getSdkVersion() > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            return availableBlocks * blockSize;
        } else {
            // -1 marks unmounted external storage and is never a real amount.
            return -1;
        }
    }

    /**
     * 获取内部存储路径
     */
    public static String getInternalSavePath(long length) {
        // A length exactly equal to the free space still fits; only a larger one gets the marker
        // string.
        if (length > getInternalFreeSpace()) {
            return "TOO_SMART";
        } else {
            return "/data/data" + File.separator + MyApplication.getApplication().getPackageName() + File.separator;
        }
    }

    /**
     * 获取默认存储路径
     */
    public static String getSavePath(long length) {
        // Example: with 50 MB needed and 20 MB free externally, the internal path is tried and
        // returned if internal storage has at least 50 MB free.
        if (isExternalStorageMounted()) {
            if (length > getExternalFreeSpace()) {
                return getInternalSavePath(length);
            } else {
                return Environment.getExternalStorageDirectory() + File.separator + MyApplication.getApplication().getPackageName() + File.separator;
            }

        } else {
            return getInternalSavePath(length);
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
