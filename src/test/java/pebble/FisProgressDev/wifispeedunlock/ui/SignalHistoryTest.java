/*
 * Robolectric tests for the signal history screen, fed with test scan results from
 * MainScreenTest's helpers. Each scan broadcast adds one quality point per network to a line chart
 * and rebuilds the legend in scan order, with at most five networks. The tests read the legend
 * TextViews and the chart's Y values back. They also check that a paused screen ignores broadcasts
 * and that a resumed one triggers scans on its own.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pebble.FisProgressDev.wifispeedunlock.ui.MainScreenTest.network;
import static pebble.FisProgressDev.wifispeedunlock.ui.MainScreenTest.wifiManager;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;
import pebble.FisProgressDev.wifispeedunlock.R;

@RunWith(RobolectricTestRunner.class)
public class SignalHistoryTest {
	/**
	 * setup() runs create, start and resume, so the screen is already listening when this returns.
	 */
	ActivityController<signalstrength_history> open(ScanResult... networks) {
		shadowOf(wifiManager()).setScanResults(Arrays.asList(networks));
		return Robolectric.buildActivity(signalstrength_history.class).setup();
	}

	void scan(ActivityController<signalstrength_history> history) {
		// Sending only queues the broadcast; idling the main looper delivers it to the screen's
		// receiver.
		history.get().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String legend(ActivityController<signalstrength_history> history) {
		LinearLayout ll = history.get().findViewById(R.id.ll);
		String names = "";
		for (int i = 0; i < ll.getChildCount(); i++)
			names += ((TextView) ll.getChildAt(i)).getText() + " ";
		return names.trim();
	}

	/**
	 * Returns each line's Y at one point index, in legend order, after checking that every line's
	 * first point is 0.
	 */
	float[] values(ActivityController<signalstrength_history> history, int point) {
		List<Line> lines = ((LineChartView) history.get().findViewById(R.id.chart)).getLineChartData().getLines();
		float[] atPoint = new float[lines.size()];
		for (int i = 0; i < atPoint.length; i++) {
			assertEquals(0, lines.get(i).getValues().get(0).getY(), 0);
			atPoint[i] = lines.get(i).getValues().get(point).getY();
		}
		return atPoint;
	}

	@Test
	public void eachScanAppendsEveryNetworksQuality() {
		ActivityController<signalstrength_history> history = open(network("home", -60), network("cafe", -90),
				network("office", -70));
		scan(history);
		scan(history);
		assertEquals("home cafe office", legend(history));
		// Quality is 2 * (level + 100) clamped to 0..100, so -60 gives 80, -90 gives 20 and -70
		// gives 60. After two identical scans, index 8 matches index 9.
		assertEquals(Arrays.toString(new float[] { 80, 20, 60 }), Arrays.toString(values(history, 9)));
		assertEquals(Arrays.toString(values(history, 9)), Arrays.toString(values(history, 8)));
		shadowOf(wifiManager()).setScanResults(Arrays.asList(network("office", -70), network("home", -60),
				network("cafe", -90)));
		scan(history);
		// With the networks reordered, the legend follows the new scan order. Index 8 holds the
		// earlier values rearranged to match, so each line stays with its network.
		assertEquals("office home cafe", legend(history));
		assertEquals(Arrays.toString(new float[] { 60, 80, 20 }), Arrays.toString(values(history, 8)));
		history.pause();
	}

	@Test
	public void qualityRuleAndFiveLineCap() {
		ActivityController<signalstrength_history> history = open(network("a", -120), network("b", -100),
				network("c", -75), network("d", -50), network("e", -30), network("f", -60));
		scan(history);
		assertEquals("a b c d e", legend(history));
		// a at -120 gives -40, clamped to 0; b at -100 gives 0; c at -75 gives 50; d and e reach
		// or pass 100. The sixth network, f, appears in neither the legend nor the chart.
		assertEquals(Arrays.toString(new float[] { 0, 0, 50, 100, 100 }), Arrays.toString(values(history, 9)));
		history.pause();
	}

	@Test
	public void pausedScreenIgnoresScansUntilResumed() throws InterruptedException {
		ActivityController<signalstrength_history> history = open(network("home", -60));
		history.pause();
		((LinearLayout) history.get().findViewById(R.id.ll)).removeAllViews();
		scan(history);
		assertEquals("", legend(history));
		history.resume();
		scan(history);
		assertEquals("home", legend(history));
		((LinearLayout) history.get().findViewById(R.id.ll)).removeAllViews();
		// Polls up to 50 x 100 ms with real sleeps, idling the main looper each time, until the
		// screen's own scan refills the legend with no broadcast sent by the test.
		for (int i = 0; i < 50 && legend(history).isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("the resumed screen's scan task asks for scans again", "home", legend(history));
		history.pause();
	}
}
