/*
 * Supplies list rows for Wi-Fi networks, each showing the network name, BSSID, raw capabilities
 * string and a signal icon chosen from the network's quality. Each getView call inflates a new
 * row, binds the row to the wifi object at that position, and also stores the connected network's
 * SSID in the default shared preferences under "connected".
 */
package spring.headlinext.wifianalyzer.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import spring.headlinext.wifianalyzer.R;
import pebble.FisProgressDev.wifispeedunlock.gettersetters.wifi;

public class wifi_list_adapter extends BaseAdapter {
	Context con;
	ArrayList<wifi> list;
	private LayoutInflater mInflater;
	public static final String MyPREFERENCES = "wifianalyzer" ;
	
	public wifi_list_adapter(Context con, ArrayList<wifi> list) {

		this.con = con;
		this.list = list;
		mInflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply list positions, so they change whenever the list is reordered or
		// rebuilt.
		return position;
	}

	static class ViewHolder {

		TextView Name;

		TextView mac_address;
		TextView capablities;
		ImageView signal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		SharedPreferences preferences;
		// The connection lookup and the preference write run for every row bound, and commit
		// writes synchronously before the row is built.
		WifiManager wifiManager1=(WifiManager)con.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager1.getConnectionInfo();
		preferences = PreferenceManager.getDefaultSharedPreferences(con);
		Editor editor=preferences.edit();
		editor.putString("connected", wifiInfo.getSSID()).commit();
		wifiInfo.getSSID();
		wifi wifiobj = list.get(position);
		// A new row is inflated on every call, so any recycled convertView passed in is replaced
		// rather than reused.
		convertView = mInflater.inflate(
				R.layout.wifi_listitem, null);
		holder.Name = (TextView) convertView.findViewById(R.id.textView1);
		holder.mac_address=(TextView)convertView.findViewById(R.id.textView2);
		holder.capablities=(TextView)convertView.findViewById(R.id.textView3);
		holder.mac_address.setText(wifiobj.getBssid());
		holder.capablities.setText(wifiobj.getCapabilities());
		holder.signal = (ImageView) convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);
		 
	
		holder.Name.setText(wifiobj.getName());
	


		
		// Picks one of six icons by quality band: below 5 gives s1, then (5,20] gives s2, (20,40]
		// s3, (40,60] s4, (60,80] s5 and (80,100] s6; for example, a quality of 50 lands in
		// (40,60] and shows s4.
		if(wifiobj.getQuality()<5)
			holder.signal.setImageResource(R.drawable.s1);
		else{
			if(wifiobj.getQuality()>5&&wifiobj.getQuality()<=20)
				holder.signal.setImageResource(R.drawable.s2);
			else
			{
				if(wifiobj.getQuality()>20&&wifiobj.getQuality()<=40)
					holder.signal.setImageResource(R.drawable.s3);
				else{
					if(wifiobj.getQuality()>40&&wifiobj.getQuality()<=60)
						holder.signal.setImageResource(R.drawable.s4);
					else
					{
						if(wifiobj.getQuality()>60&&wifiobj.getQuality()<=80)
							holder.signal.setImageResource(R.drawable.s5);
						else
						{
							if(wifiobj.getQuality()>80&&wifiobj.getQuality()<=100)
								
								holder.signal.setImageResource(R.drawable.s6);	
						}
					}
				}
			}
		}
		
		return convertView;
	}
}
