/*
 * Runs the wallet client's conversations with one back-end endpoint and with the phone's secure
 * element, through a single cached instance. Each request bean is filled from static
 * WalletApplication fields (IMSI, SE ID, IMEI, session ID) plus an access bean, then posted
 * through WebConnection. userLogin stores the session ID that most later requests carry, and
 * several calls log in again and resend once on particular result codes. The card operations
 * initialise SeServiceHandler and loop through cardOpr rounds that relay server-sent APDUs to the
 * card until the server's finish flag is 00. They then close the handler and report through the
 * first registered IProgressCallback.
 */
package chinatelecom.mwallet.open.controller;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.SmsManager;

import chinatelecom.mwallet.open.BuildConfig;
import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.OprType;
import chinatelecom.mwallet.open.bean.AppletApplyReq;
import chinatelecom.mwallet.open.bean.AppletApplyRes;
import chinatelecom.mwallet.open.bean.AppletGetAllReq;
import chinatelecom.mwallet.open.bean.AppletInfoReq;
import chinatelecom.mwallet.open.bean.AppletInfoRes;
import chinatelecom.mwallet.open.bean.AppletOprBeanReq;
import chinatelecom.mwallet.open.bean.AppletSearchReqParams;
import chinatelecom.mwallet.open.bean.AppletSearchRes;
import chinatelecom.mwallet.open.bean.AppletSearchResInfo;
import chinatelecom.mwallet.open.bean.AuthUnionReq;
import chinatelecom.mwallet.open.bean.CardGPACBeanReq;
import chinatelecom.mwallet.open.bean.CardGPACBeanRes;
import chinatelecom.mwallet.open.bean.ClientUpdateReq;
import chinatelecom.mwallet.open.bean.ClientUpdateRes;
import chinatelecom.mwallet.open.bean.GPACOprBeanReq;
import chinatelecom.mwallet.open.bean.SSDOprBeanReq;
import chinatelecom.mwallet.open.bean.SyncBeanReq;
import chinatelecom.mwallet.open.bean.UserAuthBeanReq;
import chinatelecom.mwallet.open.bean.UserAuthBeanRes;
import chinatelecom.mwallet.open.bean.UserLoginReq;
import chinatelecom.mwallet.open.bean.UserLoginRes;
import chinatelecom.mwallet.open.bean.UserTelNumReqByIccid;
import chinatelecom.mwallet.open.bean.UserTelNumResByIccid;
import chinatelecom.mwallet.open.bean.basebean.APDUInfo;
import chinatelecom.mwallet.open.bean.basebean.AccessBean;
import chinatelecom.mwallet.open.bean.basebean.Applet;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;
import chinatelecom.mwallet.open.bean.basebean.BusinessLowerTag;
import chinatelecom.mwallet.open.bean.basebean.CardBeanRes;
import chinatelecom.mwallet.open.bean.basebean.Carrier;
import chinatelecom.mwallet.open.bean.basebean.PhoneDetail;
import chinatelecom.mwallet.open.bean.basebean.RAPDUInfo;
import chinatelecom.mwallet.open.service.IProgressCallback;
import chinatelecom.mwallet.open.service.SeServiceHandler;
import chinatelecom.mwallet.open.utils.AndroidUtils;
import chinatelecom.mwallet.open.utils.CommonMethods;
import chinatelecom.mwallet.open.utils.Converter;
import chinatelecom.mwallet.open.utils.NFCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskManager {

    /**
     * Set once by getTask and never reset, so release() leaves this same instance to be returned
     * by every later getTask call.
     */
    static TaskManager manager = null;
    /**
     * Used for the SMS PendingIntent, the package hash in accessBean and
     * SeServiceHandler.initService; release() sets it to null.
     */
    private Context context;
    /**
     * Secure-element access shared by all card methods; each calls initService first and, once the
     * device check passes, close before reporting.
     */
    SeServiceHandler mSeHandler;

    private TaskManager(Context context, SeServiceHandler mSeHandler) {
        this.context = context;
        this.mSeHandler = mSeHandler;
    }

    /**
     * Double-checked creation: only the first call's context and handler are kept, and the
     * arguments of any later call are ignored, so passing a different SeServiceHandler afterwards
     * has no effect.
     */
    public static TaskManager getTask(Context context, SeServiceHandler mSeHandler) {
        if (manager == null) {
            synchronized (TaskManager.class) {
                if (manager == null) {
                    manager = new TaskManager(context, mSeHandler);
                }
            }
        }
        return manager;
    }


    /**
     * Builds one login request and posts it. The request holds the access bean, a business tag
     * with the trace number and the SHA-1 output of CommonMethods.Encrypt for the fixed password
     * text, and the carrier and phone details. Whatever exectePost yields is returned without
     * inspection.
     */
    private UserLoginRes login() {
        UserLoginReq userlogin = new UserLoginReq();
        userlogin.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        userlogin.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        userlogin.setMac("12345678");
        List<Object> ibusiness = new ArrayList<Object>();
        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());
        userlogin.setBean(access);

        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setPwd(CommonMethods.Encrypt("1234", "SHA-1"));

        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);

        PhoneDetail phone = new PhoneDetail();
        phone.setImei(WalletApplication.mImei);
        phone.setPhone(WalletApplication.mPhoneType);

        ibusiness.add(lowerTag);
        ibusiness.add(carrier);
        ibusiness.add(phone);
        userlogin.setBuiness(ibusiness);

        // A new WebConnection is made for each request; all methods in this class post to the same
        // endpoint.
        WebConnection webConn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        UserLoginRes user = webConn.exectePost(userlogin, UserLoginRes.class,
                Object.class);

        return user;
    }

    /**
     * Logs in, and if the first answer carries result code 1054014, logs in exactly once more. A
     * result code that parses to 0 stores the session ID in WalletApplication.mSessionID for later
     * requests; a nonzero code is returned as is. Any exception, such as a non-numeric code or a
     * null second answer, is logged and yields null.
     */
    public UserLoginRes userLogin() {
        try {
            UserLoginRes res = login();
            if (null != res) {
                if ("1054014".equals(res
                        .getOperationResult())) {
                    res = login();
                }

                if (null != res.getOperationResult() && Integer.valueOf(res.getOperationResult()) == 0) {
                    WalletApplication.mSessionID = res.getSessionID();
                }
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NFCLog.print("userLogin==>" + e.getMessage());
        }

        return null;
    }

    /**
     * Sends the registration SMS up to 3 times, and after each send tries userLogin up to 5 times
     * with a 2 s sleep before every try. The worst case is 15 logins and about 30 s of sleeping.
     * Returns the first response whose result code parses to 0; otherwise null, even when the last
     * try returned a non-null failure response.
     */
    public UserLoginRes register() {
        boolean success = false;
        UserLoginRes user = null;
        int smsSendTimes = 3;
        while (smsSendTimes > 0) {
            NFCLog.print("smsSendTimes= " + smsSendTimes);
            smsSendTimes--;
            sendRegisterSMS(WalletApplication.ICCID,
                    WalletApplication.mSeID, WalletApplication.mImsi);
            int loginTimes = 5;
            while (loginTimes > 0) {
                NFCLog.print("the " + loginTimes + " login");
                loginTimes--;
                try {
                    // An interrupt is only logged and the attempt goes ahead without the full
                    // delay; catching the exception clears the thread's interrupt status.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    NFCLog.print("exp---->" + e.getMessage());
                }
                user = userLogin();
                if (null != user && null != user.getOperationResult() && Integer.valueOf(user.getOperationResult()) == 0) {
                    WalletApplication.mSessionID = user.getSessionID();
                    success = true;
                    // break leaves only the inner login loop; the success check below then stops
                    // the outer SMS loop.
                    break;
                }
            }

            if (success) {
                break;
            }
            NFCLog.print("登陆" + (success ? "success" : "fail"));
        }
        if (!success) {
            user = null;
        }

        return user;
    }

    /**
     * Builds the registration payload as hex text: version tag, ICCID, SE ID, length-prefixed IMSI
     * and length-prefixed password digest. The payload is padded, triple-DES CBC encrypted with
     * WalletApplication.mKey, and texted as hex prefixed with zc: to WalletApplication.mSmsNo.
     * imsi must be non-null. An encryption exception is only printed, and the message then carries
     * an empty ciphertext.
     */
    private void sendRegisterSMS(String iccid, String seid, String imsi) {
        String version = BuildConfig.VERSION_NAME;
        // Dots are removed, so a version name such as 2.0.1 becomes 201.
        if (version != null && version.contains(".")) {
            version = version.replace(".", "");
        }
        // Exactly three characters get an A prefix, so 201 becomes A201. Anything else, for
        // example 1102 from 1.10.2, falls back to A120.
        if (version != null && version.length() == 3) {
            version = "A" + version;
            NFCLog.print("sendRegisterSMS()-if version=" + version);
        } else {
            version = "A120";
            NFCLog.print("sendRegisterSMS()-else version=" + version);
        }

        // ICCID and SE ID are appended as given, with no length prefix.
        String smsData = version + iccid + seid;

        // An empty IMSI is encoded as a zero length byte followed by no digits.
        if (imsi.length() == 0) {
            smsData += "00";
        } else {
            String fImsi = imsi;
            // An odd digit count is padded with f so the text splits into whole bytes. The length
            // byte below counts those bytes, half the padded length: a 15-digit IMSI becomes 16
            // hex characters with length byte 8.
            if (imsi.length() % 2 != 0) {
                fImsi += "f";
            }

            int imsiLen = fImsi.length() / 2;
            byte bImsiLen = (byte) (imsiLen);
            smsData += CommonMethods.byte2HexString(bImsiLen);
            smsData += fImsi;
        }

        {
            // The password field uses the same layout: a length byte equal to half the digest
            // string's character count, then the digest text.
            String cryptPwd = CommonMethods.Encrypt("1234", "SHA-1");
            int cryptPwdLen = cryptPwd.length() / 2;
            byte bcryptLen = (byte) cryptPwdLen;
            smsData += CommonMethods.byte2HexString(bcryptLen);
            smsData += cryptPwd;
        }

        // smsData keeps the unpadded text; only calcryptData receives the padding and is
        // encrypted.
        String calcryptData = smsData;

        // pad with 0xFF up to a multiple of 8 bytes for 3DES
        int smsDataLen = ((smsData.length() / 2) % 8);
        // smsDataLen is the byte count modulo 8, counted up to 8 with one ff per step. For
        // example, 45 bytes give 5, so three ff are added to reach 48; a count already divisible
        // by 8 gives 0 and adds nothing.
        while (smsDataLen != 0 && smsDataLen != 8) {
            smsDataLen++;
            calcryptData += "ff";
        }
        NFCLog.print("sendRegisterSMS()-calcryptData=" + calcryptData);

        String key = WalletApplication.mKey;
        // A 32-character (16-byte) key is extended with its first 16 characters (8 bytes) to 48
        // characters, the K1 K2 K1 form of a 24-byte triple-DES key. Keys of any other length are
        // used unchanged.
        if (key.length() == 32) {
            key = WalletApplication.mKey + WalletApplication.mKey.substring(0, 16);
        }
        NFCLog.print("sendRegisterSMS()-key length=" + key.length());
        // 加密种子
        String cryptData = "";
        try {
            // Key, IV and data are hex strings turned into bytes by str2bytes; the ciphertext is
            // turned back into hex for the SMS body.
            cryptData = CommonMethods
                    .bytesToHexString(CommonMethods.des3EncodeCBC(
                            CommonMethods.str2bytes(key),
                            CommonMethods.str2bytes("0000000000000000"), CommonMethods
                                    .str2bytes(calcryptData)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NFCLog.print("sendRegisterSMS()-cryptData=" + cryptData);
        // The PendingIntent wraps an empty Intent with request code 0 and flags 0. It is passed as
        // the sent intent; no delivery intent is requested.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(WalletApplication.mSmsNo, null, "zc:" + cryptData, pendingIntent, null);
    }


    /**
     * Runs a server-driven SSD operation, with SSDID as the identifier and OperAuthType as the
     * operation type. If the device check fails, only CARD_OR_PHONE_ERROR is sent. Otherwise
     * cardOpr rounds run until finish flag 00, and initResult reports the final response.
     */
    public void ssdOpr(String OperAuthCodes, String OperAuthType,
                       String SSDID, String Sha1, RemoteCallbackList<IProgressCallback> mCallbacks) {
        OprType type = OprType.SSD_OPR;
        // initService must run before checkDevices. A true result from checkDevices is treated as
        // the phone or card being unusable.
        mSeHandler.initService(context);
        if (mSeHandler.checkDevices()) {

            try {
                mCallbacks.getBroadcastItem(0).notify(Constant.CARD_OR_PHONE_ERROR, "机卡检测不符合使用条件");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");

            // These buffers and the list are passed into every cardOpr call and changed there in
            // place. They carry the finish flag, last result code, APDU responses and progress
            // counter from one round to the next.
            StringBuffer finishFlag = new StringBuffer("");
            short index = 0;
            StringBuffer resultCode = new StringBuffer("0");
            List<RAPDUInfo> reqApduinfo = new ArrayList<RAPDUInfo>();
            CardBeanRes result = null;
            StringBuffer progress = new StringBuffer("0");

            try {
                // The empty initial flag guarantees a first round; only a response flag of 00 ends
                // the loop. index counts rounds from 1, and cardOpr sends the start-of-task fields
                // only when it is 1.
                while (!"00".equals(finishFlag.toString())) {
                    index++;

                    result = cardOpr(OperAuthCodes, progress, null, type, index, SSDID, OperAuthType, Sha1, reqApduinfo, resultCode, conn, result, finishFlag, mCallbacks);
                }


            } catch (Exception e) {
                // Any failure in a round, including a null server response, ends the whole
                // operation. result is cleared so initResult sends nothing after the exception
                // notification.
                NFCLog.d("applet opr excetion msg->" + e.getMessage());
                result = null;
                onServerException(mCallbacks, type, e);
            }
            // The handler is closed on both the normal and the exception path before the outcome
            // is reported.
            mSeHandler.close();
            initResult(mCallbacks, result, type, SSDID);
        }
    }

    /**
     * Same round loop as ssdOpr for an access-control operation, with APPAid as the identifier and
     * appBehavior as the operation type. Here a failed device check also closes the handler before
     * returning.
     */
    public void acOpr(String OperAuthCodes, String appBehavior,
                      String APPAid, String Sha1, RemoteCallbackList<IProgressCallback> mCallbacks) {
        OprType type = OprType.AC_OPR;
        mSeHandler.initService(context);
        if (mSeHandler.checkDevices()) {
            NFCLog.print("gpacOprImpl==device or channel is null");

            try {
                mCallbacks.getBroadcastItem(0).notify(Constant.CARD_OR_PHONE_ERROR, "手机或者sim卡检测不符合使用条件");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mSeHandler.close();
            return;
        }

        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");

        StringBuffer finishFlag = new StringBuffer("");
        short index = 0;
        StringBuffer resultCode = new StringBuffer("0");
        List<RAPDUInfo> reqApduinfo = new ArrayList<RAPDUInfo>();
        CardBeanRes result = null;
        StringBuffer progress = new StringBuffer("0");
        try {
            while (!"00".equals(finishFlag.toString())) {
                index++;

                result = cardOpr(OperAuthCodes, progress, null, type, index, APPAid, appBehavior, Sha1, reqApduinfo, resultCode, conn, result, finishFlag, mCallbacks);
            }


        } catch (Exception e) {
            result = null;
            onServerException(mCallbacks, type, e);
        }
        mSeHandler.close();
        initResult(mCallbacks, result, type, APPAid);
    }


    /**
     * Applet operation: fetches the applet's server-side version first with a separate request,
     * after initService and the device check, and sends it in the first round. No operation auth
     * codes are passed.
     */
    public void appletOpr(String appBehavior, String APPAid, String Sha1, RemoteCallbackList<IProgressCallback> mCallbacks) {
        OprType type = OprType.APPLET_OPR;
        mSeHandler.initService(context);
        if (mSeHandler.checkDevices()) {

            NFCLog.print("gpacOprImpl==device or channel is null");

            try {
                mCallbacks.getBroadcastItem(0).notify(Constant.CARD_OR_PHONE_ERROR, "手机或者sim卡检测不符合使用条件");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mSeHandler.close();
            return;
        }
        // May be null if the version request failed, or empty when the server lists no applet;
        // either value is passed through unchanged.
        String appletVersion = appletVersionInfo(APPAid);

        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        NFCLog.print(conn.toString());


        StringBuffer finishFlag = new StringBuffer("");
        short index = 0;
        StringBuffer resultCode = new StringBuffer("0");
        List<RAPDUInfo> reqApduinfo = new ArrayList<RAPDUInfo>();
        CardBeanRes result = null;
        StringBuffer sbProgress = new StringBuffer("0");
        try {
            while (!"00".equals(finishFlag.toString())) {
                index++;
                System.out.println("index:" + index);
                result = cardOpr(null, sbProgress, appletVersion, type, index, APPAid, appBehavior, Sha1, reqApduinfo, resultCode, conn, result, finishFlag, mCallbacks);
            }


        } catch (Exception e) {
            NFCLog.d("applet opr excetion msg->" + e.getMessage());
            onServerException(mCallbacks, type, e);

            result = null;
        }
        mSeHandler.close();
        initResult(mCallbacks, result, type, APPAid);
    }


    /**
     * Sends EXCETION with the text that type.onError builds for the exception; a RemoteException
     * from the callback is swallowed.
     */
    private void onServerException(RemoteCallbackList<IProgressCallback> mCallbacks, OprType type, Exception e) {
        NFCLog.d("applet opr excetion msg->" + e.getMessage());
        try {
            mCallbacks.getBroadcastItem(0).notify(Constant.EXCETION, type.onError(e));
        } catch (RemoteException e1) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only when the final response is non-null. Result code 0 sends the type's success
     * code and text; any other number sends its failure code and text. A non-numeric code throws
     * NumberFormatException out of this method, and the shown callers do not catch it.
     */
    private void initResult(RemoteCallbackList<IProgressCallback> mCallbacks, CardBeanRes result, OprType type, String aid) {
        if (result != null) {

            int oprResCode = Integer.valueOf(result.getOperationResult());
            if (oprResCode == 0) {

                try {
                    mCallbacks.getBroadcastItem(0).notify(type.getSucCode(), type.getSucDes());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    mCallbacks.getBroadcastItem(0).notify(type.getFailCode(), type.getFailDes());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Synchronises one applet through the same round loop with SYNC_OPR. Auth codes, version,
     * SHA-1 and operation type are all passed as null, so the first round carries only the AID and
     * the common fields.
     */
    public void syncApplet(String APPAid, RemoteCallbackList<IProgressCallback> mCallbacks) {

        mSeHandler.initService(context);
        if (mSeHandler.checkDevices()) {

            NFCLog.print("gpacOprImpl==device or channel is null");

            try {
                mCallbacks.getBroadcastItem(0).notify(Constant.CARD_OR_PHONE_ERROR, "手机或者sim卡检测不符合使用条件");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            OprType type = OprType.SYNC_OPR;
            WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");

            StringBuffer finishFlag = new StringBuffer("");
            short index = 0;
            StringBuffer resultCode = new StringBuffer("0");
            List<RAPDUInfo> reqApduinfo = new ArrayList<RAPDUInfo>();
            CardBeanRes result = null;
            StringBuffer progress = new StringBuffer("0");
            try {
                while (!"00".equals(finishFlag.toString())) {
                    index++;

                    result = cardOpr(null, progress, null, type, index, APPAid, null, null, reqApduinfo, resultCode, conn, result, finishFlag, mCallbacks);
                }

            } catch (Exception e) {
                NFCLog.print("applet opr excetion msg-> " + e.getMessage());
                onServerException(mCallbacks, type, e);
                result = null;
            }
            mSeHandler.close();
            initResult(mCallbacks, result, type, APPAid);
        }

    }

    /**
     * Reads the card's access-control rules and uploads them. A reply ending in 9000 to the select
     * of the shown AID chooses readAraMData (readType 0); any other reply chooses readAlfData
     * (readType 1). Returns the server's response, or null when the device check fails or no rule
     * data was read. A RemoteException from the callback propagates to the caller.
     */
    public CardGPACBeanRes sendCardGPACMsg(RemoteCallbackList<IProgressCallback> mCallbacks) throws RemoteException {
        CardGPACBeanRes res = null;
        mSeHandler.initService(context);
        if (mSeHandler.checkDevices()) {

            NFCLog.print("gpacOprImpl==device or channel is null");

            mCallbacks.getBroadcastItem(0).notify(Constant.CARD_OR_PHONE_ERROR, "手机或者sim卡检测不符合使用条件");
        } else {
            String gpacData = null;
            String readType = "";

            // The select is made on a logical channel, and only its select response decides which
            // rule format is read below.
            mSeHandler.openLogicalChannel("A00000015141434C00");
            String res1 = mSeHandler.getSelectResponse();
            NFCLog.print("readAlfData()-getCardGPAC-try-getSelectResponse()" + res1);
            if (null != res1 && res1.endsWith("9000")) { // araM
                gpacData = readAraMData();
                readType = "0";

            } else {// alf
                // A JSONException leaves gpacData null, which the emptiness check below handles
                // the same way as no data.
                try {
                    gpacData = readAlfData();
                    readType = "1";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The handler is closed before the upload, so the card is not held during the network
            // call.
            mSeHandler.close();

            // readAraMData and readAlfData both return an empty string on a card error. If every
            // select in readAlfData fails, it still returns {}, which passes this check and is
            // uploaded.
            if (gpacData == null || gpacData.length() == 0) {
                mCallbacks.getBroadcastItem(0).notify(Constant.EXCETION, "获取gpac规则异常");
            } else {
                CardGPACBeanReq param = new CardGPACBeanReq();
                List<Object> ibusiness = new ArrayList<Object>();

                param.setMac("12345678");
                param.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
                param.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
                param.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
                param.setClientVersion(WalletApplication.mClientVersion);

                BusinessLowerTag lowerTag = new BusinessLowerTag();
                lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
                lowerTag.setGpacData(gpacData);
                lowerTag.setReadType(readType);

                List<Object> access = new ArrayList<Object>();
                access.add(accessBean());

                param.setBean(access);

                Carrier carrier = new Carrier();
                carrier.setImsi(WalletApplication.mImsi);
                carrier.setSeid(WalletApplication.mSeID);

                PhoneDetail phone = new PhoneDetail();
                phone.setImei(WalletApplication.mImei);
                phone.setPhone(WalletApplication.mPhoneType);

                ibusiness.add(lowerTag);
                ibusiness.add(carrier);
                ibusiness.add(phone);

                param.setBuiness(ibusiness);

                WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
                // No re-login or resend is done here for any result code, unlike authSpApk and
                // appletStore.
                res = conn.exectePost(param,
                        CardGPACBeanRes.class, Object.class);
            }
        }

        return res;
    }


    /**
     * Performs one round of a server-driven card task. Builds the request for the given type:
     * round 1 sends the start-of-task fields, later rounds send the previous round's APDU result.
     * Posts it, then runs each returned APDU against the secure element in order. Outputs go back
     * into finishFlag, resultCode, reqApduinfo and sbProgress for the next round.
     */
    private CardBeanRes cardOpr(String OperAuthCodes, StringBuffer sbProgress, String appletVersion, OprType type, short index, String id, String oprType, String sha1, List<RAPDUInfo> reqApduinfo, StringBuffer resultCode, WebConnection conn, CardBeanRes result, StringBuffer finishFlag, RemoteCallbackList<IProgressCallback> mCallbacks) {
        // sbProgress must hold a decimal integer. It is copied to a local counter here and written
        // back after the APDUs are handled.
        int progress = Integer.valueOf(sbProgress.toString());
        BaseBeanReq param;
        // SSD_OPR, AC_OPR and APPLET_OPR each get their own request class; every other type,
        // SYNC_OPR among them, gets SyncBeanReq.
        if (type == OprType.SSD_OPR) {
            param = new SSDOprBeanReq();
            param.setMac("12345678");

        } else if (type == OprType.AC_OPR) {
            param = new GPACOprBeanReq();
        } else if (type == OprType.APPLET_OPR) {
            param = new AppletOprBeanReq();
        } else {
            param = new SyncBeanReq();
        }


        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());

        param.setBean(access);

        param.setMac("12345678");
        param.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        param.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);

        param.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        param.setClientVersion(WalletApplication.mClientVersion);


        RAPDUInfo reqInfo = new RAPDUInfo();
        List<Object> ibusiness = new ArrayList<Object>();
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        // Round number from the caller, starting at 1.
        lowerTag.setTaskIndex(index);
        if (type == OprType.SSD_OPR) {
            lowerTag.setSsdId(id);
        } else if (type == OprType.AC_OPR) {
            lowerTag.setAppAID(id);
        } else {
            lowerTag.setAppAID(id);
        }
        lowerTag.setSessionID(WalletApplication.mSessionID);
        // resultCode starts as 0. After a round it is 0 when the last APDU matched and 1 after a
        // mismatch; it is left unchanged when no APDUs came.
        lowerTag.setResult(resultCode.toString());

        // Round 1 carries the task parameters. Later rounds carry only the responses collected in
        // the previous round and do not resend the parameters.
        if (index == 1) { // 第一次
            if (OperAuthCodes != null) {
                lowerTag.setOperAuthCodes(OperAuthCodes);
            }
            lowerTag.setAppletVersion(appletVersion);
            lowerTag.setAppAID(id);
            lowerTag.setSha1(sha1);
            lowerTag.setOperType(oprType);
        } else {
            lowerTag.setApduinfos(reqApduinfo);
        }
        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);

        PhoneDetail phone = new PhoneDetail();
        phone.setImei(WalletApplication.mImei);
        phone.setPhone(WalletApplication.mPhoneType);

        ibusiness.add(lowerTag);
        ibusiness.add(carrier);
        ibusiness.add(phone);

        // Each cast must follow the same type-to-class mapping used above, or a ClassCastException
        // is thrown.
        if (type == OprType.SSD_OPR) {
            ((SSDOprBeanReq) param).setBusiness(ibusiness);
        } else if (type == OprType.AC_OPR) {
            ((GPACOprBeanReq) param).setBusiness(ibusiness);
        } else if (type == OprType.APPLET_OPR) {
            ((AppletOprBeanReq) param).setBusiness(ibusiness);
        } else {
            ((SyncBeanReq) param).setBusiness(ibusiness);
        }

        // A null response throws at the toString call below, and that exception ends the caller's
        // loop.
        CardBeanRes result1 = conn
                .exectePost(param, CardBeanRes.class, APDUInfo.class);
        System.out.println("resBean:" + result1.toString());
        // reqApduinfo is cleared only after the request holding it has been posted, so the
        // previous round's entries go to the server once.
        reqApduinfo.clear();
        // The flag is replaced, not appended to, so the loop test sees only this response's flag.
        // A null flag appends the text null, which keeps the loop running.
        finishFlag
                .delete(0, finishFlag.length());
        {

            finishFlag.append(result1
                    .getFinishFlag()); // 00 结束 01 继续
            List<APDUInfo> apduinfos = result1.getApdus();
            // A null or empty APDU list leaves resultCode and sbProgress unchanged and reqApduinfo
            // empty for the next round.
            if (apduinfos != null && apduinfos.size() != 0) {
                for (int i = 0; i < apduinfos.size(); i++) {
                    String cardRes;
                    String cardSw;
                    boolean apduRightTag;
                    APDUInfo apduinfo = apduinfos.get(i);
                    String apdu = apduinfo.getApdu();

                    {
                        // A SELECT by name (00A404) is not transmitted. The AID length is read
                        // from the hex pair at characters 8 to 10, that many AID bytes are opened
                        // as a logical channel, and the select response is used as the card reply.
                        // For 00A4040008 followed by 16 hex digits, length 8 takes characters 10
                        // to 26.
                        if (apdu.substring(0, 6).equalsIgnoreCase("00A404")) {
                            NFCLog.d("select ssdid element" + apdu);
                            int length = CommonMethods.str2byte(apdu.substring(8, 10));
                            mSeHandler.openLogicalChannel(apdu.substring(10, 10 + 2 * length));
                            cardRes = mSeHandler.getSelectResponse();

                            NFCLog.d("select ssdid getSelectResponse " + cardRes);
                            String sw = apduinfo.getSw();
                            // The status word is the last four hex characters. A reply shorter
                            // than that gives an empty status, and since contains with an empty
                            // string is always true, it counts as a match.
                            if (cardRes.length() < 4) {
                                cardSw = "";
                            } else {
                                cardSw = cardRes.substring(cardRes.length() - 4, cardRes.length());
                            }
                            // The match is a substring test of the card's status inside the
                            // server's sw text, not an equality test.
                            apduRightTag = sw.contains(cardSw);

                        } else {
                            NFCLog.d("doOprAC()-APDU TRANSMIT CMD:"
                                    + apduinfo.getApdu());

                            cardRes = mSeHandler.transmitApdu(apduinfo.getApdu());
                            NFCLog.d("doOprAC()-APDU TRANSMIT RES:" + cardRes);
                            if (cardRes.length() < 4) {
                                cardSw = "";
                            } else {
                                cardSw = cardRes.substring(cardRes.length() - 4, cardRes.length());
                            }
                            apduRightTag = apduinfo.getSw().contains(cardSw);
                        }
                    }

                    // Cleared for every APDU, so after the loop it holds only the outcome of the
                    // APDU the loop stopped at.
                    resultCode.delete(0, resultCode.length());
                    if (apduRightTag) { // 与指定apdu响应一致
                        try {
                            // progress++ reports the current value and then advances it: one step
                            // per APDU handled, failures included.
                            mCallbacks.getBroadcastItem(0).progress(id, Constant.WORKING, progress++);
                            System.out.println("progress>>" + progress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        // One reqInfo object is reused for every APDU. It enters reqApduinfo only
                        // for the last APDU or a failing one, so each round sends back at most one
                        // entry, holding the response data without its status word.
                        reqInfo.clearSw();
                        reqInfo.setApdu(cardRes.substring(0,
                                cardRes.length() - 4));
                        reqInfo.setIndex(apduinfo.getIndex());
                        reqInfo.setSw(cardSw);
                        // 最后一条发送到服务器
                        if (i == (apduinfos.size() - 1)) {
                            // Only the final APDU's outcome goes back to the server, marked 0.
                            resultCode.append("0");
                            reqApduinfo.add(reqInfo);
                        }

                    } else {
                        try {
                            mCallbacks.getBroadcastItem(0).progress(id, Constant.FALI, progress++);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // On a mismatch, the original command rather than the card's data is
                        // returned, together with the card's status and result code 1. Any
                        // remaining APDUs in this round are skipped.
                        reqInfo.clearSw();
                        reqInfo.setApdu(apdu);
                        reqInfo.setIndex(apduinfo.getIndex());
                        reqInfo.setSw(cardSw);
                        reqApduinfo.add(reqInfo);

                        resultCode.append("1");

                        break;
                    }

                }
                // The advanced counter is written back for the next round. For example, starting
                // at 3 with two APDUs handled, the callbacks get 3 and 4 and sbProgress becomes 5.
                sbProgress.delete(0, sbProgress.length());
                sbProgress.append(progress);
            }
            return result1;
        }
    }


    /**
     * 获取当前用户鉴权
     *
     * @param type 操作类型
     */
    public boolean userAuth(String AppletAID, String type) {
        // Returns true only when the certification status is 01. Status 00, any other value, a
        // null response or an exception all give false. The applet version is fetched first with a
        // separate request.
        UserAuthBeanRes authBeanRes;
        String version = appletVersionInfo(AppletAID);
        boolean status = false;
        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        UserAuthBeanReq authBeanReq = new UserAuthBeanReq();

        List<Object> ibusiness = new ArrayList<Object>();
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setPwd(CommonMethods.Encrypt("1234", "SHA-1"));
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setAppAID(AppletAID);
        lowerTag.setAppletVersion(version);
        lowerTag.setOperType(type);

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());

        authBeanReq.setBean(access);

        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);

        PhoneDetail phone = new PhoneDetail();
        phone.setImei(WalletApplication.mImei);
        phone.setPhone(WalletApplication.mPhoneType);

        ibusiness.add(lowerTag);
        ibusiness.add(carrier);
        ibusiness.add(phone);

        authBeanReq.setBuiness(ibusiness);

        // This is the two-argument executePost, unlike the exectePost calls elsewhere in this
        // class.
        try {
            authBeanRes = conn.executePost(authBeanReq,
                    UserAuthBeanRes.class);
            NFCLog.print("res-->" + "UserAuthBeanRes " + authBeanRes);
            if ((authBeanRes != null)
                    && ("01".equals(authBeanRes.getCertificationStatus()))) {
                status = true;
            }

            if ((authBeanRes != null)
                    && ("00".equals(authBeanRes.getCertificationStatus()))) {
                status = false;
                NFCLog.print("res----->certificationStatus:"
                        + authBeanRes.getCertificationStatus());
            }

        } catch (Exception e) {
            NFCLog.print("exp " + e.getMessage());
        }

        return status;
    }


    /**
     * Submits applyData for the applet after fetching its version. On result code 1054014 it logs
     * in again but does not resend, so the returned response is still the one received before the
     * login. Any exception, including a null response, gives null.
     */
    public AppletApplyRes userDataAuth(String AppletAID, String type, String applyData) {
        AppletApplyRes appletApplyRes = null;

        NFCLog.print("执行userDataAuth（）方法，先执行282接口，获取版本号");
        String version = appletVersionInfo(AppletAID);
        NFCLog.print("执行userDataAuth（）方法，35接口");
        AppletApplyReq req = new AppletApplyReq();
        req.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        req.setIsDemoType("01");
        req.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        req.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        req.setMac("12345678");

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());
        req.setBean(access);

        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setAppAID(AppletAID);
        lowerTag.setAppletVersion(version);
        lowerTag.setOsType(Constant.BaseTagValue.OS_TYPE);
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setOperType(type);
        lowerTag.setApplyData(applyData);


        List<Object> bus = new ArrayList<Object>();

        Carrier carr = new Carrier();
        carr.setImsi(WalletApplication.mImsi);
        carr.setSeid(WalletApplication.mSeID);

        PhoneDetail te = new PhoneDetail();
        te.setImei(WalletApplication.mImei);
        te.setPhone(WalletApplication.mPhoneType);

        bus.add(carr);
        bus.add(lowerTag);
        bus.add(te);

        req.setBuiness(bus);

        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        AppletApplyRes res;
        try {
            // The serialised string feeds only the log line below.
            String params = "ClientReq=" + Converter.convertBean2Str(req);
            NFCLog.print("req ----> " + params);

            res = conn
                    .exectePost(req, AppletApplyRes.class, Object.class);
            NFCLog.print("res(AppletApplyRes.class) --> " + res);
            appletApplyRes = res;
            if ("1054014".equals(res
                    .getOperationResult())) {
                userLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            appletApplyRes = null;
            NFCLog.print("exp --> " + e.getMessage());
        }

        return appletApplyRes;
    }


    /**
     * 获取服务器上指定applet的服务芯片端代码版本号
     */
    public String appletVersionInfo(String aid) {
        // Returns null when no response was obtained, an empty string when the response lists no
        // applet, and otherwise the first listed applet's version. Result code 1054014 triggers
        // one login and a resend of the same request.
        AppletInfoRes resinfo = null;
        AppletInfoReq params = new AppletInfoReq();
        String version = null;
        params.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        params.setClientVersion(WalletApplication.mClientVersion);
        params.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        params.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        params.setMac("12345678");

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());
        params.setBean(access);

        List<Object> business = new ArrayList<Object>();
        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);
        PhoneDetail phoneDetail = new PhoneDetail();
        phoneDetail.setImei(WalletApplication.mImei);
        // The phone model here comes from Build.MODEL instead of WalletApplication.mPhoneType.
        phoneDetail.setPhone(android.os.Build.MODEL);
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setAppAID(aid);
        lowerTag.setOsType("1");
        lowerTag.setCurrentVersion(WalletApplication.mClientVersion);
        business.add(carrier);
        business.add(phoneDetail);
        business.add(lowerTag);
        params.setBusiness(business);

        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        try {
            resinfo = conn.exectePost(params,
                    AppletInfoRes.class, Applet.class);
            if ((null != resinfo)
                    && "1054014".equals(resinfo
                    .getOperationResult())) {
                userLogin();
                resinfo = conn.exectePost(params,
                        AppletInfoRes.class, Applet.class);
            }

            NFCLog.print(resinfo.toString() + resinfo.getList());


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resinfo != null) {
            if (resinfo.getList() == null || resinfo.getList().size() == 0) {
                version = "";
            } else {
                Applet applet = resinfo.getList().get(0);


                version = applet.getAppletVersion();
            }
        }
        return version;
    }


    /**
     * Asks the server to authorise a calling package by its hash and package ID. Result codes
     * 1054014, 1054011 and 1054016 trigger one login and a resend. Returns the final response's
     * result code, or null when there was no response.
     */
    public String authSpApk(String hash, String packageID) {
        NFCLog.print("authSpApk--------");
        NFCLog.print("auth---hash1-----" + hash);
        NFCLog.print("auth---pacAID-----" + packageID);
        List<Object> bus = new ArrayList<Object>();

        Carrier carr = new Carrier();
        carr.setImsi(WalletApplication.mImsi);
        carr.setSeid(WalletApplication.mSeID);

        PhoneDetail te = new PhoneDetail();
        te.setImei(WalletApplication.mImei);
        te.setPhone(WalletApplication.mPhoneType);

        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setHash(hash);
        lowerTag.setPackageID(packageID);

        bus.add(lowerTag);
        bus.add(te);
        bus.add(carr);

        AuthUnionReq authReq = new AuthUnionReq();
        authReq.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        authReq.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        authReq.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        authReq.setClientVersion(WalletApplication.mClientVersion);

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());

        authReq.setBean(access);
        authReq.setBusiness(bus);

        WebConnection webConn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        BaseBeanRes res = webConn.exectePost(authReq,
                BaseBeanRes.class, Object.class);
        String operationResult = null;
        if (res != null) {
            if (res.getOperationResult() != null && ("1054014".equals(res.getOperationResult())
                    || "1054011".equals(res
                    .getOperationResult()) || "1054016".equals(res
                    .getOperationResult()))) {
                userLogin();
                res = webConn.exectePost(authReq,
                        BaseBeanRes.class, Object.class);
            }
            // A resend that yields no response leaves res null, so null is returned.
            operationResult = res == null ? null : res.getOperationResult();

        }

        return operationResult;
    }

    /**
     * Looks up the phone number for the current ICCID, sending aid as the package ID with
     * operation type 01. The same three result codes trigger one login and resend. Returns the
     * last response, which may be null after a failed resend.
     */
    public UserTelNumResByIccid getTelNumberByIccid(String aid, String sha1) {
        List<Object> bus = new ArrayList<Object>();
        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);
        PhoneDetail phoneDetail = new PhoneDetail();
        phoneDetail.setImei(WalletApplication.mImei);
        phoneDetail.setPhone(android.os.Build.MODEL);
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setPackageID(aid);
        lowerTag.setOperType("01");
        lowerTag.setHash(sha1);
        lowerTag.setICCID(WalletApplication.ICCID);
        bus.add(lowerTag);
        bus.add(phoneDetail);
        bus.add(carrier);

        UserTelNumReqByIccid getPhone = new UserTelNumReqByIccid();
        getPhone.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        getPhone.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        getPhone.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        getPhone.setClientVersion(WalletApplication.mClientVersion);

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());

        getPhone.setBean(access);
        getPhone.setBuiness(bus);

        WebConnection webConn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        UserTelNumResByIccid resBean = webConn
                .exectePost(getPhone, UserTelNumResByIccid.class, Object.class);
        NFCLog.print("GetUserPhone--res-->" + resBean);
        if (resBean != null) {
            String resCode = resBean.getOperationResult();
            if ("1054014".equals(resCode)
                    || "1054011".equals(resCode)
                    || "1054016"
                    .equals(resCode)) {
                userLogin();
                resBean = webConn.exectePost(getPhone,
                        UserTelNumResByIccid.class, Object.class);
                // resCode is re-read from the resent response so the check below sees the new
                // answer.
                resCode = resBean == null ? null : resBean.getOperationResult();
            }
            if ("01".equals(resCode)) {
            }
        }
        return resBean;

    }

    /**
     * Asks the server for the latest client version and returns a JSON string with needUpdate,
     * updateContent, froceUpdateFlag and the Base64-decoded downUrl. The froceUpdateFlag key is
     * spelled as shown, so readers must use that exact key. needUpdate is whatever
     * AndroidUtils.compareVersion returns for the installed and server versions. Returns null when
     * there is no response or any exception occurs.
     */
    public String checkUpdate() {

        ClientUpdateRes result = null;
        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        ClientUpdateReq params = new ClientUpdateReq();
        params.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        params.setClientVersion(WalletApplication.mClientVersion);
        params.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        params.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        params.setMac("12345678");

        List<Object> buiness = new ArrayList<Object>();
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setOsType(Constant.BaseTagValue.OS_TYPE);
        lowerTag.setCurrentVersion(WalletApplication.mClientVersion);
        // SDK is the API level as text. RELEASE, the user-visible Android version, is sent in the
        // business tag's phone field.
        lowerTag.setSysversion(android.os.Build.VERSION.SDK);
        lowerTag.setPhone(android.os.Build.VERSION.RELEASE);

        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);
        PhoneDetail phone = new PhoneDetail();
        phone.setImei(WalletApplication.mImei);
        phone.setPhone(WalletApplication.mPhoneType);
        buiness.add(phone);
        buiness.add(carrier);
        buiness.add(lowerTag);

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());
        params.setBean(access);
        params.setBusiness(buiness);

        try {
            result = conn.exectePost(params,
                    ClientUpdateRes.class, Object.class);
            if (result != null) {
                String version = result.getAppVersion();
                String nowVersion = BuildConfig.VERSION_NAME;
                boolean isNeedUpadate = AndroidUtils.compareVersion(nowVersion, version);

                String downUrl = CommonMethods.Base64Decode(result.getDownloadURL());
                JSONObject json = new JSONObject();
                json.put("needUpdate", isNeedUpadate);
                json.put("updateContent", result.getUpdateContent());
                json.put("froceUpdateFlag", result.getForceUpdateFlag());
                json.put("downUrl", downUrl);
                return json.toString();
            }
        } catch (Exception e) {
            NFCLog.d("applet opr excetion msg->" + e.getMessage());
        }
        return null;
    }

    /**
     * Only the context is dropped; the cached instance remains. Later calls that need the context,
     * such as accessBean, SMS sending and initService, receive null.
     */
    public void release() {
        context = null;
    }

    /**
     * Builds the access descriptor attached to every request in this class: access type 02, the
     * hash of the WalletApplication.PAC_NAME package from CommonMethods.getPackageSha1, the client
     * version and the SP ID. It needs context, so it must not run after release().
     */
    private AccessBean accessBean() {
        AccessBean bean = new AccessBean();
        bean.setAccessType("02");
        bean.setAppHash(CommonMethods.getPackageSha1(context, WalletApplication.PAC_NAME));
        bean.setCurrentVersion(WalletApplication.mClientVersion);
        bean.setSpId(WalletApplication.SP_ID);
        return bean;
    }


    /**
     * Fetches one page of store entries and flattens each into a JSONObject, Base64-decoding the
     * download and icon URLs. Returns null unless the final result code is 0 and the list is
     * present.
     */
    public JSONArray appletStore(String appType, String keyWord, String pageNumber) {
        String osType = "1";
        AppletGetAllReq params = new AppletGetAllReq();
        params.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        params.setClientVersion(WalletApplication.mClientVersion);
        params.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        params.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        params.setMac("12345678");

        List<Object> business = new ArrayList<>();

        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);

        PhoneDetail phoneDetail = new PhoneDetail();
        phoneDetail.setImei(WalletApplication.mImei);
        phoneDetail.setPhone(android.os.Build.MODEL);
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setSessionID(WalletApplication.mSessionID);

        business.add(carrier);
        business.add(phoneDetail);
        business.add(lowerTag);

        AppletSearchReqParams appletParams = new AppletSearchReqParams();
        appletParams.setAppType(appType);
        // appType is sent both as the app type and as the channel type.
        appletParams.setChannelType(appType);
        appletParams.setKeyword(keyWord);
        appletParams.setListOrder("1");
        appletParams.setOsType(osType);
        appletParams.setPageNumber(pageNumber);
        // The page size requested is always 10; pageNumber is passed through as given.
        appletParams.setPageSize("10");
        appletParams.setAppVersion(WalletApplication.mClientVersion);

        business.add(appletParams);

        List<Object> access = new ArrayList<Object>();
        access.add(accessBean());
        params.setBean(access);
        params.setBusiness(business);

        WebConnection conn = new WebConnection("https://tsm.example/apkp/TSMServer/applicationBusiness.action");
        AppletSearchRes result = conn.exectePost(params,
                AppletSearchRes.class, AppletSearchResInfo.class);

        if (result != null) {
            String operationResult = result.getOperationResult();

            // One login and resend on these three codes. A null answer to the resend throws at
            // getOperationResult and is not caught here.
            if ("1054014"
                    .equals(operationResult)
                    || "1054011"
                    .equals(operationResult)
                    || "1054016"
                    .equals(operationResult)) {
                userLogin();
                result = conn.exectePost(params,
                        AppletSearchRes.class, AppletSearchResInfo.class);
                operationResult = result.getOperationResult();
            }

            // Integer.valueOf throws NumberFormatException for a null or non-numeric code, and
            // this method does not catch it.
            if (Integer.valueOf(operationResult) == 0) {

                List<AppletSearchResInfo> appList = result.getList();
                if (null != appList) {
                    JSONArray apps = new JSONArray();
                    int index = 0;
                    for (AppletSearchResInfo info : appList) {
                        try {
                            JSONObject app = new JSONObject();
                            app.put("apkUrl", CommonMethods.Base64Decode(info.getAppDownloadURL()));
                            app.put("appletAID", info.getAppletAID());
                            app.put("downloadCount", info.getAppletDownloadCount());
                            app.put("iconUrl", CommonMethods.Base64Decode(info.getAppletIcon()));
                            app.put("appletName", info.getAppletName());
                            app.put("appletProvider", info.getAppletProvider());
                            app.put("appletRank", info.getAppletRank());
                            app.put("appletSize", info.getAppletSize());
                            app.put("appletType", info.getAppletType());
                            app.put("appletVersion", info.getAppletVersion());
                            app.put("packageName", info.getAppPacketName());
                            app.put("signature", info.getAppSignature());
                            app.put("appSize", info.getAppSize());
                            app.put("appStatus", info.getAppStatus());
                            app.put("appVersion", info.getAppVersion());
                            app.put("authResult", info.getAuthresult());
                            app.put("channelType", info.getChannelType());
                            app.put("gpacResult", info.getGpacResult());
                            app.put("isAllDownload", info.getIsAllDownload());
                            app.put("isDownload", info.getIsDownload());
                            app.put("isIncludeApp", info.getIsIncludeApp());
                            app.put("isNeedDelete", info.getIsNeedDelete());
                            app.put("isNeedDomain", info.getIsNeedDomain());
                            app.put("isNeedLock", info.getIsNeedLock());
                            app.put("isPresetApp", info.getIsPresetApp());
                            app.put("msgContent", info.getMsgContent());
                            app.put("msgStatus", info.getMsgStatus());
                            // index advances only after a successful put, so an entry that throws
                            // JSONException is skipped without leaving a gap.
                            apps.put(index++, app);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return apps;
                }
            }
        }

        return null;
    }

    /**
     * 读araM规则
     */
    private String readAraMData() {
        // Reads the ARA-M rule data. The first block comes from the shown command; a reply
        // starting with 6C is answered by resending it with the length that reply supplies.
        // Further blocks are fetched until the collected hex covers the tag, the length field and
        // the length it declares. Returns the collected hex, or an empty string on a card error or
        // an unsupported length form.
        NFCLog.print("readAraMData()");
        int headLength = 4; // hex chars of the FF40 tag; the length field is added below
        String apduRes = "";
        String apduCmd = "";
        String gpacData = "";

        apduCmd = "80CAFF4000";
        apduRes = mSeHandler.transmitApdu(apduCmd);
        if (null != apduRes && apduRes.endsWith("9000")) {
            int len = apduRes.length();
            gpacData += apduRes.substring(0, len - 4);
        } else {
            if (apduRes.startsWith("6C")) {
                // The second byte of the 6C reply replaces the last byte of the command.
                apduCmd = "80CAFF40" + apduRes.substring(2, 4);
                apduRes = mSeHandler.transmitApdu(apduCmd);
                gpacData += apduRes.substring(0, apduRes.length() - 4);
            } else {
                return gpacData;
            }
        }

        // Hex characters 4 to 6 hold the first length byte after the four-character tag.
        String lenTag = apduRes.substring(4, 6);
        int iLenTag = Integer.valueOf(lenTag, 16);

        int totalLen = 0; // 整个gpac的长度
        // Values up to 128 are the length itself. 81, 82 and 83 take the length from the next one,
        // two or three bytes. For example, FF40 82 01F4 gives totalLen 0x01F4 × 2 = 1000 hex
        // characters and headLength 4 + 6 = 10.
        if (iLenTag <= 128 && iLenTag >= 0) {
            totalLen = iLenTag * 2;
            headLength += 2;
        } else if (lenTag.equals("81")) {
            totalLen = Integer.valueOf(apduRes.substring(6, 8), 16) * 2;
            headLength += 4;
        } else if (lenTag.equals("82")) {
            totalLen = Integer.valueOf(apduRes.substring(6, 10), 16) * 2;
            headLength += 6;
        } else if (lenTag.equals("83")) {
            totalLen = Integer.valueOf(apduRes.substring(6, 12), 16) * 2;
            headLength += 8;
        } else {
            return "";
        }

        // Blocks are requested until at least headLength + totalLen characters are collected, 1010
        // in the example above. Any reply that is neither accepted nor a 6C empties the data and
        // stops.
        while (totalLen + headLength > gpacData.length()) {
            apduCmd = "80CAFF6000";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                gpacData += apduRes.substring(0, apduRes.length() - 4);
            } else if (apduRes.startsWith("6C")) {
                apduCmd = "80CAFF60" + apduRes.substring(2, 4);
                apduRes = mSeHandler.transmitApdu(apduCmd);
                gpacData += apduRes.substring(0, apduRes.length() - 4);
            } else {
                gpacData = "";
                break;
            }
        }
        return gpacData;
    }

    /**
     * 读alf规则
     *
     * @throws JSONException
     */
    private String readAlfData() throws JSONException {
        // Collects rule files selected by two-byte ID into a JSON object keyed by ID, each value
        // the hex data read without its status word. A file whose select fails is left out. A
        // failed read after a successful select makes the whole method return an empty string. If
        // no select succeeds, the result is {}.
        NFCLog.print("readAlfData()");
        String apduRes = "";
        String apduCmd = "";
        String gpacData = "";
        JSONObject rJsonObject = new JSONObject();

        // Read Data 5031
        apduCmd = "00A4000C025031";
        // Each file is read with one fixed-length read, except 4301 below.
        apduRes = mSeHandler.transmitApdu(apduCmd);
        if (null != apduRes && apduRes.endsWith("9000")) {
            apduCmd = "00B0000010";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                rJsonObject.put("5031",
                        apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }
        }

        // Read Data 5034
        apduCmd = "00A4000C025034";
        apduRes = mSeHandler.transmitApdu(apduCmd);
        if (null != apduRes && apduRes.endsWith("9000")) {
            apduCmd = "00B00000A4";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                rJsonObject.put("5034",
                        apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }
        }

        // Read Data 4300
        apduCmd = "00A4000C024300";
        apduRes = mSeHandler.transmitApdu(apduCmd);
        if (null != apduRes && apduRes.endsWith("9000")) {
            apduCmd = "00B0000012";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                rJsonObject.put("4300",
                        apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }
        }

        // Read Data 4301
        apduCmd = "00A4000C024301";
        apduRes = mSeHandler.transmitApdu(apduCmd);
        if (null != apduRes && apduRes.endsWith("9000")) {

            // 4301 is read in four pieces at increasing offsets, and the pieces are joined in
            // order under one key; a failure of any piece ends the method with an empty string.
            StringBuffer sb = new StringBuffer();

            // read 4301 data
            apduCmd = "00B00000F0";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                sb.append(apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }

            // read 4301 data
            apduCmd = "00B000F0F0";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                sb.append(apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }

            // read 4301 data
            apduCmd = "00B001E0F0";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                sb.append(apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }

            // read 4301 data
            apduCmd = "00B002D078";
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                sb.append(apduRes.substring(0, apduRes.length() - 4));
            } else {
                return gpacData;
            }

            rJsonObject.put("4301", sb.toString());
        }

        // Read Data 44XX
        for (int i = 0; i < 20; i++) {
            // Tries the 20 IDs 4400 to 4413 in hex. IDs that do not select are skipped, so gaps in
            // the numbering are allowed.
            apduCmd = "00A4000C0244" + CommonMethods.byte2HexString((byte) i);
            apduRes = mSeHandler.transmitApdu(apduCmd);
            if (null != apduRes && apduRes.endsWith("9000")) {
                apduCmd = "00B00000A0";
                apduRes = mSeHandler.transmitApdu(apduCmd);
                if (null != apduRes && apduRes.endsWith("9000")) {
                    rJsonObject.put("44" + CommonMethods.byte2HexString((byte) i),
                            apduRes.substring(0, apduRes.length() - 4));
                } else {
                    return gpacData;
                }
            }
        }

        gpacData = rJsonObject.toString();

        return gpacData;
    }


}
