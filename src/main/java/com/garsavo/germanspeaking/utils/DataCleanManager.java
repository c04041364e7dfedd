/*
 * Measures and clears an app's internal and external cache directories. getTotalCacheSize adds up
 * file lengths recursively and formats the byte count with getFormatSize. clearAllCache deletes
 * both trees with deleteDir, which removes children before their parent directory.
 */
package com.garsavo.germanspeaking.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理文件帮助类
 */
public class DataCleanManager {

    //清除内部缓存目录和外部缓存目录
    public static boolean clearAllCache(Context context){
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The return value reflects only the external cache, because the result of deleting
            // the internal cache is ignored. When storage is not mounted the method returns false
            // even if the internal cache was removed.
            return deleteDir(context.getExternalCacheDir());
        }
        return false;
    }

    //将该目录下的文件及递归子下文件删除
    public static boolean deleteDir(File dir) {
        // A plain file skips the loop and is deleted directly. The first child that fails to
        // delete stops the walk and returns false, leaving the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory itself is deleted last because File.delete fails on a non-empty directory,
        // so a full clear also removes the cache directory.
        return dir != null && dir.delete();
    }

    //获取指定文件夹大小
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a path that is not a directory or cannot be read; the
            // resulting exception is caught, and the size counted so far is returned.
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化单位
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;//根据字节换算次数
        // Example: 512 bytes is 0.5 KB, below 1, so "0.00M"; 1536 bytes is 1.5 KB, shown as
        // "1.50KB"; 3145728 bytes is 3072 KB or 3 MB, shown as "3.00M".
        if (kiloByte < 1) {
            return "0.00M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    //获取所有缓存的大小
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

}
