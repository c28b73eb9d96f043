/*
 * Static helpers for an Android vocabulary app: unit conversion, network and storage checks, and a
 * pipeline that turns a downloaded vocabulary zip into database rows. unzipAndParse extracts one
 * known JSON text file from the zip. importVocabulary parses that file with Gson, prefixes
 * relative media paths, stores the list on AppContext and passes it to saveWords, which inserts
 * word and sentence rows in one ActiveAndroid transaction; a SUCCESS StateHolder is then posted on
 * the bus. loadWords later reads those rows back for an exam type, filling missing quiz options
 * from loadVocPractices, which re-reads the same JSON file. Files live in a JalbeVik folder on
 * external storage, and the URL helpers map a download URL to a path there by its last segment.
 */
package com.jalbevik.gsee.utils;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.download.DownloadHelper;
import com.jalbevik.gsee.event.StateHolder;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.VocPractice;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.talmevel.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static methods and no fields, so all shared state lives in AppContext, the
 * ActiveAndroid database and the files under external storage.
 */
public class AppUtils {

    /**
     * Scales by densityDpi over the 160 dpi baseline: 50 dp on a 480 dpi screen gives 50 × 3 = 150
     * px. The result is not rounded; setGridItemHeight rounds it with Math.round.
     */
    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * The added 0.5 makes a later cast to int round instead of truncate: 10 dp at density 1.75
     * gives 17.5 + 0.5 = 18.0, which casts to 18.
     */
    public static float dpToPixels(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density + 0.5f;
    }

    /**
     * scaledDensity includes the user's font size setting, so sizes converted here follow it,
     * unlike dpToPixels.
     */
    public static float spToPixels(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }

    /**
     * Both axes use the same factor, so the aspect ratio is kept: a 400×300 source with newWidth
     * 200 gives scale 0.5 and a 200×150 bitmap. The 1f forces float division; with ints 200 / 400
     * would be 0. The final true turns on filtering for smoother scaling.
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth) {
        Matrix matrix = new Matrix();
        float scale = newWidth * 1f / source.getWidth();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Builds a new DownloadHelper on every call from the application's content resolver and
     * package name; startDownload relies on it.
     */
    public static DownloadHelper getDownloadHelper(){
        return new DownloadHelper(AppContext.getInstance().getContentResolver(), AppContext.getInstance().getPackageName());
    }

    /**
     * Returns the ConnectivityManager TYPE_ constant of the active network, or null when the
     * service, the active network or its availability is missing, so callers must check for null
     * before unboxing.
     */
    public static Integer getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return null;

        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        if (activeNetworkInfo == null) return null;

        if (!activeNetworkInfo.isAvailable()) return null;

