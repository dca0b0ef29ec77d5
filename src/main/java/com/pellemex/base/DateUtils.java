/*
 * Collects static helpers for date arithmetic and formatting with SimpleDateFormat and Calendar,
 * for reading a file into Base64, and for checking device state such as location providers, the
 * network, installed packages and the foreground activity. The methods keep no state and are
 * independent of one another. Each date method builds its own SimpleDateFormat or Calendar per
 * call, so no formatter is shared between threads. The parsing helpers differ on failure: some
 * return an empty string, zero or the input, while parseDayMillisStrict and parseDate let
 * ParseException reach the caller. All formatting and parsing use the device's default time zone
 * and locale.
 */
package com.pellemex.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * Returns the whole-day difference of end minus start as text, negative when end is earlier,
     * or an empty string if either date fails to parse. Rounding absorbs days that are not exactly
     * 24 hours long: a 23-hour gap of 82,800,000 ms gives 0.958, which rounds to "1".
     */
    public static String daysBetween(String startDate,String endDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = "";
        long betweenMillis=0;
        try {
            Date start=sdf.parse(startDate);
            Date end=sdf.parse(endDate);
            betweenMillis=end.getTime()-start.getTime();
            // 毫秒数换算为天数
            float days= betweenMillis / 86400000F;
            int roundedDays=Math.round(days);
            dateStr=roundedDays+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    //将文件转换为base64字符
    public static String readFileAsBase64(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream inputStream=null;
        try {
             inputStream = new FileInputStream(path);
            // Sizes the buffer from available() and fills it with a single read. It returns null
            // for an empty path or any IOException, and the finally block closes the stream on
            // both paths.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            return Base64.encodeToString(buffer,Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(inputStream!=null){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * 得到今天的日期
     * @return 返回值是Date类型
     */
    public static Date getToday(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding zero days leaves the current instant unchanged, time of day included.
        calendar.add(Calendar.DATE,0);
        return calendar.getTime();
    }
    // 获取昨天的日历
    public static Calendar getYesterdayCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so on the first of a month, day 0 rolls back to the last
        // day of the previous month; the time of day stays the current one.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar;
    }
    /**
     * 得到明天的日期
     * @return 返回值是Date类型
     */
    public static Date getTomorrow(){
        Date date = new Date();
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE,1);
        return calendar.getTime();
    }
    /**
     *得到传入日期的下一天的日期
     * @return 返回值是Date类型
     */
    public static Date getNextDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year ends and keeps the time of day of the given
        // date.
        calendar.add(Calendar.DATE,1);
        return calendar.getTime();
    }
    /**
     * 获取格式化的时间
     *
     * @param dateTime 时间
     * @return
     */
    public static String formatDateTime(long dateTime) {
        // Uses 24-hour hours and minutes in local time; formatDateTimeSeconds adds seconds, and
        // formatDay keeps only the date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(dateTime);
        return simpleDateFormat.format(date);
    }
    /**
     * 获取格式化的年份
     *
     * @param dateTime 时间
     * @return
     */
    public static String formatYear(long dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date(dateTime);
        return simpleDateFormat.format(date);
    }
    /**
     * 将服务端的日期格式转成自己要的日期格式
     *
     * @param dateStr 服务端时间
     * @return String
     */
    public static String reformatDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        // Shows month and day only, two digits each, followed by 月 and 日; the year is dropped.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = serverFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable input is returned unchanged rather than as an empty string.
            return dateStr;
        }
        return simpleFormat.format(date);
    }
    public final static boolean isGpsOrNetworkEnabled(Context context) {
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being enabled is enough; both are queried before the results are
        // combined.
        return gpsProvider ||networkProvider;
    }

    /**
     * 格式：yyyy-MM-dd
     *
     * @param dateTime
     */
    public static long parseDayMillis(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The result is local midnight of the given day, and 0L is returned for any exception,
            // including malformed or null input.
            Date date = format.parse(dateTime);
            return date.getTime();
        } catch (Exception ignored) {
            return 0L;
        }

    }
    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for basic package info only. The names are copied into a list and matched
        // exactly, so a null list from the manager gives false.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * 当前网络是否可用
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Both the connected flag and the CONNECTED state must hold; no manager or no
                // active network gives false.
                return networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 当前包名的activity是否为栈顶
     *
     * @param context   上下文
     * @param className 包名+类名, 或包名
     * @return
     */
    public static boolean isTopActivity(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) return false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is requested. Its top activity matches when className equals
        // either its full class name or its package name, so passing a package name accepts any of
        // that package's activities.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName componentName = taskList.get(0).topActivity;
            return className.equals(componentName.getClassName()) || className.equals(componentName.getPackageName());
        } else {
            return false;
        }
    }


    /**
     * 天
     *
     * @param dateTime
     */
    public static String formatDay(long dateTime) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateTime));
    }
    /**
     * 年-月-日 时:分:秒
     *
     * @param dateTime
     */
    public static String formatDateTimeSeconds(long dateTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateTime));
    }



    /**
     * 依照 yyyy-MM-dd 格式解析字符串 (未处理异常)
     */
    public static long parseDayMillisStrict(String strTime) throws ParseException {
        // Unlike parseDayMillis, a malformed string throws ParseException here; the null check
        // only guards a parse that yields no date.
        Date date = parseDate(strTime, "yyyy-MM-dd");
        if (date == null) {
            return 0L;
        }
        return toMillis(date);
    }

    /**
     * 按给定格式解析字符串 (未处理异常)
     */
    public static Date parseDate(String dateStr, String format) throws ParseException {
        // The pattern comes from the caller, and an invalid pattern throws
        // IllegalArgumentException from the SimpleDateFormat constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateStr);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }
}
