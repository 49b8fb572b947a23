package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the insurer server's motor quotation endpoints (quotation, draft, documents,
 * black-list check, confirm, renewal, purchase order, payment status, call-back, guest sync) and
 * the master data the quotation screens read. Each quotation is kept by number as the app last sent
 * it (draft, confirm, renewal confirm), and its detail and purchase order (to the customer who saved it) are
 * read back from it; the ones a customer saved are in their follow status.
 * Registered by StubServer.
 */
public class QuotationRoutes {

    static final String OK = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    /** The running part of a new quotation's number (Q67 and eight digits). */
    static final AtomicInteger SEQ = new AtomicInteger(1234);
    /** The motor quotations by number, as the app last sent them or as the stand-in starts with them. */
    static final Map<String, JsonObject> QUOTATIONS = new ConcurrentHashMap<>();
    /** The quotations other answers name (follow status, car inspections): number, plate, province code, province. */
    static final String[][] HELD = {{"Q6700000101", "1AB 1234", "10", "Bangkok"}, {"Q6700000112", "1KB 2345", "10", "Bangkok"},
            {"Q6700000131", "3FG 7788", "50", "Chiang Mai"}, {"Q6600004410", "9KK 1010", "10", "Bangkok"}};
    /** The documents uploaded for each quotation (any product), as the app sent them. */
    static final Map<String, List<String>> DOCS = new ConcurrentHashMap<>();
    static final String CARD_ID = "{\"type\":\"2\",\"seq\":\"1\",\"fileName\":\"image-0\",\"fileExtension\":\"png\","
            + "\"document\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==\","
            + "\"filePath\":\"{base}/img/card-id.png\"}";

    static final String COVER = "{\"tpbi1\":1000000.0,\"tpbi2\":10000000.0,\"tppd\":1000000.0,\"tppd_dd\":0.0,\"od_dd\":0.0,"
            + "\"perm_d_01\":100000.0,\"perm_p_num\":4.0,\"perm_p_01\":100000.0,\"temp_d_01\":0.0,\"temp_p_num\":0.0,"
            + "\"temp_p_01\":0.0,\"cover_02\":100000.0,\"cover_03\":200000.0,\"suminsure\":500000.0,\"preDed\":0.0,\"fireinsure\":500000.0}";
    static String insured(String plate, String provinceCode, String province) {
        return "\"customer\":{\"cusType\":\"1\",\"cusPrefixCode\":\"003\",\"cusPrefix\":\"Mr.\",\"cusName\":\"Somchai\","
                + "\"cusSurname\":\"Jaidee\",\"cusIdCard\":\"1101700203450\",\"cusIdCardFlag\":\"Y\",\"cusBirthdate\":\"1985-04-12\","
                + "\"cusSex\":\"M\",\"cusEmail\":\"somchai@example.com\",\"cusPhone\":\"0812345678\",\"recipientEmail\":\"\","
                + "\"recipientPhone\":\"\",\"recipientAddress\":\"N\"},"
                + "\"address\":[" + address("1") + "," + address("2") + "],"
                + "\"car\":{\"carBrand\":\"TOYOTA\",\"carModel\":\"YARIS\",\"carSubModel\":\"1.2 Entry\",\"carBody\":\"SEDAN\","
                + "\"carYear\":\"2022\",\"carProvinceCode\":\"" + provinceCode + "\",\"carProvince\":\"" + province + "\",\"carLicense\":\"" + plate + "\","
                + "\"carCc\":\"1200\",\"carSeat\":\"5\",\"carWeight\":\"0\",\"carChassis\":\"MR0BA3CD100123456\","
                + "\"carEngine\":\"3NR1234567\",\"carMile\":\"15000\",\"carAmd\":\"0\",\"carBrandCode\":\"TOYOTA\",\"carModelCode\":\"YARIS\","
                + "\"carSubModelCode\":\"YARIS-12E\",\"carRegisterYear\":\"2022\",\"carGroup\":\"4\",\"cctv\":\"N\",\"isRedLicense\":\"N\","
                + "\"carColorCode\":\"01\"},"
                + "\"cover\":" + COVER + ","
                + "\"driver\":{\"drv1Status\":\"N\",\"drv2Status\":\"N\"}";
    }

    static String address(String type) {
        return "{\"addrType\":\"" + type + "\",\"addrName\":\"Somchai\",\"addrSurname\":\"Jaidee\",\"addrNumber\":\"99/1\",\"addrMoo\":\"\","
                + "\"addrMoobarn\":\"\",\"addrSoi\":\"Sukhumvit 21\",\"addrRoad\":\"Sukhumvit\",\"addrTambolCode\":\"103901\","
                + "\"addrTambol\":\"Khlong Toei Nuea\",\"addrAmphurCode\":\"1039\",\"addrAmphur\":\"Watthana\",\"addrProvinceCode\":\"10\","
                + "\"addrProvince\":\"Bangkok\",\"addrZipcode\":\"10110\"}";
    }

