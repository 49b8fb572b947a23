/*
 * Serves the claim endpoints and two map lookups through StubServer.on and StubServer.json, all
 * set up by register. State is shared by every request through four static maps and a counter.
 * CLAIMS holds each user's claims as Gson objects, created on first access and seeded for only one
 * user. PHOTOS holds each notice's photo JSON, LOSS_PLACES holds the loss point of a reported
 * claim, and NOTICES numbers new notices. A claim reported through generate is added to CLAIMS;
 * the list, badge, tracking, booking, repair and search routes then read that list or change its
 * objects in place.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the insurer server's claim endpoints (motor claims, surveyor tracking, garage
 * booking, repair tracking, non-motor additional documents) and for the two Google Maps web APIs
 * the claim screens call (geocode, directions), which the app reaches through its
 * "url_google_maps_api" setting. Registered by StubServer. Each customer's claims are kept under them:
 * Somchai's own, and each claim reported with what its bookings, appointment and pick-up date changed.
 */
public class ClaimRoutes {

    static final String OK = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    static final String C = "/cxp/insure-api/claim";
    static final String NMT = "/cxp/insure-api/nmt/claim/[^/]+";
    static final String IMG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** Places the map answers know: latitude, longitude, street, sub-district, district, province, postcode. */
    static final String[][] PLACES = {{"13.8621", "100.5144", "88/8 Tiwanon Rd", "Bang Kraso", "Mueang Nonthaburi", "Nonthaburi", "11000"},
            {"13.8555", "100.5420", "30 Ngamwongwan Rd", "Bang Khen", "Mueang Nonthaburi", "Nonthaburi", "11000"},
            {"13.7466", "100.5393", "999 Rama I Rd", "Pathum Wan", "Pathum Wan", "Bangkok", "10330"},
            {"18.7883", "98.9853", "1 Tha Phae Rd", "Chang Moi", "Mueang Chiang Mai", "Chiang Mai", "50300"}};
    /** The loss place (latitude, longitude) of each claim reported, by notice number. */
    static final Map<String, String[]> LOSS_PLACES = new ConcurrentHashMap<>();
    /** The photos of each claim reported with photos, by notice number: the claims' own, then those sent. */
    static final Map<String, List<String>> PHOTOS = new ConcurrentHashMap<>();
    /** Each customer's claims, by user name: Somchai's seeded ones, then those each reports. */
    static final Map<String, List<JsonObject>> CLAIMS = new ConcurrentHashMap<>();
    /** The last notice number given out (Somchai's claims have N67000001xx to N67000003xx). */
    static final AtomicInteger NOTICES = new AtomicInteger(400);

