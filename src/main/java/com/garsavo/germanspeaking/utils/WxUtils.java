/*
 * Provides static helpers that download a picture from a URL and compress it to bytes, encode
 * bitmaps, build time-based transaction strings, format a countdown, and produce a nonce,
 * timestamp and MD5 signature. The only shared state is the two static fields. getSign appends
 * WX_APP_KEY last, so that field must hold the real key before any signature is built.
 */
package com.garsavo.germanspeaking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class WxUtils {
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_KEY = "YOUR_WX_APP_KEY";

    /*网络URL转换Bytes*/
    public static byte[] GetLocalOrNetBitmap(String url) {
        try {
            URL picUrl = new URL(url);
            Bitmap bitmap;
            // Reads through a 1 KB buffer; inSampleSize 2 decodes at half width and half height,
            // so a 1000x800 image arrives as 500x400, a quarter of the pixels.
            InputStream in = new BufferedInputStream(picUrl.openStream(), 1024);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A failed decode returns null instead of compressing; the 30-byte target makes
            // bitmap2Bytes lower the quality until the output fits or the quality reaches 10.
            return bitmap == null ? null : bitmap2Bytes(bitmap, 30);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from opening or reading the URL is printed and turned into a null result.
        return null;

    }

    /**
     * 根据质量压缩图片到指定大小
     *
     * @param bm   位图
     * @param size 指定大小(字节)
     * @return 压缩后图片的byte[]
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int size) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //首先进行一次大压缩
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //循环判断压缩后图片是否超过限制大小
        while (baos.toByteArray().length > size && quality != 10) {
            //重置baos即清空baos
            baos.reset();
            //每次都减少10
            quality -= 10;
            // Quality runs 100, 90, and so on down to 10, so there are at most nine
            // recompressions; at 10 the loop stops even if the output is still larger than size.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the bytes are written before
        // any recycle, and the caller must not use a recycled bitmap afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成交易单号
     *
     * @return 订单号
     */
    public static String buildTransaction(final String type) {
        // With type "img" the result is "img" followed by the current milliseconds, and null gives
        // the milliseconds alone; two calls in the same millisecond with the same type return the
        // same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 时间差工具类
     */
    public static String daysCountDown(Date dateTimeStart, Date dateTimeStop) {
        //milliseconds
        long diff = dateTimeStop.getTime() - dateTimeStart.getTime();
        // Each part subtracts the larger units already taken. For example, a diff of 90,061,000 ms
        // is 1 day, 1 h, 1 min and 1 s, which gives "1天01:01" because seconds are dropped when
        // days > 0; a diff of 3,661,000 ms gives "01:01:01".
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
        String tmpHours = (hours >= 10) ? (hours + "") : ("0" + hours);
        String tmpMinutes = (minutes >= 10) ? (minutes + "") : ("0" + minutes);
        String tmpSeconds = (seconds >= 10) ? (seconds + "") : ("0" + seconds);
        return (days > 0) ? (days + "天" + tmpHours + ":" + tmpMinutes) : (tmpHours + ":" + tmpMinutes + ":" + tmpSeconds);
    }

    /**
     * 生成随机字符串
     */
    public static String genNonceStr() {
        SecureRandom random = new SecureRandom();
        // Hashes the decimal text of a SecureRandom long with the MD5 helper.
        return MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
    }

    /**
     * 生成时间戳
     *
     * @return 时间戳
     */
    public static long genTimeStamp() {
        // Whole seconds; the millisecond remainder is truncated.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 生成签名：按顺序拼接非空的key=value&（跳过sign和key），最后加上key
     *
     * @param signParams 参与签名的参数
     * @return MD5编码后的大写字符串
     */
    public static String getSign(SortedMap<String, String> signParams) {
        StringBuffer content = new StringBuffer();
        Set<Map.Entry<String, String>> entrys = signParams.entrySet();
        // SortedMap iteration is in ascending key order, which fixes the order of the parameters
        // inside the signed string.
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null or empty values and the "sign" and "key" entries are skipped; for example,
            // {appid=a, body=, nonce=n} becomes "appid=a&nonce=n&" before the key is appended.
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                content.append(key + "=" + value + "&");
            }
        }
        content.append("key=" + WX_APP_KEY);

        // getBytes uses the platform default charset; uppercasing makes the signature's letter
        // case independent of the MD5 helper's output.
        String sign = MD5.getMessageDigest(content.toString().getBytes()).toUpperCase();
        return sign;
    }
}
