/*
 * Holds app-wide fixed values and looks up the cxp host: getHostUrl reads the host saved in
 * default preferences through Contextor's context, falls back to BuildConfig.SERVER_HOST_NAME_URL,
 * trims it, strips trailing slashes and stores the result in BASE_URL. BASE_URL first gets its
 * value when the class loads, and each later getHostUrl call can replace it.
 */
package th.co.valrobex.smkall.config;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import th.co.valrobex.smkall.BuildConfig;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Fixed values shared by the screens.
 */
public class Constants {

    /**
     * Default-preference key of the Google Maps web API host, read by ApiService.getInstance().
     */
    public static final String PREF_GOOGLE_MAPS_API_URL = "url_google_maps_api";
    public static final String GOOGLE_MAPS_API_URL = "https://maps.googleapis.com/";

    /**
     * Host of the cxp server without a trailing "/". Refreshed by every getHostUrl() call, which
     * ApiService.getRetrofitInstance() makes.
     */
    public static String BASE_URL = getHostUrl();

    public static final int MAX_PIXEL = 1024;
    public static final String REDEEMCODE_DISCOUNT_CATEGORY = "DISCOUNT";

    public static final String[] MONTH_TH = {"มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
            "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม"};
    public static final String[] MONTH_EN = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1.
     */
    public static final String[] DAY_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * Lower-case words that mark a Google geocode address component (Thai or English) as a
     * sub-district, district or province; they are stripped from the name.
     */
    public static final String[] COMPARE_MAP_SUB_DISTRICT = {"ตำบล", "แขวง", "tambon", "khwaeng"};
    public static final String[] COMPARE_MAP_DISTRICT = {"อำเภอ", "เขต", "amphoe", "khet"};
    /**
     * Its Thai entry begins with the district word เขต, so a substring or prefix check against
     * COMPARE_MAP_DISTRICT alone would match it too.
     */
    public static final String[] COMPARE_MAP_NOT_DISTRICT = {"เขตอุตสาหกรรม", "industrial"};
    public static final String[] COMPARE_MAP_PROVINCE = {"จังหวัด", "chang wat"};

    /**
     * The host SplashScreenActivity saves from Remote Config, else BuildConfig.SERVER_HOST_NAME_URL.
     */
    public static String getHostUrl() {
        Context context = Contextor.getInstance().getContext();
        // A null context, as when the class loads before Contextor has one, skips the preferences
        // and leaves host null for the isBlank check below.
        String host = context == null ? null : PreferenceManager.getDefaultSharedPreferences(context)
                .getString(BuildConfig.REMOTE_CONFIG_HOST_URL, "");
        if (StringUtils.isBlank(host)) {
            host = BuildConfig.SERVER_HOST_NAME_URL;
        }
        host = host.trim();
        // Each pass removes one trailing slash, so " abc// " becomes "abc" after the trim; a value
        // of only slashes ends as an empty string.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // Written before returning, so every call refreshes BASE_URL; during class loading the
        // field initializer then assigns the same value again.
        BASE_URL = host;
        return host;
    }

    public static String getContentType() {
        return "application/json";
    }

    public static Integer getRequestCameraPermission() {
        // Autoboxed 200 lies outside the Integer cache of -128 to 127, so two calls can return
        // different objects; compare with equals or after unboxing.
        return 200;
    }

    public static Integer getRequestPhoneCall() {
        return 100;
    }

    public static Integer getRequestLocationServiceOn() {
        return 101;
    }

    public static int getRequestLocationPermission() {
        return 90;
    }

    public static String getRelationLegalCode() {
        return "99";
    }

    public static String getRelationLegalTh() {
        return "ทายาทโดยธรรม";
    }

    public static String getPatternYourself() {
        return "YOURSELF";
    }

    public static String getAssessmentFormCodeSurveyor() {
        return "SURVEYOR";
    }

    public static String getAssessmentFormCodeGarage() {
        return "GARAGE";
    }

    public static String getPayerNoDefault() {
        return "-";
    }

    public static String getFolderGalleryName() {
        return "SMKaLL";
    }

    public static String getDeviceName() {
        // Case-sensitive prefix test: a model name that already begins with the manufacturer is
        // returned alone, otherwise the two are joined with one space.
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
