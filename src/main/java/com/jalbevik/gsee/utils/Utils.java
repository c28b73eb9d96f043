/*
 * Static helpers for an Android app: toasts, dp and pixel conversion, sizing a ListView to its
 * full content, network type lookup, and a download-and-unpack path for word lists. Files are
 * queued through the app's DownloadManager into the public folder named by APP_ROOT_DIR, and that
 * same folder is where getFileByUrl and getImageFileByUrl look and where both unzip methods write.
 * unzip pulls one of three known JSON text files out of a word archive and passes it to
 * parseWordJson, which streams the array with Gson and stores each Word, its sample sentences and
 * a VocPractice row through ActiveAndroid, posting an UnZipEvent on the app bus after the
 * hundredth word. The remaining helpers format byte sizes, join de-duplicated integers, compute
 * today's midnight timestamp and read the top activity's class name.
 */
package com.jalbevik.gsee.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.download.DownloadManager;
import com.jalbevik.gsee.event.UnZipEvent;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.model.response.VocPractice;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.constants.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

public class Utils {

    /**
     * Folder name under external storage, used both as the download destination and as the base of
     * every local file lookup here, so changing it changes where already downloaded files are
     * looked for.
     */
    public static final String APP_ROOT_DIR = "JalbeVik";

    /**
     * Uses the application context, so it can be called without an Activity at hand.
     */
    public static final void showLongToast(String info) {
        Toast.makeText(AppContext.getInstance(), info, Toast.LENGTH_LONG).show();
    }

    public static final void showShortToast(String info) {
        Toast.makeText(AppContext.getInstance(), info, Toast.LENGTH_SHORT).show();
    }

