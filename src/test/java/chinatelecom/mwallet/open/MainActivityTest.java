package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		Phone.offerService();
		Phone.runAndWait(() -> activity.findViewById(R.id.btn).performClick());
		assertNotNull(activity.abi);
		// the callback that onServiceConnected registered hears the service
		activity.abi.syncApplet("9156000014010001");
		assertTrue(ShadowLog.getLogsForTag("opennfc").stream()
				.anyMatch(l -> l.msg.equals("callback notify resCode= 1001 resDes= 未初始化或初始化失败")));
		assertEquals("12345678901234567890", activity.abi.getSeid());
	}

	@Test
	public void applyPostsStraightToThePlatform() throws Exception {
		Phone.offerService();
		Phone.runAndWait(() -> activity.findViewById(R.id.btn).performClick());
		Phone.runAndWait(() -> activity.findViewById(R.id.btn_login).performClick());
		Phone.runAndWait(() -> activity.findViewById(R.id.apply).performClick());
		assertTrue(ShadowLog.getLogsForTag("opennfc").stream()
				.anyMatch(l -> l.msg.startsWith("res(AppletApplyRes.class) --> AppletApplyRes [result=01]")));
	}

	@Test
	public void optionsMenuHasSettings() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}
}
