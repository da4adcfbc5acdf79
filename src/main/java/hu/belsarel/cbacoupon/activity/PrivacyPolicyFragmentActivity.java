/*
 * Shows the stored privacy text with a button that closes the screen. onCreate binds the views,
 * loads the text from AppConf and sets it only when it is not empty; otherwise it leaves the
 * layout's text and writes an info log. onStart and onStop report visibility to EasyTracker.
 */
package hu.belsarel.cbacoupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.widget.ButtonPlus;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

public class PrivacyPolicyFragmentActivity extends FragmentActivity{

    private static final String LOG_TAG = "PrivacyPolicyFragmentActivity";
    @InjectView(R.id.privacytext) TextViewPlus privacyText;
    @InjectView(R.id.privacybtn) ButtonPlus privacyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        ButterKnife.inject(this);
        //load privacy text
        String privacy = AppConf.getString(AppConf.APPCONF_PRIVACY, "");
        // Empty text keeps whatever the layout shows instead of blanking the view.
        if (!privacy.contentEquals("")) {
            privacyText.setText(privacy);
        } else {
            Log.i(LOG_TAG, "üres privacy txt");
        }

        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that opened this one.
                PrivacyPolicyFragmentActivity.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
