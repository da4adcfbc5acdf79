/*
 * Turns server responses for registration, promotions, shops and the privacy text into stored app
 * data and EventBus notifications, doing each job on an AsyncTask background thread. Every public
 * method defines a local AsyncTask, starts it with no arguments and returns at once. Each task
 * works on the response captured from the enclosing call, not on its params. Outcomes go out as
 * Event objects on the default EventBus, tagged with the caller's sourceTag, the API type and OK
 * or FAIL, so callers learn the result only through the bus; the privacy task posts nothing. Data
 * goes to JsonManager files and AppConf keys, which are written before the OK event is posted.
 */
package hu.belsarel.cbacoupon.net;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import hu.belsarel.cbacoupon.event.Event;
import hu.belsarel.cbacoupon.model.User;
import hu.belsarel.cbacoupon.net.jsonstruct.PromotionsResponseJsonStruct;
import hu.belsarel.cbacoupon.net.jsonstruct.RegisterRequestJsonStruct;
import hu.belsarel.cbacoupon.net.jsonstruct.RegisterResponseJsonStruct;
import hu.belsarel.cbacoupon.util.AppConf;
import hu.belsarel.cbacoupon.util.GsonHelper;

public class HttpProcessor {
	private static final String LOG_TAG = HttpProcessor.class.getSimpleName();
	
