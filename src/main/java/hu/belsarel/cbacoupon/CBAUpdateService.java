package hu.belsarel.cbacoupon;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import hu.belsarel.cbacoupon.net.HttpManager;

/**
 * Started by the daily alarm. Downloads the promotions (task 0), the shops list (task 1) or both
 * (task 2 and anything else); HttpProcessor saves them and their last-updated times.
 */
public class CBAUpdateService extends IntentService {

	private static final String LOG_TAG = CBAUpdateService.class.getSimpleName();
	public static final String SOURCE_TAG = ".CBAUpdateService";

	public CBAUpdateService() {
		super("CBAUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int task = intent.getIntExtra("Bundle_Task", 2);
		Log.i(LOG_TAG, "onHandleIntent task: " + task);
		HttpManager httpManager = new HttpManager();
		switch (task) {
		case 0:
			httpManager.getPromotions(SOURCE_TAG, true);
			break;
		case 1:
			httpManager.getShops(SOURCE_TAG, true);
			break;
		default:
			httpManager.getPromotions(SOURCE_TAG, true);
			httpManager.getShops(SOURCE_TAG, true);
			break;
		}
	}
}
