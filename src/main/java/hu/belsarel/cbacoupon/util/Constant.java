/*
 * Shared constants: dpi values for density buckets, the two platform labels stored under
 * AppConf.APPCONF_PLATFORM, key names for preferences and bundles, the required digit counts for
 * registration fields, and the selected crash-report and analytics keys.
 */
package hu.belsarel.cbacoupon.util;

public class Constant {

    public static final int TIMEBTWEENUPDATES = 0;
    /**
     * These values match Android's DisplayMetrics density buckets: 120 low, 160 medium, 240 high
     * and 320 extra high.
     */
    public static final int DENSITY_HDPI = 240;
    public static final int DENSITY_XHDPI = 320;
    public static final int DENSITY_LDPI = 120;
    public static final int DENSITY_MDPI = 160;
    /**
     * InputValidation reads the platform setting with PLATFORM_MOBIL as its default and picks its
     * birth-year messages by comparing against this value.
     */
    public static final String PLATFORM_MOBIL = "MOBIL";
    public static final String PLATFORM_TABLET = "TABLET";
    public static final String APPCONF_APPCONF = "ConntectedCarAppConf";
    public static final String BUNDLE_CALLER = "BundleCaller";
    /**
     * The digits of the client bank card
     */
    public static final int BANKCARD_DIGIT = 6;
    /**
     * InputValidation requires exactly this trimmed length: 6 characters for the bank card, 4 for
     * the zip code and 4 for the birth year.
     */
    public static final int ZIPCODE_DIGIT = 4;
    public static final int BIRTH_DIGIT = 4;

    private static final String BUGSENSE_PROD = "YOUR_BUGSENSE_PROD_KEY";
    private static final String BUGSENSE_QA = "YOUR_BUGSENSE_QA_KEY";

    private static final String ANALYTICS_PROD = "YOUR_ANALYTICS_PROD_ID";
    private static final String ANALYTICS_QA = "YOUR_ANALYTICS_QA_ID";
    /**
     * The exposed keys are picked from the private prod/QA pairs, so switching to the QA values
     * means changing these two assignments.
     */
    public static final String BUGSENSE_KEY = BUGSENSE_PROD;
    public static final String ANALYTICS_KEY = ANALYTICS_PROD;
}
