package chinatelecom.mwallet.open;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.SmsManager;

import chinatelecom.mwallet.open.controller.TaskManager;
import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.service.IProgressCallback;
import chinatelecom.mwallet.open.service.SeOprService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import tsm.TsmServer;

/** The host's part in the tests and the start: the phone's state, binding, threads, callbacks. */
public final class Phone {
	public static final String ACTION = "chinatelecom.mwallet.open.service.SeOprService";
	public static final String CALLER = "com.example.transitcard";
	public static final String SEID = "12345678901234567890";
	/** The card entry of a SEID that the platform has not registered. */
	public static final String NEW_CARD = "apdu.80CA00110C=110A111111111111111111119000";
	/** Whether the SMS network hands the app's texts to the platform. */
	public static boolean smsNetwork;
	private static Object smsDelivered;
	/** The card file that the run gives (-Dse.card), if any. */
	private static final String GIVEN_CARD = System.getProperty("se.card");

	private Phone() {
	}

	/** A fresh phone: the app's static state as at start, the run's card, the platform's data. */
	public static void reset() throws Exception {
		Field manager = TaskManager.class.getDeclaredField("manager");
		manager.setAccessible(true);
		manager.set(null, null);
		WalletApplication.isNotNFCDevices = false;
		WalletApplication.mSessionID = null;
		WalletApplication.SP_ID = "";
		WalletApplication.clickButton = false;
		if (GIVEN_CARD == null) {
			System.clearProperty("se.card");
		} else {
			System.setProperty("se.card", GIVEN_CARD);
		}
		smsNetwork = true;
		smsDelivered = null;
		TsmServer.start();
	}

	/** Uses a card file: the default card with these entries changed ("key=value"; "key=" removes it). */
	public static void card(String... entries) throws IOException {
		Properties card = new Properties();
		try (InputStream in = new FileInputStream("stubs/openmobileapi/card.properties")) {
			card.load(in);
		}
		for (String entry : entries) {
			String key = entry.substring(0, entry.indexOf('='));
			String value = entry.substring(entry.indexOf('=') + 1);
			if (value.isEmpty()) {
				card.remove(key);
			} else {
				card.setProperty(key, value);
			}
		}
		File file = File.createTempFile("card", ".properties");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			card.store(out, null);
		}
		System.setProperty("se.card", file.getPath());
	}

	/** Binds as the caller app, registers the callback and calls init. */
	public static INFCOpenAbility init(String spId, Callback callback) throws RemoteException {
		INFCOpenAbility abi = bind();
		abi.registCallback(callback);
		abi.init(spId, CALLER);
		return abi;
	}

	/** Installs a caller app signed with the given certificate bytes (hex), as the phone would have it. */
	public static void installCaller(String packageName, String certificateHex) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] { new Signature(certificateHex) };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Lets bindService reach a created SeOprService, as Android would. */
	public static Intent offerService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
		SeOprService service = Robolectric.buildService(SeOprService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, SeOprService.class), service.onBind(intent));
		return intent;
	}

	/** Binds the service as a client app does and returns its interface. */
	public static INFCOpenAbility bind() {
		final IBinder[] binder = new IBinder[1];
		RuntimeEnvironment.getApplication().bindService(offerService(), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder[0] = service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		idle();
		return INFCOpenAbility.Stub.asInterface(binder[0]);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a click or call, then idles the main looper until the app threads it started have ended. */
	public static void runAndWait(Runnable action) throws InterruptedException {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		action.run();
		while (true) {
			idle();
			deliverSms();
			Thread running = null;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(t) && t.isAlive() && t.getName().matches("Thread-\\d+")) {
					running = t;
				}
			}
			if (running == null) {
				break;
			}
			running.join(20);
		}
		idle();
	}

	/** The SMS network's part: the text that the app sent last, once, to the platform. */
	public static void deliverSms() {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (smsNetwork && sms != null && sms != smsDelivered) {
			smsDelivered = sms;
			try {
				TsmServer.receiveSms(sms.getText());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A client's callback that keeps what the service reports. */
	public static class Callback extends IProgressCallback.Stub {
		public final List<String> notified = new ArrayList<>();
		public final List<String> progress = new ArrayList<>();

		@Override
		public synchronized void progress(String aid, String des, int step) {
			progress.add(des);
		}

		@Override
		public synchronized void notify(String resCode, String resDes) {
			notified.add(resCode);
		}
	}
}
