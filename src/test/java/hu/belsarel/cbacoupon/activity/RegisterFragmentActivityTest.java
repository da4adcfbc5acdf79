/*
 * Tests the registration form: successful sign-up and what opens next, fetching and showing the
 * privacy text, local field checks in a fixed order, live error colouring while typing, and the
 * alerts for server refusals and a down network. Forms are filled through the injected fields and
 * submitted by clicking the button. Each test then waits until the form finishes or an alert
 * appears.
 */
package hu.belsarel.cbacoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import hu.belsarel.cbacoupon.AppFixture;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.util.AppConf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.RetailerServer;

public class RegisterFragmentActivityTest extends AppFixture {

    /**
     * A null caller leaves the BundleCaller extra out entirely.
     */
    private RegisterFragmentActivity open(String caller) {
        Intent intent = new Intent(app, RegisterFragmentActivity.class);
        if (caller != null) {
            intent.putExtra("BundleCaller", caller);
        }
        return Robolectric.buildActivity(RegisterFragmentActivity.class, intent).setup().get();
    }

    /**
     * Nickname, town, gender and the privacy checkbox are always set to valid values, so each case
     * varies only the four parameters.
     */
    private static void fill(RegisterFragmentActivity form, String email, String bankCard, String birthYear, String zipCode) {
        form.registerETEmail.setText(email);
        form.registerETBankCard.setText(bankCard);
        form.registerETNickName.setText("Kati");
        form.registerETTown.setText("Szeged");
        form.registerETBirthYear.setText(birthYear);
        form.registerETZipCode.setText(zipCode);
        // The female choice is stored as gender "N", as checked after sign-up.
        form.registerRGGenderFemale.setChecked(true);
        form.registerCheckBox.setChecked(true);
    }

