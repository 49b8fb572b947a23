package th.co.valrobex.smkall.service.manager;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Retrofit instances for Interface. Each is rebuilt when the host setting it reads changes.
 * Callbacks are delivered on the main looper.
 */
public class ApiService {

    private static Retrofit retrofit;
    private static String retrofitUrl;
    private static Retrofit mapsRetrofit;
    private static String mapsRetrofitUrl;

    /**
     * The cxp server: Constants.getHostUrl() (remote-config host, else BuildConfig) + "/".
     */
    public static Retrofit getRetrofitInstance() {
        String baseUrl = Constants.getHostUrl() + "/";
        if (!baseUrl.equals(retrofitUrl)) {
            retrofit = build(baseUrl);
            retrofitUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * The Google Maps web API: default-preference key Constants.PREF_GOOGLE_MAPS_API_URL, else
     * Constants.GOOGLE_MAPS_API_URL.
     */
    public static Retrofit getInstance() {
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(Contextor.getInstance().getContext())
                .getString(Constants.PREF_GOOGLE_MAPS_API_URL, "");
        if (StringUtils.isBlank(baseUrl)) {
            baseUrl = Constants.GOOGLE_MAPS_API_URL;
        }
        baseUrl = baseUrl.trim();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (!baseUrl.equals(mapsRetrofitUrl)) {
            mapsRetrofit = build(baseUrl);
            mapsRetrofitUrl = baseUrl;
        }
        return mapsRetrofit;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