        return activeNetworkInfo.getType();
    }

    /**
     * Integer division truncates: 1,572,864 bytes (1.5 MiB) gives "1M", and anything below
     * 1,048,576 bytes gives "0M".
     */
    public static String formatSizeMb(long sizeInBytes) {
        return (sizeInBytes / (1024 * 1024)) + "M";
    }

    /**
     * The cast to double before dividing keeps the fraction: 1,572,864 bytes gives "1.50M".
     * DecimalFormat follows the default locale, so the decimal separator can be a comma.
     */
    public static String formatSizeMbDecimal(long sizeInBytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        double sizeInMb = (double) sizeInBytes / (1024 * 1024);
        return df.format(sizeInMb) + "M";
    }


    /**
     * Makes sure the JalbeVik folder exists, creating missing parents with mkdirs, and throws
     * IllegalStateException when a plain file blocks the name or creation fails. The returned
     * string ends with '/', so it works both as a prefix and as a File parent. The unzip and JSON
     * methods call it inside try blocks that catch only IOException, so this exception passes
     * through them to their callers.
     */
    public static String getStorageDir() {

        File storageDir = new File(Environment.getExternalStorageDirectory(), "JalbeVik");
        if (storageDir != null) {
            if (storageDir.exists()) {
                if (!storageDir.isDirectory()) {
                    throw new IllegalStateException(storageDir.getAbsolutePath() + " already exists and is not a directory");
                }
            } else {
                if (!storageDir.mkdirs()) {
                    throw new IllegalStateException("Unable to create directory: " + storageDir.getAbsolutePath());
                }
            }
        } else {
            throw new IllegalStateException("Failed to get external storage public directory");
        }

        return Environment.getExternalStorageDirectory().getPath() + "/JalbeVik/";

    }

    /**
     * Asks ActivityManager for the single most recent task and returns its top activity's class
     * name; when the returned list is empty, get(0) throws IndexOutOfBoundsException.
     */
    public static String getTopActivityClassName(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String topActivityClass = taskInfo.get(0).topActivity.getClassName();
        return topActivityClass;
    }

    /**
     * Joins in order with commas and no trailing comma: [3, 5, 3] gives "3,5,3", and an empty list
     * gives "". ids must not be null.
     */
    public static String joinIds(ArrayList<Integer> ids) {
        String result = "";
        if (ids.size() != 0) {
            for (int i = 0; i < ids.size(); i++) {
                if (i != ids.size() - 1) {
                    result += String.valueOf(ids.get(i)) + ",";
                } else {
                    result += String.valueOf(ids.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Drops repeats, keeping each value's first position, before joining: [3, 5, 3] gives "3,5".
     * contains scans the list on each step, so the cost grows with the square of the input size.
     */
    public static String joinUniqueIds(ArrayList<Integer> ids) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (!list.contains(ids.get(i))) {
                list.add(ids.get(i));
            }
        }
        String result = "";
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    result += list.get(i) + ",";
                } else {
                    result += list.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Zeroes every time field of a Calendar in the default time zone, giving local midnight of the
     * current day in epoch milliseconds.
     */
    public static long getTodayStartMillis() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);

        // An amount of 0 keeps today's date; any other amount would shift the midnight by that
        // many days, with month and year rollover handled by Calendar.
        currentDate.add(Calendar.DAY_OF_YEAR, 0);
        Date currentDateTime = currentDate.getTime();
        return currentDateTime.getTime();
    }

    /**
     * Nothing is read until subscription; the query then runs on the io scheduler and the result
     * arrives on the main thread. Each subscription emits either one list through onNext or an
     * EmptyList through onError.
     */
    public static Observable<List<Word>> loadWords(final User user) {
        LogUtil.d("开始获取单词...");

        return Observable.create(new Observable.OnSubscribe<List<Word>>() {

            @Override
            public void call(Subscriber<? super List<Word>> subscriber) {

                // The whole practice file is parsed before the query; a null result, from a
                // missing or unreadable file, turns off every fallback below.
                List<VocPractice> vocPractices = loadVocPractices(user.getExamType());
                List<Word> words = new ArrayList<>();

                String sql = " select vocid , name , soundmark , meaning , _video_url , audiourl , image_url , phrase , examtimes , option1 , option2 , option3 , option4 , rightOption , userOption , mydate " +
                        "from word where type = ?";

                // Cache.openDatabase gives ActiveAndroid's shared database, the same one saveWords
                // writes. Only the cursor is closed in the finally block; the database stays open
                // for other users.
                SQLiteDatabase database = Cache.openDatabase();
                Cursor cursor = database.rawQuery(sql, new String[]{user.getExamType()});
                try {

                // Starting at -1 and pre-incrementing gives the first row position 0, which is
                // also its index into vocPractices.
                int position = -1;
                while (cursor.moveToNext()) {
                    Word word = new Word();

                    word.setPosition(++position);

                    word.setVid(cursor.getInt(cursor.getColumnIndex("vocid")));
                    word.setName(cursor.getString(cursor.getColumnIndex("name")));
                    word.setSoundmark(cursor.getString(cursor.getColumnIndex("soundmark")));
                    word.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
                    word.setVideoUrl(cursor.getString(cursor.getColumnIndex("_video_url")));
                    word.setAudioUrl(cursor.getString(cursor.getColumnIndex("audiourl")));
                    word.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                    word.setPhrase(cursor.getString(cursor.getColumnIndex("phrase")));
                    word.setExamTimes(cursor.getInt(cursor.getColumnIndex("examtimes")));
                    word.setDate(cursor.getString(cursor.getColumnIndex("mydate")));

                    // getString returns null for a SQL NULL and getInt returns 0, and these are
                    // exactly the values the fallback below treats as missing.
                    String option1 = cursor.getString(cursor.getColumnIndex("option1"));
                    String option2 = cursor.getString(cursor.getColumnIndex("option2"));
                    String option3 = cursor.getString(cursor.getColumnIndex("option3"));
                    String option4 = cursor.getString(cursor.getColumnIndex("option4"));
                    int rightOption = cursor.getInt(cursor.getColumnIndex("rightOption"));

                    // A null option or a rightOption of 0 in the row falls back to the practice
                    // entry at the same position, when the practice file could be read. This
                    // relies on rows arriving in the order saveWords inserted them, which is the
                    // JSON array order. It lines up only when the import started at entry 0.
                    word.setOption1(option1 == null && vocPractices != null ? vocPractices.get(position).getOption1() : option1);
                    word.setOption2(option2 == null && vocPractices != null ? vocPractices.get(position).getOption2() : option2);
                    word.setOption3(option3 == null && vocPractices != null ? vocPractices.get(position).getOption3() : option3);
                    word.setOption4(option4 == null && vocPractices != null ? vocPractices.get(position).getOption4() : option4);
                    word.setRightOption(rightOption == 0 && vocPractices != null ? vocPractices.get(position).getRightOption() : rightOption);

                    // userOption is taken from the row only and has no practice fallback.
                    word.setUserOption(cursor.getInt(cursor.getColumnIndex("userOption")));
                    words.add(word);
                }
                } finally {
                    cursor.close();
                }

                // An empty result, such as an exam type with no imported rows, reaches the
                // subscriber as an EmptyList error rather than an empty list.
                if (words.size() == 0) {
                    subscriber.onError(new EmptyList());
                } else {
                    subscriber.onNext(words);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sets a full-width height for a grid of size items laid out four per row.
     */
    public static void setGridItemHeight(View v, int size, Context context) {

        int lines = 0;

        // Rounds up: 8 items give 2 rows, 9 give 3, and 0 gives 0 rows, which lands in the last
        // branch with a height of 0.
        if (size % 4 == 0) {
            lines = size / 4;
        } else {
            lines = size / 4 + 1;
        }

        LinearLayout.LayoutParams layoutParams = null;

        if (lines == 1) {
            layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(AppUtils.dpToPx(lines * 50, context)));
        } else if (lines == 2) {
            // Two rows get 2 × (50 − 2 × 4) = 84 dp in total, one row gets 50 dp, and three or
            // more get 40 dp each, e.g. 3 rows give 120 dp.
            layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(AppUtils.dpToPx(lines * (50 - lines * 4), context)));
        } else {
            layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(AppUtils.dpToPx(lines * 40, context)));
        }

        v.setLayoutParams(layoutParams);
    }

    /**
     * Measures every adapter row and sets the ListView's height to their sum plus dividers plus 10
     * px, so the list is tall enough for all rows. The width comes from getWidth, which is 0
     * before the list has been laid out, so call this after layout. Does nothing when no adapter
     * is set.
     */
    public static void setListViewHeightToContent(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing the previous row as convertView lets the adapter reuse one view for all
                // rows; only each measured height is kept.
                view = adapter.getView(i, view, listView);
                LogUtil.d("view==" + view.getHeight());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);

                // UNSPECIFIED lets each row report its full natural height, while AT_MOST keeps it
                // within the list's width.
                view.measure(width, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeightAndState();
                LogUtil.d("i=" + i + ",totalHeight=" + totalHeight + "height=" + view.getMeasuredHeightAndState());
            }


            // 列表总高度为所有列表项高度和加上分割线
            ViewGroup.LayoutParams params = listView.getLayoutParams();

            LogUtil.d("height=" + (totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) + 10));

            // Dividers sit only between rows, so n rows add n − 1 divider heights: 3 rows of 60 px
            // with 2 px dividers give 180 + 4 + 10 = 194 px. An empty adapter gives 10 minus one
            // divider height.
            params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) + 10;
            listView.setLayoutParams(params);
            listView.requestLayout();

        }
    }

    /**
     * Uses the application context, so no Activity is needed; like any Toast it must be created on
     * a thread with a Looper.
     */
    public static final void showToastText(String text) {
        Toast toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Does exactly what showToastText does.
     */
    public static final void showToast(String text) {
        Toast toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Matches one of the three vocabulary zip names anywhere in the URL, so a prefix or query
     * string still matches; null gives false.
     */
    public static boolean isVocZipUrl(String url) {
        if (url == null) return false;

        if (url.contains("cet4Voc.zip")
                || url.contains("cet6Voc.zip")
                || url.contains("graduateVoc.zip")) {
            return true;
        }
        return false;
    }

    /**
     * Queues the URL and saves it in JalbeVik under the text after the last '/', e.g.
     * ".../cet6Voc.zip" becomes "cet6Voc.zip".
     */
    public static void startDownload(String downloadUrl) {

        DownloadHelper downloadHelper = getDownloadHelper();

        Uri srcUri = Uri.parse(downloadUrl);
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

        DownloadHelper.DownloadRequest request = new DownloadHelper.DownloadRequest(srcUri);
        request.setDestination("JalbeVik", fileName);

        long id = downloadHelper.enqueue(request);


        // Stores the queue id in download_id of each WordPlanInfo row whose zipDownloadUrl equals
        // the URL exactly; with no matching row the id is kept nowhere.
        new Update(WordPlanInfo.class).set("download_id=?", id).where("zipDownloadUrl=?", downloadUrl).
                execute();


    }

    /**
     * Looks for the URL's last segment plus ".temp" in JalbeVik, e.g. "cet4Voc.zip.temp"; null
     * gives false.
     */
    public static boolean hasTempFile(String downloadUrl) {

        File file = getFileForUrl(downloadUrl + ".temp");

        if (file == null) return false;

        return file.exists();
    }

    /**
     * Scans every installed package for one fixed package name and stops at the first match; a
     * null list gives false.
     */
    public static boolean isQqInstalled(Context context) {
        boolean flag = false;//默认qq是没有安装的
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null) return flag;
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * True only when a file named after the URL's last segment exists in JalbeVik; its size and
     * completeness are not checked.
     */
    public static boolean hasDownloadedFile(String downloadUrl) {

        File file = getFileForUrl(downloadUrl);

        if (file == null) return false;

        return file.exists();
    }

    /**
     * Builds the path by hand instead of calling getStorageDir, so it neither creates the folder
     * nor throws when external storage is unusable. A null URL gives null.
     */
    public static File getFileForUrl(String downloadUrl) {

        if (downloadUrl == null) return null;

        File result = null;

        // The URL must contain '/', otherwise substring(-1) throws. The leading '/' is kept, and
        // java.io.File collapses the double slash: ".../x/cet4Voc.zip" gives
        // "<external>/JalbeVik/cet4Voc.zip".
        String downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/JalbeVik/" + downloadFileName);
        result = file;

        return result;
    }

    /**
     * Gives the same folder path as getFileForUrl but cuts the name at the last '.'; it does not
     * check that the file exists and a null URL gives null.
     */
    public static File getFileWithoutExtension(String downloadUrl) {

        if (downloadUrl == null) return null;

        File result = null;

        // This needs a '.' after the last '/'. ".../x/cet4Voc.zip" gives
        // "<external>/JalbeVik/cet4Voc".
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.lastIndexOf("."));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/JalbeVik/" + fileName);

        result = file;

        return result;

    }

    /**
     * Extracts every file entry flat into JalbeVik, dropping folder parts of the entry name, so
     * entries with the same base name in different folders share one target and only the first is
     * written. Names ending in ".png" lose that extension, e.g. "img/apple.png" becomes "apple".
     * Files that already exist are left untouched. I/O errors are logged and not rethrown.
     */
    public static void unzipToStorage(String path) {
        long startTime = System.currentTimeMillis();

        File zipFile = new File(path);

        LogUtil.d("开始解压文件" + startTime);

        ZipInputStream zipInputStream = null;
        try {
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(zipFile));
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry;
            String szName = "";
            // getNextEntry positions the stream at the start of that entry's data; read then
            // returns -1 at the end of the entry, not of the zip, so the inner loop copies exactly
            // one entry.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                szName = szName.substring(szName.lastIndexOf("/") + 1);
                if (!zipEntry.isDirectory()) {
                    File file = null;
                    if (szName.endsWith(".png")) {
                        file = new File(AppUtils.getStorageDir(), szName.substring(0, szName.lastIndexOf(".")));
                    } else {
                        file = new File(AppUtils.getStorageDir(), szName);
                    }

                    if (!file.exists()) {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        // written becomes true only after a full copy; if the copy throws, the
                        // finally block closes the stream and deletes the partial file, so a later
                        // run does not skip it as already present.
                        boolean written = false;
                        try {
                        int length = 0;
                        byte[] b = new byte[4096];
                        while ((length = zipInputStream.read(b)) != -1) {
                            bufferedOutputStream.write(b, 0, length);
                        }
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        written = true;
                        } finally {
                            if (!written) {
                                closeQuietly(bufferedOutputStream);
                                file.delete();
                            }
                        }
                    }
                }

            }
            inputStream.close();
            zipInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.d("文件解压失败" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("文件解压失败" + e.getMessage());
        } finally {
            closeQuietly(zipInputStream);
        }

        LogUtil.d("解压指定文件耗时" + (System.currentTimeMillis() - startTime));

    }

    /**
     * Blocks the caller for the whole extraction and database import. Paths not ending in ".zip"
     * are only logged. The first pass writes the first of the three known JSON files it finds,
     * over any existing copy, and imports it from entry 0; the second pass, unzipToStorage,
     * extracts everything else.
     */
    public static void unzipAndParse(String path) {
        if (!path.endsWith(".zip")) {
            LogUtil.d("文件解压失败,传入的文件不是zip文件");
        } else {
            LogUtil.d("开始解压文件" + path);

            File zipFile = new File(path);
            long startTime = System.currentTimeMillis();
            ZipInputStream zipInputStream = null;
            try {
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(zipFile));
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry zipEntry;
                String szName = "";
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    szName = zipEntry.getName();
                    szName = szName.substring(szName.lastIndexOf("/") + 1);
                    if (!zipEntry.isDirectory()) {

                        // Only the three JSON names below are written in this pass; all other
                        // entries are skipped here and left to the second pass.
                        File file = new File(AppUtils.getStorageDir(), szName);

                        if ("cet4VocAndPracJson.txt".equals(szName)
                                || "cet6VocAndPracJson.txt".equals(szName)
                                || "graduateAndPracJson.txt".equals(szName)) {

                            LogUtil.d("解析文件" + szName);

                            // Unlike unzipToStorage, this overwrites an existing copy, so the
                            // import always reads the version from this zip.
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                            try {
                            int length = 0;
                            byte[] b = new byte[4096];
                            while ((length = zipInputStream.read(b)) != -1) {
                                bufferedOutputStream.write(b, 0, length);
                            }
                            bufferedOutputStream.flush();
                            } finally {
                                closeQuietly(bufferedOutputStream);
                            }
                            // "1", "2" and "3" stand for the three file names here;
                            // loadVocPractices and importVocabulary use the same mapping, so all
                            // three places must change together.
                            if ("cet4VocAndPracJson.txt".equals(szName)) {
                                AppUtils.importVocabulary("1", 0);
                            }
                            if ("cet6VocAndPracJson.txt".equals(szName)) {
                                AppUtils.importVocabulary("2", 0);
                            }
                            if ("graduateAndPracJson.txt".equals(szName)) {
                                AppUtils.importVocabulary("3", 0);
                            }
                            // Stops the scan after the first JSON file, so a zip holding more than
                            // one imports only the first.
                            break;
                        }
                    }

                }
                inputStream.close();
                zipInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d("文件解压失败" + e.getMessage());
            } finally {
                closeQuietly(zipInputStream);
            }

            // Reopens the zip from the start and runs even if the first pass failed; it skips the
            // JSON file written above because that file now exists.
            unzipToStorage(path);


            long endTime = System.currentTimeMillis();

            LogUtil.d("文件大小" + zipFile.length() + "解压消耗时间" + (endTime - startTime) + "毫秒");

        }
    }

    /**
     * Streams the JSON array one element at a time with JsonReader, keeping every element in the
     * list, in file order. Returns null when the file cannot be opened or read. A type other than
     * "1", "2" or "3" leaves fileName null, and the File constructor then throws
     * NullPointerException, which is not caught here.
     */
    public static List<VocPractice> loadVocPractices(String type) {

        List<VocPractice> answerList = null;
        FileInputStream fileInputStream = null;

        try {
            String fileName = null;
            if ("1".equals(type)) {
                fileName = "cet4VocAndPracJson.txt";
            }
            if ("2".equals(type)) {
                fileName = "cet6VocAndPracJson.txt";
            }
            if ("3".equals(type)) {
                fileName = "graduateAndPracJson.txt";
            }
            File jsonFile = new File(AppUtils.getStorageDir(), fileName);

            fileInputStream = new FileInputStream(jsonFile.getPath());
            // UTF-8 is given explicitly, so decoding does not depend on the platform default
            // charset.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");

            JsonReader reader = new JsonReader(inputStreamReader);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            answerList = new ArrayList<>();
            reader.beginArray();

            while (reader.hasNext()) {
                VocPractice vocPractice = gson.fromJson(reader, VocPractice.class);
                answerList.add(vocPractice);
            }

            reader.endArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            answerList = null;
        } catch (IOException e) {
            e.printStackTrace();
            answerList = null;
        } finally {
            closeQuietly(fileInputStream);
        }

        return answerList;
    }

    /**
     * Skips the first importStartLine array entries and numbers the rest from 0: with
     * importStartLine 2 and five entries, entries 3 to 5 get positions 0, 1 and 2. Relative media
     * paths get the base URL prefix before the list is stored on AppContext and saved. An I/O
     * failure is only printed, and no state is posted then.
     */
    public static void importVocabulary(String type, int importStartLine) {

        FileInputStream fileInputStream = null;
        try {
            String fileName = null;
            if ("1".equals(type)) {
                fileName = "cet4VocAndPracJson.txt";
            }
            if ("2".equals(type)) {
                fileName = "cet6VocAndPracJson.txt";
            }
            if ("3".equals(type)) {
                fileName = "graduateAndPracJson.txt";
            }
            File jsonFile = new File(AppUtils.getStorageDir(), fileName);

            fileInputStream = new FileInputStream(jsonFile.getPath());
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            JsonReader reader = new JsonReader(inputStreamReader);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List<Word> wordList = new ArrayList<>();
            reader.beginArray();
            int lineNumber = 0;
            int index = -1;
            // Each fromJson call consumes one array element, so skipped entries are still parsed
            // in full before the continue.
            while (reader.hasNext()) {
                Word vocabulary = gson.fromJson(reader, Word.class);

                lineNumber++;

                if (lineNumber <= importStartLine) continue;

                vocabulary.setPosition(++index);

                // Each imported word starts with date "0", which loadWords later reads back from
                // the mydate column.
                vocabulary.setDate("0");
                vocabulary.setType(type);

                String baseUrl = Constants.url("http://media.example/userDirectory");

                // Null or empty audio paths stay as they are rather than becoming the bare base
                // URL.
                if (!TextUtils.isEmpty(vocabulary.getAudioUrl()))
                    vocabulary.setAudioUrl(baseUrl + vocabulary.getAudioUrl());

                String videoUrl = null;

                // Only the first explain entry supplies the video size and URL; later entries are
                // not used here.
                if (vocabulary.getVocAudioExplainList() != null && !vocabulary.getVocAudioExplainList().isEmpty()) {
                    vocabulary.setVocVideoSize(vocabulary.getVocAudioExplainList().get(0).getVocVideoSize());
                    videoUrl = vocabulary.getVocAudioExplainList().get(0).getVideoUrl();
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    vocabulary.setVideoUrl(baseUrl + videoUrl);
                }

                // Each entry still needs a non-null teacher icon URL. A NullPointerException on it
                // is not caught below and aborts the whole import.
                if (vocabulary.getVocImgList() != null && vocabulary.getVocImgList().size() > 0) {
                    vocabulary.setImageUrl(baseUrl + vocabulary.getVocImgList().get(0).getImgUrl());
                }

                String teacherIconUrl = vocabulary.getTeacherIconUrl();

                // Paths already starting with "http" are kept; others are joined to the base URL
                // by plain concatenation, with no separator added.
                if (!teacherIconUrl.startsWith("http")) {
                    vocabulary.setTeacherIconUrl(baseUrl + teacherIconUrl);
                }


                // Sentence video paths are rewritten in place on the sentence objects, so
                // saveWords stores the full URLs.
                ArrayList<WordSampleSentence> sampleSentences = vocabulary.getVocSentenceList();
                if (sampleSentences != null) {
                    for (WordSampleSentence sample : sampleSentences) {
                        if (!TextUtils.isEmpty(sample.getVideoUrl())) {
                            sample.setVideoUrl(baseUrl + sample.getVideoUrl());
                        }
                    }
                }


                wordList.add(vocabulary);
            }
            reader.endArray();

            // setWords runs before saveWords, so AppContext holds the new list even when the
            // insert later fails.
            AppContext.getInstance().setWords(wordList);

            saveWords(wordList, type);

            // Posted only after saveWords returns, so bus subscribers can query the word table as
            // soon as they receive it.
            AppContext.getInstance().getBus().post(new StateHolder(StateHolder.LoadState.SUCCESS));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Inserts each word into word and each of its sentences into vocsentence_table inside one
     * transaction; an exception before setTransactionSuccessful rolls back every row of the call.
     * Rows are only inserted, and existing rows of the same type stay. SQLiteDatabase.insert
     * reports a failed row by returning -1 rather than throwing, so such a row is skipped without
     * rolling back the rest.
     */
    public static void saveWords(List<Word> wordList, String type) {


        ActiveAndroid.beginTransaction();

        LogUtil.d("开始存储");

        long start = System.currentTimeMillis();
        try {
            SQLiteDatabase database = Cache.openDatabase();
            for (int i = 0; i < wordList.size(); i++) {
                Word word = wordList.get(i);
                ContentValues cv = new ContentValues();
                cv.put("vocid", word.getVid());
                cv.put("name", word.getName());
                cv.put("meaning", word.getMeaning());
                cv.put("soundmark", word.getSoundmark());
                cv.put("_video_url", word.getVideoUrl());
                cv.put("audiourl", word.getAudioUrl());
                cv.put("phrase", word.getPhrase());
                cv.put("examtimes", word.getExamTimes());
                cv.put("plural", word.getPlural());
                cv.put("pluralExamTimes", word.getPluralExamTimes());
                cv.put("beenhave", word.getBeenhave());
                cv.put("beenhaveExamTimes", word.getBeenhaveExamTimes());
                cv.put("past", word.getPast());
                cv.put("pastExamTimes", word.getPastExamTimes());
                cv.put("now", word.getDerivativeNow());
                cv.put("nowExamTimes", word.getNowExamTimes());
                cv.put("singular", word.getSingular());
                cv.put("singularExamTimes", word.getSingularExamTimes());
                cv.put("adverb", word.getAdverb());
                cv.put("adverbExamTimes", word.getAdverbExamTimes());
                cv.put("voc_video_size", word.getVocVideoSize());
                cv.put("image_url", word.getImageUrl());
                cv.put("teacherIconUrl", word.getTeacherIconUrl());
                cv.put("type", word.getType());
                cv.put("bookType", word.getBookType());
                cv.put("bookType", word.getBookType());
                cv.put("mydate", word.getDate());

                cv.put("option1", word.getOption1());
                cv.put("option2", word.getOption2());
                cv.put("option3", word.getOption3());
                cv.put("option4", word.getOption4());
                cv.put("rightOption", word.getRightOption());

                database.insert("word", null, cv);

                // For type "3" the same values are inserted a second time with type "31", giving
                // two rows per word; loadWords with "31" reads these copies.
                if ("3".equals(type)) {
                    cv.put("type", "31");
                    database.insert("word", null, cv);
                }

                // The sentence list must not be null here. cv is cleared and reused for sentence
                // rows, which is why the "31" copy is inserted before this loop.
                ArrayList<WordSampleSentence> vocSentenceList = word.getVocSentenceList();
                for (WordSampleSentence vocSentence : vocSentenceList) {
                    cv.clear();
                    cv.put("vocabularyId", vocSentence.getVocabularyId());
                    cv.put("sentence_video_size", vocSentence.getSentenceVideoSize());
                    cv.put("content", vocSentence.getContent());
                    cv.put("contentTrans", vocSentence.getContentTrans());
                    cv.put("_video_url", vocSentence.getVideoUrl());
                    database.insert("vocsentence_table", null, cv);
                }
            }

            // endTransaction in the finally block commits only when this line was reached and
            // otherwise rolls back.
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }


        long end = System.currentTimeMillis();

        LogUtil.d("结束存储" + (end - start));

    }

    /**
     * Same as getNetworkType: a ConnectivityManager TYPE_ constant, or null without a usable
     * network.
     */
    public static Integer getMobileNetState(Context context) {
        return getNetworkType(context);
    }

    /**
     * The video was downloaded to the JalbeVik folder under the last part of its URL.
     */
    public static boolean isVideoDownloaded(String videoUrl) {
        return hasDownloadedFile(videoUrl);
    }

    /**
     * Same result and same empty-task behavior as getTopActivityClassName.
     */
    public static String getRunningActivityName(Context context) {
        return getTopActivityClassName(context);
    }

    /**
     * Ignores null and only prints an IOException from close, so finally blocks can pass streams
     * that were never opened without masking the original exception.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