    private Intent submit(RegisterFragmentActivity form) throws Exception {
        form.registerBtn.performClick();
        // Either outcome ends the wait: success finishes the form, a failure shows an alert.
        waitFor(() -> form.isFinishing() || !alertMessages().isEmpty());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registeringFromTheListStoresTheUserAndOpensTheBarcode() throws Exception {
        RegisterFragmentActivity form = open(CouponsFragmentActivity.SOURCE_TAG);
        fill(form, "kati@pelda.hu", "123456", "1985", "6720");
        Intent next = submit(form);

        assertEquals(BarcodeFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        User user = AppConf.getObject(AppConf.APPCONF_USER, User.class);
        assertEquals("kati@pelda.hu", user.getEmail());
        assertEquals("N", user.getGender());
        // A non-zero registration id shows the server's answer was stored.
        assertNotEquals(0, user.getRegistrationId());

        // the same e-mail again, from the splash: the server's conflict counts as success
        clearAppState();
        RegisterFragmentActivity again = open("SplashFragmentActivity");
        fill(again, "kati@pelda.hu", "654321", "1990", "1052");
        // Called from the splash, a successful sign-up opens the list rather than the barcode.
        assertEquals(CouponsFragmentActivity.class.getName(), submit(again).getComponent().getClassName());
        // The stored user keeps the id from the first sign-up, not a new one.
        assertEquals(user.getRegistrationId(), AppConf.getObject(AppConf.APPCONF_USER, User.class).getRegistrationId());
    }

    @Test
    public void privacyTextIsFetchedAndShown() throws Exception {
        RegisterFragmentActivity form = open(null);
        // The privacy text is fetched on opening the form and lands in AppConf; the link is
        // clicked only once it has arrived.
        waitFor(() -> !AppConf.getString(AppConf.APPCONF_PRIVACY, "").isEmpty());
        form.privacyTextOpen.performClick();
        Intent privacyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyFragmentActivity.class.getName(), privacyIntent.getComponent().getClassName());

        PrivacyPolicyFragmentActivity privacy = Robolectric.buildActivity(PrivacyPolicyFragmentActivity.class, privacyIntent).setup().get();
        assertTrue(privacy.privacyText.getText().toString().startsWith("Adatkezelési tájékoztató:"));
        privacy.privacyBtn.performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void invalidFieldsStopAtTheFirstWithItsMessage() {
        RegisterFragmentActivity form = open(null);
        String year = app.getString(R.string.alert_register_invalidbirth_to_high_broken);
        // Each case breaks one field while the others stay valid, so the expected message belongs
        // to that field.
        String[][] cases = {
                // email, bank card, birth year, zip code, the field's expected error
                {"kati@pelda", "123456", "1985", "6720", app.getString(R.string.alert_register_invalidemail)},
                {"", "123456", "1985", "6720", app.getString(R.string.alert_email_required)},
                {"kati@pelda.hu", "12345", "1985", "6720", app.getString(R.string.alert_register_invalidbankcard)},
                {"kati@pelda.hu", "123456", "2999", "6720", year},
                {"kati@pelda.hu", "123456", "", "6720", app.getString(R.string.alert_birth_required_broken)},
                {"kati@pelda.hu", "123456", "19851985198", "6720", app.getString(R.string.alert_register_invalidbirth_broken)},
                {"kati@pelda.hu", "123456", "1985", "672", app.getString(R.string.alert_register_invalidpostalcode)},
        };
        // One form is reused; each fill overwrites every field before the click.
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            form.registerBtn.performClick();
            // Takes the first field, in form order, that carries an error.
            CharSequence error = form.registerETEmail.getError() != null ? form.registerETEmail.getError()
                    : form.registerETBankCard.getError() != null ? form.registerETBankCard.getError()
                    : form.registerETBirthYear.getError() != null ? form.registerETBirthYear.getError()
                    : form.registerETZipCode.getError();
            assertEquals(c[4], String.valueOf(error));
            // A failed local check must leave the button usable for another try.
            assertTrue(form.registerBtn.isClickable());
        }

        fill(form, "kati@pelda.hu", "123456", "1985", "6720");
        // With every other field valid, an empty nickname alone must set the nickname's error.
        form.registerETNickName.setText("");
        form.registerBtn.performClick();
        assertEquals(app.getString(R.string.alert_nickname_required), String.valueOf(form.registerETNickName.getError()));

        fill(form, "kati@pelda.hu", "123456", "1985", "6720");
        form.registerCheckBox.setChecked(false);
        ShadowToast.reset();
        form.registerBtn.performClick();
        assertEquals(app.getString(R.string.alert_register_privacycheckbox), String.valueOf(form.registerCheckBox.getError()));
        assertEquals(app.getString(R.string.alert_register_privacycheckbox), ShadowToast.getTextOfLatestToast());
        // No local failure may start another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void typingShowsTheFieldsError() {
        RegisterFragmentActivity form = open(null);
        // Three digits are too short, so the text turns red while typing.
        form.registerETBankCard.setText("123");
        assertEquals(android.graphics.Color.RED, form.registerETBankCard.getCurrentTextColor());
        form.registerETBankCard.setText("123456");
        // Six digits clear the error and the red colour.
        assertNull(form.registerETBankCard.getError());
        assertNotEquals(android.graphics.Color.RED, form.registerETBankCard.getCurrentTextColor());
    }

    @Test
    public void serverErrorsAndNetworkErrorShowTheirAlerts() throws Exception {
        // these pass the app's checks, which allow a sign, and the server refuses them
        RegisterFragmentActivity form = open(null);
        // A signed bank card passes the local checks and is refused by the server, and that
        // refusal shows as an alert.
        fill(form, "kati@pelda.hu", "-12345", "1985", "6720");
        submit(form);
        assertEquals(app.getString(R.string.alert_register_invalidbankcard), latestAlertMessage());

        clearAppState();
        form = open(null);
        fill(form, "kati@pelda.hu", "123456", "1985", "-672");
        submit(form);
        assertEquals(app.getString(R.string.alert_register_invalidpostalcode), latestAlertMessage());
        // After a server refusal the button is clickable again.
        assertTrue(form.registerBtn.isClickable());

        clearAppState();
        // With the server stopped, submitting must end in the network alert without finishing the
        // form.
        RetailerServer.stop();
        try {
            form = open(null);
            fill(form, "mari@pelda.hu", "123456", "1985", "6720");
            submit(form);
            assertEquals(app.getString(R.string.alert_network_error), latestAlertMessage());
            assertTrue(form.registerBtn.isClickable());
            assertFalse(form.isFinishing());
        } finally {
            RetailerServer.start();
        }
    }
}