	// regisztráció válasz feldolgozása
	public void processRegisterResponse(String sourceTag, final byte[] responseBody, final RegisterRequestJsonStruct registerRequestJsonStruct) {
		// Each method declares its own local task class so that doInBackground can use that
		// method's arguments directly.
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					RegisterResponseJsonStruct response = (RegisterResponseJsonStruct) GsonHelper.fromJson(responseBody, RegisterResponseJsonStruct.class);
										
					// A response counts as success when hasError is false, or when errorCode is 2
					// even with hasError set; any other error code takes the FAIL branch with the
					// parsed response attached.
					if (response.isHasError() == false || response.getErrorCode() == 2) {
						// The stored User combines the registrationId from the server with the
						// profile fields of the request, so the request struct passed in must be
						// the one that produced this response.
						User user = new User(response.getRegistrationId(), registerRequestJsonStruct.getEmail(), registerRequestJsonStruct.getBankCardDigits(),
								registerRequestJsonStruct.getNickName(), registerRequestJsonStruct.getBirthDay(), registerRequestJsonStruct.getTown(),
								registerRequestJsonStruct.getZipCode(), registerRequestJsonStruct.getGender());
						
						// Saved before the OK event so that subscribers reading APPCONF_USER when
						// the event arrives find the new user.
						AppConf.putObject(AppConf.APPCONF_USER, user); // user mentése
						
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.REGISTER, APIResponseTypeEnum.OK, response)); // értesítés szálon belül
					}
					else { // hiba üzenet
						// FAIL with the parsed response lets subscribers read the server's error
						// details; the catch branches below send an empty string instead, so the
						// payload type depends on the kind of failure.
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.REGISTER, APIResponseTypeEnum.FAIL, response));
					}
				} catch (JsonSyntaxException e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.REGISTER, APIResponseTypeEnum.FAIL, ""));
				} catch (Exception e) {
					// Any other failure, such as a null parse result or a failing AppConf write,
					// also ends as FAIL with an empty payload, so every path posts an event.
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.REGISTER, APIResponseTypeEnum.FAIL, ""));
				}
				return true;
			}
		}
		
		// a válasz feldolgozása háttérszálon
		new JsonProcessDo().execute();
	}
		
	// akciók válasz feldolgozása
	public void processPromotionsResponse(String sourceTag, final byte[] responseBody) {
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					PromotionsResponseJsonStruct response = (PromotionsResponseJsonStruct) GsonHelper.fromJson(responseBody, PromotionsResponseJsonStruct.class);
										
					// Only an error-free response overwrites the cached promotions file and
					// refreshes the timestamp; on a server error the previous cache stays as it
					// was.
					if (response.isHasError() == false) {
						// The raw response bytes are stored rather than the parsed object, so
						// JsonManager.getPromotionsFromFile parses the same JSON again later.
						JsonManager.putPromotionsToFile(responseBody);
						
						// Set only after the file write returned, so the timestamp marks the last
						// successful store in wall-clock milliseconds.
						AppConf.putLong(AppConf.APPCONF_COUPONS_LASTUPDATED, System.currentTimeMillis());
						
						Log.i(LOG_TAG, "Promotions updated");
						
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.OK, response)); //értesítés szálon belül
					}
					else { // hiba üzenet
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, response));
					}
				} catch (JsonSyntaxException e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, ""));
				} catch (Exception e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, ""));
				}
				return true;
			}
		}
		
		// a válasz feldolgozása háttérszálon
		new JsonProcessDo().execute();
	}
	
	// akciók válasz feldolgozása
	public void processPromotionsResponse(String sourceTag, final String responseBody) {
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					// Parses with Gson directly instead of GsonHelper; apart from that, this
					// String variant follows the byte[] flow above step for step.
					PromotionsResponseJsonStruct response = new Gson().fromJson(responseBody, PromotionsResponseJsonStruct.class);
										
					if (response.isHasError() == false) {
						// Uses JsonManager's String overload, which writes through a FileWriter
						// instead of raw bytes.
						JsonManager.putPromotionsToFile(responseBody);
						
						AppConf.putLong(AppConf.APPCONF_COUPONS_LASTUPDATED, System.currentTimeMillis());
						
						Log.i(LOG_TAG, "Promotions updated");
						
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.OK, response)); //értesítés szálon belül
					}
					else { // hiba üzenet
						EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, response));
					}
				} catch (JsonSyntaxException e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, ""));
				} catch (Exception e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETPROMOTIONS, APIResponseTypeEnum.FAIL, ""));
				}
				return true;
			}
		}
		
		// a válasz feldolgozása háttérszálon
		new JsonProcessDo().execute();
	}
	
	// shop-ok válasz feldolgozása
	public void processShopsResponse(String sourceTag, final byte[] responseBody) {
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					// Shops data is stored without parsing or any hasError check, so any
					// successful write counts as OK; JsonManager.getShops later reads the file as
					// tab-separated rows.
					JsonManager.putShopsToFile(responseBody);
					
					AppConf.putLong(AppConf.APPCONF_SHOPS_LASTUPDATED, System.currentTimeMillis());
					
					Log.i(LOG_TAG, "Shops updated");
					
					// The OK event carries an empty payload; subscribers must read the shops from
					// the file.
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.OK, "")); // értesítés szálon belül
				} catch (JsonSyntaxException e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.FAIL, ""));
				} catch (Exception e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.FAIL, ""));
				}
				return true;
			}
		}
		
		// a válasz feldolgozása háttérszálon
		new JsonProcessDo().execute();
	}
	
	// shop-ok válasz feldolgozása
	public void processShopsResponse(String sourceTag, final String responseBody) {
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					// String variant of the same flow, writing through JsonManager's FileWriter
					// overload.
					JsonManager.putShopsToFile(responseBody);
					
					AppConf.putLong(AppConf.APPCONF_SHOPS_LASTUPDATED, System.currentTimeMillis());
					
					Log.i(LOG_TAG, "Shops updated");
					
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.OK, "")); // értesítés szálon belül
				} catch (JsonSyntaxException e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.FAIL, ""));
				} catch (Exception e) {
					EventBus.getDefault().post(new Event(sourceTag, APITypeEnum.GETSHOPS, APIResponseTypeEnum.FAIL, ""));
				}
				return true;
			}
		}
		
		// a válasz feldolgozása háttérszálon
		new JsonProcessDo().execute();
	}
	
	// Privacy válasz feldolgozása
	public void processPrivacyResponse(String sourceTag, final byte[] response) {
		class JsonProcessDo extends AsyncTask<byte[], Integer, Boolean> {
			@Override
			protected Boolean doInBackground(byte[]... params) {
				try {
					// The privacy text is decoded from the bytes and stored as a string; no event
					// is posted on success or failure, so no caller can wait for this task.
					AppConf.putString(AppConf.APPCONF_PRIVACY, GsonHelper.convertStringFromBytes(response));
					Log.i(LOG_TAG, "Privacy updated");
				} catch (Exception e) {
					// a privacy hibát figyelmen kívül hagyjuk
				}
				
				return true;
			}
		}
		
		new JsonProcessDo().execute();
	}
}
