/*
 * Carries one scanned network from a scan result to the list screen: MainActivity sets name,
 * BSSID, capabilities and a 0..100 quality, and the list adapter picks each row's icon from that
 * quality. The fields have no checks, so unset ints read 0 and unset strings read null.
 */
package pebble.FisProgressDev.wifispeedunlock.gettersetters;

/**
 * One scanned network as the screens show it.
 */
public class wifi {
	private String name;
	private String bssid;
	private String security;
	private int level;
	private int quality;
	private String capabilities;
	private String ssid;
	private int frequency;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
}
