package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the insurer server's motor quotation endpoints (quotation, draft, documents,
 * black-list check, confirm, renewal, purchase order, payment status, call-back, guest sync) and
 * the master data the quotation screens read. Registered by StubServer.
 */
public class QuotationRoutes {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String OK = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    public static final String NEW_QUOTATION_NO = "Q6700001234";
    /** The documents uploaded for each quotation (any product), as the app sent them. */
    static final Map<String, List<String>> DOCS = new ConcurrentHashMap<>();
    static final String CARD_ID = "{\"type\":\"2\",\"seq\":\"1\",\"fileName\":\"image-0\",\"fileExtension\":\"png\","
            + "\"document\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==\","
            + "\"filePath\":\"{base}/img/card-id.png\"}";

    static final String PREMIUM = "\"premium\":{\"prePre\":17000.0,\"preExt\":0.0,\"premium\":17000.0,\"discPercent\":0.0,"
            + "\"discAmount\":0.0,\"discExp\":0.0,\"discExpAmount\":0.0,\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,"
            + "\"disc2Amount\":0.0,\"disc3\":0.0,\"disc3Amount\":0.0,\"preNet\":17000.0,\"preStm\":68.0,\"preTax\":1194.76,"
            + "\"preGrs\":18262.76,\"noclaimBonus\":\"00\",\"noclaimBonusFlag\":\"0\"}";
    static final String COVER = "{\"tpbi1\":1000000.0,\"tpbi2\":10000000.0,\"tppd\":1000000.0,\"tppd_dd\":0.0,\"od_dd\":0.0,"
            + "\"perm_d_01\":100000.0,\"perm_p_num\":4.0,\"perm_p_01\":100000.0,\"temp_d_01\":0.0,\"temp_p_num\":0.0,"
            + "\"temp_p_01\":0.0,\"cover_02\":100000.0,\"cover_03\":200000.0,\"suminsure\":500000.0,\"preDed\":0.0,\"fireinsure\":500000.0}";
    /** The voluntary package a motor premium calculation returns. */
    public static final String CAMPAIGN = "{\"campaignCode\":\"M01\",\"name\":\"Class 1 Garage Plus\",\"remark\":\"\",\"minAge\":18,"
            + "\"maxAge\":99,\"motype\":\"1\",\"dealer\":\"N\"," + PREMIUM + ",\"coverage\":[{\"seq\":1,\"header\":\"Sum insured\","
            + "\"detail\":\"500,000\"},{\"seq\":2,\"header\":\"Repair\",\"detail\":\"Garage\"}],\"cover\":" + COVER + ","
            + "\"actions\":{\"carinspectionFlag\":\"N\",\"selfCarinspectionFlag\":\"N\",\"smkCarinspectionFlag\":\"N\",\"driverFlag\":\"Y\","
            + "\"dealerFlag\":\"N\",\"garageFlag\":\"Y\",\"mileFlag\":\"N\",\"discountFlag\":\"N\"},\"month\":12,"
            + "\"monthDesc\":\"12 months\",\"isShortTerm\":false}";

