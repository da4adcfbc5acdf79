/*
 * Endpoint addresses, HTTP client defaults and single-letter gender codes used by HttpManager.
 * DEFAULT_TIMEOUT is in milliseconds as passed to setTimeout, so 10000 means ten seconds.
 */
package hu.belsarel.cbacoupon.net;

public class APIConstant
{
    public static final String BASE_URL  = "http://coupon-api.example";
    public static final String PROMOTIONS_URL = "http://retailer.example/rest/mc-app-promotions/";
    public static final String SHOP_URL = "http://www.retailer.example/data/json/mcapp-boltok-csv.txt";
    public static final String PRIVACY_URL = "http://www.retailer.example/data/json/mcapp-privacy.txt";

    public static final int DEFAULT_TIMEOUT = 10000;
    public static final int DEFAULT_RETRIES = 1;

    public static final String GENDER_MALE = "F";
    public static final String GENDER_FEMALE = "N";
}
