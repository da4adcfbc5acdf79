package hu.belsarel.cbacoupon.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.net.JsonManager;

public class Utils {
	private static final String LOG_TAG = Utils.class.getSimpleName();
	
	/**
	 * Elso inditaskor beallitja az alapadatokat, majd elmenti a platformot,
	 * az SDK verziot, a kepernyo adatait es a verziokodot.
	 * @param dm DisplayMetrics
	 */
	public static void init(DisplayMetrics dm) {
		// Any exception ends init quietly, so keys after the failing step keep their values from
		// the previous start.
		try {
			// Ez csak egyszer fut le egy eszkoz eletenek kezdetekor
			boolean firstStart = AppConf.getBoolean(AppConf.APPCONF_FIRST_START, true);
			// The flag is cleared only after the shop data copy and the alarm setup; if either
			// throws, both run again on the next start.
			if(firstStart) {
				// JSON adatok betoltese
				JsonManager.copyInitShopsData();
				// Ertesites beallitasa
				AlarmSet.set(false);
				// First start false-ra
				AppConf.putBoolean(AppConf.APPCONF_FIRST_START, false);
			}
			

			// Egyszer fut le
			String platform = AppConf.getString(AppConf.APPCONF_PLATFORM, null);
			// Decided once from the platform string resource and then reused; any value other than
			// "MOBIL" is stored as "TABLET".
			if(platform == null) {
				if(CBACouponApplication.getContext().getString(R.string.platform).equals(Constant.PLATFORM_MOBIL)) {
					platform = Constant.PLATFORM_MOBIL;
				} else {
					platform = Constant.PLATFORM_TABLET;
				}
				AppConf.putString(AppConf.APPCONF_PLATFORM, platform);
			}

			
			// Az alabbiak minden inditaskor lefutnak
			
			// SDK verzio
			AppConf.putInt(AppConf.APPCONF_SDK_INT, Build.VERSION.SDK_INT);

			// Keplet suruseg
			int density = dm.densityDpi;
			
			// Keplernyo meretek
			AppConf.putInt(AppConf.APPCONF_SCREEN_HEIGHT, dm.heightPixels);
			AppConf.putInt(AppConf.APPCONF_SCREEN_WIDTH, dm.widthPixels);
			
			// Only these four densities write Dpi and Density, with Density being dpi / 160 (e.g.
			// 240 / 160 = 1.5). Any other density leaves both keys unchanged.
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				//Low density (120), e.g. QVGA
				AppConf.putInt(AppConf.APPCONF_DPI, DisplayMetrics.DENSITY_LOW);
				AppConf.putFloat(AppConf.APPCONF_DENSITY, 0.75f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				//Medium density (160), e.g. HVGA
				AppConf.putInt(AppConf.APPCONF_DPI, DisplayMetrics.DENSITY_MEDIUM);
				AppConf.putFloat(AppConf.APPCONF_DENSITY, 1f);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				//High density (240), e.g. WVGA
				AppConf.putInt(AppConf.APPCONF_DPI, DisplayMetrics.DENSITY_HIGH);
				AppConf.putFloat(AppConf.APPCONF_DENSITY, 1.5f);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				//Extra High density (320), e.g. Full HD, WXGA
				AppConf.putInt(AppConf.APPCONF_DPI, DisplayMetrics.DENSITY_XHIGH);
				AppConf.putFloat(AppConf.APPCONF_DENSITY, 2f);
				break;
			default:
				break;
			}

			// Verziokod mentese
			
			PackageManager packageManager = CBACouponApplication.getContext().getPackageManager();
			String packageName = CBACouponApplication.getContext().getPackageName();
			int flags = PackageManager.GET_PERMISSIONS;
			PackageInfo appInfo;
			try {
				// If the package lookup fails, VersionCode keeps its earlier value.
				appInfo = packageManager.getPackageInfo(packageName, flags);
				AppConf.putInt(AppConf.APPCONF_VERSIONCODE, appInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
			}
		} catch (Exception e) {
		}
	}
}
