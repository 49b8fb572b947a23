package server;

/**
 * The stand-in's answers for the core part: log-in, registration, OTP, PIN, consent, profile,
 * mobile number, password and short-news detail. The signed-in customer is ME.
 */
public class CoreRoutes {

    public static final String ME = "{\"users\":{\"id\":1001,\"customerNo\":\"C0001001\",\"userName\":\"somchai@example.com\","
            + "\"prefix\":\"01\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"birthDate\":\"1990-03-05\","
            + "\"cardId\":\"1101700203450\",\"cardFlag\":\"C\",\"mobileNo\":\"0812345678\",\"email\":\"somchai@example.com\","
            + "\"lineId\":\"somchai\",\"houseNo\":\"99/1\",\"villageNo\":\"3\",\"villageName\":\"\",\"lane\":\"\",\"road\":\"Rama 4\","
            + "\"tambonCode\":\"100101\",\"districtCode\":\"1001\",\"provinceCode\":\"10\",\"postalCode\":\"10200\","
            + "\"friendCode\":\"SOM1001\",\"guestToken\":null}}";
    public static final String CONSENTS = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"consents\":[{\"id\":\"MK01\","
            + "\"consent\":\"<p>I agree to receive news and offers.</p>\"}]}";

    static void register() {
        String ok200 = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
        // log-in: the check gives a token for the token request
        StubServer.json("POST", "/cxp/client/users/[^/]+/validate", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"login-check-token\"}");
        StubServer.json("POST", "/cxp/client/users/oauth/token", "{\"access_token\":\"access-token-1001\",\"token_type\":\"bearer\","
                + "\"refresh_token\":\"refresh-token-1001\",\"expires_in\":3600,\"scope\":\"read write\"}");
        // the guest session (token from guest/user) gets the guest record, a signed-in customer ME
        StubServer.on("GET", "/cxp/client/customer/me", request -> String.valueOf(request.headers.get("Authorization")).contains("gst-")
                ? "{\"users\":{\"id\":0,\"userName\":\"G0000001\",\"guestToken\":\"gst-7f3a91\"}}" : ME);
        StubServer.json("POST", "/cxp/insure-api/consent/[^/]+/checkConsent/[^/]+", CONSENTS);
        StubServer.json("POST", "/cxp/insure-api/consent/[^/]+/saveConsent/[^/]+", ok200);
        // registration: "02" = no user has this email or phone yet
        StubServer.json("GET", "/cxp/client/users/[^/]+/validate", "{\"resultCode\":\"02\",\"resultDesc\":\"Not found\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/register", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/validate/token", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"regis-token\"}");
        StubServer.json("POST", "/cxp/client/users/register", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"login-check-token\"}");
        StubServer.json("POST", "/cxp/client/customer/[^/]+/getFriend", ok200);
        // forgot email / password
        StubServer.json("POST", "/cxp/client/users/[^/]+/validate/forgot/[^/]+", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"forgot-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/generate", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/validate", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"reset-token\","
                + "\"userName\":\"somchai@example.com\"}");
        StubServer.json("PUT", "/cxp/client/users/[^/]+/forgot_password", ok200);
        // PIN
        StubServer.json("POST", "/cxp/client/customer/[^/]+/validatePin", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\"}");
        StubServer.json("POST", "/cxp/client/customer/[^/]+/forgot_pin", ok200);
        // profile
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/prefix", "{\"prefixs\":[{\"id\":\"01\",\"label\":\"Mr.\",\"flag\":\"M\"},"
                + "{\"id\":\"02\",\"label\":\"Mrs.\",\"flag\":\"F\"},{\"id\":\"03\",\"label\":\"Miss\",\"flag\":\"F\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/province", "{\"provinces\":[{\"id\":\"10\",\"label\":\"Bangkok\",\"prvOic\":\"10\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/district", "{\"districts\":[{\"id\":\"1001\",\"label\":\"Phra Nakhon\","
                + "\"prvOic\":\"10\",\"ampOic\":\"01\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/subDistrict", "{\"subDistricts\":[{\"id\":\"100101\",\"label\":\"Phra Borom Maha Ratchawang\","
                + "\"zipCode\":\"10200\"}]}");
        StubServer.json("PUT", "/cxp/client/customer/profile", ok200);
        // mobile number, password
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no/validate", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"mobile-token\"}");
        StubServer.json("PUT", "/cxp/client/customer/change_mobile_no", ok200);
        StubServer.json("PUT", "/cxp/client/users/[^/]+/change_password", ok200);
        // short news
        StubServer.json("GET", "/cxp/insure-api/shortNews/[^/]+/detail/[^/]+", "{\"image\":\"{base}/img/news1.png\",\"subject\":\"News 1\","
                + "\"description\":\"News 1 text in full\"}");
    }
}