    /** The "latitude,longitude" query parameter of a maps request. */
    static double[] point(StubServer.Request r, String name) {
        String[] p = URLDecoder.decode(CoreRoutes.query(r, name), StandardCharsets.UTF_8).split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /** The great-circle distance in km. */
    static double km(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0]))
                * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String[] nearest(double[] at) {
        String[] best = PLACES[0];
        for (String[] p : PLACES) {
            if (km(at, new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])})
                    < km(at, new double[]{Double.parseDouble(best[0]), Double.parseDouble(best[1])})) {
                best = p;
            }
        }
        return best;
    }

    static String address(String[] p) {
        return p[2] + ", " + p[5] + " " + p[6] + ", Thailand";
    }

    static String component(String name, String type) {
        return "{\"long_name\":\"" + name + "\",\"short_name\":\"" + name + "\",\"types\":[\"" + type + "\"]}";
    }

    static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static String policies() {
        return "[{\"policyNo\":\"MO-67-001234\",\"licenseNo\":\"2AB-4521\",\"licenseProvince\":\"Bangkok\",\"licenseProvinceCode\":\"10\","
                + "\"polDesc\":\"Class 1 Garage Plus\",\"effectiveDate\":\"" + day(-100) + "\",\"expiryDate\":\"" + day(265) + "\","
                + "\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"mobile\":\"0812345678\"},"
                + "{\"policyNo\":\"MO-67-004321\",\"licenseNo\":\"3CD-7788\",\"licenseProvince\":\"Nonthaburi\",\"licenseProvinceCode\":\"12\","
                + "\"polDesc\":\"Class 2+ Compact\",\"effectiveDate\":\"" + day(-30) + "\",\"expiryDate\":\"" + day(335) + "\","
                + "\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"mobile\":\"0812345678\"}]";
    }

    /** The policy number of Somchai's car with this plate, as his claim policies list it; "" for another car. */
    static String policyOf(String license) {
        for (JsonElement p : JsonParser.parseString(policies()).getAsJsonArray()) {
            if (of(p.getAsJsonObject(), "licenseNo").equals(license)) {
                return of(p.getAsJsonObject(), "policyNo");
            }
        }
        return "";
    }

    /** A motor claim on the car of the plate, under that car's policy (a claim reported takes the policy sent). */
    static String motor(String noticeNo, String claimNo, String license, String province, String more) {
        return "{\"noticeNo\":\"" + noticeNo + "\",\"claimNo\":\"" + claimNo + "\",\"claimNoFormat\":\""
                + (claimNo.isEmpty() ? "" : claimNo.replaceAll("C(\\d\\d)(\\d+)", "C-$1-$2")) + "\",\"claimProduct\":\"MO\","
                + "\"claimProductDesc\":\"Motor\",\"policyNo\":\"" + policyOf(license).replace("-", "") + "\",\"policyNoFormat\":\""
                + policyOf(license) + "\",\"licenseNo\":\""
                + license + "\",\"licenseProvince\":\"" + province + "\",\"licenseProvinceDesc\":\""
                + (province.equals("10") ? "Bangkok" : "Nonthaburi") + "\",\"claimDate\":\"" + day(-3) + "\","
                + "\"latitudeLossPlace\":\"13.8621\",\"longitudeLossPlace\":\"100.5144\",\"activeStatus\":\"A\"," + more + "}";
    }

    static String nonMotor(String noticeNo, String product, String desc, String more) {
        return "{\"noticeNo\":\"" + noticeNo + "\",\"claimNo\":\"\",\"claimProduct\":\"" + product + "\",\"claimProductDesc\":\"" + desc
                + "\",\"policyNo\":\"" + product + "67000555\",\"policyNoFormat\":\"" + product + "-67-000555\",\"campaignName\":\"Family Care\","
                + "\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"hospitalName\":\"Nonthaburi Hospital\",\"noticeDate\":\"" + day(-5)
                + " 10:30:00\",\"effectiveDate\":\"" + day(-60) + "\",\"expiryDate\":\"" + day(305) + "\",\"stepCode\":\"P02\","
                + "\"activeStatus\":\"A\",\"readFlag\":\"Y\"," + more + "}";
    }

    /** Somchai's claims: being processed, then waiting for or under repair. */
    static String seeded() {
        return motor("N6700000101", "C6700000101", "2AB-4521", "10", "\"stepCode\":\"P02\",\"stepDesc\":\"Surveyor on the way\","
                    + "\"claimType\":\"1\",\"surveyorCode\":\"S0012\",\"surveyorName\":\"Somsak Rakdee\",\"readFlag\":\"N\"") + ","
                    + motor("N6700000102", "", "2AB-4521", "10", "\"stepCode\":\"P02\",\"stepDesc\":\"Appointment made\","
                    + "\"claimType\":\"2\",\"appointmentDate\":\"" + day(2) + "\",\"appointmentTime\":\"09:00-12:00\",\"readFlag\":\"Y\"") + ","
                    + motor("N6700000103", "", "3CD-7788", "12", "\"stepCode\":\"P02\",\"stepDesc\":\"Photos sent\",\"claimType\":\"4\","
                    + "\"repairDesc\":\"-\",\"readFlag\":\"Y\"") + ","
                    + motor("N6700000104", "C6700000104", "3CD-7788", "12", "\"stepCode\":\"P04\",\"stepDesc\":\"Survey finished\","
                    + "\"claimType\":\"1\",\"readFlag\":\"Y\"") + ","
                    + nonMotor("N6700000201", "PA", "Personal accident", "\"cxpStatus\":\"Please send more documents\",\"cxpStatusCode\":\"C001\"") + ","
                    + nonMotor("N6700000202", "HI", "Health", "\"cxpStatus\":\"Documents under review\",\"cxpStatusCode\":\"C003\","
                    + "\"claimStatus\":\"Under review\",\"claimStatusCode\":\"001\"") + ","
                    + motor("N6700000301", "C6700000301", "2AB-4521", "10", "\"stepCode\":\"P05\",\"stepDesc\":\"Choose a garage\","
                    + "\"assessmentSurveyorFlag\":\"Y\",\"carMarkCode\":\"TOY\",\"readFlag\":\"N\"") + ","
                    + motor("N6700000302", "C6700000302", "2AB-4521", "10", "\"stepCode\":\"P05\",\"stepDesc\":\"Choose a garage\","
                    + "\"assessmentSurveyorFlag\":\"Y\",\"carMarkCode\":\"TOY\",\"readFlag\":\"Y\"") + ","
                    + motor("N6700000303", "C6700000303", "3CD-7788", "12", "\"stepCode\":\"P05\",\"stepDesc\":\"Garage booked\","
                    + "\"assessmentSurveyorFlag\":\"Y\",\"garageCode\":\"G002\",\"garageDesc\":\"Ngamwongwan Auto Service\",\"readFlag\":\"Y\"") + ","
                    + motor("N6700000304", "C6700000304", "3CD-7788", "12", "\"stepCode\":\"P06\",\"stepDesc\":\"Repairing\",\"claimType\":\"4\","
                    + "\"assessmentSurveyorFlag\":\"Y\",\"approveBookingFlag\":\"Y\",\"garageCode\":\"G002\","
                    + "\"garageDesc\":\"Ngamwongwan Auto Service\",\"repairStatus\":\"5\",\"repairDesc\":\"Painting\","
                    + "\"repairDate\":\"" + day(-2) + "\",\"takenDate\":\"" + day(4) + "\",\"controlNo\":\"R6700000304\",\"readFlag\":\"Y\","
                    + "\"repairTrans\":[{\"code\":\"R01\",\"desc\":\"Car received\",\"date\":\"" + day(-2) + "\"},"
                    + "{\"code\":\"R02\",\"desc\":\"Repairing\",\"date\":\"" + day(-1) + "\"}],"
                    + "\"claimDoc\":[{\"seq\":1,\"type\":\"ECLAIM\",\"filePath\":\"{base}/img/claim-form.png\",\"group\":\"DOC\"}],"
                    + "\"repairImage\":[{\"claimNo\":\"C6700000304\",\"seq\":1,\"remark\":\"Front bumper removed\","
                    + "\"path\":\"{base}/img/repair1.png\",\"repairDate\":\"" + day(-1) + "\",\"detail\":\"Front bumper\"}]") + ","
                    + motor("N6700000305", "C6700000305", "2AB-4521", "10", "\"stepCode\":\"P07\",\"stepDesc\":\"Ready for pick-up\","
                    + "\"assessmentSurveyorFlag\":\"Y\",\"approveBookingFlag\":\"Y\",\"garageCode\":\"G001\",\"garageDesc\":\"Tiwanon Body and Paint\","
                    + "\"repairStatus\":\"7\",\"repairDesc\":\"Ready for pick-up\",\"repairDate\":\"" + day(-20) + "\",\"takenDate\":\"" + day(-1) + "\","
                    + "\"controlNo\":\"R6700000305\",\"readFlag\":\"Y\",\"repairTrans\":[{\"code\":\"R01\",\"desc\":\"Car received\",\"date\":\"" + day(-20) + "\"},"
                    + "{\"code\":\"R02\",\"desc\":\"Repairing\",\"date\":\"" + day(-18) + "\"},{\"code\":\"R03\",\"desc\":\"Painting\",\"date\":\"" + day(-9) + "\"},"
                    + "{\"code\":\"R04\",\"desc\":\"Ready for pick-up\",\"date\":\"" + day(-1) + "\"}]");
    }

    static List<JsonObject> claimsOf(String user) {
        return CLAIMS.computeIfAbsent(user, u -> {
            List<JsonObject> kept = new CopyOnWriteArrayList<>();
            if (u.equals("somchai@example.com")) {
                JsonParser.parseString("[" + seeded() + "]").getAsJsonArray().forEach(c -> kept.add(c.getAsJsonObject()));
            }
            return kept;
        });
    }

    /**
     * The customer's claims of a channel, joined: 1 those being processed (to P04), 2 those waiting for or under repair (from P05),
     * any other all. A claim reported with photos asks for its photo marked CL006 again until one of that group is sent.
     */
    static String claims(String user, String channel) {
        StringBuilder list = new StringBuilder();
        for (JsonObject c : claimsOf(user)) {
            if (!channel.matches("[12]") || channel.equals("2") == atGarage(c)) {
                if (of(c, "claimType").equals("4") && of(c, "stepCode").equals("P02")) {
                    boolean again = String.join(",", photos(of(c, "noticeNo"))).contains("CL006");
                    c.addProperty("cxpStatus", again ? "Please take the marked photo again" : "Photos under review");
                    c.addProperty("cxpStatusCode", again ? "C002" : "C003");
                }
                list.append(list.length() == 0 ? "" : ",").append(c);
            }
        }
        return list.toString();
    }

    /** Waiting for or under repair (from P05), as channel 2 lists it; before that, being processed (channel 1). */
    static boolean atGarage(JsonObject claim) {
        return of(claim, "stepCode").compareTo("P05") >= 0;
    }

    static String of(JsonObject claim, String name) {
        return claim.has(name) ? claim.get(name).getAsString() : "";
    }

    static String user(StubServer.Request r) {
        return field(CoreRoutes.signedIn(r), "userName");
    }

    /** The signed-in customer's claim whose field has the value; none has it: an empty one, written to no list. */
    static JsonObject claim(StubServer.Request r, String name, String value) {
        for (JsonObject c : claimsOf(user(r))) {
            if (of(c, name).equals(value)) {
                return c;
            }
        }
        return new JsonObject();
    }

    static String photo(String group, String type, String desc, String status, String remark) {
        return "{\"group\":\"" + group + "\"," + (type.isEmpty() ? "" : "\"type\":\"" + type + "\",") + (desc.isEmpty() ? "" : "\"desc\":\"" + desc + "\",")
                + "\"fileName\":\"image-0\",\"fileExtension\":\".JPEG\",\"image\":\"" + IMG + "\",\"imageStatus\":\"" + status + "\",\"adminRemark\":\"" + remark + "\"}";
    }

    /** The photos of a notice: N6700000103's licence and driver approved and its damage photo to take again; N6700000304's sent. */
    static List<String> photos(String noticeNo) {
        return PHOTOS.computeIfAbsent(noticeNo, n -> new CopyOnWriteArrayList<>(n.equals("N6700000103") ? List.of(photo("AROUND", "LICENSE", "", "CL004", ""),
                photo("AROUND", "DRIVER", "", "CL004", ""), photo("DAMAGE", "", "Rear door", "CL006", "The rear door photo is blurred, please take it again"))
                : n.equals("N6700000304") ? List.of(photo("AROUND", "LICENSE", "", "CL001", ""), photo("AROUND", "DRIVER", "", "CL001", ""),
                photo("DAMAGE", "", "Front bumper", "CL001", "")) : List.<String>of()));
    }

    /** The claim of a notice as kept (claim number and step); one not kept here (the insurer's own) has the claim of its number at P04. */
    static String claimOf(String noticeNo) {
        claimsOf("somchai@example.com");
        for (List<JsonObject> kept : CLAIMS.values()) {
            for (JsonObject c : kept) {
                if (of(c, "noticeNo").equals(noticeNo)) {
                    return c.toString();
                }
            }
        }
        return "\"claimNo\":\"C" + noticeNo.substring(1) + "\",\"stepCode\":\"P04\"";
    }

    /** The items of a list whose JSON contains the searched value and the pair asked with it (province, first name), if any; none gives the empty answer. */
    static String search(String list, String key, String value, String province, String none) {
        StringBuilder found = new StringBuilder();
        for (String item : list.substring(list.indexOf('[') + 1, list.lastIndexOf(']')).split("(?<=\\}),(?=\\{\"(policyNo|noticeNo)\")")) {
            if (!value.isEmpty() && item.contains(value) && item.contains(province)) {
                found.append(found.length() == 0 ? "" : ",").append(item);
            }
        }
        return found.length() == 0 ? none : "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"" + key + "\":[" + found + "]}";
    }

    static void register() {
        // motor claim report
        // the policies are Somchai's; another customer has none
        StubServer.on("GET", C + "/[^/]+", r -> RenewRoutes.somchai(r) ? "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"policies\":" + policies() + "}"
                : "{\"resultCode\":\"202\",\"resultDesc\":\"Not found\"}");
        // the badges count the customer's claims as the lists split them: being processed (channel 1), at the garage (channel 2)
        StubServer.on("GET", C + "/activity", r -> {
            int garage = 0;
            for (JsonObject c : claimsOf(user(r))) {
                garage += atGarage(c) ? 1 : 0;
            }
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"activity\":{\"claimProcessing\":" + (claimsOf(user(r)).size() - garage)
                    + ",\"garageProcessing\":" + garage + "}}";
        });
        StubServer.json("POST", C + "/update/[^/]+", "");
        StubServer.json("GET", C + "/[^/]+/carColor", "{\"color\":[{\"id\":\"01\",\"label\":\"White\"},{\"id\":\"02\",\"label\":\"Black\"},"
                + "{\"id\":\"03\",\"label\":\"Silver\"},{\"id\":\"04\",\"label\":\"Red\"}]}");
        StubServer.json("GET", C + "/[^/]+/ClaimPar", "{\"claimPar\":[{\"id\":\"01\",\"label\":\"Hit another vehicle\"},"
                + "{\"id\":\"02\",\"label\":\"Hit an object\"},{\"id\":\"03\",\"label\":\"Hit by another vehicle\"},{\"id\":\"99\",\"label\":\"Other\"}]}");
        StubServer.on("GET", C + "/[^/]+/noticeNo/[^/]+", r -> "{\"resultCode\":\"200\",\"noticeNo\":\"" + String.format("N67%08d", NOTICES.incrementAndGet()) + "\"}");
        StubServer.json("POST", C + "/lossPlace/[^/]+", OK);
        // a claim reported is kept under the customer who sent it, at the step its type starts at
        StubServer.on("POST", C + "/[^/]+/generate", r -> {
            String noticeNo = field(r.body, "noticeNo"), type = field(r.body, "claimType");
            JsonObject claim = JsonParser.parseString(motor(noticeNo, type.equals("1") ? "C" + noticeNo.substring(1) : "", field(r.body, "licenseNo"),
                    field(r.body, "licenseProvince"), "\"stepCode\":\"P02\",\"stepDesc\":\"" + (type.equals("1") ? "Searching for a surveyor"
                    : type.equals("2") ? "Appointment made" : "Photos sent") + "\",\"claimType\":\"" + type + "\",\"appointmentDate\":\""
                    + field(r.body, "appointmentDate") + "\",\"appointmentTime\":\"" + field(r.body, "appointmentTime") + "\",\"repairDesc\":\"-\",\"readFlag\":\"Y\"")).getAsJsonObject();
            claim.addProperty("policyNo", field(r.body, "policyNo"));
            claim.addProperty("policyNoFormat", field(r.body, "policyNo").replaceAll("(\\D+)(\\d\\d)(\\d+)", "$1-$2-$3"));
            claim.addProperty("claimDate", day(0));
            if (!field(r.body, "latitude").isEmpty()) {
                LOSS_PLACES.put(noticeNo, new String[]{field(r.body, "latitude"), field(r.body, "longitude")});
                claim.addProperty("latitudeLossPlace", field(r.body, "latitude"));
                claim.addProperty("longitudeLossPlace", field(r.body, "longitude"));
            }
            claimsOf(user(r)).add(claim);
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"noticeNo\":\"" + field(r.body, "noticeNo") + "\"}";
        });
        StubServer.json("POST", C + "/requestTimeAppoint", "{\"zoneId\":\"Z12\",\"time\":[\"09:00-12:00\",\"13:00-16:00\"]}");
        // a photo sent is kept under its notice, in place of the one of its group asked for again
        StubServer.on("POST", C + "/[^/]+/speedApp/[^/]+", r -> {
            List<String> kept = photos(r.path.substring(r.path.lastIndexOf('/') + 1));
            kept.removeIf(p -> field(p, "imageStatus").equals("CL006") && field(p, "group").equals(field(r.body, "group")));
            kept.add(r.body);
            return OK;
        });
        StubServer.on("GET", C + "/[^/]+/speedApp/[^/]+", r -> "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"detail\":["
                + String.join(",", photos(r.path.substring(r.path.lastIndexOf('/') + 1))) + "]}");
        // Google Maps web APIs (geocode of the accident place, route of the surveyor)
        // the geocode answers the known place nearest the point asked, the route the distance between the two points asked
        StubServer.on("GET", "/maps/api/geocode/json", r -> {
            String[] p = nearest(point(r, "latlng"));
            boolean bangkok = p[5].equals("Bangkok");
            return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + p[2] + ", " + p[3] + ", " + p[4] + " District, " + p[5] + " "
                    + p[6] + ", Thailand\",\"place_id\":\"ChIJ_stub_place\",\"address_components\":["
                    + component((bangkok ? "Khwaeng " : "Tambon ") + p[3], "locality") + ","
                    + component((bangkok ? "Khet " : "Amphoe ") + p[4], "administrative_area_level_2") + ","
                    + component(bangkok ? "Krung Thep Maha Nakhon" : "Chang Wat " + p[5], "administrative_area_level_1") + "]}]}";
        });
        // Google routes by road and also takes addresses or place IDs. This parses only
        // latitude,longitude pairs and measures the straight great-circle line. It assumes 30 km/h
        // for the duration, returns a fixed polyline whatever the points, leaves
        // geocoded_waypoints empty, and gives the nearest PLACES addresses as start and end.
        StubServer.on("GET", "/maps/api/directions/json", r -> {
            double[] from = point(r, "origin"), to = point(r, "destination");
            double km = km(from, to);
            long mins = Math.max(1, Math.round(km / 30 * 60));
            return "{\"status\":\"OK\",\"geocoded_waypoints\":[],\"routes\":[{\"overview_polyline\":{\"points\":\"oapsA_yodRod@jHce@rX\"},"
                    + "\"legs\":[{\"distance\":{\"text\":\"" + (km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km))
                    + "\",\"value\":" + Math.round(km * 1000) + "},\"duration\":{\"text\":\"" + mins + (mins == 1 ? " min" : " mins")
                    + "\",\"value\":" + mins * 60 + "},\"start_address\":\"" + address(nearest(from)) + "\",\"end_address\":\""
                    + address(nearest(to)) + "\"}]}]}";
        });
        // surveyor tracking and rating: the surveyor is about 1.5 km from the loss place the claim was reported at
        StubServer.json("GET", C + "/[^/]+/surveyor/[^/]+", "{\"surveyorCode\":\"S0012\",\"surveyorName\":\"Somsak Rakdee\","
                + "\"surveyorTel\":\"0891234567\",\"surveyorImage\":\"" + IMG + "\"}");
        StubServer.on("GET", C + "/[^/]+/tracking/surveyor/[^/]+/[^/]+", r -> {
            String[] loss = LOSS_PLACES.getOrDefault(r.path.split("/")[7], new String[]{"13.8621", "100.5144"});
            return "{\"claimNo\":\"" + field(claimOf(r.path.split("/")[7]), "claimNo") + "\",\"surveyorCode\":\"S0012\",\"surveyorName\":\"Somsak Rakdee\",\"surveyorTel\":\"0891234567\","
                    + "\"latitude\":\"" + String.format(Locale.US, "%.4f", Double.parseDouble(loss[0]) - 0.0121) + "\",\"longitude\":\""
                    + String.format(Locale.US, "%.4f", Double.parseDouble(loss[1]) + 0.0056) + "\",\"latitudeLossPlace\":\"" + loss[0]
                    + "\",\"longitudeLossPlace\":\"" + loss[1] + "\"}";
        });
        StubServer.on("GET", C + "/tracking/step/[^/]+", r -> {
            String noticeNo = r.path.substring(r.path.lastIndexOf('/') + 1);
            String claim = claimOf(noticeNo);
            return "{\"claimNo\":\"" + field(claim, "claimNo") + "\",\"noticeNo\":\"" + noticeNo + "\",\"step\":\"" + field(claim, "stepCode") + "\"}";
        });
        // each form its own questions: the garage's or the surveyor's
        StubServer.on("GET", C + "/assessmentForm/[^/]+/[^/]+", r -> r.path.endsWith("/GARAGE")
                ? "{\"detail\":[{\"code\":\"01\",\"desc\":\"Quality of the repair\"},{\"code\":\"02\",\"desc\":\"Car ready on the date promised\"},"
                + "{\"code\":\"03\",\"desc\":\"Car returned clean\"}]}"
                : "{\"detail\":[{\"code\":\"01\",\"desc\":\"Arrived on time\"},{\"code\":\"02\",\"desc\":\"Polite service\"},{\"code\":\"03\",\"desc\":\"Clear advice\"}]}");
        StubServer.json("POST", C + "/assessmentForm/[^/]+/[^/]+", OK);
        // claims in process, garage booking, repair tracking
        StubServer.on("GET", C + "/[^/]+/info", r -> {
            String list = claims(user(r), CoreRoutes.query(r, "channel"));
            return list.isEmpty() ? "{\"resultCode\":\"202\",\"resultDesc\":\"Not found\"}"
                    : "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"claims\":[" + list + "]}";
        });
        StubServer.json("PUT", C + "/activity/[^/]+", "");
        // an appointment changed ("1") is kept on its claim; one cancelled ("2") closes the claim
        StubServer.on("POST", C + "/[^/]+/updateStatus/[^/]+", r -> {
            JsonObject claim = claim(r, "noticeNo", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (field(r.body, "eventStatus").equals("2")) {
                claim.remove("appointmentDate");
                claim.remove("appointmentTime");
                claim.addProperty("activeStatus", "C");
                claim.addProperty("stepDesc", "Appointment cancelled");
            } else {
                claim.addProperty("appointmentDate", field(r.body, "appointmentDate"));
                claim.addProperty("appointmentTime", field(r.body, "appointmentTime"));
            }
            return OK;
        });
        StubServer.on("GET", "/cxp/insure-api/contact/[^/]+/garage", r -> "{\"garages\":["
                + ("type=3".equals(r.query) ? "{\"code\":\"G301\",\"name\":\"Glass Pro Rattanathibet\",\"address\":\"9 Rattanathibet Rd, Nonthaburi\","
                + "\"telNo\":\"029501111\",\"latitude\":\"13.8601\",\"longitude\":\"100.5090\"}"
                : "type=1".equals(r.query) ? "{\"code\":\"G101\",\"name\":\"The Mall Ngamwongwan Car Care\",\"address\":\"30 Ngamwongwan Rd, Nonthaburi\","
                + "\"telNo\":\"025501000\",\"latitude\":\"13.8555\",\"longitude\":\"100.5420\"}"
                : "{\"code\":\"G001\",\"name\":\"Tiwanon Body and Paint\",\"address\":\"120 Tiwanon Rd, Nonthaburi\",\"telNo\":\"025261234\","
                + "\"latitude\":\"13.8650\",\"longitude\":\"100.5130\"},{\"code\":\"G002\",\"name\":\"Ngamwongwan Auto Service\","
                + "\"address\":\"55 Ngamwongwan Rd, Nonthaburi\",\"telNo\":\"025899876\",\"latitude\":\"13.8570\",\"longitude\":\"100.5350\"}")
                + "]}");
        StubServer.on("GET", "/cxp/insure-api/contact/garage/holiday/[^/]+", r -> "{\"holiday\":[{\"holidayDate\":\"" + day(30) + "\"}],"
                + "\"working\":[{\"date\":\"Monday\",\"openTime\":\"08:00:00\",\"closeTime\":\"17:00:00\"},"
                + "{\"date\":\"Tuesday\",\"openTime\":\"08:00:00\",\"closeTime\":\"17:00:00\"},{\"date\":\"Wednesday\",\"openTime\":\"08:00:00\",\"closeTime\":\"17:00:00\"},"
                + "{\"date\":\"Thursday\",\"openTime\":\"08:00:00\",\"closeTime\":\"17:00:00\"},{\"date\":\"Friday\",\"openTime\":\"08:00:00\",\"closeTime\":\"17:00:00\"},"
                + "{\"date\":\"Saturday\",\"openTime\":\"08:00:00\",\"closeTime\":\"12:00:00\"}]}");
        // a booking is kept on each claim booked, until it is cancelled
        StubServer.on("POST", C + "/[^/]+/garageAppoint", r -> {
            Matcher booked = Pattern.compile("\"claimNo\":\"([^\"]*)\"").matcher(r.body);
            while (booked.find()) {
                JsonObject claim = claim(r, "claimNo", booked.group(1));
                claim.addProperty("stepDesc", "Garage booked");
                claim.addProperty("garageCode", field(r.body, "garageCode"));
                claim.addProperty("garageDesc", field(r.body, "garageDesc"));
            }
            return OK;
        });
        StubServer.on("POST", C + "/[^/]+/cancelBooking/[^/]+", r -> {
            JsonObject claim = claim(r, "claimNo", r.path.substring(r.path.lastIndexOf('/') + 1));
            claim.remove("garageCode");
            claim.remove("garageDesc");
            claim.addProperty("stepDesc", "Choose a garage");
            return OK;
        });
        StubServer.json("GET", C + "/[^/]+/repair/step", "{\"step\":[{\"id\":\"R01\",\"label\":\"Car received\"},{\"id\":\"R02\",\"label\":\"Repairing\"},"
                + "{\"id\":\"R03\",\"label\":\"Painting\"},{\"id\":\"R04\",\"label\":\"Ready for pick-up\"}]}");
        // the repair log of the customer's claim asked: its repair steps, or none
        StubServer.on("GET", C + "/[^/]+/repair", r -> {
            JsonObject claim = claim(r, "claimNo", CoreRoutes.query(r, "claimNo"));
            StringBuilder repairs = new StringBuilder();
            for (JsonElement t : claim.has("repairTrans") ? claim.getAsJsonArray("repairTrans") : new JsonArray()) {
                repairs.append(repairs.length() == 0 ? "" : ",").append("{\"date\":\"").append(of(t.getAsJsonObject(), "date"))
                        .append("\",\"detail\":\"").append(of(t.getAsJsonObject(), "desc")).append("\"}");
            }
            return repairs.length() == 0 ? "{\"resultCode\":\"202\",\"resultDesc\":\"Not found\"}"
                    : "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"repairs\":[" + repairs + "]}";
        });
        StubServer.on("POST", C + "/[^/]+/postpone/[^/]+", r -> {
            claim(r, "controlNo", r.path.substring(r.path.lastIndexOf('/') + 1)).addProperty("takenDate", field(r.body, "takenDate"));
            return OK;
        });
        // search (licence provinces: MotorRoutes.PROVINCE_LICENSES): a policy by its plate and province, or by the first and last name
        StubServer.on("POST", C + "/[^/]+/policy/enquiry", r -> search(RenewRoutes.somchai(r) ? policies() : "[]", "policies",
                field(r.body, "licenseNo").isEmpty() ? "\"lastName\":\"" + field(r.body, "lastName") + "\"" : field(r.body, "licenseNo"),
                field(r.body, "licenseNo").isEmpty() ? "\"firstName\":\"" + field(r.body, "firstName") + "\""
                : "\"licenseProvinceCode\":\"" + field(r.body, "licenseProvince") + "\"",
                "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"policies\":[]}"));
        StubServer.on("POST", C + "/[^/]+/enquiry", r -> search("[" + claims(user(r), "2") + "]", "claims", (field(r.body, "claimNo")
                + field(r.body, "policyNo") + field(r.body, "licenseNo")).isEmpty() ? "\"MO\"" : field(r.body, "claimNo")
                + field(r.body, "policyNo") + field(r.body, "licenseNo"),
                field(r.body, "licenseNo").isEmpty() ? "" : "\"licenseProvince\":\"" + field(r.body, "licenseProvince") + "\"",
                "{\"resultCode\":\"202\",\"resultDesc\":\"Not found\"}"));
        // non-motor additional documents
        StubServer.json("GET", NMT + "/info/[^/]+/detail", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"images\":{\"attachment\":["
                + "{\"seq\":1,\"claimType\":\"001\",\"docCode\":\"D01\",\"docDesc\":\"Medical certificate\",\"image\":\"" + IMG + "\","
                + "\"imageStatus\":\"CL005\",\"adminRemark\":\"Please send a clearer copy\"},"
                + "{\"seq\":2,\"claimType\":\"001\",\"docCode\":\"D02\",\"docDesc\":\"Receipt\",\"image\":\"" + IMG + "\",\"imageStatus\":\"CL004\"}],"
                + "\"damaged\":[]},\"desc\":{\"attachment\":[\"Medical certificate\"],\"damaged\":[]}}");
        StubServer.json("POST", NMT + "/cover/docAttach", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"docAttaches\":["
                + "{\"code\":\"D01\",\"desc\":\"Medical certificate\",\"requireFlag\":\"Y\"},{\"code\":\"D02\",\"desc\":\"Receipt\",\"requireFlag\":\"N\"}]}");
        StubServer.json("POST", NMT + "/uploadImage/[^/]+", OK);
    }
}
