package chinatelecom.mwallet.open;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's SIM as Robolectric gives it to WalletApplication (Robolectric uses this class in
 * place of the manifest's).
 */
public class TestWalletApplication extends WalletApplication {
	public static final String ICCID = "89860312345678901234";

	@Override
	public void onCreate() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimSerialNumber(ICCID);
		shadowOf(tm).setSubscriberId("460031234567890");
		shadowOf(tm).setDeviceId("861234567890123");
		super.onCreate();
	}
}
