/*
 * Writes debug messages to logcat under one fixed tag and appends each one as a line to a text
 * file, when the static flag is on. The file is named after WalletApplication.date inside a fixed
 * log directory, so entries with the same date share one file. d and print behave identically.
 */
package chinatelecom.mwallet.open.utils;

import android.util.Log;

import chinatelecom.mwallet.open.WalletApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * 日志类
 *
 */
public class NFCLog {

	private static String tag = "opennfc";
	private static boolean flag = true;
	final static String END = "\r\n";
	static String dirPath = "/mnt/sdcard/log/open_nfc";
	
	public static void d(String str) {
		if(flag) {
			Log.d(tag, str);
			saveIntoFile(str);
		}
	}
	
	public static void print(String str) {
		if(flag) {
			Log.d(tag, str);
			saveIntoFile(str);
		}
	}
	
	/**
	 * The directory is created on demand, and append mode keeps earlier entries. I/O failures are
	 * only logged to logcat and are never thrown to the caller.
	 */
	static void saveIntoFile(String content) {
		
		//目录不存在则创建
		File file = new File(dirPath);
		if(file != null) {
			if(!file.exists()) {
				file.mkdirs();
			}
		}
		//日志文件
		String filePath = dirPath + "/" + WalletApplication.date + ".txt"; 
		file = new File(filePath);
		FileOutputStream fos = null;
		try {
			
			//文件不存在则创建
			if(!file.exists())
				file.createNewFile();
			//向文件进行写入
			fos = new FileOutputStream(file,true);
			// Each entry ends with CRLF, and the bytes use the platform default charset.
			String entire = content + END;
			fos.write(entire.getBytes());
			fos.flush();
			fos.close();
		} catch (IOException e) {
			Log.d(tag, "" + e.getMessage());
		}finally{
			if(fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					Log.d(tag, "" + e.getMessage());
				}
		}

		
	}
	
}
