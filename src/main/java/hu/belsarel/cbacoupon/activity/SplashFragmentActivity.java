/*
 * Splash screen that starts the app's background service and shows two buttons: one opens the
 * coupon list, the other opens registration unless a user is already stored. onCreate must set the
 * layout before ButterKnife.inject, or the injector throws for the missing views. Each button
 * makes itself unclickable when tapped, so a double tap cannot start two activities, and onResume
 * makes both clickable again. onResume and onPause raise and lower the static activity counter in
 * CBACouponApplication that the click handlers log.
 */
package hu.belsarel.cbacoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.CBALocationService;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.util.Constant;
import hu.belsarel.cbacoupon.util.Utils;
import hu.belsarel.cbacoupon.widget.ButtonPlus;

public class SplashFragmentActivity extends FragmentActivity
{
    private static final String LOG_TAG = SplashFragmentActivity.class.getSimpleName();

    @InjectView(R.id.splashBtnReg)
    ButtonPlus splashBtnReg;
    @InjectView(R.id.splashBtnShow)
    ButtonPlus splashBtnShow;

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with activityStop in onStop, so analytics records each span in which this screen
        // is visible.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        BugSenseHandler.initAndStartSession(this, "BUGSENSE_API_KEY");
        ButterKnife.inject(this);

        // Display metrics are read once per onCreate and handed to Utils.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        Utils.init(dm);

        Intent startupIntent = new Intent(this, CBALocationService.class);
        startService(startupIntent);

        splashBtnShow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i(LOG_TAG, "activityCounter: " + CBACouponApplication.activityCounter);
                // Stays unclickable until onResume turns it back on when the user returns to this
                // screen.
                splashBtnShow.setClickable(false);
                startActivity(new Intent(SplashFragmentActivity.this, CouponsFragmentActivity.class));
            }
        });

        splashBtnReg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i(LOG_TAG, "activityCounter: " + CBACouponApplication.activityCounter);
                // only offer registration when no user has been stored yet
                if(AppConf.getObject(AppConf.APPCONF_USER, User.class) == null)
                {
                    splashBtnReg.setClickable(false);
                    Intent intent = new Intent(SplashFragmentActivity.this, RegisterFragmentActivity.class);
                    // Tells RegisterFragmentActivity which screen launched it; SOURCE_TAG is this
                    // class's simple name.
                    intent.putExtra(Constant.BUNDLE_CALLER, SOURCE_TAG);
                    startActivity(intent);
                }
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.alert_registered), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CBACouponApplication.activityCounter--;
    }

    @Override
    protected void onResume()
    {
        // Incremented here and decremented in onPause, so this screen adds one to the shared count
        // only while it is resumed.
        CBACouponApplication.activityCounter++;
        splashBtnShow.setClickable(true);
        splashBtnReg.setClickable(true);
        super.onResume();
    }

    /**
     * Holds the same value as LOG_TAG and is sent as the caller extra when opening registration.
     */
    private static final String SOURCE_TAG = SplashFragmentActivity.class.getSimpleName();
}