    /**
     * applyDimension with DIP multiplies dp by the screen density and the cast truncates, e.g. 10
     * dp at density 1.5 gives 15 px, while 3 dp at density 1.33 gives 3.99 and becomes 3.
     */
    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 480 dpi gives a factor of 3 so 10 dp
     * becomes 30 px; unlike dpToPx the result keeps its fraction.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Measures every adapter row and sets the list's height to their sum, so all rows show at once
     * without the list scrolling itself; a list without an adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Rows are measured against the list's current width; before the list has been laid out
        // getWidth returns 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        // The previous row's view is passed back to getView as the convert view, so an adapter
        // that recycles may hand back the same view; its height is added to the total before the
        // next call reuses it.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            //listAdapter.getCount()返回数据项的数目
            view = listAdapter.getView(i, view, listView);
            Timber.e("view==" + view.getHeight());
            view.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An unspecified height spec lets each row report its natural height for the given
            // width.
            view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeightAndState();
            Timber.e("i=" + i + ",totalHeight=" + totalHeight + "height=" + view.getMeasuredHeightAndState());
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        Timber.e("height=" + (totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1) + 10));
        // Height is the rows plus one divider between each pair plus 10 extra pixels, e.g. three
        // rows of 100 px with 2 px dividers give 300 + 4 + 10 = 314; with no rows the result is 10
        // minus one divider height.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1) + 10;// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);
        // Asks for a new layout pass so the changed height takes effect.
        listView.requestLayout();
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant for the active network, or null when there is
     * no manager, no active network or it is not available, so callers must check for null before
     * unboxing.
     */
    public static Integer getActiveNetworkType(Context context) {
        Integer networkType = null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable())
                networkType = networkInfo.getType();
        }
        return networkType;
    }

    /**
     * Enqueues the file with the app's DownloadManager.
     */
    public static void download(String fileUri) {
        DownloadManager downloadManager = getDownloadManager();
        Uri uri = Uri.parse(fileUri);
        // Everything after the last slash becomes the stored name, e.g. a URL ending in
        // /cet4Voc.zip is saved as cet4Voc.zip in the APP_ROOT_DIR public folder.
        String fileName = fileUri.substring(fileUri.lastIndexOf("/") + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(APP_ROOT_DIR, fileName);
        long downloadId = downloadManager.enqueue(request);

        // store the download id on the PlanItem (by taskVideoZipUrl) and WordPlanInfo (by zipDownloadUrl) rows
        new Update(PlanItem.class).set("download_id=?", downloadId).where("taskVideoZipUrl=?", fileUri).execute();
        // Both updates run for every URL; one whose column matches no row changes nothing, so the
        // id lands only on the table that references this URL.
        new Update(WordPlanInfo.class).set("download_id=?", downloadId).where("zipDownloadUrl=?", fileUri).execute();
    }

    /**
     * A new DownloadManager is built on each call from the application's content resolver and
     * package name; no instance is kept.
     */
    public static DownloadManager getDownloadManager() {
        return new DownloadManager(AppContext.getInstance().getContentResolver(),
                AppContext.getInstance().getPackageName());
    }

    /**
     * Looks for the name getFileByUrl would use with ".temp" appended, e.g. a URL ending in a.zip
     * is checked as a.zip.temp.
     */
    public static boolean checkTempFileExist(String fileUrl){
        File file = getFileByUrl(fileUrl+".temp");
        if (file == null)
        {
            return false;
        }
        return file.exists();

    }

    /**
     * True only when the file named by the URL's last path segment already exists in the app
     * folder.
     */
    public static boolean checkFileExist(String fileUrl){
        File file = getFileByUrl(fileUrl);
        if (file == null)
        {
            return false;
        }
        return file.exists();

    }

    public static File getFileByUrl(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        // The substring keeps the leading slash, e.g. a URL ending in /b.zip yields "/b.zip", so
        // the path gets a doubled slash that File collapses; the URL must contain a slash,
        // otherwise substring(-1) throws.
        String filename = fileUrl.substring(fileUrl.lastIndexOf("/"));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + APP_ROOT_DIR + "/" + filename);
        return file;
    }

    /**
     * Drops the extension so the name matches how unzipSpecialFile stores .png entries, e.g. a URL
     * ending in /pic.png maps to the file "pic"; the URL needs a dot after its last slash or the
     * substring call throws.
     */
    public static File getImageFileByUrl(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        //对png格式图片去掉扩展名匹配
        String filename = fileUrl.substring(fileUrl.lastIndexOf("/"),fileUrl.lastIndexOf("."));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + APP_ROOT_DIR + "/" + filename);
        return file;
    }


    /**
     * Extracts every file entry of the archive flat into the app folder, ignoring the archive's
     * folder structure; files that already exist are skipped, so running it again only fills in
     * missing ones.
     */
    public static void unzipSpecialFile(String filePath) {
        long start = System.currentTimeMillis();
        File zipFile = new File(filePath);
        Timber.e("开始解压文件" +start);
        BufferedInputStream bi = null;
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        File partial = null;
        try {
            bi = new BufferedInputStream(new FileInputStream(zipFile));
            zis = new ZipInputStream(bi);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String fullName = ze.getName();
                // Only the last path segment is kept, e.g. "img/a/cat.png" becomes "cat.png";
                // entries with the same name in different folders collide and the first one
                // written wins, since later ones find it existing.
                String fileName = fullName.substring(fullName.lastIndexOf("/") + 1);
                if (ze.isDirectory()) {
                } else {
                    File file = null;
                    if (fileName.endsWith(".png")){
                        // .png entries lose their extension, e.g. "cat.png" is stored as "cat",
                        // which is the name getImageFileByUrl looks for.
                        file = new File(getAppRootDirPath(),fileName.substring(0,fileName.lastIndexOf(".")));
                    }else {
                        file = new File(getAppRootDirPath(),fileName);
                    }
                    if (file.exists())
                        Timber.e("文件存在"+file.getPath());
                    else {
                        // Marks the file being written so that if reading fails the finally block
                        // deletes the incomplete file; otherwise a later run would see it as
                        // existing and skip it. It is cleared only after the file is fully written
                        // and closed.
                        partial = file;
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        int b;
                        byte[] buffer = new byte[1024 * 4];
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each loop copies exactly one entry.
                        while ((b = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, b);
                        }
                        bos.flush();
                        bos.close();
                        partial = null;
                    }
                }
            }
            bi.close();
            zis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Timber.e("文件解压失败" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Timber.e("文件解压失败" + e.getMessage());
        } finally {
            AppUtils.closeQuietly(bos);
            AppUtils.closeQuietly(zis);
            AppUtils.closeQuietly(bi);
            if (partial != null) partial.delete();
        }
        // Elapsed time is logged even when extraction failed.
        long end = System.currentTimeMillis();
        Timber.e("解压指定文件耗时"+(end-start));
    }



    /**
     * Only paths ending in .zip are accepted. The archive is scanned for the first entry named one
     * of the three word JSON files; that entry alone is written to the app folder, replacing any
     * existing copy, and then parsed, and scanning stops there, so no other entry is extracted.
     */
    public static void unzip(String filePath) {
        if (!filePath.endsWith(".zip")) {
            Timber.e("文件解压失败,传入的文件不是zip文件");
            return;
        }
        Timber.e("开始解压文件" +filePath);
        File zipFile = new File(filePath);
        long start = System.currentTimeMillis();
        BufferedInputStream bi = null;
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        FileInputStream stream = null;
        try {
            bi = new BufferedInputStream(new FileInputStream(zipFile));
            zis = new ZipInputStream(bi);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String fullName = ze.getName();
                String fileName = fullName.substring(fullName.lastIndexOf("/") + 1);
                if (ze.isDirectory()) {
                } else {
                    File file = new File(getAppRootDirPath(),fileName);
                    // The file name decides the type code given to parseWordJson:
                    // cet4VocAndPracJson.txt maps to "1", cet6VocAndPracJson.txt to "2" and
                    // graduateAndPracJson.txt to "3".
                    if ("cet4VocAndPracJson.txt".equals(fileName)||"cet6VocAndPracJson.txt".equals(fileName)
                            ||"graduateAndPracJson.txt".equals(fileName)) {
                        Timber.e("解析文件"+fileName);
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        int b;
                        byte[] buffer = new byte[1024 * 4];
                        while ((b = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, b);
                        }
                        bos.flush();
                        // The written file must be closed before it is reopened for reading so all
                        // its bytes are on disk.
                        bos.close();

                        if ("cet4VocAndPracJson.txt".equals(fileName)){
                            Timber.e("解析四级单词");
                            stream = new FileInputStream(file.getPath());
                            parseWordJson(filePath, stream,"1");
                        }
                        if ("cet6VocAndPracJson.txt".equals(fileName)){
                            Timber.e("解析六级单词");
                            stream = new FileInputStream(file.getPath());
                            parseWordJson(filePath, stream,"2");
                        }
                        if ("graduateAndPracJson.txt".equals(fileName)){
                            Timber.e("解析考研单词");
                            stream = new FileInputStream(file.getPath());
                            parseWordJson(filePath, stream,"3");
                        }
                        // Stops after the first matching entry, so an archive holding two of these
                        // files only has the first one parsed.
                        break;
                    }
                }
            }
            bi.close();
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            Timber.e("文件解压失败" + e.getMessage());
        } finally {
            // Closes the stream opened for parsing, after parseWordJson has read it through.
            AppUtils.closeQuietly(stream);
            AppUtils.closeQuietly(bos);
            AppUtils.closeQuietly(zis);
            AppUtils.closeQuietly(bi);
        }
        long end = System.currentTimeMillis();
        // length() reports 0 if the archive file does not exist.
        Timber.e("文件大小"+zipFile.length()+"解压消耗时间"+(end - start) + "毫秒");
    }


    /**
     * Streams a top-level JSON array with Gson's JsonReader, reading one Word at a time. Each word
     * gets date "0", the given type code and period 0; relative media paths are prefixed with the
     * base from Constants.url; the first audio-explain entry supplies duration, sizes and the
     * word's own audio and video URLs; the first image becomes the display image. Sentences are
     * tied to the word by its vid and a VocPractice row is built from the word. Parsing stops at
     * the first IO error and the exception is only printed.
     */
    public static void parseWordJson(String filePath, InputStream inputStream,String type) {
        long start = System.currentTimeMillis();
        try {
            InputStreamReader reader;
            // Decodes as UTF-8 explicitly rather than with the platform default charset.
            reader = new InputStreamReader(inputStream, "UTF-8");
            JsonReader jsonReader = new JsonReader(reader);
            Gson gson = new Gson();
            jsonReader.beginArray();
            int i = 0;
            while (jsonReader.hasNext()) {
                Timber.e("开始解析数据"+start);
                Word word = gson.fromJson(jsonReader, Word.class);
                word.setDate("0");
                word.setType(type);
                // Only non-empty paths are prefixed; null or empty ones are left as they are.
                if (!TextUtils.isEmpty(word.getAudioUrl()))
                    word.setAudioUrl(Constants.url("http://203.0.113.10/userDirectory") + word.getAudioUrl());
                String mAudioUrl = null;
                String mVideoUrl = null;
                // Only the first element of the audio-explain list is used; later elements are
                // ignored.
                if (word.getVocAudioExplainList() != null && !word.getVocAudioExplainList().isEmpty()) {
                    mAudioUrl = word.getVocAudioExplainList().get(0).getAudioUrl();
                    String duration = word.getVocAudioExplainList().get(0).getDuration();
                    word.setDuration(duration);
                    String vocAudioSize = word.getVocAudioExplainList().get(0).getVocAudioSize();
                    word.setVocAudioSize(vocAudioSize);
                    String vocVideoSize = word.getVocAudioExplainList().get(0).getVocVideoSize();
                    word.setVocVideoSize(vocVideoSize);
                    mVideoUrl = word.getVocAudioExplainList().get(0).getVideoUrl();
                }
                if (!TextUtils.isEmpty(mAudioUrl))
                    word.setmAudioUrl(Constants.url("http://203.0.113.10/userDirectory") + mAudioUrl);
                word.setPeriodId(0);
                if (!TextUtils.isEmpty(mVideoUrl))
                    word.setmVideoUrl(Constants.url("http://203.0.113.10/userDirectory") + mVideoUrl);
                //保存单个汗卡的图片 Url地址
                if (word.getVocImgList() != null && word.getVocImgList().size() > 0) {
                    //取第一张图片进行展示
                    String imgUrl = word.getVocImgList().get(0).getImgUrl();
                    word.setImageUrl(Constants.url("http://203.0.113.10/userDirectory") + imgUrl);
                }
                String teacherIconUrl = word.getTeacherIconUrl();
                // Paths already starting with "http" are kept; others are prefixed, e.g.
                // "/img/t.png" becomes the base followed by "/img/t.png".
                if (!teacherIconUrl.startsWith("http")) {
                    word.setTeacherIconUrl(Constants.url("http://203.0.113.10/userDirectory") + teacherIconUrl);
                }
                ArrayList<WordSampleSentence> vocSentenceList = word.getVocSentenceList();
                if (vocSentenceList != null) {
                    for (WordSampleSentence sampleSentence : vocSentenceList) {
                        String audioUrl = null;
                        String videoUrl = null;
                        if (!TextUtils.isEmpty(sampleSentence.getAudioUrl())) {
                            audioUrl = Constants.url("http://203.0.113.10/userDirectory") + sampleSentence.getAudioUrl();
                            sampleSentence.setmAudioUrl(audioUrl);
                        }
                        if (!TextUtils.isEmpty(sampleSentence.getVideoUrl())) {
                            videoUrl = Constants.url("http://203.0.113.10/userDirectory") + sampleSentence.getVideoUrl();
                            sampleSentence.setmVideoUrl(videoUrl);
                        }
                        //保存sentence和word的外键关系
                        sampleSentence.setTaskId("0");
                        // The word's vid acts as the foreign key from each sentence to its word,
                        // and task id "0" marks it as coming from the bundled list.
                        sampleSentence.setVid(word.getVid());
                        sampleSentence.insert();
                    }
                    WordSampleSentence.bulkSave(WordSampleSentence.class, vocSentenceList);
                }
                word.insert();
                //Save to Practice Table
                VocPractice practice = new VocPractice();
                practice.setPeriodId(0);
                practice.setIsOrigin(true);
                practice.setIsShow(true);

                // The practice row copies the word's id, name, soundmark, audio URL and four
                // options so a quiz can be run from this table alone.
                practice.setVocId(word.getVid());
                practice.setVocName(word.getName());
                practice.setSoundmark(word.getSoundmark());
                practice.setAudioUrl(word.getAudioUrl());
                practice.setOption1(word.getOption1());
                practice.setOption2(word.getOption2());
                practice.setOption3(word.getOption3());
                practice.setOption4(word.getOption4());
                practice.setRightOption(word.getRightOption());
                // word.getPeriodId() is 0 here because it was set to 0 earlier in the loop, so
                // both period assignments store 0.
                practice.setPeriodId(word.getPeriodId());
                practice.setDate("0");
                practice.setUserOption(0);
                practice.setType(type);
                practice.insert();
                i++;
                Timber.e("i="+i);
                // The success event is posted once, right after the hundredth word is stored,
                // letting listeners go on while the rest of the array is still parsed; a list of
                // fewer than 100 words posts no event.
                if (i==100)
                    AppContext.getInstance().getBus().post(new UnZipEvent(UnZipEvent.Status.SUCCESS));
            }
            jsonReader.endArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the public APP_ROOT_DIR folder exists, creating it if needed, and throws
     * IllegalStateException when external storage gives no folder, when the name is taken by a
     * plain file or when creation fails. The returned path ends in a slash and is built from
     * getExternalStorageDirectory, the same base getFileByUrl uses.
     */
    public static String getAppRootDirPath() {
        File appRootDir = Environment.getExternalStoragePublicDirectory(APP_ROOT_DIR);
        if (appRootDir == null) {
            throw new IllegalStateException("Failed to get external storage public directory");
        } else if (appRootDir.exists()) {
            if (!appRootDir.isDirectory()) {
                throw new IllegalStateException(appRootDir.getAbsolutePath() +
                        " already exists and is not a directory");
            }
        } else {
            if (!appRootDir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " +
                        appRootDir.getAbsolutePath());
            }
        }
        return Environment.getExternalStorageDirectory().getPath() + "/" + APP_ROOT_DIR + "/";
    }

    /**
     * Midnight at the start of today in the default time zone, as epoch milliseconds; adding 0
     * days leaves the date unchanged.
     */
    public static long getTodayMilliseconds() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0); //修改为0
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 0);
        return cal.getTime().getTime();
    }

    /**
     * Integer division truncates: 5,767,168 bytes (5.5 MiB) gives "5M", and anything under 1 MiB
     * gives "0M".
     */
    public static String byteConvertToM(long byteSize) {
        return byteSize / 1024/1024  + "M";
    }

    /**
     * 1048576 is 1024 times 1024, so 5,767,168 bytes gives "5.50M"; DecimalFormat uses the default
     * locale, so the decimal separator may be a comma.
     */
    public static String byteConvertToDoubleM(long byteSize) {
        double mSize = (double) byteSize / 1048576;
        DecimalFormat df=new DecimalFormat("0.00");//设置保留位数
        return  df.format(mSize) +"M";
    }

    /**
     * Removes duplicates keeping first-occurrence order, then joins with commas, e.g. [3, 1, 3, 2]
     * gives "3,1,2" and an empty list gives ""; only the local variable is reassigned, so the
     * caller's list is not changed.
     */
    public static String list2String2(ArrayList<Integer> mlist) {
        ArrayList<Integer> tempList=new ArrayList<Integer>();
        String str = "";
        for (int i=0;i<mlist.size();i++){
            if (!tempList.contains(mlist.get(i)))
            {
                tempList.add(mlist.get(i));
            }
        }
        mlist = tempList;
        if (mlist.size() != 0) {
            for (int i = 0; i < mlist.size(); i++) {
                if (i != mlist.size() - 1) {
                    str += mlist.get(i) + ",";
                } else {
                    str += mlist.get(i);
                }
            }
        }

        return str;
    }

    public static boolean isParseWord(String filePath) {
        // Matches by substring on the three word archive names, so any path containing one of them
        // counts; null gives false.
        return filePath !=null &&(filePath.contains("cet4Voc.zip")||filePath.contains("cet6Voc.zip")||filePath.contains("graduateVoc.zip"));
    }
    /**
     * Takes the first task returned by getRunningTasks(1) and returns the fully qualified class
     * name of its top activity.
     */
    public static String getRunningActivityName(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }
}
