// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It plays the
// device: after start() or requestLocation() it delivers, on the main thread, to the listeners
// registered then, the fix that these system properties give:
//   pavo.location.cityCode, pavo.location.city, pavo.location.lat, pavo.location.lon
// When none of them is set the device has no fix and nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	/** Location type of a network fix. */
	private static final int TYPE_NETWORK_LOCATION = 161;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;
	private boolean fixPending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		locate();
	}

	public void stop() {
		started = false;
	}

	/** Asks for a new fix; ignored while the client is not started. */
	public void requestLocation() {
		if (started) {
			locate();
		}
	}

	// One fix answers every start and request made before it arrives.
	private void locate() {
		if (fixPending) {
			return;
		}
		fixPending = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				fixPending = false;
				BDLocation location = readFix();
				if (!started || location == null) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readFix() {
		String cityCode = System.getProperty("pavo.location.cityCode");
		String city = System.getProperty("pavo.location.city");
		String lat = System.getProperty("pavo.location.lat");
		String lon = System.getProperty("pavo.location.lon");
		if (cityCode == null && city == null && lat == null && lon == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		location.locType = TYPE_NETWORK_LOCATION;
		location.cityCode = cityCode;
		location.city = city;
		location.latitude = lat == null ? 0 : Double.parseDouble(lat);
		location.longitude = lon == null ? 0 : Double.parseDouble(lon);
		return location;
	}
}
