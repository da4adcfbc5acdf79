/*
 * Registration screen that collects email, bank card number, nickname, birth year, town, zip code,
 * gender and a privacy consent checkbox, validates them and sends a registration request through
 * an HttpManager fragment. Replies arrive on the main thread as EventBus Event objects, and only
 * those whose source class equals SOURCE_TAG with API type REGISTER are acted on. The register
 * button is made unclickable while a request is pending and clickable again after invalid input, a
 * FAIL response or a network error. On success it opens the barcode screen if launched from the
 * coupons screen, otherwise the coupons screen, then finishes. onCreate registers on the bus and
 * raises the application's activity counter, and onDestroy reverses both.
 */
package hu.belsarel.cbacoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;

import de.greenrobot.event.EventBus;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.event.Event;
import hu.belsarel.cbacoupon.net.APIConstant;
import hu.belsarel.cbacoupon.net.APIErrorCodeEnum;
import hu.belsarel.cbacoupon.net.HttpManager;
import hu.belsarel.cbacoupon.net.jsonstruct.RegisterRequestJsonStruct;
import hu.belsarel.cbacoupon.net.jsonstruct.RegisterResponseJsonStruct;
import hu.belsarel.cbacoupon.util.Constant;
import hu.belsarel.cbacoupon.util.InputValidation;
import hu.belsarel.cbacoupon.util.UIUtil;
import hu.belsarel.cbacoupon.widget.ButtonPlus;
import hu.belsarel.cbacoupon.widget.EditTextPlus;
import hu.belsarel.cbacoupon.widget.RadioButtonPlus;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

public class RegisterFragmentActivity extends FragmentActivity {

    /**
     * LOG_TAG also serves as SOURCE_TAG, so this string is the key that routes HTTP responses back
     * here and the caller value handed to the next screen.
     */
    private final static String LOG_TAG = ".activity.RegisterFragmentActivity";

    private HttpManager httpManager;
    /**
     * Stays null when the launching intent has no BUNDLE_CALLER extra.
     */
    private String caller;

    /* Activity key, tag or name*/
    public static final String SOURCE_TAG = LOG_TAG;

    /**
     * These fields are package-visible, not private, because the view injector assigns them
     * directly; they are null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.registerETEmail) EditTextPlus registerETEmail;
    @InjectView(R.id.registerETNickName) EditTextPlus registerETNickName;
    @InjectView(R.id.registerBtn) ButtonPlus registerBtn;
    @InjectView(R.id.registerRadioFemale) RadioButtonPlus registerRGGenderFemale;
    @InjectView(R.id.registerETBankCard) EditTextPlus registerETBankCard;
    @InjectView(R.id.registerRadioMale) RadioButtonPlus registerRGGenderMale;
    @InjectView(R.id.registerETBirthYear) EditTextPlus registerETBirthYear;
    @InjectView(R.id.privacytextopen) TextViewPlus privacyTextOpen;
    @InjectView(R.id.registerETTown) EditTextPlus registerETTown;
    @InjectView(R.id.registerETZipCode) EditTextPlus registerETZipCode;
    @InjectView(R.id.registerCheckBox) CheckBox registerCheckBox;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees matching start and stop calls for
        // this screen.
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
        setContentView(R.layout.activity_register);
        // Must follow setContentView and come before setListeners and any field use below;
        // otherwise every injected field is still null.
        ButterKnife.inject(this);
        // Registration comes before any request is sent, so response events can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        if(getIntent().hasExtra(Constant.BUNDLE_CALLER)){
            caller = getIntent().getStringExtra(Constant.BUNDLE_CALLER);
        }


        setListeners();

        FragmentManager fm = getSupportFragmentManager();
        CBACouponApplication.activityCounter++;
        // Reuses an HttpManager already attached under FRAGMENT_TAG, such as one the
        // FragmentManager restored when the activity was recreated, instead of adding a second
        // one.
        httpManager = (HttpManager) fm.findFragmentByTag(HttpManager.FRAGMENT_TAG);

        if (httpManager == null) {
            httpManager = new HttpManager();
            fm.beginTransaction().add(httpManager, HttpManager.FRAGMENT_TAG).commit();
        }

        // No branch in onEventMainThread handles this request's API type, so its reply event is
        // ignored on this screen.
        httpManager.getPrivacyPolicy(SOURCE_TAG, false);

        // The label string holds HTML markup, which Html.fromHtml turns into styled text.
        privacyTextOpen.setText(Html.fromHtml(getString(R.string.label_register_info)));
        privacyTextOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterFragmentActivity.this, PrivacyPolicyFragmentActivity.class));
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling first stops a second tap from sending a duplicate request while one is
                // pending. The else branch below, or a FAIL or ERROR_NETWORK reply, makes the
                // button clickable again.
                registerBtn.setClickable(false);
                if(isAllValid()){

                    String gender;
                    // Any state other than female checked, including neither radio checked, sends
                    // male.
                    if(registerRGGenderFemale.isChecked()){
                        gender = APIConstant.GENDER_FEMALE;
                    }else{
                        gender = APIConstant.GENDER_MALE;
                    }

                    String email = registerETEmail.getText().toString();
                    String bankCardNum = registerETBankCard.getText().toString();
                    String nickName = registerETNickName.getText().toString();
                    // Relies on isBirthYearValid in isAllValid having accepted the text;
                    // non-numeric text would make Integer.valueOf throw NumberFormatException
                    // here.
                    int birthYear = Integer.valueOf(registerETBirthYear.getText().toString());
                    String town = registerETTown.getText().toString();
                    String zipCode = registerETZipCode.getText().toString();

                    RegisterRequestJsonStruct registerRequestJsonStruct = new RegisterRequestJsonStruct(email, bankCardNum, nickName, birthYear, town, zipCode, gender);
                    httpManager.registerUser(SOURCE_TAG, registerRequestJsonStruct);
                }else{
                    registerBtn.setClickable(true);
                }
            }
        });

    }

    /**
     * Because && short-circuits, checking stops at the first failing field in this order, so only
     * that field's check runs on a given tap. The watchers pass false where these calls pass true
     * as the last flag.
     */
    private boolean isAllValid(){
        return  InputValidation.isEmailValid(registerETEmail, true, true) &&
                InputValidation.isBankCardValid(registerETBankCard, true, true) &&
                InputValidation.hasText(registerETNickName, true, getResources().getString(R.string.alert_nickname_required)) &&
                InputValidation.hasText(registerETTown, true, getResources().getString(R.string.alert_town_required)) &&
                InputValidation.isBirthYearValid(registerETBirthYear, true, true) &&
                InputValidation.isZipCodeValid(registerETZipCode, true, true) &&
                InputValidation.isPrivacyStatementChecked(registerCheckBox, getApplicationContext(), true, true);
    }

