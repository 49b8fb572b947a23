package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the health (HI) and fire (FR) insurance jobs. Quotations saved or confirmed here are
 * kept by number, so their orders, details and follow-status rows read back what the app sent.
 */
class HiFrRoutes {

    private static final String OK = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\"}";
    static final Map<String, JsonObject> SAVED = new ConcurrentHashMap<>();
    /** Fire plans by campaign code: the two sold here and the one the renewed policy is on (RenewRoutes). */
    private static final Map<String, String> FR_PLANS = Map.of("FR0101", "Fire Basic", "FR0102", "Fire Plus", "FR01", "Home Plan 1");

    static void register() {
        // master data
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/nonmotor/occupation", "{\"occupation\":["
                + "{\"id\":\"01\",\"label\":\"Office worker\"},{\"id\":\"02\",\"label\":\"Teacher\"},{\"id\":\"99\",\"label\":\"Other\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/housingType", "{\"resultCode\":\"200\",\"housingType\":["
                + "{\"id\":\"H1\",\"label\":\"Detached house\",\"value\":\"1\",\"floorsType\":\"1\"},"
                + "{\"id\":\"H2\",\"label\":\"Condominium\",\"value\":\"2\",\"floorsType\":\"2\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/bulidingType", "{\"resultCode\":\"200\",\"bulidingType\":["
                + "{\"id\":\"1\",\"label\":\"Concrete\",\"value\":\"1\",\"isConsider\":\"N\"},"
                + "{\"id\":\"2\",\"label\":\"Half concrete, half wood\",\"value\":\"2\",\"isConsider\":\"Y\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/relationship", "{\"resultCode\":\"200\",\"relationship\":["
                + "{\"id\":\"01\",\"label\":\"Spouse\"},{\"id\":\"02\",\"label\":\"Child\"},{\"id\":\"03\",\"label\":\"Parent\"}]}");
        StubServer.json("GET", "/cxp/master/masterdata/[^/]+/finance", "{\"resultCode\":\"200\",\"finance\":["
                + "{\"id\":\"B01\",\"label\":\"Bangkok Bank\"},{\"id\":\"B02\",\"label\":\"Krungthai Bank\"}]}");

        // consent
        StubServer.json("POST", "/cxp/insure-api/consent/[^/]+/formConsent/[^/]+", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\","
                + "\"consents\":[{\"id\":\"HI01\",\"consent\":\"I consent to the use of my health information for underwriting.\"}]}");

        // health insurance
        StubServer.json("GET", "/cxp/insure-api/healthInsure/[^/]+/display", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"display\":["
                + "{\"code\":\"HI001\",\"desc\":\"Health Plus\",\"path\":\"{base}/img/hi001.png\",\"seq\":1,\"minAge\":1,\"maxAge\":99,\"displayCondition\":\"N\"},"
                + "{\"code\":\"HI002\",\"desc\":\"Health Care\",\"path\":\"{base}/img/hi002.png\",\"seq\":2,\"minAge\":15,\"maxAge\":65,\"displayCondition\":\"N\"},"
                + "{\"code\":\"HI003\",\"desc\":\"Health Check\",\"path\":\"{base}/img/hi003.png\",\"seq\":3,\"minAge\":15,\"maxAge\":65,"
                + "\"displayCondition\":\"Y\",\"conditionCode\":\"D01\",\"conditionDesc\":\"I have a health check report\"}]}");
        StubServer.on("POST", "/cxp/insure-api/healthInsure/[^/]+/calpremium", r -> {
            JsonObject q = json(r.body);
            // the plans of the coverage asked (planGrp1): 1 in-patient, 2 in- and out-patient, 3 out-patient
            String grp = str(q, "planGrp1", "1");
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"packages\":[{\"packageType\":[{\"code\":\""
                    + (grp.equals("2") ? "IPD-OPD\",\"desc\":\"In- and out-patient plan" : grp.equals("3") ? "OPD\",\"desc\":\"Out-patient plan"
                    : "IPD\",\"desc\":\"In-patient plan") + "\",\"insureList\":[300000,500000],\"campaign\":["
                    + hiCampaign(q, "632", "HI0101", "Silver", 300000, 8500) + "," + hiCampaign(q, "632", "HI0102", "Gold", 500000, 12900) + "]},"
                    + "{\"code\":\"CA\",\"desc\":\"Cancer plan\",\"campaign\":[" + hiCampaign(q, "652", "HI0201", "Cancer Care", 200000, 1500) + "]},"
                    + "{\"code\":\"DF\",\"desc\":\"Dengue plan\",\"campaign\":[" + hiCampaign(q, "690", "HI0301", "Dengue Care", 50000, 350) + "]}]}]}";
        });
        StubServer.on("POST", "/cxp/insure-api/healthInsure/[^/]+/calpremium/[^/]+", r -> "{\"resultCode\":\"200\",\"packages\":["
                + hiCampaign(json(r.body), "632", "HI0101", "Silver", 300000, 8500) + "," + hiCampaign(json(r.body), "632", "HI0102", "Gold", 500000, 12900) + "]}");
        StubServer.json("POST", "/cxp/insure-api/healthInsure/[^/]+/coverage", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"coverage\":["
                + "{\"type\":\"H\",\"seq\":1,\"description\":\"In-patient benefits\"},"
                + "{\"type\":\"D\",\"seq\":2,\"code\":\"C01\",\"description\":\"Room and board per day\",\"cover1\":\"3,000\",\"unit\":\"Baht\"},"
                + "{\"type\":\"D\",\"seq\":3,\"code\":\"C02\",\"description\":\"Surgeon fee\",\"cover1\":\"50,000\",\"unit\":\"Baht\"}]}");
        StubServer.json("GET", "/cxp/insure-api/healthInsure/[^/]+/appForm/[^/]+", "{\"resultCode\":\"200\",\"appform\":["
                + "{\"code\":\"CXP600\",\"desc\":\"Health history\",\"questType\":\"1\",\"questGroup\":\"1\",\"questSignificance\":\"0\",\"question\":["
                + "{\"code\":\"CXP600001\",\"desc\":\"In the past 5 years, have you been admitted to a hospital?\",\"type\":\"RADIO_BUTTON\","
                + "\"combineFlag\":\"N\",\"questType\":\"1\",\"questGroup\":\"1\",\"questSignificance\":\"0\",\"answer\":["
                + "{\"desc\":\"No\",\"value\":\"N\",\"valueSend\":\"flag1\",\"holdFlag\":\"N\"},"
                + "{\"desc\":\"Yes\",\"value\":\"Y\",\"valueSend\":\"flag1\",\"holdFlag\":\"Y\",\"sub\":["
                + "{\"desc\":\"Hospital\",\"type\":\"INPUT_TEXT\",\"requiredFlag\":\"Y\",\"valueSend\":\"desc1\"}]}]}]},"
                + "{\"code\":\"CXP601\",\"desc\":\"Current conditions\",\"questType\":\"1\",\"questGroup\":\"2\",\"questSignificance\":\"0\",\"question\":["
                + "{\"code\":\"CXP601001\",\"desc\":\"Are you being treated for a chronic disease?\",\"type\":\"RADIO_BUTTON\","
                + "\"combineFlag\":\"N\",\"questType\":\"1\",\"questGroup\":\"2\",\"questSignificance\":\"0\",\"answer\":["
                + "{\"desc\":\"No\",\"value\":\"N\",\"valueSend\":\"flag1\",\"holdFlag\":\"N\"},"
                + "{\"desc\":\"Yes\",\"value\":\"Y\",\"valueSend\":\"flag1\",\"holdFlag\":\"Y\",\"sub\":["
                + "{\"desc\":\"Disease\",\"type\":\"DROPDOWN\",\"requiredFlag\":\"Y\",\"valueSend\":\"desc2\",\"lists\":["
                + "{\"desc\":\"Diabetes\",\"selected\":\"N\"},{\"desc\":\"Hypertension\",\"selected\":\"N\"},{\"desc\":\"Asthma\",\"selected\":\"N\"}]}]}]}]}]}");
        StubServer.json("GET", "/cxp/insure-api/healthInsure/[^/]+/activity", "{\"resultCode\":\"200\",\"activity\":["
                + "{\"id\":\"A1\",\"label\":\"Running\",\"selected\":\"\"},{\"id\":\"A2\",\"label\":\"Swimming\",\"selected\":\"\"}]}");
        StubServer.json("GET", "/cxp/insure-api/healthInsure/[^/]+/food", "{\"resultCode\":\"200\",\"food\":["
                + "{\"id\":\"F1\",\"label\":\"Vegetables every day\",\"selected\":\"\"},{\"id\":\"F2\",\"label\":\"Fast food\",\"selected\":\"\"}]}");
        StubServer.on("POST", "/cxp/insure-api/healthInsure/[^/]+/draft", r -> keep(r, "HI", false));
        StubServer.on("POST", "/cxp/insure-api/healthInsure/[^/]+/confirmBuy", r -> keep(r, "HI", true));
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/HIInsure/confirmBuy", r -> keep(r, "HI", true));
        StubServer.on("GET", "/cxp/insure-api/healthInsure/[^/]+/detail/[^/]+", r -> saved(r).toString());
        StubServer.on("GET", "/cxp/insure-api/healthInsure/[^/]+/orders/[^/]+", r -> {
            JsonObject q = saved(r), c = obj(q, "customer"), p = obj(q, "policy");
            return "{\"orders\":[{\"quotationNo\":\"" + no(r) + "\",\"appNo\":\"A" + no(r).substring(1) + "\",\"productCode\":\"HI\","
                    + "\"packageCode\":\"" + str(q, "packageCode", "632") + "\",\"campaignCode\":\"" + str(p, "campaignCode", "HI0101") + "\","
                    + "\"prefixDesc\":\"" + str(c, "cusPrefix", "") + "\",\"cusName\":\"" + str(c, "cusName", "") + "\","
                    + "\"cusSurname\":\"" + str(c, "cusSurname", "") + "\",\"productDesc\":\"Health insurance\","
                    + "\"campaignDesc\":\"" + str(p, "campaignName", "Silver") + "\",\"insure\":\"" + (long) num(p, "suminsure", 300000) + "\","
                    + "\"effectiveDate\":\"" + dmy(str(p, "plcEffFDate", "2025-01-01")) + "\",\"expiryDate\":\"" + dmy(str(p, "plcEffTDate", "2026-01-01")) + "\","
                    + "\"birthDate\":\"" + dmy(str(c, "cusBirthdate", "1990-01-01")) + "\",\"gender\":\"" + str(c, "cusSex", "M") + "\",\"period\":1,"
                    + "\"preNet\":" + num(p, "preNet", 7900) + ",\"preStm\":" + num(p, "preStm", 32) + ",\"preTax\":" + num(p, "preTax", 555.24)
                    + ",\"preGrs\":" + num(p, "preGrs", 8500) + ",\"preGrsPaid\":" + num(p, "preGrsPaid", 8500) + "}]}";
        });

        // fire insurance
        StubServer.on("POST", "/cxp/insure-api/fireInsure/[^/]+/calPremium", r -> {
            JsonObject q = json(r.body);
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"packages\":["
                    + frPackage(q, "FR0101", "Fire Basic", 0.0012) + "," + frPackage(q, "FR0102", "Fire Plus", 0.0018) + "]}";
        });
        StubServer.json("POST", "/cxp/insure-api/fireInsure/[^/]+/coverage", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"coverage\":["
                + "{\"type\":\"H\",\"seq\":1,\"description\":\"Property damage\"},"
                + "{\"type\":\"D\",\"seq\":2,\"code\":\"F01\",\"description\":\"Fire, lightning, explosion\",\"cover1\":\"Sum insured\",\"cover2\":\"Sum insured\"},"
                + "{\"type\":\"D\",\"seq\":3,\"code\":\"F02\",\"description\":\"Flood, storm, earthquake\",\"cover1\":\"20,000\",\"cover2\":\"100,000\"}]}");
        StubServer.on("POST", "/cxp/insure-api/fireInsure/[^/]+/draft", r -> keep(r, "FR", false));
        StubServer.on("POST", "/cxp/insure-api/fireInsure/[^/]+/confirmBuy", r -> keep(r, "FR", true));
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/fireInsure/confirmBuy", r -> keep(r, "FR", true));
        StubServer.on("GET", "/cxp/insure-api/fireInsure/[^/]+/detail/[^/]+", r -> saved(r).toString());
        StubServer.on("GET", "/cxp/insure-api/fireInsure/[^/]+/orders/[^/]+", r -> {
            JsonObject q = saved(r), c = obj(q, "customer"), p = obj(q, "policy");
            return "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"orders\":{\"quotationNo\":\"" + no(r) + "\",\"appNo\":\"A" + no(r).substring(1) + "\","
                    + "\"campaignCode\":\"" + str(p, "campaignCode", "FR0101") + "\",\"campaignDesc\":\""
                    + FR_PLANS.getOrDefault(str(p, "campaignCode", "FR0101"), "Fire Basic") + "\",\"productDesc\":\"Fire insurance\","
                    + "\"prefixDesc\":\"" + str(c, "cusPrefix", "") + "\",\"cusName\":\"" + str(c, "cusName", "") + "\",\"cusSurname\":\"" + str(c, "cusSurname", "") + "\","
                    + "\"effectiveDate\":\"" + dmy(str(p, "effectiveDate", "2025-01-01")) + "\",\"expiryDate\":\"" + dmy(str(p, "expiryDate", "2026-01-01")) + "\","
                    + "\"housingType\":\"" + str(p, "housingTypeDesc", "Detached house") + "\",\"buildingType\":\"" + str(p, "classBuildDesc", "Concrete") + "\","
                    + "\"ownerType\":\"" + str(p, "ownerType", "O") + "\",\"period\":" + (int) num(p, "period", 1) + ","
                    + "\"preGrs\":" + num(p, "preGrs", 1440) + ",\"suminsure\":" + num(p, "suminsure", 1200000) + "}}";
        });
    }

