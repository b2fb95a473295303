/*
 * Runs requests on a shared three-thread pool through an eagerly built singleton. A caller must
 * call init, which stores a new task in the shared task field, before startTask, which attaches
 * the listener and submits that task. endTask cancels the last submission, and shutDown stops the
 * pool for every caller. Each task retries once when the server answers with either of two
 * operation result codes, then reports to onParseFinish or onParserError. login separately builds
 * and posts a login request on the calling thread.
 */
package chinatelecom.mwallet.open.controller.impl;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.bean.UserLoginReq;
import chinatelecom.mwallet.open.bean.UserLoginRes;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;
import chinatelecom.mwallet.open.bean.basebean.BusinessLowerTag;
import chinatelecom.mwallet.open.bean.basebean.Carrier;
import chinatelecom.mwallet.open.bean.basebean.PhoneDetail;
import chinatelecom.mwallet.open.controller.Controller;
import chinatelecom.mwallet.open.controller.MyTask;
import chinatelecom.mwallet.open.controller.WebConnection;
import chinatelecom.mwallet.open.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MessageControl implements Controller {
	/**
	 * getControl hands out this one object, so task and future are shared by all callers and a
	 * second init replaces the first task.
	 */
	private static Controller control = new MessageControl();
	private ExecutorService mThreadPool = null;
	private MyTask task = null;
	private Future<?> future = null;

	private MessageControl() {
		if (mThreadPool == null) {
			// Tasks from startTask and executeOtherTask share these three threads, and a fourth
			// concurrent submission waits in the unbounded queue.
			mThreadPool = Executors.newFixedThreadPool(3);
		}
	}

	public static Controller getControl() {
		return control;
	}

	@Override
	public void init(final String host, Object requestParams,
			Class<?> reciveOutClazz, Class<?> reciveInClazz) {
		if (task != null) {
			task = null;
		}
		task = new MyTask(requestParams, reciveOutClazz, reciveInClazz) {
			@Override
			public void run() {
				WebConnection conn = new WebConnection(host);
				// An Integer here is one of execteGet's error codes: 1, 2 or 3.
				Object result = conn.execteGet(params, outer, inner);
				if (result instanceof Integer) {
					getListener().onParserError(result);
				} else {
					BaseBeanRes ensure_result = (BaseBeanRes) result;
					Object realReslut = null;
					String or_code = ensure_result.getOperationResult();
					// A null result code counts as success, and the bean is passed on unchanged.
					if (or_code == null) {
						realReslut = ensure_result;
					} else if ("1054014".equals(or_code) || "1054011".equals(or_code)) {
						// retry once for these result codes
						realReslut = conn.execteGet(params, outer, inner);
					} else {
						realReslut = ensure_result;
					}

					// The retried call can also fail, so its result is type-checked again before
					// reporting.
					if (realReslut instanceof Integer) {
						getListener().onParserError(realReslut);
					} else {
						getListener().onParseFinish(realReslut);
					}
				}
			}
		};
	}

	@Override
	public void executeOtherTask(Runnable runnable) {
		mThreadPool.submit(runnable);
	}

	/**
	 * Runs synchronously on the calling thread, not the pool. It adds the business parts in the
	 * order password tag, carrier, phone, and a failed post yields null because exectePost catches
	 * its own errors.
	 */
	public UserLoginRes login() throws Exception {
		UserLoginReq userlogin = new UserLoginReq();

		userlogin.setKeyVersion(Constant.BaseTagValue.KEY_VERSION);
		userlogin.setKeyIndex(Constant.BaseTagValue.KEY_INDEX);
		userlogin.setMac("12345678");
		List<Object> ibusiness = new ArrayList<>();	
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
		WebConnection webConn = new WebConnection(
				"https://nfc.wallet.example/apkp/TSMServer/applicationBusiness.action");
		UserLoginRes user = webConn.exectePost(userlogin,
				UserLoginRes.class, Object.class);
		
		return user;

	}

	@Override
	public void startTask(ResultListener listener) {
		// Dropping the old future does not cancel it; an earlier task keeps running, and endTask
		// can then reach only the new one.
		if (future != null) {
			future = null;
		}
		if (listener == null) {
			throw new RuntimeException("the listener not be null");
		}
		// task is null until init has run, so calling startTask first throws NullPointerException
		// here.
		task.setResultListener(listener);
		future = mThreadPool.submit(task);
	}

	@Override
	public boolean endTask() {
		// Returns false if nothing was submitted or the task already finished or was cancelled; a
		// true result means a running worker was interrupted.
		return future == null ? false : future.cancel(true);
	}

	@Override
	public void setResultListener(ResultListener listener) {
		
	}

	/**
	 * onParseFinish receives the parsed bean; onParserError receives an Integer error code or any
	 * other non-bean result.
	 */
	public interface ResultListener {
		public void onParseFinish(Object result);

		public void onParserError(Object error);
	}

	@Override
	public void init(final String host, Object params, Class<?> reciveOutClazz, List<Class<?>> cls) {
		if (task != null) {
			task = null;
		}
		task = new MyTask(params, reciveOutClazz, cls) {
			@Override
			public void run() {
				WebConnection conn = new WebConnection(host);
				// Anything that is not a BaseBeanRes, including null and the Integer codes, goes
				// to onParserError.
				Object result = conn.exectePost(this.params, outer, this.inners);
				if (result instanceof BaseBeanRes) {
					BaseBeanRes app_result = (BaseBeanRes) result;
					String or_code = app_result.getOperationResult();
					Object o = null;
					if (or_code == null) {
						o = app_result;
					} else if ("1054014".equals(or_code) || "1054011".equals(or_code)) {
						o = conn.exectePost(this.params, outer, this.inners);
					} else {
						o = app_result;
					}
					getListener().onParseFinish(o);
				} else {
					getListener().onParserError(result);
				}
			}
		};
	}

	@Override
	public void shutDown() {
		// shutdown lets queued tasks finish but rejects new ones; since the instance is a
		// singleton, any later startTask or executeOtherTask throws RejectedExecutionException.
		mThreadPool.shutdown();
	}

}
