/*
 * Lists the current promotions and opens a product's detail screen when its row is tapped.
 * onCreate binds the views, registers with EventBus and makes sure a single HttpManager fragment
 * is attached before asking it for promotions. The reply comes back through onEventMainThread,
 * which falls back on reloadList. reloadList fills the list from the static
 * promotionsResponseJsonStruct or, when that is null, from the saved file. That static field is
 * shared by every instance and by the click handler, which indexes into it. The bottom button
 * leads either to registration or to the barcode screen, depending on whether a user is stored.
 */
package hu.belsarel.cbacoupon.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fedorvlasov.lazylist.ImageLoaderListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.CBALocationService;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.adapter.CouponAdapter;
import hu.belsarel.cbacoupon.event.Event;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.net.HttpManager;
import hu.belsarel.cbacoupon.net.JsonManager;
import hu.belsarel.cbacoupon.net.jsonstruct.PromotionsResponseJsonStruct;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.util.Constant;
import hu.belsarel.cbacoupon.util.UIUtil;
import hu.belsarel.cbacoupon.widget.ButtonPlus;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

public class CouponsFragmentActivity extends FragmentActivity {

    public static final String SOURCE_TAG = ".activity.CouponsFragmentActivity";
    /**
     * Static, so it outlives this activity: a new instance can show the last loaded data at once,
     * before any network reply arrives.
     */
    private static PromotionsResponseJsonStruct promotionsResponseJsonStruct = null;
    @InjectView(R.id.actionstime) TextViewPlus actionTime;
    @InjectView(R.id.smoothprogressbar) SmoothProgressBar progressBar;
    @InjectView(R.id.showBtn) ButtonPlus showBtn;
    @InjectView(R.id.couponDetailImageLists) ListView listViewCoupons;
    private HttpManager httpManager;
    private CouponAdapter adapter;
    /**
     * Built once in setListener and handed to every CouponAdapter made in setCouponAdapter.
     */
    private ImageLoaderListener listener;
    private Ringtone ringtone;
    private static final String LOG_TAG = SOURCE_TAG;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.inject(this);
        // Any exception in the setup below is only printed, so a failure partway through leaves
        // the later listeners unset.
        try {
            // Paired with the unregister call in onDestroy; without it, onEventMainThread would
            // never receive promotion replies.
            EventBus.getDefault().register(this);
            setListener();
            FragmentManager fm = getSupportFragmentManager();
            // The caller asks for the default notification sound through this extra; playback
            // errors are printed and do not stop setup.
            if (getIntent().getBooleanExtra(CBALocationService.PLAYSOUND, false)) {
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reuses an HttpManager fragment already attached under this tag, so only one exists
            // per activity.
            httpManager = (HttpManager) fm.findFragmentByTag(HttpManager.FRAGMENT_TAG);
            if (httpManager == null) {
                httpManager = new HttpManager();
                fm.beginTransaction().add(httpManager, HttpManager.FRAGMENT_TAG).commit();
                // Runs the add at once instead of on a later main-loop pass, so the fragment is
                // attached before getPromotions is called on it.
                fm.executePendingTransactions();
            }
            // Data kept from an earlier load shows the first product's promotion dates while the
            // new request is running.
            if (promotionsResponseJsonStruct != null) {
                actionTime.setText(promotionsResponseJsonStruct.getProducts().get(0).getPromoDates());
            }
            // onEventMainThread acts only on events whose source equals SOURCE_TAG, the same tag
            // passed here.
            httpManager.getPromotions(SOURCE_TAG, false);

            listViewCoupons.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Image loading is paused while a finger drags the list and resumed when the
                    // list settles. A fling changes nothing, so loading keeps whatever state it
                    // was in.
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            CBACouponApplication.getImageLoader().resume();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            CBACouponApplication.getImageLoader().pause();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            listViewCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(CouponsFragmentActivity.this, CouponDetailFragmentActivity.class);
                    // Position indexes the same product list the adapter was built from in
                    // setCouponAdapter.
                    i.putExtra(CouponDetailFragmentActivity.BUNDLE_PROMOTION, promotionsResponseJsonStruct.getProducts().get(position));
                    startActivity(i);
                }
            });

            showBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeat taps until onResume makes the button clickable again after the
                    // next screen is left.
                    showBtn.setClickable(false);
                    //if no user, go to register
                    User user = AppConf.getObject(AppConf.APPCONF_USER, User.class);
                    if (user == null) {
                        Intent proceedIntent = new Intent(CouponsFragmentActivity.this, RegisterFragmentActivity.class);
                        // Tells the register screen which screen started it.
                        proceedIntent.putExtra(Constant.BUNDLE_CALLER, CouponsFragmentActivity.SOURCE_TAG);
                        startActivity(proceedIntent);
                    } else {
                        //go to barcode view
                        startActivity(new Intent(CouponsFragmentActivity.this, BarcodeFragmentActivity.class));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // Both callbacks are empty, so image load results from the list rows are ignored.
        listener = new ImageLoaderListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Hides the progress bar, then fills the list. With nothing in memory it reads the saved file.
     * If that throws, including on an empty product list at get(0), the no-coupon alert is shown
     * and nothing is kept in memory.
     */
    private void reloadList() {
        progressBar.setVisibility(View.GONE);
        if (promotionsResponseJsonStruct == null) {
            try {
                promotionsResponseJsonStruct = JsonManager.getPromotionsFromFile();
                actionTime.setText(promotionsResponseJsonStruct.getProducts().get(0).getPromoDates());
                setCouponAdapter();
            } catch (Exception e) {
                promotionsResponseJsonStruct = null;
                Log.e(SOURCE_TAG, "no promotions in file");
                UIUtil.showAlertMessage(this, getResources().getString(R.string.alert_no_coupon));
            }
        } else {
            setCouponAdapter();
        }

    }

    private void setCouponAdapter() {
        // The adapter reads the same product list that onItemClick indexes by position, so the two
        // stay in step.
        adapter = new CouponAdapter(getBaseContext(), promotionsResponseJsonStruct.getProducts(), listener);
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        // Rows swing in from the bottom, and the first one starts after 300 ms.
        swingBottomInAnimationAdapter.setInitialDelayMillis(300);
        // The animation adapter needs to know the list it is attached to before being set as that
        // list's adapter.
        swingBottomInAnimationAdapter.setAbsListView(listViewCoupons);
        listViewCoupons.setAdapter(swingBottomInAnimationAdapter);
    }

    /**
     * EventBus calls this on the main thread, so it can touch views directly. Events from other
     * sources are ignored. Among GETPROMOTIONS replies, OK reloads from the file unless the
     * response flags its own error, FAIL alerts and then reloads, ERROR_NETWORK reloads silently,
     * and any other response type only alerts.
     */
    public void onEventMainThread(Event event) {
        if (event.getSourceClass().equals(SOURCE_TAG)) {
            switch (event.getApiType()) {
                case GETPROMOTIONS:
                    switch (event.getResponseType()) {
                        case OK:
                            PromotionsResponseJsonStruct responseJsonStruct = (PromotionsResponseJsonStruct) event.getResponse();
                            // An OK response is still checked for its own error flag. The static
                            // field is cleared so reloadList reads the file just saved from it.
                            if (!responseJsonStruct.isHasError()) {
                                promotionsResponseJsonStruct = null;
                                reloadList();
                            } else {
                                UIUtil.showAlertMessage(this, getResources().getString(R.string.alert_promotions_error));
                            }
                            break;
                        case FAIL:
                            UIUtil.showAlertMessage(this, getResources().getString(R.string.alert_promotions_error));
                            // After the alert the list is still filled, from memory or from the
                            // saved file.
                            reloadList();
                            break;
                        // A network error shows no alert and falls back on whatever is in memory
                        // or on disk.
                        case ERROR_NETWORK:
                            reloadList();
                            break;
                        default:
                            // Leaves the list untouched and only shows the generic error.
                            UIUtil.showAlertMessage(this, getResources().getString(R.string.alert_common_error));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no further events reach this destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The shared counter drops on every pause and rises again in onResume, so it tracks how
        // many of the activities doing this are currently in the foreground.
        CBACouponApplication.activityCounter--;
        super.onPause();
    }

    @Override
    protected void onResume() {
        CBACouponApplication.activityCounter++;
        // Re-enables the button that its click handler disabled.
        showBtn.setClickable(true);
        super.onResume();
    }
}
