/*
 * Static helpers for Android file storage: a mounted check for external storage, file creation
 * under the external root, copying raw resources into app-private or chosen files, and path
 * building per StorageOption that creates the parent folders. The methods share no state and can
 * be called in any order.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.os.Environment;

import com.jalbevik.gsee.exception.SDCardNotFoundException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    public static enum StorageOption {
        INTERNAL_MEMORY, // create file into the app's internal files dir
        SD_CARD_ROOT, // the concrete file path will be + '/filepath'
        SD_CARD_APP_ROOT // the concrete file path will be under '/Android/data/'
    }

    public static boolean isSDCardAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static File createNewFileInSDCard(StorageOption option, String filepath) throws SDCardNotFoundException {
        if (!isSDCardAvailable()) {
            throw new SDCardNotFoundException("SDCard is not mounted.");
        }
        // Only SD_CARD_ROOT prepends the external root, with no separator, so its filepath should
        // start with '/': "/a/b.txt" becomes <root>/a/b.txt. Other options use filepath as given.
        String filepathFinal = option == StorageOption.SD_CARD_ROOT ? Environment.getExternalStorageDirectory().getAbsolutePath() + filepath : filepath;
        File file = new File(filepathFinal);
        // An existing file is returned as is; for a new one the method returns null when
        // createNewFile returns false or throws.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }
        return file;
    }

    public static File resToFile(Context context, int resId, String resName) {
        // Copies only when the private file is absent, so a later call keeps an older copy; on
        // IOException the file is still returned and may not exist.
        File file = context.getFileStreamPath(resName);
        if (!file.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().openRawResource(resId);
                // The buffer is sized from available() and filled by one read.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                fos = context.openFileOutput(resName, Context.MODE_PRIVATE);
                fos.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(is);
                AppUtils.closeQuietly(fos);
            }
        }
        return file;
    }


    /**
     * @param context  The context
     * @param option   The Storage option
     * @return The file path
     */
    public static String getFilePath(Context context, StorageOption option, String path) {
        // Each branch joins a base directory, '/', and path, creates the parent folders but not
        // the file, and returns the absolute path: INTERNAL_MEMORY with db/x.db gives
        // <filesDir>/db/x.db.
        String filePath;
        if (option == StorageOption.SD_CARD_ROOT) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            filePath = file.getAbsolutePath();
        } else if (option == StorageOption.SD_CARD_APP_ROOT) {
            // getExternalFilesDir(null) is the app's own directory on external storage.
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + '/' + path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            filePath = file.getAbsolutePath();
        } else {
            File file = new File(context.getFilesDir().getAbsolutePath() + '/' + path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Overwrites dest in 1 KB chunks and returns true once the loop ends, even if a close in
     * finally then fails, because that failure is only printed.
     */
    public  static boolean copyRawRes(Context context, int resrcRawId, File dest){
        InputStream in=null;
        FileOutputStream out=null;

        try
        {
            in= context.getResources().openRawResource(resrcRawId);
            out=new FileOutputStream(dest);
            byte buf[]=new byte[1024];
            int hasRead=0;
            while ((hasRead=in.read(buf))>0)
            {
                out.write(buf,0,hasRead);
            }
            return  true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try{
                if(in!=null)
                in.close();
                if(out!=null)
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
