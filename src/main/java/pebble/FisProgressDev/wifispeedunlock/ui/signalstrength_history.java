/*
 * Plots the signal quality of up to five nearby Wi-Fi networks over their last ten scans as a line
 * chart, with a colored text legend above it. While the activity is resumed, a background task
 * wakes every two seconds and has the main thread request a scan. A broadcast receiver for scan
 * results rebuilds the network list, moves each network's history to its new row by BSSID, appends
 * the newest reading and redraws the chart. getWifiNetworksList registers the receiver and starts
 * the task, and onPause undoes both, so every resume must pass through it again.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import pebble.FisProgressDev.wifispeedunlock.R;
import pebble.FisProgressDev.wifispeedunlock.gettersetters.wifi;

public class signalstrength_history extends Activity {
	 WifiManager wifiManager;
	 scan sc;
		 List<ScanResult> scanList;
    private LineChartView chart;
    private LineChartData data;
  /**
   * Caps the rows of qualityHistory, the plotted lines and the legend entries; row i also picks
   * ChartUtils.COLORS[i] for both its line and its legend text.
   */
  private int numberOfLines = 5;
    private int maxNumberOfLines = 5;
    /**
     * History length per network; resetViewport sets the X range to 0..numberOfPoints-1 so that
     * every point index j is visible.
     */
    private int numberOfPoints = 10;
    LinearLayout ll;
 
    /**
     * Row k follows entry k of arrwifilist; column 0 holds the oldest quality and the last column
     * the newest, each in 0..100.
     */
    float[][] qualityHistory;
    // The BSSID of the network whose history each row of qualityHistory holds
    String[] rowBssid = new String[numberOfLines];
   
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
	
	
	 /**
	  * Rebuilt in scan-result order on every broadcast, so index i here, row i of qualityHistory
	  * and legend color i all describe the same network.
	  */
	 ArrayList<wifi> arrwifilist = new ArrayList<wifi>();
	 /**
	  * Keeps the scan task's loop alive; onDestroy clears it, onPause clears it only when an ad
	  * view exists, and getWifiNetworksList sets it again before each new task.
	  */
	 Boolean run=true;
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        if (mAdView != null) {
	            mAdView.pause();
	            run=false;
	        }
	        // Undoes the registration made in getWifiNetworksList, which every resume goes
	        // through.
	        unregisterReceiver(getwifilistbroadcastreciver);
	        // Cancelling the task interrupts its sleep and ends its loop.
	        sc.cancel(true);
	        sc=null;
	       
	    }
	 private AdView mAdView;
	 @Override
	    protected void onDestroy() {
	  if (mAdView != null) {
	            mAdView.destroy();
	        }
	 run=false;
	  
	        super.onDestroy();
	    }
	 class scan extends AsyncTask<String , String, String>{

			@Override
			protected String doInBackground(String... params) {
				// Requests a new Wi-Fi scan every two seconds while running
				Log.e("scan Thread", "Running");
				// The loop ends when run turns false or the task is cancelled; the two-second sleep
				// paces startScan calls, and onProgressUpdate issues them on the main thread.
				while(run && !isCancelled()){
					try {
						publishProgress("");
						
						Thread.sleep(2000);
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				wifiManager.startScan();
				super.onProgressUpdate(values);
			}
		}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		
	Log.e("signal strength", "oncreate");
		setContentView(R.layout.signalhistory);
		mAdView = (AdView) findViewById(R.id.ad_view);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("C10885EFBB27963303A18B3642183F05")
				.build();
		mAdView.loadAd(adRequest);
		 wifiManager=(WifiManager) getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
		 sc=new scan();
		 
		  chart = (LineChartView) findViewById(R.id.chart);
		  ll=(LinearLayout)findViewById(R.id.ll);
		 
		 
	        // The Y range is fixed at 0..100 to match the quality scale, and disabling zoom keeps
	        // users from changing it.
	        Viewport v = new Viewport(chart.getMaximumViewport());
	        v.bottom = 0;
	        v.top = 100;
	       
	        chart.setMaximumViewport(v);
	        chart.setCurrentViewport(v);
	        chart.setZoomEnabled(false);
	        // Signal quality history, one row per plotted network
	        qualityHistory = new float[numberOfLines][numberOfPoints];

		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void onResume() {
		if(mAdView!=null)
			mAdView.resume();
		getWifiNetworksList();
		super.onResume();
	}
	
	@Override
	protected void onRestart() {

		// Returning from the stopped state restarts every history from zeros; old rowBssid entries
		// then match only these zeroed rows.
		qualityHistory=null;
        qualityHistory = new float[numberOfLines][numberOfPoints];
		getWifiNetworksList();
		super.onRestart();
	}
	private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                
            	qualityHistory[i][j] = (float) Math.random() *100;
            }
        }
    }
	private void generateData() {

		ll.removeAllViews();
		Log.e("generating data", "starting");
        List<Line> lines = new ArrayList<Line>();
        // Stops at whichever limit comes first, so three visible networks give three lines and
        // three legend entries.
        for (int i = 0; i < numberOfLines && i < arrwifilist.size(); ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < qualityHistory[i].length; ++j) {
                values.add(new PointValue(j, qualityHistory[i][j]));
                Log.e("point", "values "+qualityHistory[i][j]);
            }
           
            Log.e("Next", "#####################################");
            
            TextView tv=new TextView(this);
            tv.setText(arrwifilist.get(i).getName());
            tv.setTextColor(ChartUtils.COLORS[i]);
            ll.addView(tv);
            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            lines.add(line);
        }

        // The chart data is replaced as a whole on each scan rather than updated in place.
        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Time");
                axisY.setName("Signal Strength");
            }
            data.setAxisXBottom(null);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setLineChartData(data);
        // Reapplies the fixed 0..100 by 0..9 ranges after the new data is set.
        resetViewport();

		
    }
	
	
	 private void getWifiNetworksList() {
	 	// onResume follows onRestart, so a task already running keeps its receiver and scans.
	 	if(sc!=null && sc.getStatus()==AsyncTask.Status.RUNNING) return;
			
				try
				{
					IntentFilter intentfilter=new IntentFilter();
					intentfilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

					registerReceiver(getwifilistbroadcastreciver, intentfilter);
					Log.e("signal strength", "getwifilist");
				}catch(Exception ex)
				{
					
				}
				 // A fresh task is built on every call because an AsyncTask instance can be
				 // executed only once.
				 sc=new scan();
				 run=true;
				 sc.execute("");
			
		}
	 private BroadcastReceiver getwifilistbroadcastreciver = new BroadcastReceiver() {
			@SuppressLint("UseValueOf")
			@Override
			public void onReceive(Context c, Intent intent) {
				arrwifilist.clear();
				scanList = wifiManager.getScanResults();
				

				for (int i = 0; i < scanList.size(); i++) {
					wifi Wifiinfo = new wifi();
					
					int sig_lev = scanList.get(i).level;
					int sig_qual;
					// Maps dBm linearly onto 0..100 between -100 and -50; for example, -75 dBm
					// gives 2 * (-75 + 100) = 50.
					if (sig_lev <= -100) {
						sig_qual = 0;
					} else if (sig_lev >= -50) {
						sig_qual = 100;
					} else {
						sig_qual = 2 * (sig_lev + 100);
					}
					// For capabilities such as "[WPA2-PSK-CCMP][ESS]", the first piece "[WPA2"
					// loses its bracket and the security is stored as "WPA2".
					String[] capability = scanList.get(i).capabilities
							.split("-");
					
					Wifiinfo.setName(scanList.get(i).SSID);
					Wifiinfo.setBssid(scanList.get(i).BSSID);
					Wifiinfo.setSecurity(capability[0].substring(1, capability[0].length()));
					Wifiinfo.setLevel(sig_lev);
					Wifiinfo.setQuality(sig_qual);
					Wifiinfo.setCapabilities(scanList.get(i).capabilities);
					Wifiinfo.setSsid(scanList.get(i).SSID);
					Wifiinfo.setFrequency(scanList.get(i).frequency);
					arrwifilist.add(Wifiinfo);

					
				
				}
				
				// Move each network's history row to its index in this scan, then shift it left and
				// append the newest quality
				float[][] oldHistory=qualityHistory;
				String[] oldBssid=rowBssid;
				// Fresh arrays mean networks that leave the first five lose their history, while
				// newly seen networks start from a row of zeros.
				qualityHistory=new float[numberOfLines][numberOfPoints];
				rowBssid=new String[numberOfLines];
				for(int k=0;k<numberOfLines && k<arrwifilist.size();k++)
				{
					wifi w=arrwifilist.get(k);
					rowBssid[k]=w.getBssid();
					for(int r=0;r<numberOfLines;r++)
						if(rowBssid[k].equals(oldBssid[r])) qualityHistory[k]=oldHistory[r];
					// Shifts left by one, so a row [a, b, …, j] becomes [b, …, j, newest] once the
					// next line writes the last slot.
					for (int i = 0; i < qualityHistory[k].length-1; ++i) {
	                    
	                    qualityHistory[k][i]=qualityHistory[k][i+1];
	                }
					
					qualityHistory[k][qualityHistory[k].length-1]=w.getQuality();
					
				
				}
				
				generateData();

				
				for(int i=0;i<arrwifilist.size();i++)
				{
					Log.e("array", arrwifilist.get(i).getName());
				}
			
			
			} 
		};
		private void resetViewport() {
	        // Reset viewport height range to (0,100)
	        final Viewport v = new Viewport(chart.getMaximumViewport());
	        v.bottom = 0;
	        v.top = 100;
	        v.left = 0;
	        // The X range 0..9 matches the x values j given to each PointValue in generateData.
	        v.right = numberOfPoints - 1;
	        chart.setMaximumViewport(v);
	        chart.setCurrentViewport(v);
		}
}
