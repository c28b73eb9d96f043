/*
 * Measures and locates device storage. The size methods report bytes on external storage or in the
 * app's internal files directory. getExternalFile and getFilePath build File paths under external
 * storage, the app's external files directory or its internal files directory, and try to create
 * missing parent directories first.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

	public static long getTotalStorageSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Block size and count are multiplied as longs, since 4096-byte blocks times 1,000,000
		// blocks gives 4,096,000,000 bytes, beyond the int range.
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	public static long getAvailableStorageSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		// Counts only blocks available to the app, unlike getTotalStorageSize, which counts every
		// block.
		long avilableBlocks = stat.getAvailableBlocks();
		return avilableBlocks * blockSize;
	}

	/**
	 * Returns null when external storage is not mounted or fileName is empty. Either way, the
	 * JalbeVik directory may already have been created.
	 */
	public static File getExternalFile(String fileName) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File file = new File(Environment.getExternalStorageDirectory(), "JalbeVik");
			if (!file.exists()) {
				file.mkdirs();
			}
			if (!TextUtils.isEmpty(fileName)) {
				return new File(file, fileName);
			}
		}
		return null;
	}

	/**
	 * 根据给定的路径返回对应的可用的存储路径
	 * @param filePath
	 *            格式
	 *            1.xx.txt
	 *            2./xx/xx.txt
	 *            3./xx/xx/xx.txt
	 */
	public static String getFilePath(Context context, StorageLocation location, String filePath) {
		String storagePath = null;
		if (location == StorageLocation.SD_CARD_ROOT) {
			// filePath is appended after a slash, so b.txt becomes the root plus /b.txt. With
			// /a/b.txt the doubled slash is collapsed by File, and the parent a is created under
			// the root.
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filePath);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			storagePath = file.getAbsolutePath();
		} else if (location == StorageLocation.SD_CARD_APP_ROOT) {
			File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + filePath);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			storagePath = file.getAbsolutePath();
		} else {
			File file = new File(context.getFilesDir().getAbsolutePath() + "/" + filePath);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			storagePath = file.getAbsolutePath();
		}

		return storagePath;
	}

    /**
     * 存储地址
     */
    public static enum StorageLocation {
        /**
		 * 内部存储空间
		 */
		INTERNAL_MEMORY,
		/**
		 * SD卡根存储空间
		 */
		SD_CARD_ROOT,
		/**
		 * SD卡应用存储空间
		 */
		SD_CARD_APP_ROOT,
	}

	/**
	 * Usable bytes on the external storage, where downloads are saved.
	 */
	public static long getExternalAvailableSize() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	public static long getExternalSdAvailableSize() {
		return getExternalAvailableSize();
	}

	/**
	 * Usable bytes on the internal storage that holds the app's private files.
	 */
	public static long getInternalAvailableSize(Context context) {
		return context.getFilesDir().getUsableSpace();
	}

	public static long getAvailableSize(Context context) {
		return getInternalAvailableSize(context);
	}
}
