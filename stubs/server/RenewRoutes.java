/*
 * Registers fixed JSON answers with StubServer for the renewal, follow-status, customer policy,
 * loyalty and contact routes, with dates worked out from today when register() runs, and it seeds
 * KEPT with two confirmed quotations at that point. Renewals, policies and points go only to
 * requests that somchai() accepts, and other signed-in users get empty lists or zero. A plate
 * enquiry hashes the plate and province into a policy number and stores that car in CARS, so a
 * later motor detail for that number shows the searched car and leaves the beneficiary
 * relationship empty. Each quotation that kept() records goes into KEPT, in insertion order;
 * tracking() and the tracking detail route read it and pass each row to the product's route class
 * to build. Incoming request bodies are read with a regular expression for string fields rather
 * than parsed as JSON.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers (see StubServer) for the renew, tracking, profile and contact screens: renewal
 * list, enquiry and details, renewal confirmations, follow-status, my profile and policies, contact
 * points, and the master data those screens read.
 */
class RenewRoutes {

    static final String OK = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    /** Cars found by a renewal plate search, by the policy number given: plate, province code, province name. */
    static final Map<String, String[]> CARS = new ConcurrentHashMap<>();
    /** Each quotation kept from the app (any product), in the order first kept: product code, when saved, when confirmed ("" while a draft). */
    static final Map<String, String[]> KEPT = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Two days ago, when Somchai's seeded motor and travel quotations were saved and confirmed. */
    static final String DAY = dmy(LocalDate.now().minusDays(2).toString());
    /** The follow-status row of Somchai's seeded motor quotation. */
    static final String SEEDED = "{\"appNo\":\"\",\"quotationNo\":\"Q6700000101\",\"currentStep\":\"P03\",\"productCode\":\"MO\","
            + "\"productDesc\":\"Motor\",\"stepDesc\":\"Waiting for payment\",\"applicationDesc\":\"Car insurance class 1\","
            + "\"isActive\":\"Y\",\"carLicense\":\"1AB 1234\",\"provinceLicense\":\"Bangkok\",\"trackingDateStr\":\"" + DAY + "\","
            + "\"cusName\":\"Somchai\",\"cusSurname\":\"Jaidee\",\"statusCode\":\"N\",\"readFlag\":\"N\",\"notificationNo\":\"N0001\"}";