    /** A saved motor quotation the stand-in starts with, as the app sends one (the cover starts tomorrow). */
    static String saved(String quotationNo, String plate, String provinceCode, String province) {
        LocalDate from = LocalDate.now().plusDays(1);
        return "{\"quotationNo\":\"" + quotationNo + "\",\"productCode\":\"MO\",\"productDesc\":\"Motor\","
                + "\"packageCode\":\"V\",\"authenUser\":\"somchai@example.com\",\"channel\":\"MOBILE\",\"custType\":\"CUST\","
                + insured(plate, provinceCode, province) + ","
                + "\"policy\":{\"campaignCode\":\"M01\",\"motype\":\"1\",\"plcEffFDate\":\"" + from + "\",\"plcEffTDate\":\""
                + from.plusYears(1) + "\",\"plcCarCode\":\"1.10\",\"plcDealer\":\"N\",\"plcSuminsure\":\"500000\",\"plcDeduct\":\"0\","
                + "\"plcFt\":\"500000\",\"plcDiscfleet\":\"0\",\"plcDiscexp\":\"0\",\"ncbFlag\":\"0\",\"plcDisother\":\"0\","
                + "\"plcPreNet\":\"17000.00\",\"plcPreStm\":\"68.00\",\"plcPreTax\":\"1194.76\",\"plcPreGrs\":\"18262.76\","
                + "\"plcParrd\":\"N\",\"comPreNet\":\"0\",\"comPreStm\":\"0\",\"comPreTax\":\"0\",\"comPreGrs\":\"0\","
                + "\"plcDriverFlag\":\"N\",\"comCarCode\":\"1.10\",\"premium\":17000.0,\"discPercent\":0.0,\"discAmount\":0.0,"
                + "\"discExpAmount\":0.0,\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,"
                + "\"disc3Amount\":0.0,\"ncb\":\"00\",\"month\":12,\"monthDesc\":\"12 months\",\"isShortTerm\":false,"
                + "\"renStatus\":\"N\"}}";
    }

    /**
     * A kept quotation as requestQuotationDraft returns it; one never sent is not found. A compulsory (MOC) one is kept
     * with its cover under comEffFDate/comEffTDate and answers those as its plcEffFDate/plcEffTDate too.
     */
    public static String draft(String quotationNo) {
        JsonObject q = QUOTATIONS.get(quotationNo);
        if (q == null) {
            return "HTTP 404";
        }
        JsonObject p = HiFrRoutes.obj(q = q.deepCopy(), "policy");
        if ("MOC".equals(str(p, "campaignCode", ""))) {
            for (String d : new String[]{"FDate", "TDate"}) {
                p.addProperty("plcEff" + d, str(p, "plcEff" + d, str(p, "comEff" + d, "")));
            }
        }
        return "{\"results\":" + q + "}";
    }

