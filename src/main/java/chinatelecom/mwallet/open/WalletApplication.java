/*
 * Reads the SIM and device identifiers once, at process start, into static fields so that any
 * class in the process can use them without a Context. Only onCreate writes ICCID, mImsi, mImei,
 * mPhoneType and date, so code that reads them must run after the Application has been created.
 * Every other static keeps its declared value, or null, until something assigns it.
 */
package chinatelecom.mwallet.open;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import chinatelecom.mwallet.open.utils.CommonMethods;

/**
 * Process-wide state that the service, the platform calls and the log share.
 */
public class WalletApplication extends Application {

	/**
	 * The values copied from TelephonyManager can be null, for example when no SIM is present, so
	 * readers must allow for null in ICCID, mImsi and mImei.
	 */
	public static String ICCID;
	public static String mImsi;
	public static String mImei;
	public static String mPhoneType;
	/**
	 * mSeID and mSessionID are never set here and stay null until assigned.
	 */
	public static String mSeID;
	public static String mSessionID;
	/** 运营商id，init设置 */
	public static String SP_ID = "";
	/** 调用方包名 */
	public static String PAC_NAME;
	/** 日志文件名 */
	public static String date;
	/**
	 * Starts from the Constant value rather than the installed package version.
	 */
	public static String mClientVersion = Constant.BaseTagValue.mClientVersion;
	/** SE不可用时为true */
	public static boolean isNotNFCDevices;
	/** 升级对话框点击了升级 */
	public static boolean clickButton;
	/** 注册短信的3DES密钥，与平台共有（占位值） */
	public static String mKey = "404142434445464748494A4B4C4D4E4F";
	/** 平台接收注册短信的号码（占位值） */
	public static String mSmsNo = "10659000";

	@Override
	public void onCreate() {
		super.onCreate();
		// These TelephonyManager getters need the phone-state permission; without it they throw a
		// SecurityException and process start fails.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		ICCID = tm.getSimSerialNumber();
		mImsi = tm.getSubscriberId();
		mImei = tm.getDeviceId();
		// Build.MODEL is the device model string, not a phone number.
		mPhoneType = Build.MODEL;
		// Fixed once per process as an eight-digit year, month and day string, so a process that
		// keeps running past midnight still uses the first day's value.
		date = CommonMethods.getCurrentDate("yyyyMMdd");
	}
}
