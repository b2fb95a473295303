/*
 * Shows an upgrade prompt when a broadcast carrying a download url arrives, then downloads the
 * package and opens the system installer for it. onReceive stores the url, flag and context in
 * fields, and showUpdateDialog picks a one- or two-button dialog from the flag. The dialog is kept
 * in showDialog so the shared button listeners can dismiss it. Either button writes
 * WalletApplication.clickButton and wakes threads waiting on SeOprService.syncObj, and the upgrade
 * button also starts doDownload, whose progress dialog follows APKDownloadThread messages until
 * success launches the installer or failure shows a retry notice.
 */
package chinatelecom.mwallet.open.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import chinatelecom.mwallet.open.R;
import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.utils.APKDownloadThread;

public class DialogReceiver extends BroadcastReceiver {
	/**
	 * Set by onReceive and read later by the click listeners and dialog builders, which take no
	 * url or flag of their own.
	 */
	private String url;
	private int froceTag;
	private ClickListener listener;
	private Context mContext;
	/**
	 * Holds the dialog last built by showOneCheckDialog or showTwoCheckDialog; each call replaces
	 * it, so the listeners dismiss only the newest one.
	 */
	private Dialog showDialog;
	View.OnClickListener onClickOkListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The choice is stored before notifyAll so it is already set when a thread waiting on
			// SeOprService.syncObj resumes.
			WalletApplication.clickButton=true;
			if(showDialog!=null){
				showDialog.dismiss();
				synchronized (SeOprService.syncObj) {
					SeOprService.syncObj.notifyAll();
				}
			}
			// The download starts even when showDialog is null; only the dismiss and wake-up above
			// are skipped.
			doDownload(mContext, url);
		}
	};
	View.OnClickListener onClickCancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Writes false and repeats the dismiss-and-notify steps of the OK listener, but starts
			// no download.
			WalletApplication.clickButton=false;
			if(showDialog!=null){
				showDialog.dismiss();
				synchronized (SeOprService.syncObj) {
					SeOprService.syncObj.notifyAll();
				}
			}
		}
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		System.out.println("receive broadcast");
		url=intent.getStringExtra("url");
		// A missing extra yields -1, which counts as nonzero, so only an explicit 0 leads to the
		// two-button dialog with a cancel choice.
		froceTag=intent.getIntExtra("froceUpdateFlag", -1);
		System.out.println("receive broadcast updateflag:"+froceTag);
		// ClickListener captures the url at construction, while the View listeners read the url
		// field at click time.
		listener=new ClickListener(context,url);
		mContext=context;
		showUpdateDialog(mContext);
		
	}
	
	/**
	 * A nonzero flag offers only the upgrade button, while 0 adds a cancel button whose null
	 * listener just lets the stock AlertDialog close.
	 */
	private void showSystemUpdateDialog(Context context,ClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("升级提示");
		if(froceTag!=0){
			builder.setPositiveButton("升级", listener);
		}else{
			builder.setPositiveButton("升级", listener);
			builder.setNegativeButton("取消", null);
		}
		
		Dialog dialog = builder.create();
		// TYPE_SYSTEM_ALERT lets the dialog open from a receiver's Context, which has no activity
		// window to attach to.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	class ClickListener implements DialogInterface.OnClickListener{
		private Context context;
		private String url;
		public ClickListener(Context context,String url){
			this.context=context;
			this.url=url;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			startDownload(context,url);
		}
		
	}
	/**
	 * Builds the progress view from an inflated ProgressBar inside an AlertDialog; a failure here
	 * shows a plain notice and touches neither clickButton nor syncObj.
	 */
	private void startDownload(Context context,String url){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("下载中");
		final ProgressBar progressBar = (ProgressBar) View.inflate(context, R.layout.progress, null);
		// With a max of 100, an arg1 of 40 fills 40 of 100 steps.
		progressBar.setMax(100);
		builder.setView(progressBar);
		final Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		
		APKDownloadThread down = new APKDownloadThread(context,url,new APKDownloadThread.APKDownloadCallBack() {
			
			@Override
			public void onApkDownload(Message msg,final Context context) {
				int msgType=msg.what;
				int progress=msg.arg1;
				switch (msgType) {
				case APKDownloadThread.MSG_TYPE_UPDATE:
					System.out.println("progress=="+progress);
					progressBar.setProgress(progress);
					break;
				case APKDownloadThread.MSG_TYPE_ERROR:
					dialog.dismiss();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("下载失败，请重试");
					
					builder.setPositiveButton("确定",null);
					
					Dialog failDialog = builder.create();
					failDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					failDialog.show();
					break;
				case APKDownloadThread.MSG_TYPE_SUCCESS:
					dialog.dismiss();
					String apkPath = (String) msg.obj;
					Intent intent = new Intent(
					Intent.ACTION_VIEW);
					// NEW_TASK lets startActivity succeed from a non-activity Context such as a
					// receiver's.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(
						Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		down.start();
	}
	private void showUpdateDialog(Context context){
		// For example, a flag of 1 or -1 gives a single upgrade button, so the prompt cannot be
		// declined.
		if(froceTag!=0){
			showOneCheckDialog(context,onClickOkListener,"升级提示","升级");
		}else{
			showTwoCheckDialog(context, onClickOkListener,onClickCancelListener, "升级提示", "升级", "取消");
		}
	}
	/**
	 * Shows a non-cancelable progress dialog and starts APKDownloadThread. Its callback switches
	 * on msg.what: it updates the bar on progress, dismisses it and shows a retry notice on error,
	 * or dismisses it and launches the installer on success.
	 */
	private void doDownload(Context context,String url){
		final Dialog dialog = new Dialog(context,R.style.progress_dialog_style);
		dialog.setContentView(R.layout.dialog_progress_view);
		TextView dialog_title = (TextView)dialog.findViewById(R.id.dialog_title);
		dialog_title.setText("下载中");
		final ProgressBar progressBar=(ProgressBar) dialog.findViewById(R.id.dialog_progress);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		progressBar.setMax(100);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		APKDownloadThread down = new APKDownloadThread(context,url,new APKDownloadThread.APKDownloadCallBack() {
			
			@Override
			public void onApkDownload(Message msg,final Context context) {
				int msgType=msg.what;
				int progress=msg.arg1;
				switch (msgType) {
				case APKDownloadThread.MSG_TYPE_UPDATE:
					System.out.println("progress=="+progress);
					progressBar.setProgress(progress);
					break;
				case APKDownloadThread.MSG_TYPE_ERROR:
					dialog.dismiss();
					// The notice replaces showDialog, so its button, driven by
					// onClickCancelListener, dismisses it and signals false through the same flag
					// and wake-up.
					showOneCheckDialog(context,onClickCancelListener,"下载失败，请重试", "确定");
					break;
				case APKDownloadThread.MSG_TYPE_SUCCESS:
					dialog.dismiss();
					// The cast expects msg.obj to be the downloaded file's path and fails for any
					// other type.
					String apkPath = (String) msg.obj;
					Intent intent = new Intent(
					Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(
						Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		down.start();
	}
	/**
	 * 只有一个按钮的对话框
	 * @param context
	 * @param listener
	 * @param titleString
	 * @param btnString
	 */
	private void showOneCheckDialog(Context context,View.OnClickListener listener,String titleString,String btnString){
		// Stores the new dialog in showDialog before showing it so the button listener can dismiss
		// it.
		showDialog = new Dialog(context,R.style.common_dialog_style);
		showDialog.setContentView(R.layout.dialog_one_check_view);
		TextView tvTitle = (TextView)showDialog.findViewById(R.id.dialog_title);
		Button btn_sure= (Button)showDialog.findViewById(R.id.dialog_sure);
		tvTitle.setText(titleString);
		btn_sure.setText(btnString);
		btn_sure.setOnClickListener(listener);
		showDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				System.out.println("keycode"+keyCode);

				// Returning false leaves key handling to the dialog; since it is not cancelable,
				// the back key does not close it, leaving the button as the only way out.
				return false;
			}
		});
		showDialog.setCancelable(false);
		showDialog.setCanceledOnTouchOutside(false);
		showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		showDialog.show();
	}
	/**
	 * 有两个按钮的升级对话框
	 * @param context
	 * @param okListener
	 * @param cancelListener
	 * @param titleString
	 * @param okString
	 * @param cancelString
	 */
	private void showTwoCheckDialog(Context context,View.OnClickListener okListener,View.OnClickListener cancelListener,String titleString,String okString,String cancelString){
		// Only cancelable is turned off here, which already stops back-key and outside-touch
		// dismissal.
		showDialog = new Dialog(context,R.style.common_dialog_style);
		showDialog.setContentView(R.layout.dialog_check_view);
		TextView tvTitle = (TextView)showDialog.findViewById(R.id.dialog_title);
		Button btn_cancle = (Button)showDialog.findViewById(R.id.dialog_cancle);
		Button btn_sure= (Button)showDialog.findViewById(R.id.dialog_sure);
		tvTitle.setText(titleString);
		btn_sure.setText(okString);
		btn_cancle.setText(cancelString);
		btn_sure.setOnClickListener(okListener);
		btn_cancle.setOnClickListener(cancelListener);
		showDialog.setCancelable(false);
		showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		showDialog.show();
	}
}
