/*
 * Adds up or deletes the files under the app's internal and external cache directories by walking
 * them recursively. A null directory counts as empty.
 */
package com.belretra.chainalliance.util;

import java.io.File;

import android.content.Context;

/**
 * 缓存大小与清除（内部缓存和外部缓存目录）
 */
public class DataCleanManagemer {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		// Bytes become megabytes with two decimals, e.g. 3145728 bytes gives "3.00M".
		return String.format("%.2fM", size / 1024.0 / 1024.0);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file == null ? null : file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f);
				// Deleted after its contents, since a directory must be empty before it can be
				// removed. The two cache roots themselves are kept.
				f.delete();
			}
		}
	}
}