    /** The purchase order of a kept quotation: its customer, car, plan and premiums (dates as the order screen reads them, dd/MM/yyyy). */
    static String order(String quotationNo) {
        JsonObject q = QUOTATIONS.get(quotationNo);
        if (q == null) {
            return "HTTP 404";
        }
        JsonObject c = HiFrRoutes.obj(q, "customer"), car = HiFrRoutes.obj(q, "car"), p = HiFrRoutes.obj(q, "policy");
        String[] inspection = MotorRoutes.inspectionOf(quotationNo);
        String code = str(p, "campaignCode", ""), from = str(p, "plcEffFDate", ""), to = str(p, "plcEffTDate", "");
        // a renewal names its plan; a new quotation's plan is named as the price list names its code
        String plan = str(p, "campaignName", MotorRoutes.planName(code, str(p, "comCarCode", "")));
        return "{\"orders\":[{\"quotationNo\":\"" + quotationNo + "\",\"appNo\":\"" + (inspection == null ? "A" + quotationNo.substring(1) : inspection[0])
                + "\",\"prefixDesc\":\"" + str(c, "cusPrefix", "") + "\",\"cusName\":\"" + str(c, "cusName", "") + "\",\"cusSurname\":\""
                + str(c, "cusSurname", "") + "\",\"cusEmail\":\"" + str(c, "cusEmail", "") + "\",\"productDesc\":\"Motor\",\"campaignDesc\":\""
                + (plan == null ? code : plan) + "\",\"campaignCode\":\"" + code + "\",\"plcSuminsure\":\""
                + String.format(Locale.US, "%,.0f", num(p, "plcSuminsure")) + "\",\"plcEffFDate\":\"" + from + "\",\"plcEffTDate\":\"" + to
                + "\",\"plcPremium\":\"" + money(num(p, "premium")) + "\",\"plcDisc\":\"" + String.format(Locale.US, "%.0f", num(p, "discPercent"))
                + "\",\"plcDiscAmount\":\"" + money(num(p, "discAmount")) + "\",\"plcPreNet\":\"" + money(num(p, "plcPreNet"))
                + "\",\"plcPreStm\":\"" + money(num(p, "plcPreStm")) + "\",\"plcPreTax\":\"" + money(num(p, "plcPreTax"))
                + "\",\"plcPreGrs\":\"" + money(num(p, "plcPreGrs")) + "\",\"plcParrd\":\"" + str(p, "plcParrd", "N")
                + "\",\"comEffFDate\":\"" + str(p, "comEffFDate", from) + "\",\"comEffTDate\":\"" + str(p, "comEffTDate", to)
                + "\",\"comPreNet\":\"" + money(num(p, "comPreNet")) + "\",\"comPreStm\":\"" + money(num(p, "comPreStm"))
                + "\",\"comPreTax\":\"" + money(num(p, "comPreTax")) + "\",\"comPreGrs\":\"" + money(num(p, "comPreGrs"))
                + "\",\"carLicense\":\"" + str(car, "carLicense", "") + "\",\"carProvinceCode\":\"" + str(car, "carProvinceCode", "")
                + "\",\"carProvince\":\"" + str(car, "carProvince", "") + "\",\"carinspectionFlag\":\"" + (inspection == null ? "N" : "Y")
                + "\",\"selfCarinspectionFlag\":\"" + (inspection == null ? "N" : inspection[1]) + "\",\"smkCarinspectionFlag\":\""
                + (inspection == null ? "N" : "Y") + "\",\"totalPremium\":\"" + String.format(Locale.US, "%.2f", num(p, "plcPreGrs") + num(p, "comPreGrs"))
                + "\",\"plcExpiryDate\":\"" + HiFrRoutes.dmy(to) + "\",\"plcEffectiveDate\":\"" + HiFrRoutes.dmy(from) + "\",\"comExpiryDate\":\""
                + HiFrRoutes.dmy(str(p, "comEffTDate", to)) + "\",\"comEffectiveDate\":\"" + HiFrRoutes.dmy(str(p, "comEffFDate", from)) + "\",\"discountFlag\":\"N\","
                + "\"renStatus\":\"" + str(p, "renStatus", "N") + "\",\"purchaseDiscount\":0.0,\"plcPreGrsPaid\":\""
                + money(num(p, "plcPreGrs") + num(p, "comPreGrs")) + "\"}]}";
    }

    /** Keeps the quotation the app sent (a draft, a confirm or a renewal's confirm) under its number. */
    static String keep(StubServer.Request r, boolean confirmed) {
        JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
        QUOTATIONS.put(str(q, "quotationNo", ""), q);
        RenewRoutes.kept(str(q, "quotationNo", ""), "MO", confirmed);
        return OK;
    }

    /** The follow-status row of a motor quotation the customer saved (the ones the stand-in starts with aside), or null. */
    static String tracked(String user, String no) {
        JsonObject q = QUOTATIONS.getOrDefault(no, new JsonObject());
        JsonObject c = HiFrRoutes.obj(q, "customer"), car = HiFrRoutes.obj(q, "car"), p = HiFrRoutes.obj(q, "policy");
        if (!user.equals(str(q, "authenUser", "")) || Arrays.stream(HELD).anyMatch(held -> held[0].equals(no))) {
            return null;
        }
        String plan = str(p, "campaignName", MotorRoutes.planName(str(p, "campaignCode", ""), str(p, "comCarCode", "")));
        return RenewRoutes.trackRow(no, "MO", "Motor", plan == null ? "Motor" : plan, str(c, "cusName", ""), str(c, "cusSurname", ""),
                "\"carLicense\":\"" + str(car, "carLicense", "") + "\",\"provinceLicense\":\"" + str(car, "carProvince", "") + "\",");
    }

    /** Whether the request may read the quotation: one a customer saved to that customer alone, a guest's to whoever has its number. */
    static boolean mine(StubServer.Request r) {
        String owner = QUOTATIONS.containsKey(lastSegment(r)) ? str(QUOTATIONS.get(lastSegment(r)), "authenUser", "") : "";
        return !CoreRoutes.USERS.containsKey(owner) || owner.equals(RenewRoutes.field(CoreRoutes.signedIn(r), "userName"))
                && !CoreRoutes.guest(r);
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : fallback;
    }

