/*
 * Formats counts, dates and elapsed spans into short display strings, mostly with Chinese labels.
 * It also finds a cached gift file by the last part of its URL, joins iterator items with commas,
 * and decrypts RSA data. Every member is static, and there is no mutable state. Each date helper
 * builds its own SimpleDateFormat for the call. getFriendlyTime parses a "yyyy-MM-dd HH:mm:ss"
 * string and passes the Date to getInterval, which calls getFormatTime for its clock-style
 * outputs.
 */
package com.brarilio.pponline.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class StringUtil {
    /**
     * Thirty days in milliseconds is 2,592,000,000, which is above the int maximum of
     * 2,147,483,647, so the 30L literal keeps the multiplication in long arithmetic.
     */
    private static final long TIME_M_NUM = 30L * 24 * 60 * 60 * 1000;//30天时长 xx月
    /**
     * One day is 86,400,000 ms, which still fits in int arithmetic before it is widened to long.
     */
    private static final long TIME_DAY_NUM = 24 * 60 * 60 * 1000;//一天时长 昨天
    private static final long TIME_2_DAY_NUM = TIME_DAY_NUM * 2;//两天时长 前天
    /**
     * Shortens a count by unit. Below 1000 it is unchanged, below 100,000 it is in thousands with
     * "K", below 100,000,000 it is in ten-thousands with "W", and otherwise in hundreds of
     * millions with "E". Each divisor is a power of ten, so the BigDecimal division is exact:
     * 12345 gives "12.345K" and 150000 gives "15W". Negative counts take the first branch and
     * print as they are.
     */
    public static String friendlyNum(int num) {
        if(num < 1000) {
            return num + "";
        }
        BigDecimal result = new BigDecimal("0.0");
        BigDecimal number = new BigDecimal(num);
        if(num < 1000 * 100) {
            result = number.divide(new BigDecimal(1000));
            return result.toString() + "K";
        } else if(num < 10000 * 10000) {
            result = number.divide(new BigDecimal(10000));
            return result.toString() + "W";
        } else {
            result = number.divide(new BigDecimal(10000 * 10000));
            return result.toString() + "E";
        }
    }

    //格式化日期 YYYY-MM-DD HH:MM:SS
    public static String getTimeYMDHMS(Date date) {
        // Logs the raw epoch millis before formatting, and a null date throws here.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    //格式化日期 YYYY/MM/DD/HHMMSS/
    public static String getTimeYMDHMS2(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Produces a slash-separated stamp that ends in a slash, with hour, minute and second run
        // together as one segment.
        return new SimpleDateFormat("yyyy/MM/dd/HHmmss/").format(date);
    }

    public static String getTimeYMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" string to its date part. If parsing fails, the input is
     * returned unchanged.
     */
    public static String getTimeYMD(String date) {
        SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateSrc = sdfSrc.parse(date);
            return sdfDest.format(dateSrc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //根據毫秒取得時間
    public static String getTimeYMDHMS(long time){
        Date date=new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    //根據毫秒取得時間
    public static String getTime (long timeL, long mid) {
        // timeL is an elapsed span in milliseconds that only chooses the label and pattern, while
        // mid is the epoch millis that is actually formatted. For example, a timeL of 2.5 days is
        // over two days but not over three, so the result is "前天 " followed by mid's HH:mm.
        SimpleDateFormat sdf;
        String result = "";
        // The checks run from largest to smallest span. Spans at or under one day get a bare
        // HH:mm, and spans over three days get the month and day.
        if (timeL > TIME_2_DAY_NUM + TIME_DAY_NUM) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        } else if (timeL > TIME_2_DAY_NUM) {
            sdf = new SimpleDateFormat("HH:mm");
            result = "前天 ";
        } else if (timeL > TIME_DAY_NUM) {
            sdf = new SimpleDateFormat("HH:mm");
            result = "昨天 ";
        } else{
            sdf = new SimpleDateFormat("HH:mm");
        }
        result += sdf.format(new Date(mid));
        return result;
    }

    /**
     * 根据网络地址获取缓存文件地址
     * @param context 上下文
     * @param uriStr 网络地址
     * @return 缓存文件地址
     */
    public static String changeGiftPath(Context context, String uriStr) {
        // A null or empty URL gives an empty string instead of a path.
        if (TextUtils.isEmpty(uriStr)) {
            return "";
        }
        // Files live in a ".GIFTS_DIR" folder under the app's internal files directory, and the
        // folder is created on first use.
        File file = new File(context.getFilesDir(), ".GIFTS_DIR");
        if (!file.exists()) {
            file.mkdir();
        }
        // The cache name is the text after the last slash, or the whole string if there is no
        // slash, so two URLs that end in the same name map to the same file.
        String fileName = uriStr.substring(uriStr.lastIndexOf("/") + 1);
        File fileNew = new File(file, fileName);
        // Only a file that already exists gives a path. A missing file returns the same empty
        // string as an empty URL.
        if (fileNew.exists()) {
            return fileNew.getAbsolutePath();
        }
        return "";
    }

    /**
     * 迭代器转字符串，逗号分割
     * @param it 迭代器
     * @return 返回迭代出的字符串
     */
    public static String iterator2Str(Iterator it){
        // A null iterator gives "". Each element's toString is followed by a comma, so a null
        // element throws.
        if(it == null) return "";
        StringBuffer b = new StringBuffer();
        while(it.hasNext()){
            b.append(it.next().toString()).append(",");
        }
        int len = b.length();
        if(len > 0){
            // Drops the single trailing comma, so items a and b give "a,b". An empty iterator
            // leaves the buffer empty and returns "".
            return b.substring(0, b.length() - 1);
        }else{
            return "";
        }
    }

    /**
     * 根据时间获取 一个多久以前的字符串
     * @param date 时间
     * @return 格式化后的字符串
     */
    public static String getInterval(Date date) {
        String interval = "";
        Date now = new Date();
        // Elapsed seconds are truncated, and a date in the future is clamped to zero, which
        // reports "刚刚".
        long t = now.getTime() - date.getTime();

        long time = t / 1000;//除以1000是为了转换成秒

        long clearTime = (time > 0) ? time : 0;//时间差为负时按0处理

        long minute = 60;//1分钟 =60秒

        long hour = 60 * minute;//1小时 =60分钟

        long day = 24 * hour;//1天 =24小时

        long year = 365 * day;
        // The buckets are checked in ascending order, so the lower bound in each later condition
        // is already implied by the branches before it.
        if (clearTime == 0L)
            interval = "刚刚";
        else if (clearTime < 30)//小于30秒
            interval = clearTime + "秒以前";
        else if (clearTime >= 30 && clearTime < minute)//大于30秒&&小于 1分钟
            interval = "半分钟前";
        else if (clearTime >= minute && clearTime < hour)//大于等于1分钟&&小于1小时
            interval = (clearTime / minute) + "分钟前";
        else if (clearTime >= hour && clearTime < day) {//大于等于1小时&&小于一天
            // Dividing seconds by 60 twice gives whole hours: 7,500 s becomes 2. So anything under
            // four hours elapsed reads "N小时前".
            clearTime = clearTime / minute / minute;//1小时 =60分钟
            if (clearTime <= 3) {//间隔时间小于3小时，则返回xx小时前
                interval = clearTime + "小时前";
            } else {//大于三小时，返回今天或者昨天
                // Past that, only the day of month of now and of date are compared, in the default
                // time zone. Equal days give "今天"; otherwise "昨天", since less than a day has
                // passed.
                Calendar aCalendar = Calendar.getInstance();
                aCalendar.setTime(now);
                int today = aCalendar.get(Calendar.DAY_OF_MONTH);//本地时间是哪一天
                aCalendar.setTime(date);//设置成后端时间
                int postDay = aCalendar.get(Calendar.DAY_OF_MONTH);
                if (postDay == today) {
                    interval = "今天" + getFormatTime(date, "HH:mm");
                } else {
                    interval = "昨天" + getFormatTime(date, "HH:mm");
                }
            }
        } else if (clearTime >= day && clearTime <= day * 2) {//大于等于一天，并且小于等于两天
            // For one to two days elapsed, a day-of-month difference of exactly 1 gives "昨天". Any
            // other difference gives "前天", including the negative one produced when the month
            // changed in between.
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(now);
            int today = aCalendar.get(Calendar.DAY_OF_MONTH);
            aCalendar.setTime(date);
            int postDay = aCalendar.get(Calendar.DAY_OF_MONTH);//后端时间
            if (today - postDay == 1) {//昨天
                interval = "昨天" + getFormatTime(date, "HH:mm");
            } else {//前天
                interval = "前天" + getFormatTime(date, "HH:mm");
            }

        } else if (clearTime >= day * 2 && clearTime <= day * 7) {//大于等于两天，小于等于七天
            // Gives whole days by truncation: 200,000 s / 3600 / 24 = 2. Exactly two days was
            // already caught by the branch before, so "2天前" needs more than two days.
            interval = (clearTime / hour / 24) + "天前";
        } else if (clearTime <= year && clearTime >= day * 7) {//大于七天，小于一年 06-01 23:00
            // A span of exactly one year matches here first, so the year is shown only beyond 365
            // days.
            interval = getFormatTime(date, "MM-dd HH:mm");
        } else if (clearTime >= year) //大于一年 2011-06-01 00:00
            interval = getFormatTime(date, "yyyy-MM-dd HH:mm");
        else//异常情况
            interval = "0";
        return interval;
    }

    /**
     * 将时间以指定格式格式化
     * @param d 时间
     * @param format 格式
     * @return 格式化后的字符串
     */
    public static String getFormatTime(Date d, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * 根据时间 获取一个友好的时间格式
     * @param mistr 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
     * @return 友好的时间字符串，解析失败返回空字符串
     */
    public static String getFriendlyTime(String mistr) {
        // If parsing fails, the stack trace is printed and "" is returned.
        String ftime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mi = format.parse(mistr);
            ftime = getInterval(mi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ftime;
    }

    /**
     * Returns the day of month of a "yyyy-MM-dd HH:mm:ss" string in the default time zone, or 1 if
     * it cannot be parsed.
     */
    public static int getDay(String mistr){
        int ftime = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mi = format.parse(mistr);
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(mi);
            ftime = aCalendar.get(Calendar.DAY_OF_MONTH);//是哪一天
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ftime;
    }

    /**
     * Calendar.MONTH is zero-based, so 0 maps to "一月" and 11 to "十二月". The -1 left by a failed
     * parse reaches the default and also gives "一月".
     */
    public static String getMonth(String mistr){
        int ftime = -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mi = format.parse(mistr);
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(mi);
            ftime = aCalendar.get(Calendar.MONTH);//是哪一个月
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (ftime) {
            case 0:
                return "一月";
            case 1:
                return "二月";
            case 2:
                return "三月";
            case 3:
                return "四月";
            case 4:
                return "五月";
            case 5:
                return "六月";
            case 6:
                return "七月";
            case 7:
                return "八月";
            case 8:
                return "九月";
            case 9:
                return "十月";
            case 10:
                return "十一月";
            case 11:
                return "十二月";
            default:
                return "一月";

        }
    }

    /**
     * RSA 私钥解密
     *
     * @param encryptedData Base64 编码的密文
     * @param keyStr        Base64 编码的 PKCS8 私钥
     * @return 返回解密后的数据
     * @throws Exception
     */
    public static String decrypt(String encryptedData, String keyStr)
            throws Exception
    {
        // Both arguments are Base64 text, and the key must decode to PKCS#8 bytes or
        // generatePrivate throws.
        byte[] dataBytes = Base64
                .decodeBase64(encryptedData.getBytes("UTF-8"));
        byte[] keyBytes = Base64.decodeBase64(keyStr
                .getBytes("UTF-8"));

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey privateKey = (RSAPrivateKey)keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

        // "RSA" with no mode or padding takes the provider's default transformation. doFinal runs
        // once, so the ciphertext must be a single RSA block. The plaintext bytes become a String
        // in the platform default charset.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        return new String(cipher.doFinal(dataBytes));
    }
}
