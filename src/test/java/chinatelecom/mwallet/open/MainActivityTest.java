/*
 * Starts MainActivity under Robolectric and checks its buttons through the log and the service.
 * Every label exists, the bind button connects and registers a callback, each button's call
 * completes, buttons pressed before binding crash no thread, and the options menu handles
 * settings. Outcomes are read from ShadowLog messages by prefix, and every click waits in
 * Phone.runAndWait for the threads it starts.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void bindButtonConnectsTheServiceAndGetSeidReadsTheCard() throws Exception {
		int[] ids = { R.id.register, R.id.btn, R.id.btn_dwon, R.id.btn_del, R.id.btn_login, R.id.btn_creat_ssd,
				R.id.btn_ac, R.id.oper_code, R.id.userAuth, R.id.setPPSE, R.id.apply, R.id.test_read_apdu,
				R.id.test_method };
		for (int id : ids) {
			assertNotNull(((Button) activity.findViewById(id)).getText());
		}
		// The service is offered before the click so that the bind reaches a created SeOprService.
		Phone.offerService();
		Phone.runAndWait(() -> activity.findViewById(R.id.btn).performClick());
		assertNotNull(activity.abi);
		// the callback that onServiceConnected registered hears the service
		activity.abi.syncApplet("9156000014010001");
		assertTrue(ShadowLog.getLogsForTag("opennfc").stream()
				.anyMatch(l -> l.msg.equals("callback notify resCode= 1001 resDes= 未初始化或初始化失败")));
		// The SEID comes from the default card and equals Phone.SEID.
		assertEquals("12345678901234567890", activity.abi.getSeid());
	}

	private void click(int id) throws InterruptedException {
		Phone.runAndWait(() -> activity.findViewById(id).performClick());
	}

	private static List<String> log(String prefix) {
		// Collects, in log order and across all tags, the part of each message after the prefix.
		return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(prefix)).map(l -> l.msg.substring(prefix.length()))
				.collect(Collectors.toList());
	}

	@Test
	public void eachButtonCompletesItsCall() throws Exception {
		Phone.offerService();
		click(R.id.btn);
		click(R.id.btn_login);
		click(R.id.register);
		click(R.id.userAuth);
		click(R.id.apply);
		click(R.id.setPPSE);
		click(R.id.btn_dwon);
		click(R.id.btn_del);
		click(R.id.btn_ac);
		click(R.id.test_method);
		click(R.id.test_read_apdu);
		// Only four clicks log a JSON result, and the first four characters after the prefix are
		// its code.
		assertEquals("[1000, 0500, 0400, 0700]",
				log("SeOprService--resultCode2Des()--result:{\"resultCode\":\"").stream().map(c -> c.substring(0, 4))
						.collect(Collectors.toList()).toString());
		assertEquals("[true]", log("注册--->").toString());
		assertTrue(log("res(AppletApplyRes.class) --> AppletApplyRes [result=01]").size() == 1);
		// The callback codes follow the click order of the buttons that notify.
		assertEquals("[0900, 1200, 1200, 1200, 1100, 0900, 1600]",
				log("callback notify resCode= ").stream().map(c -> c.substring(0, 4)).collect(Collectors.toList()).toString());
		assertEquals("[6F108408D156000040100000A5049F6501FF9000]", log("reuslt--->").toString());
	}

	@Test
	public void buttonsBeforeBindingAndClosingTheScreenCrashNothing() throws Exception {
		List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on app threads reach this handler, so crashes are collected instead of lost.
		// The finally block restores the previous handler for later tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			for (int id : new int[] { R.id.btn_login, R.id.userAuth, R.id.btn_del, R.id.test_method, R.id.test_read_apdu }) {
				click(id);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals("[]", crashes.toString());
		// Unbinding now throws, and destroying the activity must still not fail.
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
	}

	@Test
	public void optionsMenuHasSettings() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}
}