    /** Keeps the draft or confirmed quotation, so its order, detail and follow-status row can be read back. */
    private static String keep(StubServer.Request r, String product, boolean confirmed) {
        JsonObject q = json(r.body);
        SAVED.put(str(q, "quotationNo", ""), q);
        RenewRoutes.kept(str(q, "quotationNo", ""), product, confirmed);
        return OK;
    }

    /** The follow-status row of a health or fire quotation the customer kept (a fire one with its house number), or null. */
    static String tracked(String user, String no, String product) {
        JsonObject q = SAVED.getOrDefault(no, new JsonObject()), c = obj(q, "customer"), p = obj(q, "policy");
        boolean fire = product.equals("FR");
        return !user.equals(str(q, "authenUser", "")) ? null : RenewRoutes.trackRow(no, product, fire ? "Fire insurance" : "Health insurance",
                fire ? FR_PLANS.getOrDefault(str(p, "campaignCode", ""), "Fire insurance") : str(p, "campaignName", "Health insurance"),
                str(c, "cusName", ""), str(c, "cusSurname", ""), fire ? "\"assethouseNo\":\"" + str(p, "assethouseNo", "") + "\"," : "");
    }

    private static JsonObject saved(StubServer.Request r) {
        JsonObject q = SAVED.get(no(r));
        return q != null ? q : new JsonObject();
    }