    /**
     * Email, bank card, birth year and zip code are revalidated after every edit; nickname and
     * town have no watcher and are checked only when the button is tapped.
     */
    private void setListeners(){
        registerETEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boolean result is discarded; the call is made only for what it does to the
                // field.
                InputValidation.isEmailValid(registerETEmail, true, false);
            }
        });

        registerETBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                InputValidation.isBankCardValid(registerETBankCard, true, false);
            }
        });

        registerETBirthYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                InputValidation.isBirthYearValid(registerETBirthYear, true, false);
            }
        });

        registerETZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                InputValidation.isZipCodeValid(registerETZipCode, true, false);
            }
        });

        // Unchecking sets an error on the checkbox and shows a toast; checking again clears the
        // error.
        registerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    registerCheckBox.setError(null);
                } else{
                    registerCheckBox.setError(getResources().getString(R.string.alert_register_privacycheckbox));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_register_privacycheckbox), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for every posted Event, so the source check skips
     * replies to requests made with other tags.
     */
    public void onEventMainThread(Event event) {

        if(event.getSourceClass().equals(SOURCE_TAG)){

            switch(event.getApiType()){
                case REGISTER:

                    switch(event.getResponseType()){
                        case OK:
                            Intent intent;
                            // Calling equalsIgnoreCase on the constant keeps a null caller safe:
                            // it compares false and leads to the coupons screen.
                            if(CouponsFragmentActivity.SOURCE_TAG.equalsIgnoreCase(caller)){
                                intent = new Intent(this, BarcodeFragmentActivity.class);
                            }else{
                                intent = new Intent(this, CouponsFragmentActivity.class);
                            }
                            // Marks this screen as the caller for the next activity.
                            intent.putExtra(Constant.BUNDLE_CALLER, SOURCE_TAG);
                            startActivity(intent);
                            // Finishing removes registration from the back stack, so Back does not
                            // return to the filled form.
                            finish();
                            break;
                        case FAIL:
                            // Assumes a FAIL reply to a REGISTER request carries a
                            // RegisterResponseJsonStruct; any other payload type would throw
                            // ClassCastException.
                            RegisterResponseJsonStruct responseJsonStruct = (RegisterResponseJsonStruct) event.getResponse();
                            registerBtn.setClickable(true);
                            // The numeric error code is mapped to the enum. Codes without a case
                            // below fall to default and show the common registration alert.
                            switch(APIErrorCodeEnum.GetValue(responseJsonStruct.getErrorCode())){
                                case OK:
                                    break;
                                case COMMON:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_common));
                                    break;
                                case CONFLICT:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_conflict));
                                    break;
                                case INVALID_EMAIL:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_invalidemail));
                                    break;
                                case INVALID_BANKCARD:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_invalidbankcard));
                                    break;
                                case INVALID_BIRTH:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_invalidbirth));
                                    break;
                                case INVALID_POSTALCODE:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_invalidpostalcode));
                                    break;
                                case INVALID_GENDER:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_invalidgender));
                                    break;
                                default:
                                    UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_register_common));
                                    break;
                            }
                            break;
                        case ERROR_NETWORK:
                            UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_network_error));
                            registerBtn.setClickable(true);
                            break;
                        // Any other response type shows the generic error alert.
                        default:
                            UIUtil.showAlertMessage(RegisterFragmentActivity.this, getResources().getString(R.string.alert_common_error));
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and counter increment made in onCreate, before the superclass
        // tears the activity down.
        EventBus.getDefault().unregister(this);
        CBACouponApplication.activityCounter--;
        super.onDestroy();
    }


}
