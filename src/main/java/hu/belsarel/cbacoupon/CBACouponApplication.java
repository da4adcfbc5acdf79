package hu.belsarel.cbacoupon;

import android.app.Application;
import android.content.Context;

import com.fedorvlasov.lazylist.ImageLoader;

/**
 * Holds the application context and the one image loader for the static helpers.
 */
public class CBACouponApplication extends Application {

    /**
     * Screens of the app that are in front; the location service opens the list only at 0.
     */
    public static int activityCounter = 0;

    private static Context context;
    private static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        imageLoader = new ImageLoader(context);
    }

    public static Context getContext() {
        return context;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
