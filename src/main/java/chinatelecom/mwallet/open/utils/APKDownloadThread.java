/*
 * Downloads a file over HTTPS on a background thread into a timestamped .temp file under the
 * external storage CTWallet/APK folder, then renames it to a name taken from the URL. Each stage
 * is reported through sendUIMsg as a Message whose what is a MSG_TYPE constant, arg1 a percentage
 * and obj a path; mHandler passes it to the callback on the thread that built this object. The
 * rename only happens when the byte count matches Content-Length and AndroidUtils.getApkSignInfo
 * gives a non-empty result, and the error paths remove the temp file. Calling interrupt drops the
 * handler and callback, so later messages are discarded.
 */
package chinatelecom.mwallet.open.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import chinatelecom.mwallet.open.controller.WebConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

public class APKDownloadThread extends Thread{		

	/**
	 * Receives each start, progress, success and error Message together with the Context given to
	 * the constructor.
	 */
	public interface APKDownloadCallBack{
		public void onApkDownload(Message msg, Context context);
	};
	
	public final static int MSG_TYPE_START=0;
	public final static int MSG_TYPE_UPDATE=1;
	public final static int MSG_TYPE_SUCCESS=2;
	public final static int MSG_TYPE_ERROR=3;
	
	public static final String TAG="APKDownloadThread-";
	private APKDownloadCallBack mCallBack;
	private String mURL;
	public static final String APK_FILE_PATH = "/CTWallet/APK/";
	private String formatcurrentTime;
	private Context mContext;
	private String host;
	private WebConnection conn;
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mCallBack!=null){
				mCallBack.onApkDownload(msg,mContext);
			}
		}};

	public APKDownloadThread(Context context, String url, APKDownloadCallBack callBack) {
		this.mCallBack = callBack;
		this.mURL = url;
		mContext = context;
		host = url;
		conn = new WebConnection(url);
	}

	@Override
	public void run() {
		downLoadFile();
	}

	private void downLoadFile() {
		try {
			long timeseries = System.currentTimeMillis();// 本地时间将作为时间序列
			Date date = new Date(timeseries);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// The timestamp names the temp file and is kept in a field so the catch block can
			// rebuild the same path.
			formatcurrentTime =sdf.format(date);
			// mkdir creates only one level, so the CTWallet parent must exist before the APK
			// folder is made.
			File CTWallet=new File(getSDPath()+"/CTWallet/");
			if(!CTWallet.exists()){CTWallet.mkdir();}
			File apkDir=new File(getSDPath()+APK_FILE_PATH);
			if(!apkDir.exists()){apkDir.mkdir();}
			File file = new File(getSDPath()+ APK_FILE_PATH + formatcurrentTime + ".temp");
			if(file.exists()) {file.delete();}
			file.createNewFile();
			sendUIMsg(MSG_TYPE_START, 0 , getSDPath()+ APK_FILE_PATH + formatcurrentTime + ".temp");
			HttpsURLConnection con = conn.getHttps(host);
			// A missing header makes the parse throw and a zero length makes the percentage
			// division throw; both end in the catch block, which reports an error and deletes the
			// temp file.
			int fileLen = Integer.valueOf(con.getHeaderField("Content-Length"));
			InputStream is = con.getInputStream();
			byte[] bs = new byte[2048];
			OutputStream os = new FileOutputStream(file);
			int len;
			int nowSize=0;
			// 开始循环下载，发送进度数据
			while ((len = is.read(bs)) != -1) {
				os.write(bs, 0, len);
				nowSize=nowSize+len;
				// Long arithmetic keeps nowSize * 100 from overflowing int on large files; e.g.
				// 1024 of 4096 bytes gives 25.
				sendUIMsg(MSG_TYPE_UPDATE, (int) (nowSize * 100L / fileLen), getSDPath()+ APK_FILE_PATH + formatcurrentTime + ".temp");
			}
			is.close();
			os.close();
      // A null result is treated as empty, and an empty result is reported as an error below.
      String signinfo = AndroidUtils.getApkSignInfo(getSDPath()+ APK_FILE_PATH + formatcurrentTime + ".temp") == null ?
			"" : AndroidUtils.getApkSignInfo(getSDPath()+ APK_FILE_PATH + formatcurrentTime + ".temp");
			if(nowSize==fileLen){
				if(signinfo.equals("")){
					sendUIMsg(MSG_TYPE_ERROR, 0 , "");
					if(file != null && file.exists()) {
						file.delete();
					}
				}else{
				File fileComplete = new File(getSDPath() + APK_FILE_PATH + getSaveName(mURL));
				// An existing file of the same name is removed first so the rename can take its
				// place.
				if(fileComplete.exists()) {fileComplete.delete();}
				if(file != null && file.renameTo(fileComplete)) {
						sendUIMsg(MSG_TYPE_SUCCESS, 100 , fileComplete.toString());
				} else {
					sendUIMsg(MSG_TYPE_ERROR, 0 , "");
					if(file != null && file.exists())
						file.delete();
				}
				con.disconnect();
				}
			}else{
				sendUIMsg(MSG_TYPE_ERROR, 0 , "");
				if(file != null && file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			sendUIMsg(MSG_TYPE_ERROR, 0 , "");
			e.printStackTrace();
            try{
                File filetemp = new File(getSDPath()+APK_FILE_PATH+formatcurrentTime + ".temp");
                if(filetemp != null && filetemp.exists()) {
                    filetemp.delete();
                }
            }catch (Exception efiletemp){
                    efiletemp.printStackTrace();
            }
		}
	}
	
	/**
	 * 发送下载状态消息
	 * 
	 * @param msgtype 消息类型
	 * @param process 下载进度
	 * @param sPath 文件路径
	 */
	private void sendUIMsg(int msgtype, int process, String sPath) {
		Message msg=new Message();
		msg.what=msgtype;
		msg.arg1=process;
		msg.obj=sPath;
		// Read once into a local so an interrupt() clearing the field between the check and the
		// send cannot cause a null dereference.
		Handler handler = mHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void interrupt() {
		super.interrupt();
		// With the handler gone, sendUIMsg drops every later message; the read loop in
		// downLoadFile does not check the interrupted flag.
		mHandler=null;
		mURL=null;
		mCallBack=null;
	}
	
	/**
	 * 根据APK URL获取文件保存的文件名
	 * 
	 * @param url
	 * @return save as file name
	 */
	private String getSaveName(String url) {
		// Takes the text after the last slash, e.g. "a/b/wallet" gives "wallet.apk", while
		// "a/b/app.apk" is kept as is.
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		if (!fileName.endsWith(".apk")) {
			fileName = fileName + ".apk";
		}
		return fileName;
	}

	/**
	 * 获取SD卡路径
	 * 
	 * @return
	 */
	private String getSDPath() {
		File sdDir = null;
		try {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sdDir.toString();
	}
}