    /** A plan of the package whose code the app's branches know: 632 health, 652 cancer, 690 dengue. */
    private static String hiCampaign(JsonObject q, String packageCode, String code, String name, double insure, double premium) {
        double w = num(q, "weight", 60), h = num(q, "height", 170), tax = Math.round(premium * 0.0653 * 100) / 100.0;
        return "{\"campaignCode\":\"" + code + "\",\"productCode\":\"HI\",\"packageCode\":\"" + packageCode + "\",\"packageName\":\"Health Care\","
                + "\"pattern\":\"01\",\"planPremiumCode\":\"P" + code + "\",\"plan_grp1\":\"" + str(q, "planGrp1", "1") + "\",\"name\":\"" + name + "\","
                + "\"minAge\":15,\"maxAge\":65,\"insure\":" + insure + ",\"age\":" + (int) num(q, "age", 30) + ",\"gender\":\"" + str(q, "gender", "M") + "\","
                + "\"weight\":" + w + ",\"height\":" + h + ",\"bmi\":" + Math.round(w / (h * h) * 1000000) / 100.0 + ",\"bmiFlag\":\"N\","
                + "\"exerciseFlag\":\"" + str(q, "exerciseFlag", "N") + "\",\"appformFlag\":\"Y\",\"appformCode\":\"CXP600\","
                + "\"displayCode\":\"" + str(q, "displayCode", "HI002") + "\",\"productDesc\":\"Health insurance\",\"consentFlag\":\"Y\","
                + "\"premium\":{\"prePre\":" + (premium - tax) + ",\"preNet\":" + (premium - tax) + ",\"preStm\":0.0,\"preTax\":" + tax
                + ",\"preGrs\":" + (premium + 500) + ",\"preGrsDiscount\":500.0,\"preGrsDiscountPercent\":5.0,\"preGrsPaid\":" + premium + "}}";
    }