    static void register() {
        LocalDate today = LocalDate.now();
        String from = today.minusYears(1).plusDays(20).toString();
        String to = today.plusDays(20).toString();
        String fromDmy = dmy(from), toDmy = dmy(to);

        // master data (the rest is in CoreRoutes and MotorRoutes)
        StubServer.json("GET", "/cxp/insure-api/masterdata/[^/]+/nmt/relationship",
                "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"relationship\":[{\"id\":\"01\",\"label\":\"Spouse\"},"
                        + "{\"id\":\"02\",\"label\":\"Child\"},{\"id\":\"03\",\"label\":\"Parent\"}]}");

        // renewals
        String list = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"renewList\":["
                + renewRow("MO", "Motor", MOTOR_RENEWALS[0][2], MOTOR_RENEWALS[0][1], "Bangkok", "", "Somchai Jaidee", fromDmy, toDmy, MOTOR_RENEWALS[0][0], "N")
                + "," + renewRow("PA", "Personal accident", "PA Plan 1", "", "", "", "Somchai Jaidee", fromDmy, toDmy, "0310012345678", "Y")
                + "," + renewRow("HI", "Health", HEALTH_PLANS.get("0410012345678"), "", "", "", "Somchai Jaidee", fromDmy, toDmy, "0410012345678", "Y")
                + "," + renewRow("MI", "Health for motor customers", HEALTH_PLANS.get("0510012345678"), "", "", "", "Somchai Jaidee", fromDmy, toDmy, "0510012345678", "Y")
                + "," + renewRow("FR", "Fire", "Home Plan 1", "", "", "99/9", "Somchai Jaidee", fromDmy, toDmy, "0610012345678", "Y")
                + "," + renewRow("MO", "Motor", MOTOR_RENEWALS[1][2], MOTOR_RENEWALS[1][1], "Bangkok", "", "Somchai Jaidee", fromDmy, toDmy, MOTOR_RENEWALS[1][0], "N")
                + "]}";
        StubServer.on("GET", "/cxp/insure-api/renew/(TH|EN)", r -> somchai(r) ? list : "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"renewList\":[]}");
        // a plate search finds that plate in the province asked, under a policy number of its own kept for the detail
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/enquiry", r -> {
            String policyNo = field(r.body, "policyNo");
            String carNo = field(r.body, "licenseNo");
            String province = String.valueOf(field(r.body, "licenseProvince"));
            if (carNo != null) {
                policyNo = "0110" + String.format("%09d", ((carNo + province).hashCode() & 0x7fffffff) % 1000000000);
                CARS.put(policyNo, new String[]{carNo.replace("-", " "), province, provinceName(province)});
            }
            String[] car = car(policyNo == null ? MOTOR_RENEWALS[0][0] : policyNo);
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"renewList\":[" + renewRow("MO", "Motor", "Class 1",
                    car[0], car[2], "", "Somchai Jaidee", fromDmy, toDmy, policyNo == null ? MOTOR_RENEWALS[0][0] : policyNo, "N")
                    .replace("\"licenseProvince\":\"10\"", "\"licenseProvince\":\"" + car[1] + "\"") + "]}";
        });
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/detail", r -> motorDetail(field(r.body, "policyNo"), from, to));
        // a non-motor or fire renewal covers a year from the expiring policy's end
        String next = today.plusDays(20).plusYears(1).toString();
        StubServer.on("POST", "/cxp/insure-api/renew/nmt/[^/]+/detail", r -> nonMotorDetail(field(r.body, "productCode"), field(r.body, "policyNo"), to, next));
        StubServer.on("POST", "/cxp/insure-api/renew/fire/[^/]+/detail", r -> fireDetail(field(r.body, "policyNo"), from, to, next));
        StubServer.json("POST", "/cxp/insure-api/renew/motor/coverage/[^/]+/[^/]+/[^/]+/[^/]+", "{\"coverage\":[{\"commonCoverage\":["
                + "{\"type\":\"header\",\"seq\":\"1\",\"description\":\"Own damage\",\"cover\":\"\"},"
                + "{\"type\":\"detail\",\"seq\":\"1\",\"description\":\"Sum insured\",\"cover\":\"450,000\"},"
                + "{\"type\":\"detail\",\"seq\":\"1\",\"description\":\"Deductible\",\"cover\":\"0\"},"
                + "{\"type\":\"header\",\"seq\":\"2\",\"description\":\"Third party liability\",\"cover\":\"\"},"
                + "{\"type\":\"detail\",\"seq\":\"2\",\"description\":\"Property damage\",\"cover\":\"1,000,000\"}]}]}");
        // renewals are confirmed by their product's answers, which keep them for the purchase order (motor, PA, health, fire)

        // follow status: the signed-in customer's own quotations, as tracking() lists them
        // Somchai's seeded motor and travel quotations were saved and confirmed two days ago
        for (String[] held : new String[][]{{"Q6700000101", "MO"}, {"Q6700000102", "TA"}}) {
            KEPT.put(held[0], new String[]{held[1], DAY + " 10:00", DAY + " 10:20"});
        }
        StubServer.on("GET", "/cxp/insure-api/tracking/all/[^/]+", r -> "{\"tracking\":[" + String.join(",", tracking(r)) + "]}");
        // a kept quotation's steps: saved (P01), then once confirmed its application (P02) and the payment it waits for (P03)
        StubServer.on("GET", "/cxp/insure-api/tracking/[^/]+/detail/[^/]+", r -> {
            String no = r.path.substring(r.path.lastIndexOf('/') + 1);
            String[] k = KEPT.get(no);
            return k == null ? "HTTP 404" : "{\"tracking\":{\"quotationNo\":\"" + no + "\",\"currentStep\":\"" + (k[2].isEmpty() ? "P01" : "P03")
                    + "\",\"processStep\":\"" + (k[2].isEmpty() ? "P01" : "P03") + "\",\"trackingDetail\":["
                    + step("P01", "Quotation", k[2].isEmpty() ? "" : "S", k[2].isEmpty() ? "Saved" : "Done", k[1], 1)
                    + (k[2].isEmpty() ? "" : "," + step("P02", "Application", "S", "Done", k[2], 2) + "," + step("P03", "Payment", "", "Waiting for payment", "", 3))
                    + "]}}";
        });

        // my profile and policies: Somchai's (another customer has none), with the signed-in customer's figures
        String[] mine = {customerPolicy("MO", "Car insurance class 1", "0110012345678", "\"carLicense\":\"1AB 1234\",\"carProvince\":\"Bangkok\","
                        + "\"suminsure\":\"450000\",\"packageCode\":\"V\",\"campaignCode\":\"C01\"", fromDmy, toDmy),
                customerPolicy("PA", "Personal accident", "0310012345678", "\"suminsure\":\"500000\",\"packageCode\":\"PA1\",\"campaignCode\":\"PA01\"", fromDmy, toDmy),
                customerPolicy("FR", "Fire", "0610012345678", "\"suminsure\":\"1000000\",\"packageCode\":\"FR1\",\"campaignCode\":\"FR01\","
                        + "\"assethouseNo\":\"99/9\",\"buildingInsure\":\"800000\",\"furnitureInsure\":\"200000\"", fromDmy, toDmy)};
        StubServer.on("GET", "/cxp/insure-api/customer/policy/(TH|EN)", r -> somchai(r) ? policies(r, mine) : policies(r));
        // the search finds the policy of the plate and province asked (type 1) or of the policy number asked (type 2)
        StubServer.on("POST", "/cxp/insure-api/customer/policy/enquiry/[^/]+", r -> {
            String asked = "1".equals(field(r.body, "typ_search")) ? "\"carLicense\":\"" + String.valueOf(field(r.body, "license")).replace("-", " ")
                    + "\",\"carProvince\":\"" + provinceName(field(r.body, "license_province")) + "\""
                    : "\"policyNumber\":\"" + String.valueOf(field(r.body, "policy")).replace("-", "") + "\"";
            List<String> found = new ArrayList<>();
            for (String p : mine) {
                if (p.contains(asked)) {
                    found.add(p);
                }
            }
            return found.isEmpty() ? "{\"resultCode\":\"202\",\"resultDesc\":\"No policy found\"}" : policies(r, found.toArray(new String[0]));
        });
        StubServer.json("GET", "/cxp/insure-api/customer/image/profile/[^/]+", "{\"images\":{\"image\":\"{base}/img/profile.png\"}}");
        StubServer.json("POST", "/cxp/insure-api/customer/image/profile", OK);
        StubServer.on("GET", "/cxp/insure-api/loyalty/pointExpired", r -> "{\"transaction\":{\"customerNo\":\"C0001001\",\"point\":\"" + (somchai(r) ? "300" : "0") + "\","
                + "\"burnExpiryDate\":" + today.plusMonths(2).withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "}}");
        StubServer.on("POST", "/cxp/insure-api/customer/policy/coverage/[^/]+/[^/]+/[^/]+/[^/]+", r -> r.path.split("/")[7].equals("MO")
                ? "{\"coverage\":[{\"commonCoverage\":[{\"type\":\"header\",\"seq\":\"1\",\"description\":\"Third party liability\",\"cover\":\"\"},"
                + "{\"type\":\"detail\",\"seq\":\"1\",\"description\":\"Bodily injury per person\",\"cover\":\"1,000,000\"}]},"
                + "{\"commonCoverage\":[{\"type\":\"header\",\"seq\":\"2\",\"description\":\"Own damage\",\"cover\":\"\"},"
                + "{\"type\":\"detail\",\"seq\":\"2\",\"description\":\"Sum insured\",\"cover\":\"450,000\"}]}]}"
                : "{\"customerCoverages\":{\"coverages\":[{\"type\":\"H\",\"description\":\"Coverage\",\"cover\":\"\"},"
                + "{\"type\":\"D\",\"description\":\"Sum insured\",\"cover\":\"" + String.format("%,d", Long.parseLong(field(Arrays.stream(mine)
                .filter(p -> p.contains("\"policyNumber\":\"" + r.query.replaceAll(".*policyNo=(\\d*).*", "$1") + "\"")).findFirst().orElse(""),
                "suminsure"))) + "\"}]}}");
        StubServer.json("GET", "/cxp/insure-api/customer/policy/attachFile", "{\"policyAttachs\":[{\"seq\":\"1\",\"type\":\"POLICY\","
                + "\"filePdf\":\"{base}/web/policy.pdf\"}]}");

        // contact points
        StubServer.json("GET", "/cxp/insure-api/contact/(TH|EN)", "{\"contact\":["
                + contact("Head office", "\u0e2a\u0e32\u0e02\u0e32\u0e2b\u0e25\u0e31\u0e01", "13.7466", "100.5393") + ","
                + contact("Rama 9 Hospital", "\u0e42\u0e23\u0e07\u0e1e\u0e22\u0e32\u0e1a\u0e32\u0e25", "13.7563", "100.5653") + ","
                + contact("Sukhumvit Garage", "\u0e2d\u0e39\u0e48\u0e43\u0e19\u0e40\u0e04\u0e23\u0e37\u0e2d", "13.7308", "100.5690") + "]}");
        StubServer.on("GET", "/cxp/insure-api/contact/[^/]+/branch", r -> "{\"branches\":["
                + contact(new String[]{"", "Head office Ratchada", "Pathum Wan branch", "Bang Na service center"}[type(r)], null, "13.7466", "100.5393") + "]}");
        StubServer.on("GET", "/cxp/insure-api/contact/[^/]+/hospital", r -> "{\"hospitals\":["
                + contact(new String[]{"", "Rama 9 Hospital", "Silom Clinic"}[type(r)], null, "13.7563", "100.5653") + "]}");
    }

    /** Whether the request is Somchai's (his token, or one the stand-in never gave out; never the guest session's), whose renewals and policies these are. */
    static boolean somchai(StubServer.Request r) {
        return !CoreRoutes.guest(r) && "somchai@example.com".equals(field(CoreRoutes.signedIn(r), "userName"));
    }

    /** Notes a quotation the app sent: saved now the first time, confirmed now when it is a confirm. */
    static void kept(String no, String product, boolean confirmed) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        if (!no.isEmpty()) {
            KEPT.merge(no, new String[]{product, now, confirmed ? now : ""}, (was, is) -> new String[]{product, was[1], confirmed ? now : was[2]});
        }
    }

    /**
     * The follow-status row of a kept quotation: a draft at Quotation (P01), a confirmed one waiting for payment (P03) with its
     * application number (a motor row names none: the app continues it through its quotation), dated as its last step.
     */
    static String trackRow(String no, String product, String productDesc, String plan, String cusName, String cusSurname, String extra) {
        String[] k = KEPT.get(no);
        boolean confirmed = !k[2].isEmpty();
        return "{\"appNo\":\"" + (confirmed && !product.equals("MO") ? "A" + no.substring(1) : "") + "\",\"quotationNo\":\"" + no
                + "\",\"currentStep\":\"" + (confirmed ? "P03" : "P01") + "\",\"productCode\":\"" + product + "\",\"productDesc\":\"" + productDesc
                + "\",\"stepDesc\":\"" + (confirmed ? "Waiting for payment" : "Quotation") + "\",\"applicationDesc\":\"" + plan + "\",\"isActive\":\"Y\","
                + extra + "\"trackingDateStr\":\"" + (confirmed ? k[2] : k[1]).split(" ")[0] + "\",\"cusName\":\"" + cusName + "\",\"cusSurname\":\""
                + cusSurname + "\",\"statusCode\":\"N\",\"readFlag\":\"Y\"}";
    }

    static String step(String code, String desc, String status, String statusDesc, String date, int seq) {
        return "{\"stepCode\":\"" + code + "\",\"stepDesc\":\"" + desc + "\",\"stepStatusCode\":\"" + status + "\",\"stepStatusDesc\":\""
                + statusDesc + "\",\"stepDate\":\"" + date + "\",\"seq\":" + seq + "}";
    }

    /**
     * The policies listed (the customer's own, or those of them found) with the signed-in customer's counters: their points, and the
     * rows their follow status, this list and their claim list answer.
     */
    static String policies(StubServer.Request r, String... list) {
        return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"customerpolices\":{\"point\":\"" + String.format(Locale.US, "%,d", points(r))
                + "\",\"trackingNum\":\"" + tracking(r).size() + "\",\"policyNum\":\"" + list.length + "\",\"claimNum\":\""
                + ClaimRoutes.claimsOf(ClaimRoutes.user(r)).size() + "\",\"customerPolicy\":[" + String.join(",", list) + "]}}";
    }

    /** The signed-in customer's points, which My info shows and the payment screen's privileges are paid with: Somchai's; another customer has none. */
    static int points(StubServer.Request r) {
        return somchai(r) ? 1250 : 0;
    }

    /** The signed-in customer's follow-status rows: Somchai's seeded motor quotation, then each quotation of theirs kept, of any product. */
    static List<String> tracking(StubServer.Request r) {
        String user = field(CoreRoutes.signedIn(r), "userName");
        List<String> rows = new ArrayList<>(user.equals("somchai@example.com") ? List.of(SEEDED) : List.of());
        synchronized (KEPT) {
            KEPT.forEach((no, k) -> rows.add(k[0].equals("MO") ? QuotationRoutes.tracked(user, no)
                    : k[0].matches("PA|TA") ? PaTaRoutes.tracked(user, no, k[0]) : HiFrRoutes.tracked(user, no, k[0])));
        }
        rows.removeIf(row -> row == null);
        return rows;
    }

    /** The licence province's name (MotorRoutes.PROVINCE_LICENSES) of a code, or "". */
    static String provinceName(String code) {
        for (String[] p : MotorRoutes.PROVINCE_LICENSES) {
            if (p[0].equals(code)) {
                return p[1];
            }
        }
        return "";
    }

    /** The car of a motor renewal: the one a plate search found, else the customer's own 1AB 1234 in Bangkok. */
    static String[] car(String policyNo) {
        return CARS.getOrDefault(policyNo, new String[]{renewal(policyNo)[1], "10", "Bangkok"});
    }

    static int type(StubServer.Request r) {
        return Integer.parseInt(r.query.replaceAll(".*type=(\\d).*", "$1"));
    }

    static String contact(String name, String type, String lat, String lng) {
        return "{\"name\":\"" + name + "\"," + (type == null ? "" : "\"type\":\"" + type + "\",") + "\"address\":\"" + name
                + ", Bangkok 10310\",\"telNo\":\"02-000-0000\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng + "\"}";
    }

    static String customerPolicy(String product, String desc, String policyNo, String extra, String from, String to) {
        return "{\"policyNumber\":\"" + policyNo + "\",\"policyNumberFormat\":\"" + policyNo.substring(0, 2) + "-" + policyNo.substring(2, 4)
                + "-" + policyNo.substring(4) + "\",\"refNo\":\"\",\"titleName\":\"Mr.\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\","
                + "\"citizenId\":\"1100100123454\",\"productCode\":\"" + product + "\",\"productDesc\":\"" + desc + "\","
                + "\"campaignName\":\"" + desc + "\",\"findFlag\":\"Y\",\"effectiveDateSrt\":\"" + from + "\",\"expiryDateSrt\":\"" + to
                + "\",\"readFlag\":\"N\",\"notificationNo\":\"N" + policyNo.substring(0, 4) + "\"," + extra + "}";
    }

    static String dmy(String iso) {
        String[] p = iso.split("-");
        return p[2] + "/" + p[1] + "/" + p[0];
    }

    /** The value of a JSON string field in a request body, or null. */
    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    static String renewRow(String product, String productDesc, String packageDesc, String license, String province,
                           String house, String insured, String from, String to, String policyNo, String readFlag) {
        return "{\"policyNo\":\"" + policyNo + "\",\"policyNoFormat\":\"" + policyNo.substring(0, 2) + "-" + policyNo.substring(2, 4) + "-"
                + policyNo.substring(4) + "\",\"productCode\":\"" + product + "\",\"productDesc\":\"" + productDesc
                + "\",\"packageDesc\":\"" + packageDesc + "\",\"licenseNo\":\"" + license + "\",\"licenseProvince\":\""
                + (province.isEmpty() ? "" : "10") + "\",\"licenseProvinceDesc\":\"" + province + "\",\"custIdCard\":\"1100100123454\","
                + "\"effectiveDate\":\"" + from + "\",\"expiryDate\":\"" + to + "\",\"plcParrd\":\"N\",\"currentStep\":\"\","
                + "\"currentStepDesc\":\"Due for renewal\",\"readFlag\":\"" + readFlag + "\",\"channel\":\"MOBILE\",\"statusCode\":\"\","
                + "\"insureName\":\"" + insured + "\",\"assethouseNo\":\"" + house + "\",\"assetAddress\":\"" + (house.isEmpty() ? "" : house + " Sukhumvit Rd., Bangkok") + "\"}";
    }

    static final String CUSTOMER = "\"cusType\":\"1\",\"cusPrefixCode\":\"003\",\"cusPrefix\":\"Mr.\",\"cusName\":\"Somchai\","
            + "\"cusSurname\":\"Jaidee\",\"cusIdCard\":\"1100100123454\",\"cusIdCardFlag\":\"Y\",\"cusBirthdate\":\"1985-04-12\","
            + "\"cusOccupdation\":\"Office worker\",\"cusSex\":\"M\",\"cusEmail\":\"somchai@example.com\",\"cusPhone\":\"0812345678\","
            + "\"recipientEmail\":\"somchai@example.com\",\"recipientPhone\":\"\",\"recipientAddress\":\"N\",\"cusCurrentaddrFlag\":\"Y\"";

    static final String ADDRESS = "[{\"addrType\":\"1\",\"addrName\":\"Somchai\",\"addrSurname\":\"Jaidee\",\"addrNumber\":\"99/9\","
            + "\"addrMoo\":\"\",\"addrMoobarn\":\"\",\"addrSoi\":\"Sukhumvit 11\",\"addrRoad\":\"Sukhumvit\",\"addrTambolCode\":\"100701\","
            + "\"addrTambol\":\"Rong Mueang\",\"addrAmphurCode\":\"1007\",\"addrAmphur\":\"Pathum Wan\",\"addrProvinceCode\":\"10\","
            + "\"addrProvince\":\"Bangkok\",\"addrZipcode\":\"10330\"}]";

    /** The health renewals' plans by policy number: the list's rows, their details and so their orders name them. */
    static final Map<String, String> HEALTH_PLANS = Map.of("0410012345678", "Health Plan 1", "0510012345678", "Health Plan M");

    /** Motor renewals: policy number, plate, package, campaign code and name, net premium, stamp duty, VAT, gross premium, sum insured. */
    static final String[][] MOTOR_RENEWALS = {{"0110012345678", "1AB 1234", "Class 1", "C01", "Class 1 renewal", "15000.0", "60.0", "1054.2", "16114.2", "450000"},
            {"0110087654321", "4KD 7788", "Class 1 Kon Dee", "MUF", "First class Kon Dee renewal", "11700.0", "47.0", "822.29", "12569.29", "450000"}};

    /** The dynamic-pricing answers of the Kon Dee renewal (the customer's, 20,000 km a year). */
    static String mufAnswers() {
        return "{\"dealer\":\"N\",\"mile\":\"20\",\"homeOwner\":\"Y\",\"hasChild\":\"N\",\"job\":\"01\",\"jobDesc\":\"Office worker\","
                + "\"driverCardOwner\":\"N\",\"grade\":\"\",\"gender\":\"M\",\"birthdate\":\"1985-04-12\",\"age\":\""
                + java.time.Period.between(LocalDate.of(1985, 4, 12), LocalDate.now()).getYears() + "\"}";
    }

    /** One of MOTOR_RENEWALS; a policy number not among them (one searched for) is renewed as the first. */
    static String[] renewal(String policyNo) {
        return policyNo.equals(MOTOR_RENEWALS[1][0]) ? MOTOR_RENEWALS[1] : MOTOR_RENEWALS[0];
    }

    /**
     * The list's own motor renewal names the legal heir ("99") as its PA beneficiary, which locks that choice;
     * a renewal found by a search names none yet, so Legal heir or Other person can be chosen.
     */
    static String motorDetail(String policyNo, String from, String to) {
        String[] m = renewal(policyNo), car = car(policyNo);
        return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"resultData\":{\"quotationNo\":\"\",\"policyNo\":\"" + policyNo
                + "\",\"productCode\":\"MO\",\"productDesc\":\"Motor\",\"packageCode\":\"V\",\"packageDesc\":\"" + m[2] + "\","
                + "\"campaignName\":\"" + m[4] + "\",\"channel\":\"MOBILE\",\"custType\":\"1\",\"contractNo\":\"R6700001234\","
                + "\"changeCampaignFlag\":\"N\",\"customer\":{" + CUSTOMER + "},\"address\":" + ADDRESS + ","
                + "\"car\":{\"carBrand\":\"TOYOTA\",\"carModel\":\"COROLLA ALTIS\",\"carSubModel\":\"1.8 G\",\"carBody\":\"SEDAN\","
                + "\"carYear\":\"2020\",\"carProvinceCode\":\"" + car[1] + "\",\"carProvince\":\"" + car[2] + "\",\"carLicense\":\"" + car[0] + "\",\"carCc\":\"1800\","
                + "\"carSeat\":\"5\",\"carWeight\":\"0\",\"carChassis\":\"MR0000000000001\",\"carEngine\":\"2ZR0000001\",\"carMile\":\"\","
                + "\"carAmd\":\"\",\"carBrandCode\":\"TO\",\"carModelCode\":\"CA\",\"carSubModelCode\":\"CA18G\",\"carRegisterYear\":\"2020\","
                + "\"carGroup\":\"3\",\"cctv\":\"N\",\"typeCarInspect\":\"\",\"isRedLicense\":\"N\",\"carColorCode\":\"01\"},"
                + "\"policy\":{\"campaignCode\":\"" + m[3] + "\",\"campaignName\":\"" + m[4] + "\",\"motype\":\"1\",\"plcEffFDate\":\"" + from
                + "\",\"plcEffTDate\":\"" + to + "\",\"plcCarCode\":\"1.10\",\"plcDealer\":\"\",\"plcSuminsure\":\"450000\","
                + "\"plcDeduct\":\"0\",\"plcFt\":\"450000\",\"plcDiscfleet\":\"0\",\"ncbFlag\":\"1\",\"plcDisother\":\"0\","
                + "\"plcPromotion\":\"\",\"plcPreNet\":" + m[5] + ",\"plcPreStm\":" + m[6] + ",\"plcPreTax\":" + m[7] + ",\"plcPreGrs\":" + m[8] + ","
                + "\"plcParrd\":\"N\",\"comPreNet\":0.0,\"comPreStm\":0.0,\"comPreTax\":0.0,\"comPreGrs\":0.0,\"plcDriverFlag\":\"N\","
                + "\"comCarCode\":\"1.10\",\"premium\":" + m[5] + ",\"discPercent\":0.0,\"discAmount\":0.0,\"discExpAmount\":0.0,"
                + "\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,\"disc3Amount\":0.0,\"ncb\":\"20\","
                + "\"isShortTerm\":false,\"month\":12,\"paCnam\":\"Personal accident rider 100,000\",\"paPre\":\"Mr.\","
                + "\"paName\":\"Somchai\",\"paLastname\":\"Jaidee\",\"paRelationshipCod\":\"" + (CARS.containsKey(policyNo) ? "" : "99") + "\",\"flagCustAge\":18,\"oldPolicy\":\"" + policyNo + "\",\"agentCode\":\"\","
                + "\"renStatus\":\"R\",\"customerType\":\"1\",\"campaignType\":\"R\",\"comPaFlag\":\"N\"},"
                + "\"cover\":{\"tpbi1\":1000000.0,\"tpbi2\":10000000.0,\"tppd\":1000000.0,\"tppd_dd\":0.0,\"od_dd\":0.0,"
                + "\"perm_d_01\":100000.0,\"perm_p_num\":4.0,\"perm_p_01\":100000.0,\"temp_d_01\":0.0,\"temp_p_num\":0.0,\"temp_p_01\":0.0,"
                + "\"cover_02\":100000.0,\"cover_03\":300000.0,\"suminsure\":450000.0,\"preDed\":0.0,\"fireinsure\":450000.0},"
                + "\"driver\":{\"drv1Status\":\"N\",\"drv2Status\":\"N\"},\"benefit\":{}" + (m[3].equals("MUF") ? ",\"muf\":" + mufAnswers() : "") + "}}";
    }

    static String nonMotorDetail(String product, String policyNo, String from, String to) {
        String plan = HEALTH_PLANS.getOrDefault(policyNo, "Plan 1");
        String policy = "\"campaignCode\":\"" + product + "01\",\"planPremiumCode\":\"" + product + "P1\",\"pattern\":\"1\","
                + "\"suminsure\":500000.0,\"plcEffFDate\":\"" + from + "\",\"plcEffTDate\":\"" + to + "\",\"plcPeriod\":12,"
                + "\"prePremium\":3000.0,\"preNet\":3000.0,\"preStm\":12.0,\"preTax\":210.84,\"preGrs\":3222.84,\"disc1\":0.0,"
                + "\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,\"disc3Amount\":0.0,\"docLang\":\"TH\","
                + "\"campaignDesc\":\"" + plan + "\",\"plcEffFDateStr\":\"" + from + "\",\"plcEffTDateStr\":\"" + to + "\","
                + "\"renFlag\":\"R\",\"renStatus\":\"R\",\"oldPolicy\":\"" + policyNo + "\"";
        String coverage = "[{\"coverCode\":\"01\",\"coverOrder\":1,\"nmtCode\":\"" + product + "01\",\"nmtDesc\":\"Accidental death\","
                + "\"insure\":500000.0,\"insureStr\":\"500,000\",\"preNet\":3000.0,\"deduct\":0.0,\"noteCover\":\"\",\"cap\":0.0,"
                + "\"rateMin\":0.0,\"rateMax\":0.0,\"rateUse\":0.0,\"preNetOcc\":0.0,\"preNetAge\":0.0}]";
        String extra = product.equals("PA") ? ",\"appForm\":[]" : "";
        if (!product.equals("PA")) {
            policy += ",\"weight\":70.0,\"height\":172.0,\"bmi\":23.66,\"bmiFlag\":\"N\",\"exerciseFlag\":\"Y\",\"planGrp1\":\"1\","
                    + "\"discBmi\":0.0,\"discBmiBaht\":0.0,\"discExec\":0.0,\"discExecBaht\":0.0,\"discTools\":0.0,\"discToolsBaht\":0.0,"
                    + "\"preGrsDiscount\":0.0,\"preGrsDiscountPercent\":0.0,\"preGrsPaid\":3222.84";
        }
        return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"resultData\":{\"policyNo\":\"" + policyNo
                + "\",\"contractNo\":\"R" + product + "00001234\",\"productCode\":\"" + product + "\",\"productDesc\":\"" + product
                + "\",\"packageCode\":\"" + product + "1\",\"packageDesc\":\"" + HEALTH_PLANS.getOrDefault(policyNo, product + " Plan 1") + "\",\"campaignName\":\"" + plan + "\","
                + "\"changeCampaignFlag\":\"N\",\"displayCode\":\"1\",\"customer\":{" + CUSTOMER + "},\"address\":" + ADDRESS
                + ",\"policy\":{" + policy + "},\"benefit\":{\"benType\":\"1\",\"relation\":\"\"},\"coverage\":" + coverage + extra + "}}";
    }

    static String fireDetail(String policyNo, String from, String to, String next) {
        return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"resultData\":{\"policyNo\":\"" + policyNo
                + "\",\"contractNo\":\"RFR00001234\",\"productCode\":\"FR\",\"productDesc\":\"Fire\",\"packageDesc\":\"Home Plan 1\","
                + "\"campaignName\":\"Home Plan 1\",\"packageCode\":\"FR1\",\"changeCampaignFlag\":\"N\",\"displayCode\":\"1\","
                + "\"customer\":{" + CUSTOMER + ",\"cusAssetaddrFlag\":\"Y\"},\"address\":" + ADDRESS + ","
                + "\"policy\":{\"campaignCode\":\"FR01\",\"planPremiumCode\":\"FRP1\",\"pattern\":\"1\",\"assethouseNo\":\"99/9\","
                + "\"buildingAge\":5,\"effectiveDate\":\"" + to + "\",\"expiryDate\":\"" + next + "\",\"period\":1,\"suminsure\":1000000.0,"
                + "\"buildingInsure\":800000.0,\"furnitureInsure\":200000.0,\"storeyNo\":2,\"buildingFloor\":2,\"totalArea\":120.0,"
                + "\"ownerType\":\"1\",\"ownerTypeValue\":\"Owner\",\"preNet\":1500.0,\"preStm\":6.0,\"preTax\":105.42,\"preGrs\":1611.42,"
                + "\"housingType\":\"1\",\"housingTypeDesc\":\"Detached house\",\"classBuild\":\"1\",\"classBuildDesc\":\"Brick\","
                + "\"renStatus\":\"R\",\"oldPolicy\":\"" + policyNo + "\",\"oldEffectiveDate\":\"" + from + "\",\"oldExpiryDate\":\"" + to + "\"},"
                + "\"benefit\":{\"benType\":\"1\"}}}";
    }
}
