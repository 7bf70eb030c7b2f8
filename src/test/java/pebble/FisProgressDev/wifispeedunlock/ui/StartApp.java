/*
 * Runs the whole app flow under Robolectric, starting from the launcher intent. Scan results read
 * from stubs/scan_results.txt feed the shadowed WifiManager. The splash, list and history screens
 * are then launched in turn, each from the previous screen's next started activity. Each screen's
 * visible text is printed and its window is rendered to a PNG under target/; native graphics mode
 * makes that rendering produce real pixels.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import pebble.FisProgressDev.wifispeedunlock.R;

/** Starts the app as Android's launcher would, with Robolectric as the host and stubs/scan_results.txt as the radio. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<ScanResult> radio = new ArrayList<ScanResult>();
		// Lines starting with # are skipped. Every other line needs five comma-separated fields:
		// SSID, BSSID, capabilities, level and frequency. A blank line, or a comma inside a field,
		// lacks or shifts fields and throws.
		for (String line : Files.readAllLines(Paths.get("stubs/scan_results.txt"))) {
			if (line.startsWith("#"))
				continue;
			String[] f = line.split(",");
			ScanResult r = new ScanResult();
			r.SSID = f[0];
			r.BSSID = f[1];
			r.capabilities = f[2];
			r.level = Integer.parseInt(f[3]);
			r.frequency = Integer.parseInt(f[4]);
			radio.add(r);
		}
		// Set before any screen starts, so every scan the app requests returns these results.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(radio);

		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
		System.out.println("Splash: " + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
		save(splash, "splash");
		// Three seconds of looper time let the splash screen's delay elapse, so it starts the list
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Activity main = launch(shadowOf(splash).getNextStartedActivity()).get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			System.out.println("Main: " + text(row, R.id.textView1) + " | " + text(row, R.id.textView2) + " | " + text(row, R.id.textView3));
		}
		save(main, "main");

		main.findViewById(R.id.button1).performClick();
		ActivityController<?> history = launch(shadowOf(main).getNextStartedActivity());
		// Three real two-second sleeps give the history screen's scan task wall-clock time to run,
		// and each idle delivers what it posted to the main looper.
		for (int round = 0; round < 3; round++) {
			Thread.sleep(2000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ViewGroup legend = history.get().findViewById(R.id.ll);
		for (int i = 0; i < legend.getChildCount(); i++)
			System.out.println("History: " + ((TextView) legend.getChildAt(i)).getText());
		save(history.get(), "history");
		history.pause();
	}

	/**
	 * Builds whichever activity the intent names, passes the intent along, and runs create, start
	 * and resume.
	 */
	static ActivityController<?> launch(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}

	/**
	 * Lays the decor view out at exactly 480 x 800 before drawing, because a view that was never
	 * measured would draw at zero size. The target directory must already exist, or opening the
	 * stream throws.
	 */
	static void save(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
