/*
 * Tests the client update. TsmServer's update.* values set the offered version, the force flag and
 * the download URL. init then shows a dialog and blocks its calling thread until a button is
 * pressed. initAndPress therefore runs init on its own thread, waits for the dialog and clicks it
 * through Phone.runAndWait. The tests then check the returned result code, the install intent that
 * was started, or the failure dialog.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.utils.AndroidUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tsm.TsmServer;

/** The client update: the platform offers a newer version, the dialogs, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private INFCOpenAbility abi;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		// Set before binding, so by default each test is offered the newer 1.0.8. Tests that want
		// no offer set 1.0.7 before calling init.
		TsmServer.set("update.version", "1.0.8");
		abi = Phone.bind();
	}

	/** Calls init on a client thread and presses the update dialog's button once init waits for it. */
	private String initAndPress(int button) throws Exception {
		// A one-element array lets the lambda hand its result back to this thread.
		String[] result = new String[1];
		Thread client = new Thread(() -> {
			try {
				result[0] = abi.init("SP01", Phone.CALLER);
			} catch (Exception e) {
				// Thrown on the client thread, not on the test thread.
				throw new IllegalStateException(e);
			}
		});
		client.start();
		// The loop polls until a dialog exists and the client thread is in a timed wait, calling
		// Phone.idle between polls. It has no time limit, so a dialog that never appears hangs the
		// test.
		while (ShadowDialog.getLatestDialog() == null || client.getState() != Thread.State.TIMED_WAITING) {
			Phone.idle();
			Thread.sleep(10);
		}
		Phone.runAndWait(() -> ShadowDialog.getLatestDialog().findViewById(button).performClick());
		// join waits until init has returned after the click, so result[0] is set before it is
		// parsed.
		client.join();
		return new JSONObject(result[0]).getString("resultCode");
	}

	@Test
	public void compareVersionIsTrueOnlyForANewerServerVersion() {
		assertTrue(AndroidUtils.compareVersion("1.0.7", "1.0.8"));
		// "1.0" against "1.0.1" counts as newer, and "1.0.10" against "1.0.9" does not. The parts
		// are compared as numbers, not as strings.
		assertTrue(AndroidUtils.compareVersion("1.0", "1.0.1"));
		assertFalse(AndroidUtils.compareVersion("1.0.7", "1.0.7"));
		assertFalse(AndroidUtils.compareVersion("1.0.10", "1.0.9"));
	}

	@Test
	public void checkUpdateReportsTheOffer() throws Exception {
		TsmServer.set("update.version", "1.0.7");
		abi.init("SP01", Phone.CALLER);
		assertFalse(new JSONObject(abi.checkUpdate()).getBoolean("needUpdate"));
		// Raising the version after init is enough: checkUpdate reports the new offer without
		// another init.
		TsmServer.set("update.version", "1.0.8");
		JSONObject offer = new JSONObject(abi.checkUpdate());
		assertTrue(offer.getBoolean("needUpdate"));
		assertEquals("https://tsm.example/apk/wallet-1.0.8.apk", offer.getString("downUrl"));
		// The reply key is spelled froceUpdateFlag. It is "0" here because this test does not set
		// update.force.
		assertEquals("0", offer.getString("froceUpdateFlag"));
	}

	@Test
	public void aForcedUpdateEndsInitAndInstallsTheSignedApk() throws Exception {
		TsmServer.set("update.force", "1");
		assertEquals("0300", initAndPress(R.id.dialog_sure));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file name is the last part of the download URL, wallet-1.0.8.apk, placed
		// under /CTWallet/APK/.
		assertTrue(install.getData().getPath().endsWith("/CTWallet/APK/wallet-1.0.8.apk"));
	}

	@Test
	public void aForcedUpdateFoundAtLoginAnswersTheOtherCalls() throws Exception {
		Phone.Callback callback = new Phone.Callback();
		abi.registCallback(callback);
		TsmServer.set("update.version", "1.0.7");
		// init runs with no offer (1.0.7). The forced offer appears only afterwards, so it is
		// first found by doUserLogin.
		abi.init("SP01", Phone.CALLER);
		TsmServer.set("update.version", "1.0.8");
		TsmServer.set("update.force", "1");
		abi.doUserLogin();
		assertFalse(abi.updateAC("01", "9156000014010001", Phone.CALLER));
		abi.registerAndLogin();
		assertEquals("0300", new JSONObject(abi.getUserTelNumberByIccid(WalletApplication.ICCID, Phone.CALLER))
				.getString("resultCode"));
		// Over these calls, the registered callback is notified of 0300 three times.
		assertEquals("[0300, 0300, 0300]", callback.notified.toString());
	}

	@Test
	public void doUserLoginAnswersWhenTheUpdateCheckFails() throws Exception {
		TsmServer.set("update.version", "1.0.7");
		abi.init("SP01", Phone.CALLER);
		TsmServer.stop();
		String login = abi.doUserLogin();
		// The server is restarted before the assertion, so a failing assertion does not leave it
		// stopped.
		TsmServer.start();
		assertEquals("0500", new JSONObject(login).getString("resultCode"));
	}

	@Test
	public void aCancelledUpdateGoesOnToLogin() throws Exception {
		assertEquals("0302", initAndPress(R.id.dialog_cancle));
		// After a cancelled update, login still goes on and answers 0500.
		assertEquals("0500", new JSONObject(abi.doUserLogin()).getString("resultCode"));
	}

	@Test
	public void anUnsignedDownloadEndsInTheFailureDialog() throws Exception {
		TsmServer.set("update.url", "https://tsm.example/apk/wallet-unsigned.apk");
		assertEquals("0301", initAndPress(R.id.dialog_sure));
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("下载失败，请重试", ((TextView) failed.findViewById(R.id.dialog_title)).getText().toString());
		// A download that fails the signature check starts no activity; it only shows the failure
		// dialog.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
