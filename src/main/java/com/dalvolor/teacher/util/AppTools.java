/*
 * Static helpers used around the app: network state, Glide image loading with circle and
 * round-corner transforms, parsing and formatting of server times, and course and HTML text. They
 * also cover picture preparation for multipart upload, tag checks, image cache size and clearing,
 * and resource downloads. Every time formatter goes through parseTime, so seconds, milliseconds
 * and date strings are all accepted, and text that is not a time is shown as it stands. The
 * download helpers build paths as "(id)name" under FileHelper's folders, one layout for both the
 * completeness checks and the deletes. DownloadFile shares one lazily built OkHttpClient and
 * reports back on the main thread.
 */
package com.dalvolor.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalvolor.login.GlideCircleTransform;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CourseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.event.DownLoadFileEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用工具类：网络、图片加载、日期、上传、缓存和下载文件等静态方法
 * <p>
 * Times from the server are Unix timestamps (seconds, or milliseconds when 13 digits long) sent as
 * strings; "yyyy-MM-dd[ HH:mm[:ss]]" strings are accepted too.
 */
public class AppTools {
    private static final String TAG = "AppTools";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) is entry 0.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Longest side, in pixels, of a picture after processedImgs.
     */
    private static final int UPLOAD_IMG_MAX_SIDE = 1280;
    /**
     * JPEG quality used when saving processed pictures.
     */
    private static final int UPLOAD_IMG_QUALITY = 80;
    /**
     * The longest tag isTag accepts, in characters.
     */
    private static final int TAG_MAX_LENGTH = 10;

    /**
     * Built by getDownloadClient on the first download and then shared.
     */
    private static OkHttpClient sDownloadClient;

    // ------------------------------------------------------------------ 网络

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：-1 无网络，1 WIFI，2 移动网络
     */
    public static int getNetype(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not connected counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Every other connected type, mobile or otherwise, gives 2.
        return 2;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context, so the service is not tied to an Activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 回到桌面（不结束应用）
     */
    public static void toHomeScreen(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The launcher lives in another task, so the intent carries NEW_TASK; the app's task stays
        // alive behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 刷新时请求的页码（第一页），也作为详情接口的time参数
     */
    public static int getRefPage() {
        return 1;
    }

    // ------------------------------------------------------------------ 图片加载

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder also stands in when loading fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 圆角图片（居中裁剪后加4dp圆角）
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, DensityUtil.dip2px(context, 4)))
                .into(imageView);
    }

    /**
     * Rounds the corners of the image with the given radius in pixels.
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int radiusPx) {
            super(context);
            radius = radiusPx;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Reuses a bitmap of this size from Glide's pool when one is free; ARGB_8888 keeps the
            // corners outside the rounded rectangle transparent.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Only the area inside the rounded rectangle is painted with the source, which leaves
            // the corners empty.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            // The output keeps the source size; outWidth and outHeight are not used.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Includes the radius, so pictures rounded with different radii are cached apart.
            return "com.dalvolor.teacher.util.AppTools.RoundTransform" + radius;
        }
    }

    // ------------------------------------------------------------------ 日期

    /**
     * Parses a server time: a Unix timestamp in seconds (milliseconds when it has 13 or more
     * digits) or a "yyyy-MM-dd[ HH:mm[:ss]]" string. Returns null when it is neither.
     */
    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        String value = time.trim();
        // Digits only means a timestamp: "1500000000" (10 digits) is seconds and is multiplied by
        // 1000, while a 13-digit value is already milliseconds.
        if (value.matches("\\d+")) {
            try {
                long stamp = Long.parseLong(value);
                return new Date(value.length() >= 13 ? stamp : stamp * 1000L);
            } catch (NumberFormatException e) {
                // A digit string too long for a long ends here as null.
                return null;
            }
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // Patterns are tried longest first, and a fresh formatter is made for each try,
                // since SimpleDateFormat is not thread-safe. Non-lenient parsing rejects values
                // such as month 13.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Formats a server time with the pattern; text that is not a time is returned unchanged.
     */
    private static String formatTime(String time, String pattern) {
        Date date = parseTime(time);
        if (date == null) {
            // For example "未知" comes back unchanged, and null becomes "".
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    /**
     * 时间戳 -> "yyyy-MM-dd"
     */
    public static String getDataYMD(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /**
     * 时间戳 -> "yyyy-MM-dd HH:mm"
     */
    public static String getDataYMD_HS(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间戳 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String TimeStamp2Date(String timeStamp) {
        return formatTime(timeStamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 显示用日期：今天 HH:mm，昨天 HH:mm，今年的 MM-dd HH:mm，更早的 yyyy-MM-dd
     */
    public static String getDate(String time) {
        Date date = parseTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Today is checked before yesterday; both compare year and day of year, so the last day of
        // one year and the first of the next are told apart.
        if (isSameDay(now, then)) {
            return "今天 " + format(date, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // One day back from now; Calendar handles month and year changes.
        yesterday.add(Calendar.DATE, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + format(date, "HH:mm");
        }
        // Same year but older than yesterday.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时间戳 -> "yyyy-MM-dd HH:mm"（作业截止时间）
     */
    public static String getDateByString(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 发布时间：刚刚、x分钟前、x小时前、x天前，一周以前的显示 yyyy-MM-dd
     */
    public static String getDateDeliverByString(String time) {
        Date date = parseTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative difference and so shows "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return "刚刚";
        }
        if (diff < TimeUnit.HOURS.toMillis(1)) {
            // Values are truncated: 119 seconds shows "1分钟前", and 90 minutes falls to the hour
            // branch as "1小时前".
            return TimeUnit.MILLISECONDS.toMinutes(diff) + "分钟前";
        }
        if (diff < TimeUnit.DAYS.toMillis(1)) {
            return TimeUnit.MILLISECONDS.toHours(diff) + "小时前";
        }
        // Up to six whole days back; from seven days on, the date is shown.
        if (diff < TimeUnit.DAYS.toMillis(7)) {
            return TimeUnit.MILLISECONDS.toDays(diff) + "天前";
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 时间戳 -> 日期。type "年月日" gives "yyyy年MM月dd日"; any other type is the separator,
     * e.g. "-" gives "yyyy-MM-dd".
     */
    public static String getTimeOfDate(String time, String type) {
        if ("年月日".equals(type)) {
            return formatTime(time, "yyyy年MM月dd日");
        }
        String separator = type == null ? "-" : type;
        // The separator is quoted in the pattern so that letters in it print as text; "/" gives
        // the pattern yyyy'/'MM'/'dd.
        return formatTime(time, "yyyy'" + separator + "'MM'" + separator + "'dd");
    }

    /**
     * The day of a week of the timetable, relative to the current week. A week runs from Sunday
     * (as Calendar counts it) so on a Sunday the current week is the coming Monday to Friday;
     * day 0 is Monday and day 4 is Friday.
     */
    private static Calendar getWeekDay(int weekOffset, int day) {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // On a Wednesday DAY_OF_WEEK is 4, so offset 0 and day 0 add 2 - 4 = -2 and land on
        // Monday. On a Sunday (1) it adds +1, the next day. A day of 4 adds four more for Friday.
        c.add(Calendar.DATE, Calendar.MONDAY - dayOfWeek + weekOffset * 7 + day);
        return c;
    }

    /**
     * 课表某周某天的日期 "yyyy-MM-dd"（weekOffset 0 为本周，day 0 为周一）
     */
    public static String getWeekDate(int weekOffset, int day) {
        return format(getWeekDay(weekOffset, day).getTime(), "yyyy-MM-dd");
    }

    /**
     * Same as {@link #getWeekDate(int, int)}; both names are called.
     */
    public static String getWeekDat(int weekOffset, int day) {
        return getWeekDate(weekOffset, day);
    }

    /**
     * 课表某周某天的月日 "MM-dd"，与 {@link #getCurDataShort()} 同格式
     */
    public static String getWeekDateOnly(int weekOffset, int day) {
        return format(getWeekDay(weekOffset, day).getTime(), "MM-dd");
    }

    /**
     * 当前日期 "yyyyMMdd"（用于文件名）
     */
    public static String getCurData() {
        return format(new Date(), "yyyyMMdd");
    }

    /**
     * 当前月日 "MM-dd"
     */
    public static String getCurDataShort() {
        return format(new Date(), "MM-dd");
    }

    /**
     * 重复排课的结束日期选项：第 index+1 周后的周五，"yyyy年MM月dd  星期五"
     */
    public static String getDataSelectorWeekDate(int index) {
        // Index 0 gives Friday of next week (weekOffset 1, day 4); index 1 gives the Friday after
        // that.
        return getPickerDate(getWeekDay(index + 1, 4));
    }

    /**
     * n 天后的日期，"yyyy年MM月dd  星期X"（选择器文字，两个空格前为日期）
     */
    public static String getFetureDate(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add handles month and year changes; a negative count goes back.
        c.add(Calendar.DATE, days);
        return getPickerDate(c);
    }

    private static String getPickerDate(Calendar c) {
        // The two spaces separate the date from the weekday name.
        return format(c.getTime(), "yyyy年MM月dd") + "  " + WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 是否第二学期（2月至8月）
     */
    public static boolean isSecondTerm() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so FEBRUARY is 1 and AUGUST is 7: February through August
        // inclusive.
        return month >= Calendar.FEBRUARY && month <= Calendar.AUGUST;
    }

    // ------------------------------------------------------------------ 课程文字

    private static Date parseCourseDate(CourseBean course) {
        if (course == null || course.getDate() == null) {
            return null;
        }
        return parseTime(course.getDate());
    }

    private static String getWeekName(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 上课时间："yyyy年MM月dd日 星期X 第N节"
     */
    public static String getCourseDate(CourseBean course) {
        if (course == null) {
            return "";
        }
        Date date = parseCourseDate(course);
        StringBuilder sb = new StringBuilder();
        if (date != null) {
            sb.append(format(date, "yyyy年MM月dd日")).append(' ').append(getWeekName(date)).append(' ');
        } else if (course.getDate() != null) {
            // Date text that cannot be parsed is shown as it stands, before the lesson number.
            sb.append(course.getDate()).append(' ');
        }
        // The lesson number is appended whether or not a date was found.
        sb.append("第").append(course.getOrder()).append("节");
        return sb.toString();
    }

    /**
     * 排课页标题："MM月dd日 星期X 第N节"
     */
    public static String getCourseInfo(CourseBean course) {
        if (course == null) {
            return "";
        }
        Date date = parseCourseDate(course);
        StringBuilder sb = new StringBuilder();
        if (date != null) {
            sb.append(format(date, "MM月dd日")).append(' ').append(getWeekName(date)).append(' ');
        }
        // Without a parsable date, only the lesson part remains.
        sb.append("第").append(course.getOrder()).append("节");
        return sb.toString();
    }

    /**
     * 课程详情标题："MM月dd日 星期X 第N节 班级 年级 学科"（缺少的部分不显示）
     */
    public static String getCourseTitle(CourseBean course) {
        if (course == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(getCourseInfo(course));
        String[] parts = {course.getClass_name(), course.getGrade_name(), course.getSubject_name()};
        for (String part : parts) {
            // Null and empty names are skipped, so no double spaces appear.
            if (part != null && part.length() > 0) {
                sb.append(' ').append(part);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ HTML

    /**
     * 把HTML片段包成完整页面：适配屏幕宽度，图片不超出屏幕
     */
    public static String getHtmlContent(String content) {
        // The viewport ties the layout to the device width with zoom off; images shrink to fit but
        // never grow past their own size.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:0 8px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
    }

    /**
     * \b stops the tag name from matching a longer name such as "<videos".
     */
    private static final Pattern MEDIA_TAG = Pattern.compile("<(video|iframe|embed)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The leading whitespace leaves "data-width" alone; values may be double-quoted, single-quoted
     * or bare.
     */
    private static final Pattern SIZE_ATTR = Pattern.compile("\\s(width|height)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 视频（video、iframe、embed）宽度适配屏幕：去掉固定的宽高属性并加上宽度100%的样式
     */
    public static String getHtmlContentVideoSize(String html) {
        if (html == null) {
            return "";
        }
        Matcher matcher = MEDIA_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Strips width and height from the matched tag only, e.g. <iframe src="x" width="560"
            // height="315"> becomes <iframe src="x">.
            String tag = SIZE_ATTR.matcher(matcher.group()).replaceAll("");
            // quoteReplacement stops a "$" or "\" in the tag from being read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(sb);
        String result = sb.toString();
        String style = "<style>video,iframe,embed{width:100%;height:auto;max-width:100%;}</style>";
        // Searching a lower-case copy also finds "</HEAD>". The style goes just before it, or in
        // front of everything when there is no head.
        int head = result.toLowerCase(Locale.US).indexOf("</head>");
        if (head >= 0) {
            return result.substring(0, head) + style + result.substring(head);
        }
        return style + result;
    }

    // ------------------------------------------------------------------ 上传图片

    /**
     * Multipart parts of the pictures, for a @PartMap: each part is named "files[]" and carries
     * the file's name. Empty entries (the add-picture slot) and missing files are skipped.
     */
    public static Map<String, RequestBody> getImgRequestBody(List<String> pathList) {
        Map<String, RequestBody> bodyMap = new LinkedHashMap<>();
        if (pathList == null) {
            return bodyMap;
        }
        // Counts only the files actually added; it is used to rename a duplicate name.
        int index = 0;
        for (String path : pathList) {
            if (path == null || path.length() == 0) {
                continue;
            }
            File file = new File(path);
            if (!file.isFile()) {
                continue;
            }
            String fileName = file.getName();
            // Retrofit writes a @PartMap key as form-data; name="key", so the embedded quotes
            // close the name and add a filename: name="files[]"; filename="a.jpg".
            String key = "files[]\"; filename=\"" + fileName;
            if (bodyMap.containsKey(key)) {
                // With two "a.jpg" in a row, the second becomes "1_a.jpg", since index is 1 by
                // then; otherwise the map would replace the first.
                key = "files[]\"; filename=\"" + index + "_" + fileName;
            }
            // The type is chosen by extension; anything not png, gif or webp is sent as
            // image/jpeg.
            bodyMap.put(key, RequestBody.create(MediaType.parse(getImageMimeType(fileName)), file));
            index++;
        }
        return bodyMap;
    }

    private static String getImageMimeType(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /**
     * Scales each picture down (longest side at most 1280 px) and saves it as JPEG in the app's
     * cache, returning the new paths. Empty entries are skipped; a picture that cannot be decoded
     * keeps its original path.
     */
    public static ArrayList<String> processedImgs(Context context, List<String> pathList) {
        ArrayList<String> result = new ArrayList<>();
        if (pathList == null) {
            return result;
        }
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The index plus the current millisecond keeps names distinct within one call.
        int index = 0;
        for (String path : pathList) {
            if (path == null || path.length() == 0 || !new File(path).isFile()) {
                continue;
            }
            String processed = compressImage(path, new File(dir, "img_" + System.currentTimeMillis() + "_" + index + ".jpg"));
            // The output keeps the input order, with skipped entries left out.
            result.add(processed != null ? processed : path);
            index++;
        }
        return result;
    }

    private static String compressImage(String path, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Not an image BitmapFactory can read: null, and processedImgs keeps the original path.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Finds the largest power of two that keeps the longest side at or above 1280 px. For 4000
        // px, 4000/2 = 2000 ≥ 1280 gives sample 2; 4000/4 = 1000 ends the loop, so the decode is
        // 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= UPLOAD_IMG_MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > UPLOAD_IMG_MAX_SIDE) {
            // Exact scale to the limit: 2000 px gives 0.64, so a 2000x1500 picture becomes
            // 1280x960.
            float scale = UPLOAD_IMG_MAX_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled then.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_IMG_QUALITY, out)) {
                // A failed compress still reaches the finally, which closes the file and recycles
                // the bitmap.
                return null;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "compressImage", e);
            return null;
        } finally {
            closeQuietly(out);
            // The bitmap is recycled on every path, after the stream is closed.
            bitmap.recycle();
        }
    }

    // ------------------------------------------------------------------ 标签

    /**
     * 标签：1到10个字，只能是汉字、字母或数字
     */
    public static boolean isTag(String tag) {
        return tag != null && tag.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{1," + TAG_MAX_LENGTH + "}");
    }

    /**
     * Same rule as {@link #isTag(String)}; a failing tag shows R.string.duoduo_label_message.
     */
    public static boolean checkTag(Context context, String tag) {
        if (isTag(tag)) {
            return true;
        }
        ToastUtil.show(context, R.string.duoduo_label_message);
        return false;
    }

    // ------------------------------------------------------------------ 缓存

    private static File getImageCacheDir(Context context) {
        // Glide's default disk cache folder inside the app cache; getCacheSize measures it.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * 清除图片缓存：内存缓存在主线程清，磁盘缓存在后台线程清
     */
    public static void clearImageDiskCache(final Context context) {
        final Context app = context.getApplicationContext();
        // Glide's clearMemory must run on the main thread, so it is skipped when called from
        // elsewhere; clearDiskCache must run off it, hence the thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread holds only the application context.
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }

    /**
     * 图片缓存大小，如 "1.2MB"
     */
    public static String getCacheSize(Context context) {
        return getDataSize(getFolderSize(getImageCacheDir(context)));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read; that counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // ------------------------------------------------------------------ 其它

    /**
     * 应用版本名（PackageInfo.versionName）
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name is returned as "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MD5 of the UTF-8 text, 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text is hashed as the empty string.
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking gives 0..255, so each byte becomes exactly two hex digits, e.g. byte -1
                // gives "ff".
                sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用分隔符连接列表，如 [a, b] 和 "," 得到 "a,b"
     */
    public static String printArrayList(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes between items only; an empty list gives "" and null items print as
        // "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Cuts the text to at most maxLength display units (a Chinese character counts 2, other
     * characters 1) and adds "..." when it was cut.
     */
    public static String subTextString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any character above 0x7F counts 2, not only Chinese. For "ab中文" with maxLength 4:
            // a=1, b=2, 中=4, 文=6 > 4, giving "ab中...". The "..." itself is not counted.
            units += c > 0x7F ? 2 : 1;
            if (units > maxLength) {
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }

    /**
     * 字节数转文字："512B"、"1.5KB"、"2.0MB"、"1.1GB"
     */
    public static String getDataSize(long size) {
        if (size < 0) {
            // Negative sizes show as "0B".
            size = 0;
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            // One decimal, rounded: 1536 gives "1.5KB", while 1023 stays "1023B".
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024f * 1024f));
    }

    public static boolean fileIsExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * 通知媒体库扫描新文件（拍照后在相册中可见）
     */
    public static void sendBroadCaseRemountSDcard(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    // ------------------------------------------------------------------ 资源下载

    private static String getLastSegment(String path) {
        if (path == null) {
            return "";
        }
        // String.split drops trailing empty parts, so "a/b/" gives "b" and "/" gives "".
        String[] parts = path.split("/");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    private static File getCompleteFile(String id, String fileName) {
        // Id "12" and "plan.pdf" give dowloadFilePath + "/(12)plan.pdf"; the id prefix keeps two
        // resources with the same name apart.
        return new File(FileHelper.dowloadFilePath + "/(" + id + ")" + fileName);
    }

    private static File getLoadingFile(String id, String fileName) {
        return new File(FileHelper.tempDirPath + "/(" + id + ")" + fileName);
    }

    private static long parseSize(String size) {
        try {
            // A missing or non-numeric size becomes 0, which isComplete treats as unknown.
            return size == null ? 0 : Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the resource's file is fully downloaded: the local file
     * (dowloadFilePath + "/(" + id + ")" + the last segment of file_path) exists and, when the
     * size is known, has that size.
     */
    public static boolean cheakFileDownload(ResourceBean bean) {
        if (bean == null || bean.getId() == null || bean.getFile_path() == null) {
            return false;
        }
        File file = getCompleteFile(bean.getId(), getLastSegment(bean.getFile_path()));
        return isComplete(file, parseSize(bean.getFile_size()));
    }

    /**
     * Whether the task's file is fully downloaded (exists and, when known, has the task's size).
     */
    public static boolean cheakFileDownload(TaskInfo info) {
        if (info == null || info.getId() == null || info.getFileName() == null) {
            return false;
        }
        return isComplete(getCompleteFile(info.getId(), info.getFileName()), info.getFileSize());
    }

    private static boolean isComplete(File file, long expectedSize) {
        if (!file.isFile()) {
            return false;
        }
        // With a known size the match must be exact: 2048 bytes expected and 2000 on disk is
        // incomplete. With an unknown size (0 or less), any non-empty file passes.
        return expectedSize <= 0 ? file.length() > 0 : file.length() == expectedSize;
    }

    /**
     * 删除已下载完成的文件
     */
    public static boolean delCompleteFile(TaskInfo info) {
        if (info == null || info.getId() == null || info.getFileName() == null) {
            return false;
        }
        File file = getCompleteFile(info.getId(), info.getFileName());
        // Also true when there was nothing to delete.
        return !file.exists() || file.delete();
    }

    /**
     * 删除下载中的临时文件
     */
    public static boolean delLoadingFile(TaskInfo info) {
        if (info == null || info.getId() == null || info.getFileName() == null) {
            return false;
        }
        File file = getLoadingFile(info.getId(), info.getFileName());
        return !file.exists() || file.delete();
    }

    /**
     * Synchronized, so two first calls from different threads build only one client.
     */
    private static synchronized OkHttpClient getDownloadClient() {
        if (sDownloadClient == null) {
            sDownloadClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sDownloadClient;
    }

    /**
     * Downloads url to filePath on a background thread. When it is done, a DownLoadFileEvent with
     * filePath is posted on the main thread; a failure removes the partial file and shows
     * R.string.source_err.
     */
    public static void DownloadFile(Context context, final String url, final String filePath) {
        // Application context, so the thread and the toast do not hold the caller's Activity.
        final Context app = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(filePath);
                // The body goes into ".part" and is renamed only when complete, so filePath never
                // holds a partial file.
                File temp = new File(filePath + ".part");
                boolean ok = false;
                Response response = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    response = getDownloadClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // A non-2xx answer or a missing body leaves ok false: no exception is thrown,
                    // yet it ends as a failure.
                    if (response.isSuccessful() && body != null) {
                        in = body.byteStream();
                        out = new FileOutputStream(temp);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                        // Closed before the rename so every byte is written; set to null so the
                        // finally skips it.
                        closeQuietly(out);
                        out = null;
                        if (target.exists()) {
                            // Removes an older file so the rename has a free name.
                            target.delete();
                        }
                        ok = temp.renameTo(target);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "DownloadFile " + url, e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    if (response != null) {
                        response.close();
                    }
                    // Any failure, thrown or not, deletes the partial file.
                    if (!ok) {
                        temp.delete();
                    }
                }
                final boolean success = ok;
                // The result goes to the main thread; listeners of DownLoadFileEvent receive
                // filePath.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            EventBus.getDefault().post(new DownLoadFileEvent(filePath));
                        } else {
                            ToastUtil.show(app, R.string.source_err);
                        }
                    }
                });
            }
        }).start();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
