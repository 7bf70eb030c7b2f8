/*
 * Lists nearby Wi-Fi networks and opens the signal history screen from its button. Each resume
 * registers a receiver for scan-results broadcasts and then requests a scan, and each pause
 * unregisters it, so the two lifecycle calls must stay paired. When results arrive, the receiver
 * rebuilds the activity's list from the latest scan and installs a fresh adapter over it.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import pebble.FisProgressDev.wifispeedunlock.R;
import pebble.FisProgressDev.wifispeedunlock.gettersetters.wifi;
import spring.headlinext.wifianalyzer.Adapters.wifi_list_adapter;

public class MainActivity extends Activity {
	WifiManager wifiManager;
	ListView lv;
	ArrayList<wifi> arrwifilist = new ArrayList<wifi>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		lv = (ListView) findViewById(R.id.listView1);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, signalstrength_history.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered before startScan so the results broadcast that the scan triggers already has
		// a listener.
		registerReceiver(wifilistreceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(wifilistreceiver);
		super.onPause();
	}

	private BroadcastReceiver wifilistreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Cleared first so networks missing from this scan drop out instead of piling up
			// across broadcasts.
			arrwifilist.clear();
			for (ScanResult result : wifiManager.getScanResults()) {
				// Example of the quality rule below: level -75 gives 2 * 25 = 50, and level -30
				// gives 140, which is clamped to 100.
				wifi Wifiinfo = new wifi();
				// Same dBm to 0..100 rule as the history screen: -100 and weaker 0, -50 and stronger 100.
				Wifiinfo.setQuality(Math.max(0, Math.min(100, 2 * (result.level + 100))));
				Wifiinfo.setName(result.SSID);
				Wifiinfo.setBssid(result.BSSID);
				Wifiinfo.setCapabilities(result.capabilities);
				arrwifilist.add(Wifiinfo);
			}
			lv.setAdapter(new wifi_list_adapter(MainActivity.this, arrwifilist));
		}
	};
}