    private static String frPackage(JsonObject q, String code, String name, double rate) {
        double building = num(q, "buildingInsure", 1000000), furniture = num(q, "furnitureInsure", 200000);
        double preGrs = Math.round((building + furniture) * rate * 100) / 100.0, tax = Math.round(preGrs * 0.0654 * 100) / 100.0;
        return "{\"campaignCode\":\"" + code + "\",\"productCode\":\"FR\",\"packageCode\":\"FR01\",\"pattern\":\"01\","
                + "\"period\":" + (int) num(q, "period", 1) + ",\"effectiveDate\":\"" + str(q, "effectiveDate", "") + "\","
                + "\"planPremiumCode\":\"P" + code + "\",\"planPremiumSeq\":\"1\",\"productDesc\":\"Fire insurance\",\"name\":\"" + name + "\","
                + "\"minAge\":20,\"maxAge\":99,\"insure\":" + (building + furniture) + ",\"buildingInsure\":" + building + ",\"furnitureInsure\":" + furniture + ","
                + "\"housingType\":\"" + str(q, "housingType", "") + "\",\"housingTypeDesc\":\"" + str(q, "housingName", "") + "\","
                + "\"buildingType\":\"" + str(q, "buildingType", "") + "\",\"buildingTypeDesc\":\"" + str(q, "buildingName", "") + "\","
                + "\"ownerType\":\"" + str(q, "ownerType", "O") + "\",\"buildingInsureCal\":20.0,\"furnitureInsureCal\":50.0,"
                + "\"floorsType\":\"" + str(q, "floorsType", "1") + "\",\"fireType\":\"N\",\"estimateCost\":" + building + ","
                + "\"premium\":{\"prePre\":" + (preGrs - tax) + ",\"preNet\":" + (preGrs - tax) + ",\"preStm\":0.0,\"preTax\":" + tax + ",\"preGrs\":" + preGrs
                + ",\"classBuild\":\"" + str(q, "buildingType", "1") + "\",\"insureAmt\":" + (building + furniture) + ",\"premRate\":" + rate + "}}";
    }

    private static JsonObject json(String body) {
        JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static double num(JsonObject o, String key, double fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : fallback;
    }

    private static String no(StubServer.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    /** yyyy-MM-dd as the order pages show it, dd/MM/yyyy. */
    static String dmy(String ymd) {
        String[] d = ymd.split("-");
        return d.length == 3 ? String.format(Locale.US, "%s/%s/%s", d[2], d[1], d[0]) : ymd;
    }
}