    static String insured() {
        return "\"customer\":{\"cusType\":\"1\",\"cusPrefixCode\":\"003\",\"cusPrefix\":\"Mr.\",\"cusName\":\"Somchai\","
                + "\"cusSurname\":\"Jaidee\",\"cusIdCard\":\"1101700203450\",\"cusIdCardFlag\":\"Y\",\"cusBirthdate\":\"1985-04-12\","
                + "\"cusSex\":\"M\",\"cusEmail\":\"somchai@example.com\",\"cusPhone\":\"0812345678\",\"recipientEmail\":\"\","
                + "\"recipientPhone\":\"\",\"recipientAddress\":\"N\"},"
                + "\"address\":[" + address("1") + "," + address("2") + "],"
                + "\"car\":{\"carBrand\":\"TOYOTA\",\"carModel\":\"YARIS\",\"carSubModel\":\"1.2 Entry\",\"carBody\":\"SEDAN\","
                + "\"carYear\":\"2022\",\"carProvinceCode\":\"10\",\"carProvince\":\"Bangkok\",\"carLicense\":\"2AB 4521\","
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

    /** A saved motor quotation as requestQuotationDraft returns it (the cover starts tomorrow). */
    public static String draft(String quotationNo) {
        LocalDate from = LocalDate.now().plusDays(1);
        return "{\"results\":{\"quotationNo\":\"" + quotationNo + "\",\"productCode\":\"MO\",\"productDesc\":\"Motor\","
                + "\"packageCode\":\"V\",\"authenUser\":\"somchai@example.com\",\"channel\":\"MOBILE\",\"custType\":\"CUST\","
                + insured() + ","
                + "\"policy\":{\"campaignCode\":\"M01\",\"motype\":\"1\",\"plcEffFDate\":\"" + from + "\",\"plcEffTDate\":\""
                + from.plusYears(1) + "\",\"plcCarCode\":\"1.10\",\"plcDealer\":\"N\",\"plcSuminsure\":\"500000\",\"plcDeduct\":\"0\","
                + "\"plcFt\":\"500000\",\"plcDiscfleet\":\"0\",\"plcDiscexp\":\"0\",\"ncbFlag\":\"0\",\"plcDisother\":\"0\","
                + "\"plcPreNet\":\"17000.00\",\"plcPreStm\":\"68.00\",\"plcPreTax\":\"1194.76\",\"plcPreGrs\":\"18262.76\","
                + "\"plcParrd\":\"N\",\"comPreNet\":\"0\",\"comPreStm\":\"0\",\"comPreTax\":\"0\",\"comPreGrs\":\"0\","
                + "\"plcDriverFlag\":\"N\",\"comCarCode\":\"1.10\",\"premium\":17000.0,\"discPercent\":0.0,\"discAmount\":0.0,"
                + "\"discExpAmount\":0.0,\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,"
                + "\"disc3Amount\":0.0,\"ncb\":\"00\",\"month\":12,\"monthDesc\":\"12 months\",\"isShortTerm\":false,"
                + "\"renStatus\":\"N\",\"oldPolicy\":null}}}";
    }

    /** The purchase order of a confirmed quotation (its dates as the order screen reads them, dd/MM/yyyy). */
    static String order(String quotationNo) {
        LocalDate from = LocalDate.now().plusDays(1);
        String[] inspection = MotorRoutes.inspectionOf(quotationNo);
        return "{\"orders\":[{\"quotationNo\":\"" + quotationNo + "\",\"appNo\":\"" + (inspection == null ? "A6700005678" : inspection[0])
                + "\",\"prefixDesc\":\"Mr.\","
                + "\"cusName\":\"Somchai\",\"cusSurname\":\"Jaidee\",\"cusEmail\":\"somchai@example.com\",\"productDesc\":\"Motor\","
                + "\"campaignDesc\":\"Class 1 Garage Plus\",\"campaignCode\":\"M01\",\"plcSuminsure\":\"500,000\",\"plcEffFDate\":\""
                + from + "\",\"plcEffTDate\":\"" + from.plusYears(1) + "\",\"plcPremium\":\"17,000.00\",\"plcDisc\":\"0\","
                + "\"plcDiscAmount\":\"0.00\",\"plcPreNet\":\"17,000.00\",\"plcPreStm\":\"68.00\",\"plcPreTax\":\"1,194.76\","
                + "\"plcPreGrs\":\"18,262.76\",\"plcParrd\":\"N\",\"comPreNet\":\"0\",\"comPreStm\":\"0\",\"comPreTax\":\"0\","
                + "\"comPreGrs\":\"0\",\"carLicense\":\"2AB 4521\",\"carProvinceCode\":\"10\",\"carProvince\":\"Bangkok\","
                + "\"carinspectionFlag\":\"" + (inspection == null ? "N" : "Y") + "\",\"selfCarinspectionFlag\":\"" + (inspection == null ? "N" : inspection[1])
                + "\",\"smkCarinspectionFlag\":\"" + (inspection == null ? "N" : "Y") + "\","
                + "\"totalPremium\":\"18262.76\",\"plcExpiryDate\":\"" + from.plusYears(1).format(DMY) + "\",\"plcEffectiveDate\":\""
                + from.format(DMY) + "\",\"discountFlag\":\"N\",\"renStatus\":\"N\",\"purchaseDiscount\":0.0,\"plcPreGrsPaid\":\"18,262.76\"}]}";
    }

    static List<String> docs(String quotationNo) {
        return DOCS.computeIfAbsent(quotationNo, k -> new ArrayList<>(k.matches("Q\\d+") ? List.of(CARD_ID) : List.of()));
    }

    static String lastSegment(StubServer.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    static void register() {
        String motor = "/cxp/insure-api/motorInsure";
        // the compulsory cover priced for the car code asked, as the other motor price lists
        StubServer.on("POST", motor + "/[^/]+/renew/calpremium", r -> MotorRoutes.newCalPremium(r.body, true, null));
        StubServer.json("GET", "/cxp/insure-api/payment/new/quotationNo", "{\"quotationNo\":\"" + NEW_QUOTATION_NO + "\"}");
        StubServer.on("POST", motor + "/[^/]+/detail/[^/]+", r -> draft(lastSegment(r)));
        StubServer.json("POST", motor + "/[^/]+/draft", OK);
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
        StubServer.json("POST", motor + "/[^/]+/confirmBuy", OK);
        StubServer.on("GET", motor + "/[^/]+/orders/[^/]+", r -> order(lastSegment(r)));
        StubServer.json("POST", motor + "/muf/contact", OK);
        StubServer.json("PUT", "/cxp/insure-api/tracking/[^/]+/sync/[^/]+", OK);
        StubServer.json("DELETE", "/cxp/insure-api/tracking/[^/]+", OK);
    }
}
