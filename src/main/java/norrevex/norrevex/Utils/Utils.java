/*
 * Static and instance helpers for toasts, loading dialogs, dp/px conversion by the system display
 * density, package version lookup, player time and URL checks, recursive file size and delete, and
 * date-string conversion. getColor and getUpgradePath read MyAppliction.mContext, so that context
 * must be set before they run. stringForTime and isNetUri are instance methods and need a Utils
 * object.
 */
package norrevex.norrevex.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import norrevex.norrevex.MyAppliction;

/**
 * 公共工具方法
 */
public class Utils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static void setToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** 显示加载对话框 */
    public static void showProgressDialog(ProgressDialog progressDialog) {
        // The null and isShowing checks make repeated show or dismiss calls do nothing extra.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
    }

    /** 关闭加载对话框 */
    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(int px) {
        // No rounding here; 28px at density 2 gives 14.0.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyAppliction.mContext, resId);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A missing package gives null, which the two callers turn into an empty name or code 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 毫秒 → "mm:ss", 满一小时为 "hh:mm:ss" (播放器的时间) */
    public String stringForTime(int timeMs) {
        // Integer division drops leftover milliseconds: 3725999 ms gives 3725 s, hours 1, minutes
        // 2, seconds 5, so "01:02:05"; 65000 ms gives "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** 是否网络地址 */
    public boolean isNetUri(String uri) {
        String lower = uri == null ? "" : uri.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** 下载的安装包存放的目录(以/结尾) */
    public static String getUpgradePath() {
        File dir = new File(MyAppliction.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade");
        // Creates the upgrade folder when absent; an existing folder is left as is.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** 文件或文件夹的大小(字节) */
    public static long getFolderSize(File file) {
        // listFiles gives null for a plain file or an unlistable path, which then counts as its
        // own length; a directory sums its children recursively.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /** 字节数 → "0.0B" "12.5K" "1.2M" "2.0G" */
    public static String FormetFileSize(long size) {
        String[] units = {"B", "K", "M", "G"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches G, so larger sizes
        // stay in G: 1536 gives "1.5K" and 500 gives "500.0B".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** 删除文件夹中的所有文件, deleteThisPath为true时连同该目录一起删除 */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        // Children are always removed with their own folder, so the tree empties depth-first
        // before its parent is deleted. When deleteThisPath is false and filePath is a plain file,
        // nothing is deleted.
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" → 秒级时间戳 */
    public static String dataOne(String time) {
        try {
            // Parses in the default time zone and turns milliseconds into seconds; text that does
            // not match the pattern gives an empty string.
            return String.valueOf(new SimpleDateFormat(DATE_TIME, Locale.US).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** 秒级时间戳 → "HH:mm" (聊天时间); 不带时间的消息 ("null", 百家云聊天) 不显示时间 */
    public static String timeMinute(String seconds) {
        // Only the literal "null" is skipped; other non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if ("null".equals(seconds)) {
            return "";
        }
        // Seconds are multiplied by 1000 to get milliseconds and are shown in the default time
        // zone.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
