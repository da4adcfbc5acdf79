/*
 * Keeps a sticky background service that registers for network-provider location updates when it
 * is created and removes them when it is destroyed. Each fix is checked against a shop list, which
 * is loaded once from JsonManager into a static field. If the fix lies within 100 metres of a shop
 * while CBACouponApplication.activityCounter is zero, the service opens the coupons screen in a
 * new task with the playsound extra set.
 */
package hu.belsarel.cbacoupon;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import hu.belsarel.cbacoupon.activity.CouponsFragmentActivity;
import hu.belsarel.cbacoupon.net.JsonManager;
import hu.belsarel.cbacoupon.net.jsonstruct.ShopInfoJsonStruct;

import java.util.ArrayList;
import java.util.Iterator;

public class CBALocationService extends IntentService {

	public static final String PLAYSOUND = "playsound";
	/**
	 * The radius in metres; a fix counts as near only when distanceTo is strictly below it.
	 */
	private static final long PROXIMITYDISTANCE = 100L;
	private static final long MINDISTANCEINMETERS = 100L;
	/**
	 * Together with MINDISTANCEINMETERS, this limits updates to at most one every 30 seconds and
	 * only after about 100 metres of movement.
	 */
	private static final long MINTIMEINMILLIS = 30000;
	private static final String LOG_TAG = CBALocationService.class
			.getSimpleName();
	/**
	 * The list is static, so it persists across service instances; it stays null if loading
	 * throws, and the next fix retries the load.
	 */
	private static ArrayList<ShopInfoJsonStruct> shopList = null;

	private LocationManager lm;
	private LocationListener locationListener;

	public CBALocationService() {
		super("CBALocationService");

	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(LOG_TAG, "onCreate");
		startLoggerService();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "onDestroy");
		shutdownLoggerService();
	}

	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		Log.i(LOG_TAG, "onStartCommand");
		// onCreate normally assigns lm, so registration runs again here only when that first
		// attempt left it null.
		if (lm == null) {
			Log.i(LOG_TAG, "onstartban újra elindítjuk a loggert");
			startLoggerService();

		}
		// START_STICKY asks the system to recreate the service after it is killed, which reruns
		// onCreate and so registers for updates again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startLoggerService() {
		Log.i(LOG_TAG, "startLoggerService");

		try {

			lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			// Reusing one listener object lets removeUpdates unregister the exact instance that
			// was registered.
			if (locationListener == null) {
				locationListener = new MyLocationListener();
			}

			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					MINTIMEINMILLIS, MINDISTANCEINMETERS, locationListener);

		} catch (Exception e) {
			Log.e(LOG_TAG, "startLoggerService: " + e.getMessage());
			lm.removeUpdates(locationListener);
			shutdownLoggerService();
		}
	}

	private void shutdownLoggerService() {
		// Stops fixes from reaching this service once it is being destroyed.
		lm.removeUpdates(locationListener);
	}

	public boolean isNearShops(Location loc) {
		boolean result = false;
		// Returns true at the first shop within range, and false when no shop is in range or when
		// loading or the comparison throws.
		try {
			if (shopList == null) {
				shopList = JsonManager.getShops();
			}
			// One Location is reused, with each shop's coordinates overwriting the previous ones;
			// for example, a shop 80 m away gives 80 < 100, so the method returns true.
			Location actualShopLoc = new Location("actual");
			for (ShopInfoJsonStruct actualShop : shopList) {
				actualShopLoc.setLatitude(actualShop.getLatitude());
				actualShopLoc.setLongitude(actualShop.getLongitude());
				if (loc.distanceTo(actualShopLoc) < PROXIMITYDISTANCE) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {

			try {
				Log.i(LOG_TAG, "onLocationChanged");
				if (loc != null) {

					Log.i(LOG_TAG, "location changed: " + loc.getLatitude() + "; " + loc.getLongitude());

					// Open the coupons screen only when near a shop and no activity is visible
					if (isNearShops(loc)
							&& CBACouponApplication.activityCounter == 0) {
						Intent myIntent = new Intent(CBALocationService.this,
								CouponsFragmentActivity.class);
						// NEW_TASK is needed to start an activity from a service context.
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						myIntent.putExtra(PLAYSOUND, true);
						CBALocationService.this.startActivity(myIntent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onProviderDisabled(String provider) {

			Log.i(LOG_TAG, "onProviderDisabled");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.i(LOG_TAG, "onProviderEnabled");

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i(LOG_TAG, "onStatusChanged");
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(LOG_TAG, "onHandelIntent");
		// Applies the same null check as onStartCommand before registering for updates.
		if (lm == null) {
			Log.i(LOG_TAG, "onstartban újra elindítjuk a loggert");
			startLoggerService();
		}
	}

}
