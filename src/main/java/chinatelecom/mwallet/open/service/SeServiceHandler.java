/*
 * Wraps the Open Mobile API to reach a secure element through the device's SIM reader and exchange
 * hex-string APDUs with it. initService tears down any earlier state, binds a new SEService, waits
 * for its callback, then opens a session on the first reader whose name starts with "SIM". The
 * single shared instance keeps that service, reader, session and one logical channel. getSeid,
 * getPPSeid and setPpse each open a logical channel on a fixed AID, send commands through
 * transmitApdu and parse the hex replies, so they need initService to have run first. Failures set
 * the application-wide isNotNFCDevices flag, which checkDevices reports.
 */
package chinatelecom.mwallet.open.service;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.utils.CommonMethods;
import chinatelecom.mwallet.open.utils.NFCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SeServiceHandler implements Parcelable {

	private static final String TAG = "SeServiceHandler";


	// SE服务
	private SEService mSeService;
	/**
	 * Created eagerly and handed out by getSeHandler and by CREATOR; the private constructor keeps
	 * it the only instance.
	 */
	private static SeServiceHandler mSeHandler = new SeServiceHandler();

	// 逻辑通道
	private Channel mChannel;
	// 安全域|逻辑通道｜物理通道
	private Session mSession;

	/**
	 * The reader chosen by getSimReader; close() calls closeSessions on it and clears it.
	 */
	private Reader mReader;

	/**
	 * @return the instance
	 */
	public static SeServiceHandler getSeHandler() {
		return mSeHandler;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	private String text = "cecececececece";

	private SeServiceHandler() {

	}

	/**
	 * 初始化获取Service
	 */
	public void initService(Context ctx) {
		// Clears any previous channel, session, reader and service, so a repeated call starts from
		// nothing.
		close();

		if (getConnectedSEService(ctx)) {
			boolean openSIMChannelOk = openSIMChannel(mSeService);
			NFCLog.print("openSIMChannelOk= " + openSIMChannelOk);
		}

		NFCLog.print("get seservice success");

	}

	/**
	 * 关闭逻辑通道
	 */
	private void closeChannel() {
		// Leaves mChannel null whether or not it was already closed, so the next
		// openLogicalChannel starts fresh.
		if (mChannel != null) {
			if (!mChannel.isClosed()) {
				mChannel.close();
			}
			mChannel = null;
		}
	}

	/**
	 * Monitor that the connection callback notifies; it is created before the SEService, so
	 * serviceConnected never locks on null.
	 */
	private Object waitSEServiceConnected = null;
	boolean wait = false;
	long waitTime = 2000;

	/**
	 * 该方法是wallet 客户端自己封装
	 * 
	 * @param context
	 * @return 服务是否连接上
	 */
	public boolean getConnectedSEService(Context context) {
		try {
			if (waitSEServiceConnected == null) {
				waitSEServiceConnected = new Object();
			}
			// Any earlier service is shut down and dropped, but the session, reader and channel
			// tied to it are not touched here, which is why initService calls close() first.
			if (mSeService != null) {
				if (mSeService.isConnected()) {
					mSeService.shutdown();
				}
				mSeService = null;
			}

			mSeService = new SEService(context, new SEInfoServieCB());
			int i = 0;
			int count = 3;
			// Waits at most three slices of 500 ms. A notify sent before the wait starts is
			// missed, but isConnected is checked after each slice, so a connection is still seen
			// within about 1.5 s. An interrupt sets the flag and skips that slice's check.
			while (i++ < count) {
				synchronized (waitSEServiceConnected) {
					try {
						waitSEServiceConnected.wait(500);
					} catch (InterruptedException e) {
						WalletApplication.isNotNFCDevices = true;
						continue;
					}

					if (mSeService.isConnected()) {
						break;
					}
				}
			}
			if (mSeService.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (NoClassDefFoundError e) {// 如果说获取不到SEService 是因为底层原因  设备不支持nfc

			// Thrown when the Open Mobile API classes are not present at runtime; the device is
			// then treated as having no NFC.
			WalletApplication.isNotNFCDevices = true;

			return false;
		}
	}

	public boolean checkDevices(){
		return WalletApplication.isNotNFCDevices;
	}

	/**
	 * 关闭所有的连接
	 */
	public void close() {
		// Releases from the innermost object outward: channel, session, reader sessions, then the
		// service. Every field ends null, so a second call only logs.
		NFCLog.print("close all : channle  mSession  mReader  mSeService");
		closeChannel();
		if (mSession != null) {
			if (!mSession.isClosed()) {
				mSession.close();
			}
			mSession = null;
		}

		if (mReader != null) {
			mReader.closeSessions();
			mReader = null;
		}

		if (mSeService != null) {
			if (mSeService.isConnected()) {
				mSeService.shutdown();
			}
			mSeService = null;
		}
	}

	/**
	 * 查询SEID
	 * 
	 * @return se id
	 */
	public String getSeid() {
		NFCLog.print("getSeid()");

		// Replaces any open channel; with no session this is null and the method yields an empty
		// string.
		mChannel = openLogicalChannel("A0000001510000");

		if (mChannel == null) {
			return "";
		}

		NFCLog.print("主安全域返回 = " + CommonMethods.bytesToHexString(mChannel.getSelectResponse()));

		String res = transmitApdu("80CA00110C");
		NFCLog.print("res--->" + res);

		if (!res.endsWith("9000") || res.length() < 24) {
			return "";
		}
		// Takes the 20 hex chars (10 bytes) just before the 4-char status; for a 30-char reply
		// that is chars 6 to 25.
		String id = res.substring(res.length() - 24, res.length() - 4);
		id = CommonMethods.exchangeHighAndLow(id);
		return id;
	}

	/**
	 * 查询默认pp seid
	 */
	public String getPPSeid() {
		// Stays null if the follow-up to a 6310 reply fails, so callers can get null as well as an
		// empty string.
		String seid = null;
		mChannel = openLogicalChannel("A00000015143525300");
		if (mChannel == null) {
			seid = "";
		} else {
			String res = CommonMethods.bytesToHexString(mChannel
					.getSelectResponse());
			// A select reply of only "61" plus one length byte means data is still waiting; the
			// 01C00000 command asks for it, passing that length byte.
			if (res.startsWith("61") && res.length() == 4) {
				res = transmitApdu("01C00000" + res.substring(2, 4));

			}
			if (res.endsWith("9000")) {

				String cmd = "81F24000094F07A0000003330101";
				res = transmitApdu(cmd);
				if (res.startsWith("61") && res.length() == 4) {
					res = transmitApdu("01C00000" + res.substring(2, 4));
				}

				if (res.endsWith("9000") || res.endsWith("6310")) {
					// 处理6310 start
					if (res.endsWith("6310")) {
						String temp = res;
						cmd = "81F24001094F07A0000003330101";
						res = transmitApdu(cmd);
						if (res.startsWith("61") && res.length() == 4) {
							res = transmitApdu("01C00000" + res.substring(2, 4));
						}
						if (!res.endsWith("9000")) {
							return seid;
						}
						// The first reply's data, without its 4-char status, is joined to the
						// second reply, so records from both are parsed together and the joined
						// string ends in the second reply's 9000.
						res = temp.substring(0, temp.length() - 4) + res;
					}
					// 处理6310 end
					seid = "";
					// The "61" records are taken by their lengths. In each record, chars 4-5 hold the
					// AID length in bytes. For "07", the 14 hex chars from index 6 are taken. When
					// several records end their "9F7002" value in "01", the last one wins.
					String[] datas = splitRecords(res.substring(0, res.length() - 4));
					for (int i = 0; i < datas.length; i++) {
						int pos = datas[i].indexOf("9F7002");
						if (pos < 0) {
							continue;
						}
						if (datas[i].substring(pos + 6, pos + 10).endsWith("01")) {
							int length = Integer.parseInt(datas[i].substring(4, 6), 16);
							seid = datas[i].substring(6, length * 2 + 6);
						}
					}
					closeChannel();
				}
			} else {
				seid = "";
			}
		}
		return seid;
	}

	/**
	 * 打开sim卡通道
	 */
	private boolean openSIMChannel(SEService seService) {

		getSimReader(seService);

		// True only when a SIM reader was found and a session opened; a null session or an
		// exception marks the device as having no NFC.
		boolean flag = false;

		if (mReader != null) {
			try {
				mSession = mReader.openSession();
				if (mSession == null) {
					WalletApplication.isNotNFCDevices = true;
				} else {
					flag = true;
				}
			} catch (Exception e) {// 如果说打开不报异常  说明nfc能用
				e.printStackTrace();
				WalletApplication.isNotNFCDevices = true;
				NFCLog.print(e.getMessage());

			}
		}

		return flag;

	}

	/**
	 * @param seService
	 */
	private void getSimReader(SEService seService) {
		// Keeps the first reader whose name starts with "SIM"; if none matches, mReader keeps its
		// prior value, which is null after close().
		Reader[] readers = seService.getReaders();

		// Returns an array with all Readers available for this device
		// if no reader is present in the device the array is of the size '0'.
		for (Reader reader : readers) {
			if (reader.getName().startsWith("SIM")) {
				NFCLog.print("reader= " + reader);
				NFCLog.print("reader name= " + reader.getName());
				mReader = reader;
				break;
			}
		}

	}

	/**
	 * 获取select返回的数据
	 * 
	 * @return the selectResponse
	 */
	public String getSelectResponse() {
		if (mChannel != null) {
			return CommonMethods.bytesToHexString(mChannel.getSelectResponse());
		} else {
			return "";
		}
	}

	/**
	 * 与se安全域建立逻辑通道
	 * 
	 * @param aid
	 * @return 逻辑通道channel
	 */
	public Channel openLogicalChannel(String aid) {
		try {
			NFCLog.print("mSession= " + mSession);

			if (mSession != null) {

				// Only one logical channel is held: the previous one is closed before the new one
				// opens, so callers must not keep an older Channel.
				if (mChannel != null) {
					mChannel.close();
					mChannel = null;
				}
				mChannel = mSession.openLogicalChannel(CommonMethods.str2bytes(aid));

				NFCLog.print("mChannel= " + mChannel);

				if (mChannel == null) {
					WalletApplication.isNotNFCDevices = true;
				}
				return mChannel;
			} else {
				return null;
			}

		} catch (Exception e) {
			// Any exception from the session gives null and sets the flag, the same result as a
			// missing session.
			WalletApplication.isNotNFCDevices = true;
			NFCLog.print("exp: " + e.getMessage());
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 发送apdu 命令
	 * 
	 * @param commString
	 *            命令字符串
	 * @return 服务返回值
	 */
	public String transmitApdu(String commString) {
		String response = "";
		try {
			// With no channel every handle is released and an unchecked exception leaves the
			// method, since only IOException is caught here.
			if (mChannel == null) {
				close();
				throw new RuntimeException("the channel is null service close");
			} else {
				byte[] res = mChannel.transmit(CommonMethods.str2bytes(commString));
				response = CommonMethods.bytesToHexString(res);
			}
		} catch (IOException e) {
			// An I/O failure returns the empty string, which fails every "9000" check in the
			// callers.
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 设置默认ppse
	 */
	public boolean setPpse(String aid) {

		String cmd = "";

		// 选择应用
		openLogicalChannel("A00000015143525300");
		// With no channel this gives "", which fails the checks below and returns false.
		String res = getSelectResponse();
		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() select se aid A00000015143525300");
		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() select se res：" + res);

		if (res.startsWith("61") && res.length() == 4) {
			// 获取应用数据(byte1:61开头，byte2:数据长度)
			cmd = "01C00000" + res.substring(2, 4);
			res = transmitApdu(cmd);

			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd " + cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);

		}


		if (!res.endsWith("9000")) {
			return false;
		}

		// 选择应用(暂时写死查询AID参数)
		cmd = "81F24000094F07A0000003330101";
		res = transmitApdu(cmd);
		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd:" + cmd);
		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);

		if (res.startsWith("61") && res.length() == 4) {
			// 获取应用数据(byte1:61开头，byte2:数据长度)
			cmd = "01C00000" + res.substring(2, 4);
			res = transmitApdu(cmd);

			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd " + cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);
		}
		// Anything but success or 6310 releases every handle, not just the channel.
		if (!res.endsWith("9000") && !res.endsWith("6310")) {
			close();
			return false;
		}

		if (res.endsWith("6310")) {
			String temp = res;
			cmd = "81F24001094F07A0000003330101";
			res = transmitApdu(cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd 6310 start:" + cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);

			if (res.startsWith("61") && res.length() == 4) {
				// 获取应用数据(byte1:61开头，byte2:数据长度)
				cmd = "01C00000" + res.substring(2, 4);
				res = transmitApdu(cmd);

				NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd " + cmd);
				NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res 6310 end：" + res);
			}
			if (!res.endsWith("9000")) {
				closeChannel();
				return false;
			} else {
				// Same joining as in getPPSeid: the first reply's data plus the second reply,
				// ending in its status.
				res = temp.substring(0, temp.length() - 4) + res;
				NFCLog.d("SeServiceHandlerdispatchGetPPSEAID() APDU Res 6310 end" + " all res:" + res);

			}
		}

		// 设置默认pp aid
		String ppAID = "";
		// Each record keeps its length byte in chars 0-1, so a record starting "xx4F07" has AID
		// length 7 in chars 4-5 and its AID in chars 6 to 19.
		String[] defaultAIDArray = splitRecords(res.substring(0, res.length() - 4));
		for (int i = 0; i < defaultAIDArray.length; i++) {
			int pos = defaultAIDArray[i].indexOf("9F7002");
			if (pos < 0) {
				continue;
			}
			if (defaultAIDArray[i].substring(pos + 6, pos + 10).endsWith("01")) {
				int length = Integer.parseInt(defaultAIDArray[i].substring(4, 6), 16);
				ppAID = defaultAIDArray[i].substring(6, length * 2 + 6);
			}
		}


		// 设置默认应用 AID
		if (ppAID.length() != 0) {
			// Lengths count bytes: a 14-char ppAID gives 7 for the 4F value and 9 for the whole
			// body, the 4F tag and its length byte adding 2.
			byte bLen = (byte) (ppAID.length() / 2);
			String cmdLen = CommonMethods.byte2HexString(bLen);
			bLen += 2;
			String tLen = CommonMethods.byte2HexString(bLen);

			cmd = "81F00100" + tLen + "4F" + cmdLen + ppAID;
			// 此命令的返回值不参与下面的判断
			transmitApdu(cmd);

			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd：" + cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);

			// res is not reassigned by the sends in this block, so these checks test the merged
			// reply from before them.
			if (res.startsWith("61") && res.length() == 4) {
				cmd = "01C00000" + res.substring(2, 4);
				transmitApdu(cmd);

				NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd：" + cmd);
				NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);
			}
			if (!res.endsWith("9000")) {
				return false;
			}
		}


		cmd = aid;
		byte bLen = (byte) (cmd.length() / 2);
		String cmdLen = CommonMethods.byte2HexString(bLen);
		bLen += 2;
		String tLen = CommonMethods.byte2HexString(bLen);

		// Built like the command above with the caller's aid, differing only in its last header
		// byte; the method returns true only if this reply, after any fetch of waiting data, ends
		// in 9000.
		cmd = "81F00101" + tLen + "4F" + cmdLen + cmd;
		res = transmitApdu(cmd);

		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd：" + cmd);
		NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);

		if (res.startsWith("61") && res.length() == 4) {
			// 获取应用数据(byte1:61开头，byte2:数据长度)
			cmd = "01C00000" + res.substring(2, 4);
			res = transmitApdu(cmd);

			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Cmd " + cmd);
			NFCLog.d("SeServiceHandlerdispatchSetPPSEAID() APDU Res：" + res);
		}

		return res.endsWith("9000");
	}

	/**
	 * Splits GET STATUS data into its "61" records by their length bytes, so that a "61" inside
	 * an AID or a value starts no record. Each record keeps its length byte in front.
	 */
	private static String[] splitRecords(String data) {
		List<String> records = new ArrayList<String>();
		// Stops at the first position not starting with "61" or with fewer than 4 chars left. For
		// "6103AABBCC6102DDEE", length 03 gives end 10 and record "03AABBCC", then length 02 gives
		// end 18 and "02DDEE". A length past the end is cut to the data's end.
		for (int p = 0; p + 4 <= data.length() && data.startsWith("61", p);) {
			int end = Math.min(data.length(), p + 4 + 2 * Integer.parseInt(data.substring(p + 2, p + 4), 16));
			records.add(data.substring(p + 2, end));
			p = end;
		}
		return records.toArray(new String[0]);
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing is written: the service, session and channel cannot be parcelled, and
		// createFromParcel hands back the single shared instance.
	}

	/**
	 * Unparcelling yields the shared instance, so the service state is shared rather than rebuilt.
	 */
	public static final Parcelable.Creator<SeServiceHandler> CREATOR = new Parcelable.Creator<SeServiceHandler>() {

		@Override
		public SeServiceHandler[] newArray(int size) {
			return null;
		}

		@Override
		public SeServiceHandler createFromParcel(Parcel source) {

			return SeServiceHandler.getSeHandler();
		}
	};

	/**
	 * 只给wallet客户端使用
	 */
	private void openSIMChannel_wallet() {
		// Like openSIMChannel but sets no flag; an exception leaves mSession as it was.
		Reader reader = getSimReader_wallet(mSeService);
		if (reader != null) {
			try {
				mSession = reader.openSession();

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	}

	/**
	 * 只给wallet使用
	 * 
	 * @param seService
	 * @return
	 */
	private Reader getSimReader_wallet(SEService seService) {
		// Returns mReader even when no name matches, so the result may be a reader kept from an
		// earlier call.
		Reader[] readers = seService.getReaders();

		for (Reader reader : readers) {
			if (reader.getName().startsWith("SIM")) {
				mReader = reader;
				break;
			}
		}
		return mReader;
	}

	private class SEInfoServieCB implements SEService.CallBack {

		public SEInfoServieCB() {

		}

		@Override
		public void serviceConnected(SEService seService) {
			// Wakes the wait in getConnectedSEService by locking the same object that method waits
			// on.
			synchronized (waitSEServiceConnected) {
				waitSEServiceConnected.notifyAll();
			}
		}

	}
}
