package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's answers for sign-in and the customer's account: log-in, registration, OTP, PIN, consent, profile,
 * mobile number, password and short-news detail. The customers are SOMCHAI, SUDA and those who register;
 * each token given out is kept with its customer, and a token it never gave out stands for SOMCHAI.
 * A customer's PIN, password and the profile details and mobile number they save are kept on them.
 */
public class CoreRoutes {

    public static final String SOMCHAI = "{\"users\":{\"id\":1001,\"customerNo\":\"C0001001\",\"userName\":\"somchai@example.com\","
            + "\"prefix\":\"003\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"birthDate\":\"1990-03-05\","
            + "\"cardId\":\"1101700203450\",\"cardFlag\":\"C\",\"mobileNo\":\"0812345678\",\"email\":\"somchai@example.com\","
            + "\"lineId\":\"somchai\",\"houseNo\":\"99/1\",\"villageNo\":\"3\",\"villageName\":\"\",\"lane\":\"\",\"road\":\"Rama 4\","
            + "\"tambonCode\":\"100101\",\"districtCode\":\"1001\",\"provinceCode\":\"10\",\"postalCode\":\"10200\","
            + "\"friendCode\":\"SOM1001\",\"guestToken\":null}}";
    public static final String SUDA = "{\"users\":{\"id\":1002,\"customerNo\":\"C0001002\",\"userName\":\"suda@example.com\","
            + "\"prefix\":\"005\",\"firstName\":\"Suda\",\"lastName\":\"Meesuk\",\"birthDate\":\"1992-08-14\","
            + "\"cardId\":\"3500100123457\",\"cardFlag\":\"C\",\"mobileNo\":\"0867654321\",\"email\":\"suda@example.com\","
            + "\"lineId\":\"suda\",\"houseNo\":\"12\",\"villageNo\":\"4\",\"villageName\":\"\",\"lane\":\"\",\"road\":\"Huay Kaew\","
            + "\"tambonCode\":\"500101\",\"districtCode\":\"5001\",\"provinceCode\":\"50\",\"postalCode\":\"50200\","
            + "\"friendCode\":\"SUD1002\",\"guestToken\":null}}";
    /** Customers by user name, and the user name each token given out belongs to. */
    static final Map<String, String> USERS = new ConcurrentHashMap<>(Map.of("somchai@example.com", SOMCHAI, "suda@example.com", SUDA));
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Each customer's PIN, by user name: the one registered or last set. */
    static final Map<String, String> PINS = new ConcurrentHashMap<>(Map.of("somchai@example.com", "135790", "suda@example.com", "135790"));
    /** Each customer's password, by user name: the one registered, reset or last changed; Somchai and Suda take any until theirs is set. */
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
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
        // log-in: the check of a known user name and its password gives a token for the token request, which gives that customer's token pair
        StubServer.on("POST", "/cxp/client/users/[^/]+/validate", r -> {
            String user = user(r.body), kept = user == null ? null : PASSWORDS.get(RenewRoutes.field(user, "userName"));
            return user == null || kept != null && !kept.equals(RenewRoutes.field(r.body, "password"))
                    ? "{\"resultCode\":\"02\",\"resultDesc\":\"Username or password is incorrect\"}"
                    : "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"" + token("login-check", user) + "\"}";
        });
        StubServer.on("POST", "/cxp/client/users/oauth/token", r -> {
            String user = signedIn(r);
            return "{\"access_token\":\"" + token("access", user) + "\",\"token_type\":\"bearer\",\"refresh_token\":\"" + token("refresh", user)
                    + "\",\"expires_in\":3600,\"scope\":\"read write\"}";
        });
        // the guest session (token from guest/user) gets the guest record, a signed-in customer the one of the token
        StubServer.on("GET", "/cxp/client/customer/me", request -> guest(request)
                ? "{\"users\":{\"id\":0,\"customerNo\":\"G0000001\",\"userName\":\"G0000001\",\"guestToken\":\"gst-7f3a91\"}}" : signedIn(request));
        StubServer.json("POST", "/cxp/insure-api/consent/[^/]+/checkConsent/[^/]+", CONSENTS);
        StubServer.json("POST", "/cxp/insure-api/consent/[^/]+/saveConsent/[^/]+", ok200);
        // registration: "02" = no customer has this e-mail or mobile number yet; "11" the e-mail, "12" the mobile number, "13" both are in use
        StubServer.on("GET", "/cxp/client/users/[^/]+/validate", r -> {
            String email = URLDecoder.decode(query(r, "userName"), StandardCharsets.UTF_8);
            int used = 0;
            for (String user : USERS.values()) {
                used |= (user.contains("\"userName\":\"" + email + "\"") || user.contains("\"email\":\"" + email + "\"") ? 1 : 0)
                        | (user.contains("\"mobileNo\":\"" + query(r, "mobileNo") + "\"") ? 2 : 0);
            }
            return used == 0 ? "{\"resultCode\":\"02\",\"resultDesc\":\"Not found\"}" : "{\"resultCode\":\"1" + used + "\",\"resultDesc\":\""
                    + new String[]{"", "This e-mail", "This mobile number", "This e-mail and mobile number"}[used] + " is already in use\"}";
        });
        StubServer.json("POST", "/cxp/client/otp/[^/]+/register", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/validate/token", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"regis-token\"}");
        // a new customer is kept under the user name sent, with the details of the form
        StubServer.on("POST", "/cxp/client/users/register", r -> {
            String name = RenewRoutes.field(r.body, "userName"), id = String.valueOf(1001 + USERS.size());
            StringBuilder details = new StringBuilder();
            Matcher m = Pattern.compile("\"(userName|prefix|firstName|lastName|birthDate|cardId|cardFlag|mobileNo|email|lineId)\":\"[^\"]*\"").matcher(r.body);
            while (m.find()) {
                details.append(",").append(m.group());
            }
            USERS.putIfAbsent(name, "{\"users\":{\"id\":" + id + ",\"customerNo\":\"C000" + id + "\"" + details + ",\"friendCode\":\""
                    + (RenewRoutes.field(r.body, "firstName") + "XXX").substring(0, 3).toUpperCase() + id + "\",\"guestToken\":null}}");
            PINS.putIfAbsent(name, String.valueOf(RenewRoutes.field(r.body, "pin")));
            PASSWORDS.putIfAbsent(name, String.valueOf(RenewRoutes.field(r.body, "password")));
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"" + token("login-check", USERS.get(name)) + "\"}";
        });
        StubServer.json("POST", "/cxp/client/customer/[^/]+/getFriend", ok200);
        // forgot email / password / PIN: the account with the details sent ("02" none), its OTP, and its user name once the OTP is right
        StubServer.on("POST", "/cxp/client/users/[^/]+/validate/forgot/[^/]+", r -> {
            String user = user(r.body);
            return user == null ? "{\"resultCode\":\"02\",\"resultDesc\":\"Not found\"}"
                    : "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"" + token("forgot", user) + "\"}";
        });
        StubServer.on("POST", "/cxp/client/otp/[^/]+/generate", r -> {
            String forgot = RenewRoutes.field(r.body, "forgotPasswordToken"), user = forgot == null ? user(r.body) : USERS.get(TOKENS.getOrDefault(forgot, ""));
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"" + (user == null ? "otp-token" : token("otp", user)) + "\"}";
        });
        StubServer.on("POST", "/cxp/client/otp/[^/]+/validate", r -> {
            String user = USERS.get(TOKENS.getOrDefault(String.valueOf(RenewRoutes.field(r.body, "token")), ""));
            return user == null ? "{\"resultCode\":\"02\",\"resultDesc\":\"The OTP is not valid\"}"
                    : "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"" + token("reset", user) + "\",\"userName\":\""
                    + RenewRoutes.field(user, "userName") + "\"}";
        });
        // the new password of the account whose OTP was right
        StubServer.on("PUT", "/cxp/client/users/[^/]+/forgot_password", r -> {
            String name = TOKENS.get(String.valueOf(RenewRoutes.field(r.body, "token")));
            if (name != null) {
                PASSWORDS.put(name, String.valueOf(RenewRoutes.field(r.body, "password")));
            }
            return name == null ? "{\"resultCode\":\"500\",\"resultDesc\":\"The OTP is not valid\"}" : ok200;
        });
        // PIN: the one the signed-in customer registered or last set (forgot PIN, change PIN)
        StubServer.on("POST", "/cxp/client/customer/[^/]+/validatePin", r -> query(r, "pin").equals(PINS.get(RenewRoutes.field(signedIn(r), "userName")))
                ? "{\"resultCode\":\"00\",\"resultDesc\":\"Success\"}" : "{\"resultCode\":\"02\",\"resultDesc\":\"PIN is incorrect\"}");
        StubServer.on("POST", "/cxp/client/customer/[^/]+/forgot_pin", r -> {
            PINS.put(RenewRoutes.field(signedIn(r), "userName"), query(r, "pin"));
            return ok200;
        });
        // profile
        // master data all the forms share: prefixes (by gender when asked), provinces, their districts and sub-districts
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
        StubServer.on("PUT", "/cxp/client/customer/profile", CoreRoutes::keep);
        // mobile number, password
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"token\":\"otp-token\"}");
        StubServer.json("POST", "/cxp/client/otp/[^/]+/change_mobile_no/validate", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\",\"token\":\"mobile-token\"}");
        StubServer.on("PUT", "/cxp/client/customer/change_mobile_no", CoreRoutes::keep);
        // the signed-in customer's new password, once the old one sent is theirs
        StubServer.on("PUT", "/cxp/client/users/[^/]+/change_password", r -> {
            String name = RenewRoutes.field(signedIn(r), "userName"), kept = PASSWORDS.get(name);
            if (kept != null && !kept.equals(RenewRoutes.field(r.body, "oldPassword"))) {
                return "{\"resultCode\":\"500\",\"resultDesc\":\"The old password is incorrect\"}";
            }
            PASSWORDS.put(name, String.valueOf(RenewRoutes.field(r.body, "password")));
            return ok200;
        });
        // short news
        // short news: the detail of the item asked (N001 is "News 1", N002 "News 2", as the list names them)
        StubServer.on("GET", "/cxp/insure-api/shortNews/[^/]+/detail/[^/]+", r -> {
            String n = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\D", "").replaceFirst("^0+", "");
            return "{\"image\":\"{base}/img/news" + n + ".png\",\"subject\":\"News " + n + "\",\"description\":\"News " + n + " text in full\"}";
        });
    }

    /** Keeps on the signed-in customer the details sent (profile form, new mobile number), all but whose and whence they are. */
    static String keep(StubServer.Request r) {
        JsonObject user = JsonParser.parseString(signedIn(r)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.body).getAsJsonObject().entrySet()) {
            if (!e.getKey().matches("id|userName|callBy|callByDesc|token")) {
                user.getAsJsonObject("users").add(e.getKey(), e.getValue());
            }
        }
        USERS.put(RenewRoutes.field(signedIn(r), "userName"), user.toString());
        return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    }

    /** The customer whose record holds every user name, name and mobile number the body sends, or null. */
    static String user(String body) {
        List<String> sent = new ArrayList<>();
        Matcher m = Pattern.compile("\"(userName|firstName|lastName|mobileNo)\":\"[^\"]*\"").matcher(body);
        while (m.find()) {
            sent.add(m.group());
        }
        for (String user : USERS.values()) {
            if (!sent.isEmpty() && sent.stream().allMatch(user::contains)) {
                return user;
            }
        }
        return null;
    }

    /** Gives out a token of this kind for the customer and keeps whose it is. */
    static String token(String kind, String user) {
        String token = kind + "-token-" + user.replaceAll(".*\"id\":(\\d+).*", "$1");
        TOKENS.put(token, RenewRoutes.field(user, "userName"));
        return token;
    }

    /** Whether the request comes with the guest session's token (from guest/user), which is no customer's. */
    static boolean guest(StubServer.Request r) {
        return String.valueOf(r.headers.get("Authorization")).contains("gst-");
    }

    /** The customer of the request's bearer token as kept now; a token never given out is Somchai's. */
    static String signedIn(StubServer.Request r) {
        return USERS.get(TOKENS.getOrDefault(String.valueOf(r.headers.get("Authorization")).replaceFirst("(?i)^bearer ", ""), "somchai@example.com"));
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
