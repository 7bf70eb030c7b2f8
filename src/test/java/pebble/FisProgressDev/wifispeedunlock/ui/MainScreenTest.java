/*
 * Robolectric tests for the splash and list screens. The splash screen must finish and start
 * MainActivity after three seconds of main-looper time. The list screen gets test scan results and
 * connection info through the shadowed WifiManager. It must show one row per network with the
 * right icon and texts, store the connected SSID and open the history screen from its button. A
 * third test pins the quality bands that the list adapter maps to its six signal icons.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import pebble.FisProgressDev.wifispeedunlock.R;
import pebble.FisProgressDev.wifispeedunlock.gettersetters.wifi;
import spring.headlinext.wifianalyzer.Adapters.wifi_list_adapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Builds a test scan result whose BSSID ends in 60 + level, so rows can be told apart: level
	 * -30 gives ...:30 and level -90 gives ...:-30.
	 */
	static ScanResult network(String ssid, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = "00:11:22:33:44:" + (60 + level);
		result.capabilities = "[WPA2-PSK-CCMP][ESS]";
		result.level = level;
		result.frequency = 2412;
		return result;
	}

	/**
	 * This is the same application-level service the activities fetch through
	 * getApplicationContext, so scan results set on its shadow are the ones they read.
	 */
	static WifiManager wifiManager() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	@Test
	public void splashOpensMainScreenAfterThreeSeconds() {
		Activity splash = Robolectric.buildActivity(splashscreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenListsScannedNetworksAndOpensHistory() {
		// Scan results must be in place before the activity resumes, because the scan started in
		// onResume makes the receiver read them.
		shadowOf(wifiManager()).setScanResults(Arrays.asList(network("home", -30), network("cafe", -90)));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(wifiManager()).setConnectionInfo(info);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivers the queued scan-results broadcast so the receiver fills the list.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = main.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		ImageView strongest = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1);
		// home at -30 clamps to quality 100, the top band, hence icon s6.
		assertEquals(R.drawable.s6, shadowOf(strongest.getDrawable()).getCreatedFromResId());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("cafe", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// For cafe at -90, 60 + (-90) = -30 becomes the BSSID suffix.
		assertEquals("00:11:22:33:44:-30", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertEquals("[WPA2-PSK-CCMP][ESS]", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
		// The list screen is expected to store the connection's SSID under "connected" in the
		// default shared preferences.
		assertEquals(info.getSSID(), PreferenceManager.getDefaultSharedPreferences(main).getString("connected", null));

		main.findViewById(R.id.button1).performClick();
		assertEquals(signalstrength_history.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adapterPicksIconByQualityBand() {
		// Both sides of each band edge are checked: 0-5 give s1, 6-20 s2, 21-40 s3, 41-60 s4,
		// 61-80 s5 and 81-100 s6.
		int[] qualities = { 0, 4, 5, 6, 20, 21, 40, 41, 60, 61, 80, 81, 100 };
		int[] icons = { R.drawable.s1, R.drawable.s1, R.drawable.s1, R.drawable.s2, R.drawable.s2, R.drawable.s3,
				R.drawable.s3, R.drawable.s4, R.drawable.s4, R.drawable.s5, R.drawable.s5, R.drawable.s6, R.drawable.s6 };
		ArrayList<wifi> list = new ArrayList<wifi>();
		for (int quality : qualities) {
			wifi w = new wifi();
			w.setQuality(quality);
			list.add(w);
		}
		Context context = RuntimeEnvironment.getApplication();
		wifi_list_adapter adapter = new wifi_list_adapter(context, list);
		for (int i = 0; i < qualities.length; i++) {
			ImageView icon = adapter.getView(i, null, null).findViewById(R.id.imageView1);
			assertEquals("quality " + qualities[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}
}
