/*
 * Resolves folders on external storage for the data cache, exception logs and downloaded APKs,
 * creating each one on first use. Also provides an app-private exception folder and a free-space
 * figure. Every external path goes through getStorageFile, so each of those getters returns null
 * when no storage is found.
 */
package com.pelronor.sipay.tool;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 文件帮助类 
 * 
 */
public class FileHelper {

	/**
	 * 数据缓存路径 
	 */
	private static final String DATA_CACHE_PATH = "local/datacache";
	
	/**
	 * log 文件存储路径
	 */
	private static final String EXCEPTION_PATH = "local/exp";
	
	public static final String DEFAULT_CACHE_DIR = "volley";
	public static final String APKNAME = "local.apk";
	private static final String APKPATH = "local/apk";
	
	//获得缓存路径的基础目录
	public static File getDataCachePathBaseFile(){
		File storageFile = getStorageFile();
		File returnFile = null;
		if(storageFile != null){
			// The result of mkdirs is not checked, so the returned folder can still be absent if
			// creation fails.
			returnFile = new File(storageFile,DATA_CACHE_PATH);
			if(!returnFile.exists()){
				returnFile.mkdirs();
			}
		}
		return returnFile;
	}
	
	//获得apk文件夹
	public static File getApkBaseFile(){
		File storageFile = getStorageFile();
		File returnFile = null;
		if(storageFile != null){
			returnFile = new File(storageFile,APKPATH);
			if(!returnFile.exists()){
				returnFile.mkdirs();
			}
		}
		return returnFile;
	}
	
	//SD卡路径
	public static File getStorageFile() {
		File storageFile = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			storageFile = Environment.getExternalStorageDirectory();
		} else {
			// Falls back to a fixed secondary card path only when the primary state is not
			// mounted, and returns null if that path doesn't exist either.
			if (new File("/mnt/sdcard2").exists()) {
				storageFile = new File("/mnt/sdcard2");
			}
		}
		return storageFile;
	}
	
	//SD卡可用空间
	public static float getAvailableSpace() {
		File storageFile = getStorageFile();
		if (storageFile == null) {
			return 0;
		}
		StatFs sf = new StatFs(storageFile.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		long availableSpace = availCount * blockSize;
		// The long division truncates to whole megabytes before widening to float: 3,000,000 free
		// bytes give 2929, then 2, returned as 2.0.
		return availableSpace / 1024 / 1024;
	}
	
	public static File getExceptionFile(){
		File storageFile = getStorageFile();
		File returnFile = null;
		
		if(storageFile != null){
			returnFile = new File(storageFile,EXCEPTION_PATH);
			if(!returnFile.exists()){
				returnFile.mkdirs();
			}
		}
		
		return returnFile;
	}
	
	public static File getSysExpFile(Context context) {
		File dir = context.getFilesDir();
		File exceptionPath = new File(dir, "exp");
		if (!exceptionPath.exists()) {
			// Unlike the external getters, this one returns null when the folder can't be created.
			if (exceptionPath.mkdirs()) {
				return exceptionPath;
			} else {
				return null;
			}
		}
		return exceptionPath;
	}
}