    /** A number the app sent as a number or as text ("500000", "1,450,000"); 0 when absent. */
    static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key, "0").replace(",", ""));
    }

    static String money(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }

    static List<String> docs(String quotationNo) {
        return DOCS.computeIfAbsent(quotationNo, k -> new ArrayList<>(k.matches("Q\\d+") ? List.of(CARD_ID) : List.of()));
    }

    /** Hands the guest's kept quotations (any product) to the customer; with none (the guest deletes them), drops them. */
    static String handOver(String guestNo, String user) {
        String guest = "\"authenUser\":\"" + guestNo + "\"";
        List<String> theirs = new ArrayList<>();
        for (Map<String, JsonObject> kept : List.of(QUOTATIONS, HiFrRoutes.SAVED)) {
            kept.forEach((no, q) -> {
                if (guestNo.equals(str(q, "authenUser", ""))) {
                    theirs.add(no);
                    q.addProperty("authenUser", user);
                }
            });
        }
        PaTaRoutes.QUOTATIONS.forEach((no, q) -> {
            if (q.contains(guest)) {
                theirs.add(no);
                PaTaRoutes.QUOTATIONS.put(no, q.replace(guest, "\"authenUser\":\"" + user + "\""));
            }
        });
        if (user == null) {
            theirs.forEach(no -> List.of(QUOTATIONS, HiFrRoutes.SAVED, PaTaRoutes.QUOTATIONS, RenewRoutes.KEPT).forEach(kept -> kept.remove(no)));
        }
        return OK;
    }

    static String lastSegment(StubServer.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    static void register() {
        String motor = "/cxp/insure-api/motorInsure";
        // the compulsory cover priced for the car code asked, as the other motor price lists
        StubServer.on("POST", motor + "/[^/]+/renew/calpremium", r -> MotorRoutes.newCalPremium(r.body, true, null));
        for (String[] held : HELD) {
            QUOTATIONS.put(held[0], JsonParser.parseString(saved(held[0], held[1], held[2], held[3])).getAsJsonObject());
        }
        StubServer.on("GET", "/cxp/insure-api/payment/new/quotationNo", r -> "{\"quotationNo\":\"Q67" + String.format("%08d", SEQ.getAndIncrement()) + "\"}");
        // a quotation and its purchase order are answered as mine() says
        StubServer.on("POST", motor + "/[^/]+/detail/[^/]+", r -> mine(r) ? draft(lastSegment(r)) : "HTTP 404");
        StubServer.on("POST", motor + "/[^/]+/draft", r -> keep(r, false));
        // documents: kept per quotation; a saved motor quotation (number of digits) has its ID card until others are sent
        StubServer.on("POST", motor + "/docAttach/image/[^/]+", r -> {
            docs(lastSegment(r)).add(r.body);
            return OK;
        });
        StubServer.on("POST", motor + "/docAttach/delete/image/[^/]+", r -> {
            docs(lastSegment(r)).removeIf(d -> d.contains(r.body.replaceAll(".*(\"type\":\"[^\"]*\").*", "$1"))
                    && d.contains(r.body.replaceAll(".*(\"seq\":\"[^\"]*\").*", "$1")));
            return OK;
        });
        StubServer.on("GET", motor + "/docAttach/[^/]+", r -> "{\"docAttachs\":[" + String.join(",", docs(lastSegment(r))) + "]}");
        StubServer.json("POST", "/cxp/master/masterdata/[^/]+/isBlacklist/[^/]+", "{\"resultCode\":\"02\",\"resultDesc\":\"Not on the list\"}");
        StubServer.on("POST", motor + "/[^/]+/confirmBuy", r -> keep(r, true));
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/motor/confirmBuy", r -> keep(r, true));
        StubServer.on("GET", motor + "/[^/]+/orders/[^/]+", r -> mine(r) ? order(lastSegment(r)) : "HTTP 404");
        StubServer.json("POST", motor + "/muf/contact", OK);
        // a guest's kept quotations: handed to the customer signed in on sync, dropped on delete
        StubServer.on("PUT", "/cxp/insure-api/tracking/[^/]+/sync/[^/]+", r -> handOver(lastSegment(r), RenewRoutes.field(CoreRoutes.signedIn(r), "userName")));
        StubServer.on("DELETE", "/cxp/insure-api/tracking/[^/]+", r -> handOver(lastSegment(r), null));
    }
}
