package server;

/**
 * The stand-in's answers for the core part: log-in, registration, OTP, PIN, consent, profile,
 * mobile number, password and short-news detail. The signed-in customer is ME.
 */
public class CoreRoutes {

    public static final String ME = "{\"users\":{\"id\":1001,\"customerNo\":\"C0001001\",\"userName\":\"somchai@example.com\","
            + "\"prefix\":\"003\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"birthDate\":\"1990-03-05\","
            + "\"cardId\":\"1101700203450\",\"cardFlag\":\"C\",\"mobileNo\":\"0812345678\",\"email\":\"somchai@example.com\","
            + "\"lineId\":\"somchai\",\"houseNo\":\"99/1\",\"villageNo\":\"3\",\"villageName\":\"\",\"lane\":\"\",\"road\":\"Rama 4\","
            + "\"tambonCode\":\"100101\",\"districtCode\":\"1001\",\"provinceCode\":\"10\",\"postalCode\":\"10200\","
            + "\"friendCode\":\"SOM1001\",\"guestToken\":null}}";
    public static final String CONSENTS = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"consents\":[{\"id\":\"MK01\","
            + "\"consent\":\"<p>I agree to receive news and offers.</p>\"}]}";

    static final String[][] PROVINCES = {{"10", "Bangkok"}, {"50", "Chiang Mai"}, {"83", "Phuket"}};
    static final String[][] DISTRICTS = {{"1001", "Phra Nakhon"}, {"1007", "Pathum Wan"}, {"1039", "Watthana"},
            {"5001", "Mueang Chiang Mai"}, {"5005", "Chom Thong"}, {"8301", "Mueang Phuket"}, {"8303", "Thalang"}};
    static final String[][] SUB_DISTRICTS = {{"100101", "Phra Borom Maha Ratchawang", "10200"}, {"100102", "Wang Burapha Phirom", "10200"},
            {"100701", "Rong Mueang", "10330"}, {"100702", "Wang Mai", "10330"}, {"103901", "Khlong Toei Nuea", "10110"},
            {"103902", "Khlong Tan Nuea", "10110"}, {"500101", "Si Phum", "50200"}, {"500501", "Ban Luang", "50160"},
            {"830101", "Talat Yai", "83000"}, {"830301", "Choeng Thale", "83110"}};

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
        // master data of every part: prefixes (by gender when asked), provinces, their districts and sub-districts
        StubServer.on("GET", "/cxp/master/masterdata/[^/]+/prefix", r -> {
            String gender = query(r, "gender");
            return "{\"prefixs\":[" + (gender.equals("F") ? "" : "{\"id\":\"003\",\"label\":\"Mr.\",\"flag\":\"M\"}")
                    + (gender.isEmpty() ? "," : "") + (gender.equals("M") ? "" : "{\"id\":\"004\",\"label\":\"Mrs.\",\"flag\":\"F\"},"
                    + "{\"id\":\"005\",\"label\":\"Miss\",\"flag\":\"F\"}") + "]}";
        });
        StringBuilder provinces = new StringBuilder();
        for (String[] p : PROVINCES) {
            provinces.append(provinces.length() > 0 ? "," : "").append("{\"id\":\"").append(p[0]).append("\",\"label\":\"").append(p[1])
                    .append("\",\"prvOic\":\"").append(p[0]).append("\"}");
        }
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/province", "{\"provinces\":[" + provinces + "]}");
        StubServer.on("GET", "/cxp/master/masterdata/[^/]+/district", r -> {
            StringBuilder out = new StringBuilder();
            for (String[] d : DISTRICTS) {
                if (d[0].startsWith(query(r, "provinceCode"))) {
                    out.append(out.length() > 0 ? "," : "").append("{\"id\":\"").append(d[0]).append("\",\"label\":\"").append(d[1])
                            .append("\",\"prvOic\":\"").append(d[0], 0, 2).append("\",\"ampOic\":\"").append(d[0].substring(2)).append("\"}");
                }
            }
            return "{\"districts\":[" + out + "]}";
        });
        StubServer.on("GET", "/cxp/master/masterdata/[^/]+/subDistrict", r -> {
            StringBuilder out = new StringBuilder();
            String district = query(r, "districtCode");
            for (String[] d : SUB_DISTRICTS) {
                if (d[0].startsWith(query(r, "provinceCode") + district.substring(Math.max(0, district.length() - 2)))) {
                    out.append(out.length() > 0 ? "," : "").append("{\"id\":\"").append(d[0]).append("\",\"label\":\"").append(d[1])
                            .append("\",\"zipCode\":\"").append(d[2]).append("\"}");
                }
            }
            return "{\"subDistricts\":[" + out + "]}";
        });
        StubServer.json("PUT", "/cxp/client/customer/profile", ok200);
        // mobile number, password
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no/validate", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"mobile-token\"}");
        StubServer.json("PUT", "/cxp/client/customer/change_mobile_no", ok200);
        StubServer.json("PUT", "/cxp/client/users/[^/]+/change_password", ok200);
        // short news
        // short news: the detail of the item asked (N001 is "News 1", N002 "News 2", as the list names them)
        StubServer.on("GET", "/cxp/insure-api/shortNews/[^/]+/detail/[^/]+", r -> {
            String n = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\D", "").replaceFirst("^0+", "");
            return "{\"image\":\"{base}/img/news" + n + ".png\",\"subject\":\"News " + n + "\",\"description\":\"News " + n + " text in full\"}";
        });
    }

    static String query(StubServer.Request r, String name) {
        for (String pair : r.query == null ? new String[0] : r.query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length > 1) {
                return kv[1];
            }
        }
        return "";
    }
}
