/*
 * Exposes secure-element wallet operations to other apps through a bound Binder interface,
 * answering most calls either with a small JSON string of resultCode and resultDes or through
 * IProgressCallback notifications. Shared flags such as isInitSuc, isLoginSuc, isNeedRegist and
 * froceTag gate the operations, so init (which reads the SEID, checks for updates and logs in)
 * must succeed before most other calls do anything. Work is delegated to TaskManager for server
 * and card tasks and to SeServiceHandler for direct SE channel access, and many calls open the
 * handler and then close it. onUnbind closes the handler, unregisters the update receiver and
 * clears the flags and the WalletApplication session fields, so the next binder must call init
 * again.
 */
package chinatelecom.mwallet.open.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.OprType;
import chinatelecom.mwallet.open.bean.AppletApplyRes;
import chinatelecom.mwallet.open.bean.CardGPACBeanRes;
import chinatelecom.mwallet.open.bean.UserLoginRes;
import chinatelecom.mwallet.open.bean.UserTelNumResByIccid;
import chinatelecom.mwallet.open.controller.TaskManager;
import chinatelecom.mwallet.open.utils.AndroidUtils;
import chinatelecom.mwallet.open.utils.CommonMethods;
import chinatelecom.mwallet.open.utils.NFCLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeOprService extends Service {

	/**
	 * Created once in onCreate from this service and the shared handler; it performs the login,
	 * registration, authentication, update-check and card operations.
	 */
	private TaskManager mTask;
	/**
	 * Singleton SE access object obtained in onCreate. Callers pair initService with close around
	 * each use, and onUnbind also closes it.
	 */
	private SeServiceHandler mSeHandler;
	private static final String TAG = "SeOprService--";
	/**
	 * Signature hash of a calling package. onBind fills it from WalletApplication.PAC_NAME, and
	 * appletOpr overwrites it before each applet operation.
	 */
	private String sha1;
	/**
	 * Listens for the "wallet.show.update" broadcast that checkUpdate sends. It is registered in
	 * onBind and unregistered and dropped in onUnbind.
	 */
	private DialogReceiver receiver;
	/**
	 * service服务回调列表
	 */
	final RemoteCallbackList<IProgressCallback> mCallbacks = new RemoteCallbackList<IProgressCallback>();
	
	/**
	 * 标示是否初始化成功，默认为未初始化
	 */
	private boolean isInitSuc = false;
	
	/**
	 * 表示是否登陆成功，默认为未登陆
	 */
	private boolean isLoginSuc = false;
	
	/**
	 * 运营商是否鉴权成功，默认为未鉴权
	 */
	private boolean isSpAuthSuc = false;
	
	/**
	 * 用户是否鉴权成功，默认为未鉴权
	 */
	private boolean isUserAuthSuc = false;
	
	/**
	 * 是否需要注册用户，默认为不需要
	 */
	private boolean isNeedRegist = false;
	
	/**
	 * 是否进行了鉴权操作，默认为否
	 */
	private boolean isUseAuthMt = false;
	
	/**
	 * 是否需要强制升级，强制升级为true，否则为false
	 */
	private boolean froceTag = false;
	
	
	/**
	 * Set from the "needUpdate" field of the last update-check reply in init or checkUpdate.
	 * appletOpr reports a forced update only while this is true.
	 */
	boolean isNeedUpdate = false;
	/**
	 * Public monitor shared with code outside this class. init waits on it after an update is
	 * announced and resumes only when some other code calls notify on it.
	 */
	public static Object syncObj = new Object();
	/**
	 * Records the AID last passed to getAppletInfo.
	 */
	private String ChengduAID = "";
	@Override
	public void onCreate() {
 		NFCLog.print(TAG+"onCreate()");
		mSeHandler = SeServiceHandler.getSeHandler();
		mTask=TaskManager.getTask(this,mSeHandler);
	}
	@Override
	public IBinder onBind(Intent intent) {
 		NFCLog.d("onbind");
		sha1=getSha1();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("wallet.show.update");//注册升级广播。
		receiver = new DialogReceiver();
		registerReceiver(receiver,mFilter);
			
		return new INFCOpenAbilityImpl();
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		NFCLog.print("SeOprService  onUnbind");
		// Resets everything init and the authentication calls set up, so a later client starts
		// again from the uninitialised state, and any forced-update flag is cleared.
		mSeHandler.close();
		unregisterReceiver(receiver);
		receiver=null;
		//置空sp_Id 恢复第一次的时候
		WalletApplication.SP_ID = "";
		froceTag = false;
		isInitSuc = false;
		isLoginSuc = false;
		isSpAuthSuc = false;
		isUserAuthSuc = false;
		isNeedRegist = false;
		isUseAuthMt = false;
		froceTag = false;
		WalletApplication.mSessionID = null;
		WalletApplication.PAC_NAME = null;
		return super.onUnbind(intent);
	}


	/**
	 * Binder stub handed to clients. Its methods run on binder threads and read and write the
	 * outer service's flags directly, without locking.
	 */
	class INFCOpenAbilityImpl extends INFCOpenAbility.Stub {

		@Override
		public void setAPPlet(Map itemMap) throws RemoteException {
		}

		/**
		 * 鉴权
		 */
		@Override
		public String userAuth(String operAuthCodes, String oprAppletAID, String operationIdentification)
				throws RemoteException {
			NFCLog.print(TAG+"userAuth()");
			NFCLog.print(TAG+"applyData:"+operationIdentification);
			String result = null;
			// Authentication requires a completed init and login. The isUseAuthMt flag is set
			// before the outcome is known, so even a failed attempt makes appletOpr skip its own
			// authentication and instead require both success flags.
			if( !isInitSuc ) {
				//返回未初始化
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				result = resultCode2Des(Constant.FAIL_LOGIN,Constant.FAIL_LOGIN_DES);
			} else {
				isUseAuthMt = true;//试用过了鉴权接口
				// When an operation identification is supplied, a failed first authentication
				// falls back to userDataAuth, which counts as success only when its result is
				// "01". With no identification, the first authentication's answer is final.
				if( operationIdentification != null &&  !"".equals(operationIdentification)) {
					if( mTask.userAuth(operAuthCodes,oprAppletAID) ) {
						//鉴权成功
						isUserAuthSuc = true;
						isSpAuthSuc = true;
						//运营商二次鉴权通知
						result = resultCode2Des(Constant.SUC_APPLY,Constant.SUC_APPLY_DES);
					} else {
						//不成功，进行三次鉴权
						NFCLog.print("44执行失败，进行35鉴权");
						AppletApplyRes applyRes = mTask.userDataAuth(operAuthCodes,oprAppletAID,operationIdentification);
						if( applyRes != null ) {
							String backStr = applyRes.getResult();
							if( backStr != null && "01".equals(backStr)) {
								isUserAuthSuc = true;
								isSpAuthSuc = true;
								//运营商三次鉴权通知
								result = resultCode2Des(Constant.SUC_APPLY,Constant.SUC_APPLY_DES);
							} else {
								result = resultCode2Des(Constant.FAIL_APPLY,Constant.FAIL_APPLY_DES);
							}
						} else {
							//4或3鉴权都失败的时候,鉴权失败
							result = resultCode2Des(Constant.FAIL_APPLY,Constant.FAIL_APPLY_DES);
						}
					}
				} else {
					//4鉴权
					if( mTask.userAuth(operAuthCodes,oprAppletAID) ) {
						isUserAuthSuc = true;
						isSpAuthSuc = true;
						//运营商二次鉴权通知
						result = resultCode2Des(Constant.SUC_APPLY,Constant.SUC_APPLY_DES);
					} else {
						result = resultCode2Des(Constant.FAIL_APPLY,Constant.FAIL_APPLY_DES);
					}
				}
			}
			
			return result;
		}

		/**
		 * 检查设备SE是否可用接口
		 * 
		 * @return 可用是true,不可用false
		 */
		@Override
		public boolean checkDevice() throws RemoteException {
			NFCLog.print(TAG+"checkDevice()");
			// checkDevices returns true when the card is unusable (transmitApdu treats true as
			// "card is not available"), so the value is inverted to mean "available".
			mSeHandler.initService(getApplicationContext());
			return !mSeHandler.checkDevices();
		}

		/**
		 * 初始化服务接口，获取SEID，检查升级并登陆
		 * 
		 * @param apIds
		 *            运营商id
		 * @param packName
		 *            调用方包名
		 * @return resultCode、resultDes组成的JSON
		 * @throws RemoteException
		 */
		@Override
		public String init(String apIds, String packName)
				throws RemoteException {
			NFCLog.print(TAG+"init()");
			JSONObject mJsonResult = null;
			// SP_ID and PAC_NAME are stored application-wide before any check, so they stay set
			// even when init fails. regist and notifyFroceUpdate later branch on whether SP_ID is
			// empty.
			WalletApplication.SP_ID = apIds;
			WalletApplication.PAC_NAME = packName;
			String resultCode = Constant.FAIL_INIT;
			String resultDes = Constant.FAIL_INIT_DES;
			String seid = getSeid();
			NFCLog.print(TAG+"init()--seid:"+seid);
			WalletApplication.mSeID = seid;
   			// An empty SEID leaves the result at FAIL_INIT. checkUpdate then returns the FAIL_INIT
   			// JSON, which has no "froceUpdateFlag", so the JSONException path skips the update
   			// step and login is still attempted.
   			if(!"".equals(seid)) {
   				isInitSuc = true;//初始化成功
   				resultCode = Constant.SUC_INIT;
   				resultDes = Constant.SUC_INIT_DES;
   			}
   			// Calls the stub's own checkUpdate, which may send the update broadcast and set
   			// froceTag before this method decides whether to wait.
   			String checkUpdateRes = checkUpdate();
			if (checkUpdateRes != null) {
				// 解析返回的内容，判断是否需要升级
				try {
					mJsonResult = new JSONObject(checkUpdateRes);
					int froceValue = Integer.valueOf(mJsonResult.getString("froceUpdateFlag"));
					isNeedUpdate = mJsonResult.getBoolean("needUpdate");
					if(isNeedUpdate) {
						//需要升级，等待对话框点击按钮；非强制升级点取消的时候直接进入后续步骤登陆。
						synchronized (syncObj) {
							try {
								// Blocks this binder call until syncObj is notified or about 24.8
								// days pass (Integer.MAX_VALUE milliseconds). After waking, a flag
								// value of 1 returns NEED_FROCE_UPDATE, and otherwise
								// WalletApplication.clickButton chooses UPDATE (return) or
								// UPDATE_CANCEL (continue to login).
								syncObj.wait(Integer.MAX_VALUE);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// The forced case here tests exactly 1, while checkUpdate and
							// doUserLogin treat any non-zero flag as forced.
							if (1 == froceValue) {
								// 强制升级，不进入到后面步骤
								resultCode = Constant.NEED_FROCE_UPDATE;
								resultDes = Constant.NEED_FROCE_UPDATE_DES;
								return resultCode2Des(resultCode,resultDes);
							} else {
								// 非强制升级，点取消的时候就直接进入后续步骤登陆。
								if(WalletApplication.clickButton){
									resultCode = Constant.UPDATE;
									resultDes = Constant.UPDATE_DES;
									return resultCode2Des(resultCode,resultDes);
								}else{
									// 点击取消升级的处理
									resultCode = Constant.UPDATE_CANCEL;
									resultDes = Constant.UPDATE_CANCEL_DES;
								}
							}
						}
					}
				} catch( JSONException ex) {
					ex.printStackTrace();
				}
			}
		
			//执行登陆操作
			UserLoginRes res = mTask.userLogin();//需要提示登陆情况
			NFCLog.print(TAG+"UserLoginRes"+res);
			if( res != null ) {
				String loginStatus = res.getOperationResult();
				if( res.getOperationResult() != null ) {
					//判断登陆结果
					if( "1054012".equals(loginStatus) ){
						resultCode = Constant.NEED_REGIST;
						resultDes = Constant.NEED_REGIST_DES;
						isNeedRegist = true;
					}
					// The operation result is parsed as an integer here, so the login reply's
					// result must be numeric text. "1054012" reaches this line too, after the
					// registration branch, and parses to a non-zero value.
					if( Integer.valueOf(res.getOperationResult()) == 0 ) {
						isLoginSuc = true;
					}
				} else {
					resultCode = Constant.FAIL_LOGIN;//返回失败
					resultDes = Constant.FAIL_LOGIN_DES;
				}
			}
			return resultCode2Des(resultCode, resultDes);
		}

		/**
		 * 关闭服务
		 * 
		 * @throws RemoteException
		 */
		@Override
		public void closeService() throws RemoteException {
			closeServiceImpl();
		}

		/**
		 * 查询应用版本号
		 */
		@Override
		public String getAppletInfo(String appletAID) throws RemoteException {
			NFCLog.print(TAG+"getAppletInfo()");
			// The version is fetched only after init and login. On failure appletVersion is put as
			// null, and org.json drops a key whose value is null, so the failure JSON holds only
			// resultCode and resultDes.
			ChengduAID = appletAID;
			String result = null;
			if( !isInitSuc ) {
				//返回未初始化
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				result = resultCode2Des(Constant.FAIL_LOGIN,Constant.FAIL_LOGIN_DES);
			} else {
				String str = mTask.appletVersionInfo(appletAID);
				JSONObject mJsonResult = new JSONObject();
				if(str !=null )
				{
					try {
						mJsonResult.put("resultCode", Constant.SUC_APP_INFO);
						mJsonResult.put("resultDes", Constant.SUC_APP_INFO_DES);
						mJsonResult.put("appletVersion", str);
						result = mJsonResult.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						mJsonResult.put("resultCode", Constant.FAIL_APP_INFO);
						mJsonResult.put("resultDes", Constant.FAIL_APP_INFO_DES);
						mJsonResult.put("appletVersion", str);
						result = mJsonResult.toString();
					} catch (JSONException e1) {
						e1.printStackTrace();
						result  = null;
					}
				}
			}
			return result;
		}
		
		/**
		 * 校验版本信息
		 */
		@Override
		public String checkUpdate() throws RemoteException {
			NFCLog.print(TAG+"checkUpdate()");
			String checkUpdateRes = null;
			// Without init, this returns the FAIL_INIT JSON instead of an update reply. init
			// depends on that JSON lacking the update fields.
			if( !isInitSuc ) {
				//返回未初始化
				checkUpdateRes = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else {
				//初始化成功，添加版本更新功能
				checkUpdateRes = mTask.checkUpdate();
				if (checkUpdateRes != null) {
					// 解析返回的内容，判断是否需要升级
					try {
						JSONObject mJsonResult = new JSONObject(checkUpdateRes);
						// The server reply must carry froceUpdateFlag (numeric text), needUpdate,
						// downUrl and updateContent. If any is missing, the whole result becomes
						// null.
						int froceValue = Integer.valueOf(mJsonResult.getString("froceUpdateFlag"));
						isNeedUpdate = mJsonResult.getBoolean("needUpdate");
						String downloadUrl = mJsonResult.getString("downUrl");
						String content = mJsonResult.getString("updateContent");
						if( isNeedUpdate ) {
							//发送广播
							Intent intent=new Intent("wallet.show.update");
							intent.putExtra("updateContent", content);
							intent.putExtra("froceUpdateFlag",froceValue);
							intent.putExtra("url",downloadUrl);
							sendBroadcast(intent);
							if( froceValue != 0 ) {//需要强制升级
								froceTag = true;
							}
						}
						NFCLog.print(TAG+"checkUpdate()--res:"+checkUpdateRes);
					} catch( JSONException ex ) {
						ex.printStackTrace();
						checkUpdateRes = null;
					}
				}
			}
			return checkUpdateRes;
		}
		
		/**
		 * 更新访问控制规则
		 */
		@Override
		public boolean updateAC(String operAuthCode, String appletAID, String packageName)
				throws RemoteException {
			NFCLog.print(TAG+"updateAC()");
			// Every beginBroadcast here must be matched by finishBroadcast on each return path,
			// because RemoteCallbackList allows only one active broadcast at a time.
			mCallbacks.beginBroadcast();
			if (notifyFroceUpdate(mCallbacks,OprType.AC_OPR)) {
				mCallbacks.finishBroadcast();
				return false;
			} else if( !isInitSuc || !isLoginSuc ) {
				mCallbacks.finishBroadcast();
				return false;
			} else {
				//初始化成功
				String sha1 = CommonMethods.getPackageSha1(SeOprService.this,packageName);
				mTask.acOpr(null, operAuthCode, appletAID, sha1, mCallbacks);
				mCallbacks.finishBroadcast();
				mSeHandler.close();
			}
			return true;
		}
		
		/**
		 * 注册登陆。包括登陆、注册
		 */
		@Override
		public void registerAndLogin() throws RemoteException {
			NFCLog.print(TAG+"registerAndLogin()");
			// The broadcast is finished before regist runs and started again afterwards, so no
			// broadcast is held open during the registration network call.
			mCallbacks.beginBroadcast();
			if (notifyFroceUpdate(mCallbacks,null)) {
				mCallbacks.finishBroadcast();
			} else {
				mCallbacks.finishBroadcast();
				// 注册或者验证登陆执行
				String registRes = regist();
				mCallbacks.beginBroadcast();
				try {
					JSONObject json = new JSONObject(registRes);
					String resultCode = json.getString("resultCode");
					String resultDes = json.getString("resultDes");
					// Only the first registered callback (index 0) receives the registration
					// outcome.
					mCallbacks.getBroadcastItem(0).notify(resultCode, resultDes);
				} catch(JSONException e) {
					e.printStackTrace();
				}
				mCallbacks.finishBroadcast();
			}
		}
		
		/**
		 * 注册
		 */
		@Override
		public String regist() throws RemoteException {
			NFCLog.print(TAG+"regist()");
			String result = null;
			if( !isInitSuc ) {
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else if( isLoginSuc ) {
				if( "".equals(WalletApplication.SP_ID)) {
					result = resultCode2Des(Constant.SUC_LOGIN,Constant.SUC_LOGIN_DES);
				} else {
					result = resultCode2Des(Constant.SUC_REGIST,Constant.SUC_REGIST_DES);
				} 
			} else {
				//需要注册时，发送注册请求。
				if( isNeedRegist ) {
					UserLoginRes res = mTask.register();
					if( res != null ) {
						NFCLog.print(TAG+res.toString()+"=============regist===");
						String operationResult = res.getOperationResult();
						if( operationResult != null && Integer.valueOf(operationResult) == 0 ) {
							isNeedRegist = false;
							isLoginSuc = true;
							if( "".equals(WalletApplication.SP_ID)) {
								return resultCode2Des(Constant.SUC_LOGIN,Constant.SUC_LOGIN_DES);
							} else {
								return resultCode2Des(Constant.SUC_REGIST,Constant.SUC_REGIST_DES);
							} 
						}
					}
				}
				NFCLog.print(TAG+"isInitSuc======"+isInitSuc+"isNeedRegist====="+isNeedRegist);
				result = resultCode2Des(Constant.FAIL_REGIST,Constant.FAIL_REGIST_DES);
			}
			return result;
		}

		/**
		 * 注册回调接口
		 * 
		 * @param cb
		 * @throws RemoteException
		 */
		@Override
		public void registCallback(IProgressCallback cb)
				throws RemoteException {
			mCallbacks.register(cb);
		}

		/**
		 * 解除注册
		 * 
		 * @param cb
		 * @throws RemoteException
		 */
		@Override
		public void unRegistCallback(IProgressCallback cb)
				throws RemoteException {
			mCallbacks.unregister(cb);
		}

		/**
		 * 同步应用
		 * 
		 * @param appletAID
		 * @throws RemoteException
		 */
		@Override
		public void syncApplet(String appletAID) throws RemoteException {
			NFCLog.print(TAG+"syncApplet()");
			mCallbacks.beginBroadcast();
			NFCLog.print(TAG+"syncApplet()--beginBroadcast()");
			// A forced update takes precedence over the init and login checks. Each failure path
			// notifies callback 0 and then ends the broadcast.
			if (notifyFroceUpdate(mCallbacks,OprType.SYNC_OPR)) {
				mCallbacks.finishBroadcast();
				NFCLog.print(TAG+"syncApplet()--finishBroadcast()");
			} else if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
				mCallbacks.finishBroadcast();
			} else if( !isLoginSuc )  {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
				mCallbacks.finishBroadcast();
			} else {
				//执行同步操作
				mTask.syncApplet(appletAID, mCallbacks);
				mCallbacks.finishBroadcast();
				NFCLog.print("finishBroadcast()");
				NFCLog.print("syncApplet()--->end  aid= "+appletAID);
			}
		}

		/**
		 * 上送卡片GPAC信息
		 * 
		 * @throws RemoteException
		 */
		@Override
		public void sendCardGPACMsg() throws RemoteException {
			NFCLog.print(TAG+"sendCardGPACMsg()");
			mCallbacks.beginBroadcast();
			NFCLog.print(TAG+"sendCardGPACMsg()--beginBroadcast()");
			if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
				mCallbacks.finishBroadcast();
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
				mCallbacks.finishBroadcast();
			} else {
				// TaskManager gets the callback list for progress, and this method sends the final
				// SUC or FAIL notification. Only an operation result that parses to 0 counts as
				// success, and a null reply or a null result both report FAIL_SEND_GPAC.
				CardGPACBeanRes res = mTask.sendCardGPACMsg(mCallbacks);
				if( res != null ) {
					//判断返回是否成功
					String operationResult = res.getOperationResult();
					if( operationResult != null) {
						int opr = Integer.valueOf(operationResult);
						if( 0 == opr ) {
							mCallbacks.getBroadcastItem(0).notify(
									Constant.SUC_SEND_GPAC, Constant.SUC_SEND_GPAC_DES);
						} else {
							mCallbacks.getBroadcastItem(0).notify(
									Constant.FAIL_SEND_GPAC, Constant.FAIL_SEND_GPAC_DES);
						}
					} else {
						mCallbacks.getBroadcastItem(0).notify(
								Constant.FAIL_SEND_GPAC, Constant.FAIL_SEND_GPAC_DES);
					}
				} else {
					mCallbacks.getBroadcastItem(0).notify(
							Constant.FAIL_SEND_GPAC, Constant.FAIL_SEND_GPAC_DES);
				}
				mCallbacks.finishBroadcast();
				NFCLog.print("finishBroadcast()");
			}
		}

		/**
		 * 安全域处理
		 * 
		 * @param operType
		 *            SSD操作类型
		 * @param oprAppletAID
		 *            安全域AID
		 * @throws RemoteException
		 */
		@Override
		public void supSecurityDomainOpr(String operType, String oprAppletAID)
				throws RemoteException {
			NFCLog.print(TAG+"supSecurityDomainOpr()");
			mCallbacks.beginBroadcast();
			// Security-domain work uses the signature hash of the package stored by init and
			// passes null as the authorisation code. cityLinkssdOpr is the variant that forwards
			// one.
			if (notifyFroceUpdate(mCallbacks,OprType.SSD_OPR)) {
				mCallbacks.finishBroadcast();
				return;
			} else if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
			} else if( isInitSuc && isLoginSuc ) {
				String sha1 = getSha1();
				//执行安全域操作
				mTask.ssdOpr(null,operType,oprAppletAID,sha1,mCallbacks);
			}
			mCallbacks.finishBroadcast();
		}

		/**
		 * GPAC更新
		 * 
		 * @param operAuthCodes
		 *            操作类型
		 * @param appletAID
		 *            AID
		 * @throws RemoteException
		 */
		@Override
		public void gpacUpdateOpr(String operAuthCodes, String appletAID)
				throws RemoteException {
			NFCLog.print(TAG+"gpacUpdateOpr()");
			mCallbacks.beginBroadcast();
			// Same gating as supSecurityDomainOpr. The access-control operation gets null as its
			// first argument and the stored package's hash.
			if (notifyFroceUpdate(mCallbacks,OprType.AC_OPR)) {
				mCallbacks.finishBroadcast();
				return;
			} else if(!isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
			} else if( isInitSuc && isLoginSuc ) {
				String sha1 = getSha1();
				mTask.acOpr(null, operAuthCodes, appletAID,sha1,mCallbacks);
			}
			mCallbacks.finishBroadcast();
		}

		/**
		 * 应用操作
		 * 
		 * @param operAuthCodes
		 *            操作类型
		 * @param appletID
		 *            应用ID
		 * @throws RemoteException
		 */
		@Override
		public void appletOpr(String operAuthCodes, String appletID)
				throws RemoteException {
			NFCLog.print(TAG+"appletOpr()");
			NFCLog.print(TAG+"appletOpr()--oprType:"+operAuthCodes+"|aid:"+appletID);
			AppletApplyRes applyRes = null;
			// beginBroadcast is wrapped so that an exception here is logged and does not abort the
			// call. The finishBroadcast at the end is wrapped the same way.
			try {
				mCallbacks.beginBroadcast();
				NFCLog.print(TAG+"appletOpr()--beginBroadcast()");
			} catch (Exception e) {
				NFCLog.print("exp--->"+e.getMessage());
			}
			// The forced-update notice applies only while isNeedUpdate is also true. Because of
			// the short-circuit, notifyFroceUpdate is not called at all when no update was
			// reported.
			if (isNeedUpdate && notifyFroceUpdate(mCallbacks,OprType.APPLET_OPR)) {
				mCallbacks.finishBroadcast();
				return;
			} else if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
			} else if( isInitSuc && isLoginSuc ) {
				String packName = WalletApplication.PAC_NAME;
				sha1 = CommonMethods.getPackageSha1(getApplicationContext(),packName);
				// When userAuth was never called on this binding, authentication runs here, with
				// WalletApplication.ICCID as the identification for the fallback. The local
				// "000000" only marks a successful first attempt.
				if( !isUseAuthMt ) {
					System.out.println("auth 222222222222");
					String operationResult = "";
					if( mTask.userAuth(appletID,operAuthCodes)){
						operationResult = "000000";
					}
					if( "000000".equals(operationResult) ) { //请求鉴权信息
						//鉴权成功
						System.out.println("auth 3333333333333");
						mTask.appletOpr(operAuthCodes, appletID, sha1,mCallbacks);
					} else { //三次鉴权
						System.out.println("auth succhess");
						// A null reply counts as failure. Failure notifies FAIL_APPLY and returns
						// early after finishing the broadcast itself.
						applyRes = mTask.userDataAuth(appletID,operAuthCodes,WalletApplication.ICCID);
						String applyResult = applyRes == null ? null : applyRes.getResult();
						if( applyResult != null && "01".equals(applyResult)) {
								System.out.println("auth succhess111111111");
								mCallbacks.getBroadcastItem(0).notify(Constant.SUC_APPLY,Constant.SUC_APPLY_DES);
								mTask.appletOpr(operAuthCodes, appletID, sha1,mCallbacks);
						} else {
							//鉴权失败
							mCallbacks.getBroadcastItem(0).notify(
									Constant.FAIL_APPLY,Constant.FAIL_APPLY_DES);
							mCallbacks.finishBroadcast();
							return;
						}
					}
				} else if(isSpAuthSuc&&isUserAuthSuc){
					mTask.appletOpr(operAuthCodes, appletID, sha1,mCallbacks);
				}else {
					mCallbacks.getBroadcastItem(0).notify(
								Constant.FAIL_APPLY,Constant.FAIL_APPLY_DES);
				}
			}
			try {
				mCallbacks.finishBroadcast();
				NFCLog.print("finishBroadcast()");
			} catch (Exception e) {
				NFCLog.print("exp--->"+e.getMessage());
			}
		}

		/**
		 * 根据ICCID获取用户手机号
		 */
		@Override
		public String getUserTelNumberByIccid(String enumString,
				String packageName) throws RemoteException {
			NFCLog.print(TAG+"getUserTelNumberByIccid()");
			String result  =null;
			mCallbacks.beginBroadcast();
			// The forced-update check runs inside its own short broadcast, and the result is then
			// returned as JSON rather than only notified.
			boolean froce = notifyFroceUpdate(mCallbacks,null);
			mCallbacks.finishBroadcast();
			if (froce) {
				result = resultCode2Des(Constant.NEED_FROCE_UPDATE, Constant.NEED_FROCE_UPDATE_DES);
			} else if( !isInitSuc ) {
				//返回未初始化
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				result = resultCode2Des(Constant.FAIL_LOGIN,Constant.FAIL_LOGIN_DES);
			} else {
				String packagesha1=CommonMethods.getPackageSha1(getApplicationContext(), packageName);
				NFCLog.print("=====>>>>>getUserTelNumberByIccid+sha1==>"+packagesha1);
				JSONObject mJsonResult = new JSONObject();
				UserTelNumResByIccid userInfo = mTask.getTelNumberByIccid(enumString,packagesha1);
				try {
					// "01" marks success. userNo is built by string concatenation, so a missing
					// number is sent as the text "null".
					if( "01".equals(userInfo.getOperationResult()) ) {
						mJsonResult.put("resultCode", Constant.SUC_GETTELNUM);
					} else {
						mJsonResult.put("resultCode",Constant.FAIL_GETTELNUM);
					}
					mJsonResult.put("userNo", ""+userInfo.getUserMsdn());
					mJsonResult.put("resultDes",userInfo.getResultDes());
					
					result = mJsonResult.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		/**
		 * 运营商注册
		 */
		@Override
		public boolean register(String cityAID)
				throws RemoteException {
			NFCLog.print(TAG+"register()");
			String regist = regist();//通过regist来注册
			String result = null;
			try {
				// Succeeds only when regist yields SUC_REGIST. A client with an empty SP_ID that
				// logs in gets SUC_LOGIN from regist, so this returns false for it.
				JSONObject json = new JSONObject(regist);
				result = json.getString("resultCode");
				if( Constant.SUC_REGIST.equals(result)){
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public String doUserLogin() throws RemoteException {
			NFCLog.print(TAG+"doUserLogin()");
			UserLoginRes res = null;
			String result = null;
			if( !isInitSuc ) {
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else {
				NFCLog.print(TAG+"isNeedRegist---->"+isNeedRegist);
				if( isNeedRegist ) {
					//等于true，需要注册
					result = resultCode2Des(Constant.NEED_REGIST,Constant.NEED_REGIST_DES);
				} else {
					// An update check runs before the login state is consulted. It sets froceTag
					// for any non-zero flag even when needUpdate is false, and nothing is
					// broadcast.
					String checkUpdateRes = mTask.checkUpdate();
					if (checkUpdateRes != null) {
					try {
						JSONObject mJsonObject = new JSONObject(checkUpdateRes);
						int froceValue = Integer.valueOf(mJsonObject.getString("froceUpdateFlag"));
						if(froceValue != 0 ) {
							froceTag = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}//检测版本更新
					}
					if( isLoginSuc ) {//已经登陆成功
						result = resultCode2Des(Constant.SUC_LOGIN,Constant.SUC_LOGIN_DES);
					} else {
						//没有登陆成功
						res = mTask.userLogin();
						if( res != null ) {
							String loginStatus = res.getOperationResult();
							if( res.getOperationResult() != null ) {
								if( "1054012".equals(loginStatus) ) {//需要注册的情况
									result = resultCode2Des(Constant.NEED_REGIST,Constant.NEED_REGIST_DES);
								} else if( Integer.valueOf(res.getOperationResult()) == 0 ) {//登陆成功
									isLoginSuc = true;
									result = resultCode2Des(Constant.SUC_LOGIN,Constant.SUC_LOGIN_DES);
								} else {
									result = resultCode2Des(Constant.FAIL_LOGIN,Constant.FAIL_LOGIN_DES);
								}
							} else {
								//返回失败
								result = resultCode2Des(Constant.FAIL_LOGIN,Constant.FAIL_LOGIN_DES);
							}
						}
					}
				}
			}
			return result;
		}

		@Override
		public boolean setAppletPPse(String aid) throws RemoteException {
			NFCLog.print(TAG+"setAppletPPse()");
			NFCLog.d("setAppletPPse text str"+mSeHandler.getText());
			boolean b = false;
			// Each of these direct SE calls opens the handler, performs one action and closes it
			// again, so no channel stays open between them.
			mSeHandler.initService(SeOprService.this);
			b = mSeHandler.setPpse(aid);
			mSeHandler.close();
			return b;
		}

		@Override
		public String getPPSeid() throws RemoteException {
			NFCLog.print(TAG+"getPPSeid()");
			mSeHandler.initService(SeOprService.this);
			String seid = mSeHandler.getPPSeid();
			mSeHandler.close();
			return seid;
		}

		@Override
		public String getSeid() throws RemoteException {
			NFCLog.print(TAG+"getSeid()");
			mSeHandler.initService(getApplicationContext());
			String seid = mSeHandler.getSeid();
			mSeHandler.close();
			NFCLog.print(TAG+"getSeid()--seid:"+seid);
			return seid;
		}
		
		@Override
			public String appletStore(String channelType, String keyword,
					String pageNumber) throws RemoteException {
			NFCLog.print(TAG+"appletStore()");
			JSONArray applets = null;
			String result = null;
			if(  !isInitSuc ) {
				result = resultCode2Des(Constant.FAIL_INIT,Constant.FAIL_INIT_DES);
			} else  {
				// Once initialised, the status is always SUC_STORE, whatever the task returns. A
				// null applet list is simply left out of the JSON.
				applets = mTask.appletStore(channelType, keyword,pageNumber);
				try {
					JSONObject resultJson = new JSONObject();
					JSONObject resultStatus = new JSONObject();
					resultStatus.put("resultCode", Constant.SUC_STORE);
					resultStatus.put("resultDes", Constant.SUC_STORE_DES);
					resultJson.put("resultStatus", resultStatus);
					resultJson.put("applets", applets);
					result = resultJson.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		/**
		 * 透传指令
		 */
		@Override
		public String transmitApdu(String content) throws RemoteException {
			// A null command closes the handler and returns an empty string. Commands other than a
			// select are sent on whatever channel an earlier select opened, without initService.
			if (content == null) {
				mSeHandler.close();
				return "";
			} else if ("00A404".equalsIgnoreCase(content.substring(0, 6))) {
				mSeHandler.initService(SeOprService.this);
				// 判卡是否可用
				final boolean checkDevice = mSeHandler.checkDevices();
				if (checkDevice) {
					mSeHandler.close();
					// Throwing an unchecked exception from a binder method reaches the remote
					// caller as a failed call, not as a return value.
					throw new RuntimeException("card is not available");
				}

				// 获取选择AID的字节长度
				int length = CommonMethods.str2byte(content.substring(8, 10));
				// 选择AID
				mSeHandler.openLogicalChannel(content.substring(10, 10 + (2 * length)));
				// 获取选择AID的响应
				return mSeHandler.getSelectResponse();
			} else {
				
				return mSeHandler.transmitApdu(content);
			}

		}

		@Override
		public void cityLinkssdOpr(String operType, String oprAppletAID,
				String ssdAID, String operAuthCodes) throws RemoteException {
			NFCLog.print(TAG+"cityLinkssdOpr--supSecurityDomainOpr()");
			mCallbacks.beginBroadcast();
			if (notifyFroceUpdate(mCallbacks,OprType.SSD_OPR)) {
				mCallbacks.finishBroadcast();
				return;
			} else if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
			} else if( isInitSuc && isLoginSuc ) {
				String sha1 = getSha1();
				//执行安全域操作
				mTask.ssdOpr(operAuthCodes,operType,ssdAID,sha1,mCallbacks);
			}
			mCallbacks.finishBroadcast();
		}

		@Override
		public void cityLinkgpacOpr(String operType, String oprAppletAID,
				String operAuthCodes) throws RemoteException {
			NFCLog.print(TAG+"gpacUpdateOpr()");
			mCallbacks.beginBroadcast();
			if (notifyFroceUpdate(mCallbacks,OprType.AC_OPR)) {
				mCallbacks.finishBroadcast();
				return;
			}else if( !isInitSuc ) {
				//返回未初始化
				mCallbacks.getBroadcastItem(0).notify(
						Constant.FAIL_INIT, Constant.FAIL_INIT_DES);
			} else if( !isLoginSuc ) {
				//返回登陆失败
				mCallbacks.getBroadcastItem(0).notify(
						Constant.FAIL_LOGIN, Constant.FAIL_LOGIN_DES);
			} else if (isInitSuc && isLoginSuc) {
				String sha1 = getSha1();
				mTask.acOpr(operAuthCodes, operType, oprAppletAID, sha1,
						mCallbacks);
			}
			mCallbacks.finishBroadcast();

		}

		@Override
		public String busReader(String aid) throws RemoteException {
			// Opens a channel to the given AID, sends one fixed command, and returns its response
			// after closing the handler.
			if (aid == null) {
				return null;
			} else {
				mSeHandler.initService(SeOprService.this);
				// 判卡是否可用
				final boolean checkDevice = mSeHandler.checkDevices();
				if (checkDevice) {
					mSeHandler.close();
					throw new RuntimeException("card is not available");
				}

				// 选aid
				mSeHandler.openLogicalChannel(aid);
				NFCLog.print("select aid="+aid+"response"+mSeHandler.getSelectResponse());
				String balance = mSeHandler.transmitApdu("805C000204");
				mSeHandler.close();
				return balance;
			}
		}
		
	}
	
	/**
	 * 关闭服务实现
	 */
	public void closeServiceImpl() {
		NFCLog.print("closeServiceImpl()");
		mSeHandler.close();
		// Closes the SE handler and calls the application's onTerminate hook directly; the service
		// itself stays bound.
		getApplication().onTerminate();
	}
	
	/**
	 * 获取调用方包名的sha1值
	 * @return
	 */
	private String getSha1() {
		// Uses the package name stored by init, so it relies on init having been called earlier in
		// the binding.
		String packName = WalletApplication.PAC_NAME;
		return CommonMethods.getPackageSha1(SeOprService.this,packName);
	}
	
	/**
	 * 返回信息处理（目前返回值为resultCode resultDes）
	 * @param resultCode
	 * @param resultDes
	 * @return
	 */
	private String resultCode2Des(String resultCode,String resultDes) {
		String jsonString = null;

		// Builds {"resultCode":…,"resultDes":…}. If JSON building fails, null is returned, which
		// callers pass on unchanged.
		JSONObject json = new JSONObject();
		try {
			json.put("resultCode", resultCode);
			json.put("resultDes", resultDes);
			NFCLog.print("SeOprService--resultCode2Des()--result:"+json.toString());
			jsonString = json.toString();
		} catch(JSONException ex) {
			ex.printStackTrace();
		}
		return jsonString;
	}
	
	/**
	 * 是否需要强制升级，如果强制升级，返回true,否则false
	 * @param mCallbacks
	 * @param oprType
	 * @return
	 * @throws RemoteException
	 */
	private boolean notifyFroceUpdate(RemoteCallbackList<IProgressCallback> mCallbacks,OprType oprType) throws RemoteException {
		boolean result = false;
		if (froceTag) {
			//强制升级存在，通知回调
			if (oprType == null) {
				mCallbacks.getBroadcastItem(0).notify(
						Constant.NEED_FROCE_UPDATE, Constant.NEED_FROCE_UPDATE_DES);
				result = true;
			} else if(oprType == OprType.APPLET_OPR){
				// For applet operations with an empty SP_ID, the forced update is reported as a
				// failed progress event (Constant.FALI, 0). Other applet callers and all other
				// operation types get the NEED_FROCE_UPDATE notification.
				if("".equals(WalletApplication.SP_ID)){
					mCallbacks.getBroadcastItem(0).progress(null, Constant.FALI, 0);
				}else {
					mCallbacks.getBroadcastItem(0).notify(
							Constant.NEED_FROCE_UPDATE, Constant.NEED_FROCE_UPDATE_DES);
				}
				result = true;
			} else {
				mCallbacks.getBroadcastItem(0).notify(
						Constant.NEED_FROCE_UPDATE, Constant.NEED_FROCE_UPDATE_DES);
				result = true;
			}
		}
		return result;
	}
}
