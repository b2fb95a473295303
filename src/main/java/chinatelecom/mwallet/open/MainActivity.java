/*
 * Drives a test screen whose buttons exercise the NFC open-ability service and the cloud endpoint
 * YUN_URL. The bind button explicitly binds SeOprService; onServiceConnected stores the proxy in
 * abi, then registers the progress callback and sends an applet version map on a worker thread.
 * Most buttons then start a thread that checks abi and makes one or two binder calls, mostly with
 * appAID, and log or discard the result. sendCode, testUserAuth and testAppletApply bypass the
 * service and post request beans built from WalletApplication's static fields straight to YUN_URL
 * through WebConnection. onDestroy unbinds only when a bind succeeded.
 */
package chinatelecom.mwallet.open;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import chinatelecom.mwallet.open.bean.AppletApplyReq;
import chinatelecom.mwallet.open.bean.AppletApplyRes;
import chinatelecom.mwallet.open.bean.OperCodeReq;
import chinatelecom.mwallet.open.bean.OperCodeRes;
import chinatelecom.mwallet.open.bean.UserAuthBeanReq;
import chinatelecom.mwallet.open.bean.UserAuthBeanRes;
import chinatelecom.mwallet.open.bean.basebean.BusinessLowerTag;
import chinatelecom.mwallet.open.bean.basebean.Carrier;
import chinatelecom.mwallet.open.bean.basebean.PhoneDetail;
import chinatelecom.mwallet.open.controller.WebConnection;
import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.service.IProgressCallback;
import chinatelecom.mwallet.open.service.SeServiceHandler;
import chinatelecom.mwallet.open.utils.CommonMethods;
import chinatelecom.mwallet.open.utils.Converter;
import chinatelecom.mwallet.open.utils.NFCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test screen that binds to SeOprService and calls INFCOpenAbility from button handlers. Each
 * remote call runs on a new thread because binder calls block the caller. The "btn" button must be
 * pressed first: abi stays null until onServiceConnected, and each handler checks it.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    INFCOpenAbility abi;
    /**
     * Default applet AID passed to most service calls and copied into the cloud request beans; the
     * delete button and bAid use other fixed AIDs instead.
     */
    private String appAID = "9156000014010001";
    Context mContext;
    /**
     * Applet version copied into the BusinessLowerTag of testUserAuth and testAppletApply;
     * onServiceConnected sends its own literal "01" instead of this field.
     */
    private String appletVersion = "01";

    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        register = (Button) findViewById(R.id.register);
        // register, setPPSE, apply and userAuth share this activity as listener, so their work is
        // chosen by view id in onClick; the other buttons get their own anonymous listeners.
        register.setOnClickListener(this);
        final Button bt = (Button) findViewById(R.id.btn);
        Button dwon = (Button) findViewById(R.id.btn_dwon);
        Button del = (Button) findViewById(R.id.btn_del);
        Button login = (Button) findViewById(R.id.btn_login);
        Button btn_creat_ssd = (Button) findViewById(R.id.btn_creat_ssd);
        // Hidden buttons keep their listeners, so they would act again if made visible.
        btn_creat_ssd.setVisibility(View.GONE);
        Button btn_ac = (Button) findViewById(R.id.btn_ac);
        Button oper_code = (Button) findViewById(R.id.oper_code);
        oper_code.setVisibility(View.GONE);
        Button userAuth = (Button) findViewById(R.id.userAuth);
        Button setPPSE = (Button) findViewById(R.id.setPPSE);
        setPPSE.setOnClickListener(this);
        Button apply = (Button) findViewById(R.id.apply);
        Button test_read_apdu=(Button)findViewById(R.id.test_read_apdu);
        test_method=(Button)findViewById(R.id.test_method);
        test_method.setOnClickListener(new View.OnClickListener() {

    	 	 @Override
				public void onClick(View v) {

    	 		new Thread(new Runnable() {

					@Override
					public void run() {

						 try {
							// The sync runs before the GPAC upload. If syncApplet throws,
							// sendCardGPACMsg is skipped. Nothing happens while unbound.
							if (abi != null) {
								// syncApplet is given appAID, while sendCardGPACMsg takes no
								// arguments.
								abi.syncApplet(appAID);
								abi.sendCardGPACMsg();
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}							
					}
				}).start();
        	 
			}
		});
        
        test_read_apdu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new Thread() {
					
					@Override
					public void run() {
						try {
							// The raw command goes to the service as a hex string, and the hex
							// reply is only logged. Nothing happens while unbound.
							if (abi != null) {
								String result=abi.transmitApdu("00A4040010D1560000401000000000000100000000");
								Log.v("result", "reuslt--->" + result);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						
					}					
				}.start();				
			}
		});

        apply.setOnClickListener(this);
        userAuth.setOnClickListener(this);
        // sendCode runs off the UI thread here, as its post to YUN_URL goes through WebConnection
        // and Android does not allow network access on the main thread.
        oper_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendCode();
                    }
                }).start();
            }
        });
        btn_creat_ssd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        btn_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (abi != null) {
                                // Nothing happens while the service is unbound.
                                abi.gpacUpdateOpr("01", appAID);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

            }
        });
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Setting the package makes the intent explicit, which Android 5.0 and later
                // require for bindService; BIND_AUTO_CREATE starts the service if it is not
                // running.
                i.setAction("chinatelecom.mwallet.open.service.SeOprService");
                i.setPackage("chinatelecom.mwallet.open");
                // bindService returns false when no matching service is found, and onDestroy then
                // skips unbindService.
                bound = bindService(i, conn, Context.BIND_AUTO_CREATE);
            }
        });
        IProgressCallback call = new IProgressCallback.Stub() {
            @Override
            public void progress(String oprAid, String des, int progress)
                    throws RemoteException {
            }

            @Override
            public void notify(String resCode, String resDes) throws RemoteException {

            }
        };
        dwon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        if (abi == null) {
                            // Toasts must be shown from the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "没绑定成功", 200).show();
                                }
                            });
                        } else {
                            try {
                                // Per the operation types listed at testAppletApply, "01" is
                                // download and install of appAID.
                                abi.appletOpr("01", appAID);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

        });
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (abi != null) {
                                // Uses a fixed AID rather than appAID, so it acts on a different
                                // applet than the download button; "04" is delete per
                                // testAppletApply's list.
                                abi.appletOpr("04", "A00000063201010648424A534A544232");
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }).start();

            }
        });
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (abi == null) {
                            // Returns quietly when unbound, with no toast, unlike the download
                            // button.
                            return;
                        }
                        try {
                            // init returns a JSON string whose "resultCode" is only printed; its
                            // value does not decide whether login goes ahead.
                            String strInit = abi.init("YOUR_APP_ID",
                                    "com.example.transitcard");
                            try {
                                JSONObject jsonObject = new JSONObject(strInit);
                                String resultCode = jsonObject.getString("resultCode");
                                System.out.println(resultCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            abi.doUserLogin();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }).start();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the menu from R.menu.main show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passed to both bindService and unbindService, so the same instance must stay in this field
     * for unbinding to match the bind.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // abi is set on the main thread before the worker starts, so the worker and later
            // button threads use the new proxy.
            abi = INFCOpenAbility.Stub.asInterface(service);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Refers to the call field, not the local of the same name in onCreate, so
                        // progress and notify reports reach the logging callback.
                        abi.registCallback(call);
                        Map appletData = new HashMap();
                        appletData.put("appletVersion", "01");
                        // The map carries only "appletVersion" set to "01"; it is sent after the
                        // callback is registered, on the same thread.
                        abi.setAPPlet(appletData);
                    } catch (RemoteException e) {
                    }
                }
            }).start();

            NFCLog.print("bind service success");
            // Shown right away, before the worker's registCallback and setAPPlet calls finish, so
            // it reports only that the binder arrived.
            Toast.makeText(getApplicationContext(), "绑定服务成功", 400).show();
        }
    };

    void sendCode() {
        WebConnection conn = new WebConnection(Constant.YUN_URL);
        OperCodeReq OperReq = new OperCodeReq();
        // MSISDN is filled from WalletApplication.mImsi, the same field Carrier uses for the IMSI;
        // ICCID comes from WalletApplication.ICCID.
        OperReq.setICCID(WalletApplication.ICCID);
        OperReq.setMSISDN(WalletApplication.mImsi);
        OperReq.setOPER_TYPE("1");
        OperReq.setVENDOR_CODE("Y");
        // The response class tells executePost which type to return; the result is only logged,
        // and a null result prints as "null".
        OperCodeRes OperRes = conn.executePost(OperReq, OperCodeRes.class);
        NFCLog.print("获取操作认证码 " + OperRes);
    }

    void testUserAuth() {
        WebConnection conn = new WebConnection(Constant.YUN_URL);
        UserAuthBeanReq authBeanReq = new UserAuthBeanReq();

        // The request body is a list of three beans in this order: business tag, carrier, phone
        // detail.
        List fbl = new ArrayList();
        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        // The literal password "1234" is passed through CommonMethods.Encrypt with the algorithm
        // name "SHA-1" before it is put in the tag.
        lowerTag.setPwd(CommonMethods.Encrypt("1234", "SHA-1"));
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setAppAID(appAID);
        lowerTag.setAppletVersion(appletVersion);
        lowerTag.setOperType("01");

        Carrier carrier = new Carrier();
        carrier.setImsi(WalletApplication.mImsi);
        carrier.setSeid(WalletApplication.mSeID);

        PhoneDetail phone = new PhoneDetail();
        phone.setImei(WalletApplication.mImei);
        phone.setPhone(WalletApplication.mPhoneType);

        fbl.add(lowerTag);
        fbl.add(carrier);
        fbl.add(phone);

        authBeanReq.setBuiness(fbl);
        try {
            // params is built only for the log line; executePost receives the bean itself.
            String params = "ClientReq=" + Converter.convertBean2Str(authBeanReq);

            NFCLog.print("req ----> " + params);
            UserAuthBeanRes authBeanRes = conn.executePost(authBeanReq, UserAuthBeanRes.class);
            NFCLog.print("res-->UserAuthBeanRes " + authBeanRes);
            if (null != authBeanRes) {
                // "01" in the certification status is read as certified, but the flag is not used
                // further.
                boolean certified = "01".equals(authBeanRes.getCertificationStatus());
            }
        } catch (Exception e) {
            NFCLog.print("exp " + e.getMessage());
        }
    }

    /**
     * @param oprtype 01 download(下发以及安装应用)   04 delete(删除应用)  02 lock(锁定应用)  03unlock(解锁应用)
     */
    void testAppletApply(String oprtype, String applyData) {
        AppletApplyReq appletApplyReq = new AppletApplyReq();
        appletApplyReq.setClientType(Constant.BaseTagValue.CLIENT_TYPE);
        appletApplyReq.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
        appletApplyReq.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
        // Key index, key version and a fixed MAC are set on the request header.
        appletApplyReq.setMac("12345678");

        BusinessLowerTag lowerTag = new BusinessLowerTag();
        lowerTag.setTraceNo(Constant.BaseTagValue.TRANSNO);
        lowerTag.setAppAID(appAID);
        lowerTag.setAppletVersion(appletVersion);
        lowerTag.setOsType(Constant.BaseTagValue.OS_TYPE);
        lowerTag.setSessionID(WalletApplication.mSessionID);
        lowerTag.setOperType(oprtype);
        lowerTag.setApplyData(applyData);

        List bus = new ArrayList();
        Carrier carr = new Carrier();
        carr.setImsi(WalletApplication.mImsi);
        carr.setSeid(WalletApplication.mSeID);

        PhoneDetail te = new PhoneDetail();
        te.setImei(WalletApplication.mImei);
        te.setPhone(WalletApplication.mPhoneType);

        // Here the list order is carrier, business tag, phone detail, unlike testUserAuth's order.
        bus.add(carr);
        bus.add(lowerTag);
        bus.add(te);
        appletApplyReq.setBuiness(bus);

        WebConnection conn = new WebConnection(Constant.YUN_URL);

        try {
            String params = "ClientReq=" + Converter.convertBean2Str(appletApplyReq);
            NFCLog.print("req ----> " + params);
            // Posted with the response class and Object.class; the reply is logged, and any
            // exception from building, posting or reading it is caught below.
            AppletApplyRes res = conn.exectePost(appletApplyReq, AppletApplyRes.class,
                    Object.class);


            NFCLog.print("res(AppletApplyRes.class) --> " + res);
            res.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            NFCLog.print("exp --> " + e.getMessage());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NFCLog.print("R.id.register--->onClick()");
                        if (abi != null) {
                            try {
                                // register takes the literal "1234" and returns a boolean that is
                                // only logged.
                                boolean suc = abi.register(
                                        "1234");

                                NFCLog.print("注册--->" + suc);
                            } catch (RemoteException e) {
                                NFCLog.print("RemoteException--->" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                break;
            case R.id.userAuth:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (abi != null) {
                                // Sends appAID, the "01" code and WalletApplication.ICCID to the
                                // service.
                                abi.userAuth(appAID,"01",WalletApplication.ICCID);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

                break;
            case R.id.setPPSE:

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // testSyn is declared to throw RemoteException, so the exception is
                            // caught in this thread.
                            testSyn();
                        } catch (RemoteException e) {
                            NFCLog.print("exp---->" + e.getMessage());
                        }
                    }
                }).start();

                break;

            case R.id.apply:

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the cloud directly, without the service, with operation "01" and
                        // empty apply data; it works whether or not abi is bound.
                        testAppletApply("01", "");
                    }
                }).start();


                break;

            default:
        }
    }

    void nothing() {

    }

    public void testSyn() throws RemoteException {
        if (abi != null) {
            // Sync comes first; if it throws, the "04" operation on the same appAID is skipped.
            abi.syncApplet(appAID);
            abi.appletOpr("04", appAID);
        }


    }

    void testBroadcast() throws RemoteException {
    }

    public void testInit() {

        if (abi != null) {
            try {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                    }
                }).start();
            } catch (Exception e) {
                NFCLog.print("exp--->" + e.getMessage());
            }
        }

    }

    void testGetSeid() {
        // initService receives this activity before getSeid is called; the SEID returned is
        // discarded.
        SeServiceHandler hd = SeServiceHandler.getSeHandler();
        hd.initService(this);
        hd.getSeid();
    }

    void testGetInfo() throws RemoteException {
        if (abi != null) {
            // The applet info returned is discarded.
            abi.getAppletInfo(appAID);
        }

    }

    private Button test_method;
    /** Whether the bind button bound conn; unbindService throws for a connection never bound. */
    private boolean bound;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(conn);
        }
    }
    /**
     * Public static, so it can be read without an instance; nothing in this class reads it.
     */
    public static String bAid = "D1560000400220535900237100000000";
    /**
     * Logging callback registered with the service in onServiceConnected; progress reports go both
     * to standard output and to NFCLog.
     */
    IProgressCallback call = new IProgressCallback.Stub() {
        @Override
        public void progress(String aid, String des, int progress) throws RemoteException {
            System.out.println("callback progress=" + progress + "aid=" + aid + "des=" + des);
            NFCLog.print("callback progress=" + progress + "  aid=" + aid + "  des=" + des);
        }

        @Override
        public void notify(String resCode, String resDes) throws RemoteException {
            NFCLog.print("callback notify resCode= " + resCode + " resDes= " + resDes);
        }
    };
    /**
     * Logs each message after the default handling; no code in this class sends it messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NFCLog.print(msg.toString());
        }
    };

}
