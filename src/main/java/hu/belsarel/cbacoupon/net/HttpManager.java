/*
 * Retained fragment that makes the app's HTTP calls: registration, promotions, shop list and
 * privacy policy. Each call builds a new loopj client with the default retry count, timeout and
 * basic authentication. Its handler passes the response body to a new HttpProcessor on success, or
 * posts an ERROR_NETWORK Event with an empty response on failure. Results therefore reach screens
 * through the EventBus, tagged with the sourceTag the caller passed. The three GET calls can run
 * synchronously on the calling thread or asynchronously; registration is always asynchronous.
 */
package hu.belsarel.cbacoupon.net;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import de.greenrobot.event.EventBus;

import hu.belsarel.cbacoupon.event.Event;
import hu.belsarel.cbacoupon.net.jsonstruct.RegisterRequestJsonStruct;
import hu.belsarel.cbacoupon.util.AppConf;

import org.apache.http.Header;

public class HttpManager extends Fragment
{
    private static final String LOG_TAG = HttpManager.class.getSimpleName();

    public static final String FRAGMENT_TAG = "net.HttpManager";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the same instance across configuration changes such as a rotation, instead of
        // creating a new fragment along with the activity.
        setRetainInstance(true);
    }



    /**
     * Uses DEFAULT_RETRIES, which is one retry, and DEFAULT_TIMEOUT, which is 10000 ms.
     */
    private AsyncHttpClient createNewAsyncHttpClient()
    {
        return createNewAsyncHttpClient(APIConstant.DEFAULT_RETRIES, APIConstant.DEFAULT_TIMEOUT);
    }

    private AsyncHttpClient createNewAsyncHttpClient(int maxRetries, int maxTimeout)
    {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The 300 is loopj's pause between retries in milliseconds; maxTimeout goes to setTimeout
        // as the connection and socket timeout.
        asyncHttpClient.setMaxRetriesAndTimeout(maxRetries, 300);
        asyncHttpClient.setTimeout(maxTimeout);
        asyncHttpClient.setBasicAuth("API_USERNAME", "API_PASSWORD");
        
        return asyncHttpClient;
    }

    private SyncHttpClient createNewSyncHttpClient()
    {
        return createNewSyncHttpClient(APIConstant.DEFAULT_RETRIES, APIConstant.DEFAULT_TIMEOUT );
    }

    /**
     * Same settings as the asynchronous client, but SyncHttpClient runs the request on the calling
     * thread, so its handler callbacks also run there before get returns.
     */
    private SyncHttpClient createNewSyncHttpClient(int maxRetries, int maxTimeout)
    {
        SyncHttpClient syncHttpClient = new SyncHttpClient();
        syncHttpClient.setMaxRetriesAndTimeout(maxRetries, 300);
        syncHttpClient.setTimeout(maxTimeout);
        syncHttpClient.setBasicAuth("API_USERNAME", "API_PASSWORD");

        return syncHttpClient;
    }


    public void registerUser(final String sourceTag, final RegisterRequestJsonStruct registerRequestJsonStruct)
    {
        // Registration goes to the API base address, while the other three calls use the retailer
        // addresses in APIConstant.
        final String REGISTER_URL  = APIConstant.BASE_URL + "/CBARegWS/Reg.aspx";

        AsyncHttpClient asyncHttpClient = createNewAsyncHttpClient();

        RequestParams params = new RequestParams();
        params.add("email", registerRequestJsonStruct.getEmail());
        params.add("bankcarddigits", registerRequestJsonStruct.getBankCardDigits());
        params.add("nickName", registerRequestJsonStruct.getNickName());
        // birthDay is sent as a decimal string under the birthYear key.
        params.add("birthYear", Integer.toString(registerRequestJsonStruct.getBirthDay()));
        params.add("town", registerRequestJsonStruct.getTown());
        params.add("zipcode", registerRequestJsonStruct.getZipCode());
        params.add("gender", registerRequestJsonStruct.getGender());

        // The form goes in the request body, so the e-mail and card digits stay out of the address.
        asyncHttpClient.post(REGISTER_URL, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                Log.i(LOG_TAG, "onSuccess");
                HttpProcessor httpProcessor = new HttpProcessor();
                // A new HttpProcessor handles each response and receives the request struct along
                // with the raw body.
                httpProcessor.processRegisterResponse(sourceTag, bytes, registerRequestJsonStruct);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                Log.i(LOG_TAG, "onFailure");
                // Every failure, whether an HTTP error status or no connection at all, is reported
                // as ERROR_NETWORK; the status code and response body are dropped.
                EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.REGISTER, APIResponseTypeEnum.ERROR_NETWORK,
                        ""));
            }
        });
    }

    public void getPromotions(final String sourceTag, boolean isSync)
    {
        final String GETPROMOTIONS_URL  = APIConstant.PROMOTIONS_URL;

        // Falls back to 480 by 800 when no screen size has been stored.
        int screenWidth = AppConf.getInt(AppConf.APPCONF_SCREEN_WIDTH, 480);
        int screenHeight = AppConf.getInt(AppConf.APPCONF_SCREEN_HEIGHT, 800);

        RequestParams params = new RequestParams();
        // The server receives a quarter of each dimension, so the 480 by 800 default becomes 120
        // and 200. Integer division rounds down, so a width of 1366 is sent as 341.
        params.add("screenWidth", "" + (screenWidth / 4));
        params.add("screenHeight", "" + (screenHeight / 4));

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                HttpProcessor httpProcessor = new HttpProcessor();
                httpProcessor.processPromotionsResponse(sourceTag, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.ERROR_NETWORK, ""));
            }
        };

        // With isSync true, the request runs on the calling thread and get returns only after the
        // handler has run. Android rejects network access on the main thread, so this branch
        // belongs on a background thread.
        if( isSync )
        {
            SyncHttpClient syncHttpClient = createNewSyncHttpClient();
            syncHttpClient.get(GETPROMOTIONS_URL, params, responseHandler);
        }
        else
        {
            AsyncHttpClient asyncHttpClient = createNewAsyncHttpClient();
            asyncHttpClient.get(GETPROMOTIONS_URL, params, responseHandler);
        }
    }

    public void getShops(final String sourceTag, boolean isSync)
    {
        final String GETSHOPS_URL  = APIConstant.SHOP_URL;

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                HttpProcessor httpProcessor = new HttpProcessor();
                httpProcessor.processShopsResponse(sourceTag, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.ERROR_NETWORK, ""));
            }
        };

        if( isSync )
        {
            SyncHttpClient syncHttpClient = createNewSyncHttpClient();
            // Unlike getPromotions, this request sends no query parameters.
            syncHttpClient.get(GETSHOPS_URL, responseHandler);
        }
        else
        {
            AsyncHttpClient asyncHttpClient = createNewAsyncHttpClient();
            asyncHttpClient.get(GETSHOPS_URL, responseHandler);
        }
    }

    public void getPrivacyPolicy(final String sourceTag, boolean isSync)
    {
        final String GETPRIVACYPOLICY_URL  = APIConstant.PRIVACY_URL;

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                HttpProcessor httpProcessor = new HttpProcessor();
                // Uses the same success and failure split as the other GET calls, with the body
                // going to processPrivacyResponse.
                httpProcessor.processPrivacyResponse(sourceTag, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPRIVACY, APIResponseTypeEnum.ERROR_NETWORK, ""));
            }
        };

        if( isSync )
        {
            SyncHttpClient syncHttpClient = createNewSyncHttpClient();
            syncHttpClient.get(GETPRIVACYPOLICY_URL, responseHandler);
        }
        else
        {
            AsyncHttpClient asyncHttpClient = createNewAsyncHttpClient();
            asyncHttpClient.get(GETPRIVACYPOLICY_URL, responseHandler);
        }
    }
}
