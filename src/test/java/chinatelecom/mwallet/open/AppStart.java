package chinatelecom.mwallet.open;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the app on Robolectric's phone with the platform stand-in. Opens MainActivity, clicks
 * "btn", then each button id of -Dclicks in order, prints the app's log and saves a screenshot.
 * Run with mvn -B test -Dtest=AppStart -Dclicks=btn_login,...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Phone.reset();
		Phone.installCaller(Phone.CALLER, "3082010a0282010100c0ffee");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Phone.offerService();
		click(activity, "btn");
		for (String id : System.getProperty("clicks", "").split(",")) {
			if (!id.trim().isEmpty()) {
				click(activity, id.trim());
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screenshots").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screenshots/main_activity.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void click(MainActivity activity, String id) throws InterruptedException {
		System.out.println("== click " + id);
		int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
		Phone.runAndWait(() -> activity.findViewById(resId).performClick());
	}
}
