/*
 * Registers handlers on StubServer for the PA and TA paths. Nothing here answers, and the map
 * holds no quotation, until register runs. Request bodies are never parsed as JSON. Instead, first
 * and all search the raw text with a regex, so a key nested in any object counts. Handlers derive
 * the premium figures: stm is ceil(gross / 1.004 * 0.004) and net is gross minus stm, so the 650
 * package gives stm 3 and net 647. Draft, confirm and renewal posts go through keep, which stores
 * the raw body in the shared QUOTATIONS map under its quotationNo and informs RenewRoutes. Detail,
 * orders and tracked read that map back and fall back to defaults for a number never kept.
 */
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the insurer's server for the personal-accident (PA) and travel (TA) jobs,
 * with the master data they read. Premiums follow fixed rates over the sum insured, days and
 * travellers sent; a saved draft or confirmed quotation is kept by quotation number and read back by
 * the detail and order endpoints.
 */
public class PaTaRoutes {
    private static final String OK = "\"resultCode\":\"200\",\"resultDesc\":\"Success\"";
    static final Map<String, String> QUOTATIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(1);
    /** PA packages: code, name, sum insured, gross premium, medical cover. */
    private static final Object[][] PA = {{"PA01", "PA Easy 100", 100000, 650, 10000},
            {"PA02", "PA Plus 300", 300000, 1450, 30000}, {"PA03", "PA Max 500", 500000, 2350, 50000}};
    /** Build-it-yourself rates: main cover per 1 baht insured, medical options, extra cover, discount. */
    public static final double RATE_PA1 = 0.008, RATE_PA2 = 0.011, RATE_MC = 0.002, DISC_NCB = 100;
    public static final double[] ME_PREMIUM = {450, 850}, ME_INSURE = {10000, 20000};
    /** TA plans: code, name, sum insured, premium per traveller per day (domestic, international). */
    private static final Object[][] TA = {{"T1", "Travel Smart", 500000, 20, 60}, {"T2", "Travel Plus", 1000000, 35, 95}};

    static void register() {
        String md = "/cxp/master/masterdata/[^/]+/";
        StubServer.json("GET", md + "occupation", "{" + OK + ",\"occupation\":[{\"id\":\"01\",\"label\":\"Office worker\","
                + "\"significance\":\"1\"},{\"id\":\"02\",\"label\":\"Delivery rider\",\"significance\":\"3\"}]}");
        StubServer.json("GET", md + "appo", "{" + OK + ",\"appo\":[{\"id\":\"1\",\"label\":\"Heart disease\"},"
                + "{\"id\":\"2\",\"label\":\"Diabetes\"},{\"id\":\"3\",\"label\":\"High blood pressure\"}]}");

        String pa = "/cxp/insure-api/PAInsure/[^/]+/";
        StubServer.on("POST", pa + "calpremium/[^/]+", r -> r.path.endsWith("/byyourself") ? yourself(r.body) : packages(r.body));
        StubServer.on("POST", pa + "coverage", r -> r.body.contains("\"nmtCode\"") ? yourselfCoverage(r.body) : comparePa(r.body));
        StubServer.json("POST", pa + "suminsure", "{" + OK + ",\"suminsure\":[{\"id\":\"100000\",\"label\":\"100,000\"},"
                + "{\"id\":\"300000\",\"label\":\"300,000\"},{\"id\":\"500000\",\"label\":\"500,000\"}]}");
        StubServer.json("POST", pa + "suminsure/yourself", "{" + OK + ",\"suminsure\":[{\"id\":100000,\"label\":\"100,000\"},"
                + "{\"id\":200000,\"label\":\"200,000\"},{\"id\":300000,\"label\":\"300,000\"},{\"id\":500000,\"label\":\"500,000\"}]}");
        // a new quotation number of any non-motor product: Q, the product (600 PA, 700 TA, else its code), a running number
        StubServer.on("GET", "/cxp/insure-api/payment/new/nonmotor/quotationNo/[^/]+/[^/]+", r -> {
            String product = r.path.split("/")[7];
            return "{\"quotationNo\":\"Q" + (product.equals("600") ? "PA" : product.equals("700") ? "TA" : product)
                    + String.format("%06d", SEQ.getAndIncrement()) + "\"}";
        });
        for (String product : new String[]{"PAInsure", "TAInsure"}) {
            String p = "/cxp/insure-api/" + product + "/[^/]+/";
            StubServer.on("POST", p + "draft", r -> keep(r.body, product.substring(0, 2), false, "{" + OK + "}"));
            StubServer.on("GET", p + "detail/[^/]+", r -> QUOTATIONS.getOrDefault(last(r.path), "{}"));
            StubServer.on("GET", p + "orders/[^/]+", r -> order(last(r.path), product));
        }
        StubServer.on("POST", pa + "confirmBuy", r -> keep(r.body, "PA", true, "{" + OK + "}"));
        // a renewal is kept as confirmed; it answers no health questions again (an empty appForm unless it sent one)
        StubServer.on("POST", "/cxp/insure-api/renew/[^/]+/PAInsure/confirmBuy", r -> keep(r.body.contains("\"appForm\"") ? r.body
                : r.body.replaceFirst("}$", ",\"appForm\":[]}"), "PA", true, "{" + OK + ",\"description\":[]}"));
        // the travel quotation that follow status names, waiting for payment
        QUOTATIONS.put("Q6700000102", travel("Q6700000102", LocalDate.now().plusDays(10), LocalDate.now().plusDays(17)));

        String ta = "/cxp/insure-api/TAInsure/";
        StubServer.json("GET", ta + "[^/]+/display", "{" + OK + ",\"display\":["
                + "{\"code\":\"TAD01\",\"desc\":\"Travel in Thailand\",\"path\":\"{base}/img/ta_domestic.png\",\"minTraveller\":1,\"maxTraveller\":5,\"pattern\":\"D\"},"
                + "{\"code\":\"TAI01\",\"desc\":\"Travel abroad\",\"path\":\"{base}/img/ta_inter.png\",\"minTraveller\":1,\"maxTraveller\":9,\"pattern\":\"I\"}]}");
        StubServer.json("GET", ta + "pattern", "{" + OK + ",\"pattern\":[{\"id\":\"I1\"},{\"id\":\"I2\"}]}");
        StubServer.on("POST", ta + "[^/]+/destination", r -> {
            List<String> items = new ArrayList<>();
            if (r.body.contains("\"CZ\"")) {
                items.add("{\"type\":\"CZ\",\"id\":\"ASIA\",\"label\":\"Asia\"}");
            }
            if (r.body.contains("\"CT\"")) {
                items.add("{\"type\":\"CT\",\"id\":\"JP\",\"label\":\"Japan\"}");
                items.add("{\"type\":\"CT\",\"id\":\"KR\",\"label\":\"South Korea\"}");
                items.add("{\"type\":\"CT\",\"id\":\"FR\",\"label\":\"France\"}");
            }
            return "{" + OK + ",\"destination\":[" + String.join(",", items) + "]}";
        });
        StubServer.json("POST", ta + "[^/]+/contact", "{" + OK + "}");
        StubServer.json("GET", ta + "[^/]+/travelBy", "{" + OK + ",\"travelBy\":[{\"id\":\"1\",\"label\":\"Airplane\"},"
                + "{\"id\":\"2\",\"label\":\"Car\"},{\"id\":\"3\",\"label\":\"Train\"}]}");
        StubServer.on("POST", ta + "[^/]+/calpremium", r -> "{" + OK + ",\"packages\":[" + taPackage(r.body, 0) + "," + taPackage(r.body, 1) + "]}");
        StubServer.on("POST", ta + "[^/]+/calpremiumbypremCode/[^/]+", r -> {
            int i = last(r.path).startsWith("T2") ? 1 : 0;
            return "{" + OK + ",\"packages\":[" + taPackage(r.body, i) + "]}";
        });
        StubServer.on("POST", ta + "[^/]+/suminsure", r -> "{" + OK + ",\"suminsure\":[{\"id\":\"" + TA[0][0] + planType(r.body)
                + "\",\"label\":\"500,000\"},{\"id\":\"" + TA[1][0] + planType(r.body) + "\",\"label\":\"1,000,000\"}]}");
        StubServer.on("POST", ta + "[^/]+/coverage", r -> {
            List<double[]> chosen = new ArrayList<>();
            for (String code : all(r.body, "packageCode")) {
                double insure = (int) TA[code.startsWith("T2") ? 1 : 0][2];
                chosen.add(new double[]{insure, insure * 0.2, insure * 0.05});
            }
            return compare(new String[]{"Accidental death or disability", "Medical expenses", "Trip cancellation"}, chosen);
        });
        StubServer.on("POST", ta + "[^/]+/confirmBuy", r -> keep(r.body, "TA", true, "{" + OK + ",\"description\":[]}"));
    }

    private static String packages(String body) {
        StringBuilder out = new StringBuilder();
        Object[][] list = body.contains("\"packageCode\":\"696\"") ? new Object[][]{{"696", "PA COVID-19 Care", 100000, 299, 0}} : PA;
        String plan = first(body, "planPremiumCode", "");
        for (Object[] p : list) {
            if (!plan.isEmpty() && !plan.equals(p[0] + "-1")) {
                continue;
            }
            int grs = (int) p[3];
            int stm = (int) Math.ceil(grs / 1.004 * 0.004);
            out.append(out.length() > 0 ? "," : "").append("{\"name\":\"").append(p[1]).append("\",\"packageCode\":\"").append(p[0])
                    .append("\",\"campaignCode\":\"6009962010\",\"productCode\":\"600\",\"planPremiumCode\":\"").append(p[0]).append("-1")
                    .append("\",\"minAge\":15,\"maxAge\":70,\"insure\":").append(p[2]).append(",\"pattern\":\"PACKAGE\",\"consentFlag\":\"")
                    .append(p[0].equals("696") ? "Y" : "N").append("\",\"premium\":").append(premium(grs - stm, stm)).append(",\"coverage\":[]}");
        }
        return "{" + OK + ",\"packages\":[" + out + "]}";
    }

    private static String premium(double net, double stm) {
        return "{\"prePre\":" + net + ",\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,\"disc3Amount\":0.0,"
                + "\"preNet\":" + net + ",\"preStm\":" + stm + ",\"preTax\":0.0,\"preGrs\":" + (net + stm) + "}";
    }

    private static String comparePa(String body) {
        List<double[]> chosen = new ArrayList<>();
        for (String code : all(body, "packageCode")) {
            for (Object[] p : PA) {
                if (p[0].equals(code)) {
                    chosen.add(new double[]{(int) p[2], (int) p[4]});
                }
            }
        }
        return compare(new String[]{"Loss of life, limbs, sight or total permanent disability", "Medical expenses per accident"}, chosen);
    }

    /** A comparison table: one row per cover, with the amount of each chosen package as cover1, cover2. */
    private static String compare(String[] covers, List<double[]> chosen) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < covers.length; i++) {
            rows.append(i > 0 ? "," : "").append("{\"type\":\"D\",\"seq\":").append(i + 1).append(",\"code\":\"C").append(i + 1)
                    .append("\",\"description\":\"").append(covers[i]).append("\"");
            for (int c = 0; c < chosen.size(); c++) {
                rows.append(",\"cover").append(c + 1).append("\":\"").append(money(chosen.get(c)[i])).append("\"");
            }
            rows.append(",\"unit\":\"Baht\"}");
        }
        return "{" + OK + ",\"coverage\":[" + rows + "]}";
    }

    /** Two base plans (PA1, PA2), each with two medical options, an extra cover, a discount and the age loading. */
    private static String yourself(String body) {
        double sum = Double.parseDouble(first(body, "insure", "100000"));
        int age = Integer.parseInt(first(body, "age", "30"));
        StringBuilder out = new StringBuilder();
        for (int p = 1; p <= 2; p++) {
            String g = "G0" + p, main = "PA" + p;
            double mainNet = sum * (p == 1 ? RATE_PA1 : RATE_PA2);
            String cover = cover(g, main, p == 1 ? "Death, loss of limbs or sight (PA 1)" : "Death, disability and total disablement (PA 2)",
                    "Q", "B", "PREM", mainNet, sum, null) + ","
                    + cover(g, "ME10", "Medical expenses 10,000 Baht", "C", "B", "PREM", ME_PREMIUM[0], ME_INSURE[0], null) + ","
                    + cover(g, "ME20", "Medical expenses 20,000 Baht", "C", "B", "PREM", ME_PREMIUM[1], ME_INSURE[1], null) + ","
                    + cover("E01", "MC", "Riding a motorcycle", "Q", "E", "PREM", sum * RATE_MC, sum, null) + ","
                    + cover("D01", "NCB", "No-claim discount", "Q", "D", "DISC", DISC_NCB, 0, main) + ","
                    + "{\"nmtCode\":\"AGE\",\"desc\":\"Age loading\",\"rateUse\":" + (age >= 60 ? 20.0 : 0.0) + "}";
            out.append(p > 1 ? "," : "").append("{\"name\":\"PA build it yourself ").append(p).append("\",\"packageCode\":\"Y0").append(p)
                    .append("\",\"campaignCode\":\"6009962011\",\"productCode\":\"600\",\"planPremiumCode\":\"Y0").append(p)
                    .append("-1\",\"minAge\":15,\"maxAge\":70,\"insure\":").append(sum).append(",\"age\":").append(age)
                    .append(",\"pattern\":\"YOURSELF\",\"consentFlag\":\"N\",\"premium\":").append(premium(mainNet, Math.ceil(mainNet * 0.004)))
                    .append(",\"coverage\":[").append(cover).append("]}");
        }
        return "{" + OK + ",\"packages\":[" + out + "]}";
    }

    private static String cover(String group, String code, String desc, String type, String note, String calc, double net, double insure, String ref) {
        return "{\"campaignCode\":\"6009962011\",\"groupCode\":\"" + group + "\",\"nmtCode\":\"" + code + "\",\"desc\":\"" + desc
                + "\",\"type\":\"" + type + "\",\"noteCover\":\"" + note + "\",\"calculateType\":\"" + calc + "\",\"preNet\":" + net
                + ",\"calFlag\":\"Y\",\"coverCode\":\"" + code + "\",\"insure\":" + insure + ",\"displayFlag\":\"Y\""
                + (ref == null ? "" : ",\"refCoverType\":\"" + ref + "\"") + "}";
    }

    /** The chosen covers of a build-it-yourself plan as the coverage table, a medical option at its own amount as the plan answer gives it. */
    private static String yourselfCoverage(String body) {
        StringBuilder rows = new StringBuilder();
        int seq = 0;
        for (String item : body.split("\\{")) {
            if (item.contains("\"desc\"")) {
                String code = first(item, "nmtCode", "");
                rows.append(seq > 0 ? "," : "").append("{\"type\":\"D\",\"seq\":").append(++seq).append(",\"code\":\"")
                        .append(code).append("\",\"description\":\"").append(first(item, "desc", "")).append("\",\"cover\":\"")
                        .append(money(code.equals("ME10") ? ME_INSURE[0] : code.equals("ME20") ? ME_INSURE[1] : Double.parseDouble(first(item, "insure", "0"))))
                        .append("\",\"unit\":\"Baht\"}");
            }
        }
        return "{" + OK + ",\"coverage\":[" + rows + "]}";
    }

    private static String planType(String body) {
        return "I".equals(first(body, "planType", "D")) ? "I" : "D";
    }

    private static String taPackage(String body, int i) {
        Object[] t = TA[i];
        int days = Integer.parseInt(first(body, "period", "1"));
        int travellers = Integer.parseInt(first(body, "travellerNum", "1"));
        double grs = (int) t[planType(body).equals("I") ? 4 : 3] * days * travellers;
        double stm = Math.ceil(grs / 1.004 * 0.004);
        String code = t[0] + planType(body);
        return "{\"campaignCode\":\"6009962020\",\"destinationUse\":\"" + first(body, "destinationCode", "TH") + "\",\"insure\":" + t[2]
                + ",\"minAge\":1,\"maxAge\":80,\"name\":\"" + t[1] + "\",\"packageCode\":\"" + code + "\",\"period\":" + days
                + ",\"planPremiumCode\":\"" + code + "\",\"productCode\":\"700\",\"travellerNum\":" + travellers + ",\"premium\":"
                + premium(grs - stm, stm).replace("}", ",\"amount\":" + (int) grs + ",\"prePreGrs\":" + (int) grs + "}") + ",\"coverage\":[]}";
    }

    /** Keeps a draft or confirmed quotation under its number for detail, orders and follow status. */
    private static String keep(String body, String product, boolean confirmed, String answer) {
        String no = first(body, "quotationNo", "");
        if (!no.isEmpty()) {
            QUOTATIONS.put(no, body);
            RenewRoutes.kept(no, product, confirmed);
        }
        return answer;
    }

    /** The follow-status row of a PA or travel quotation the customer kept (a trip with its dates and plan type), or null. */
    static String tracked(String user, String no, String product) {
        String q = QUOTATIONS.getOrDefault(no, "{}");
        String policy = q.contains("\"policy\"") ? q.substring(q.indexOf("\"policy\"")) : "";
        boolean ta = product.equals("TA");
        return !user.equals(first(q, "authenUser", "")) ? null : RenewRoutes.trackRow(no, product, ta ? "Travel" : "Personal accident",
                ta ? (String) TA[first(policy, "planPremiumCode", "T1").startsWith("T2") ? 1 : 0][1] : first(policy, "campaignDesc", "Personal accident"),
                first(q, "cusName", ""), first(q, "cusSurname", ""), !ta ? "" : "\"departureDateStr\":\"" + dmy(first(policy, "departureDateStr", ""))
                        + "\",\"returnDateStr\":\"" + dmy(first(policy, "returnDateStr", "")) + "\",\"planType\":\"" + first(policy, "planType", "") + "\",");
    }

    /** A saved international trip for one traveller, the customer, on the first plan (Travel Smart) to Japan. */
    private static String travel(String quotationNo, LocalDate from, LocalDate to) {
        int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
        int grs = (int) TA[0][4] * days;
        double stm = Math.ceil(grs / 1.004 * 0.004);
        return "{\"quotationNo\":\"" + quotationNo + "\",\"productCode\":\"700\",\"packageCode\":\"T1I\",\"channel\":\"MOBILE\","
                + "\"authenUser\":\"somchai@example.com\",\"custType\":\"CUST\",\"customer\":{\"cusType\":\"1\",\"cusPrefixCode\":\"003\","
                + "\"cusPrefix\":\"Mr.\",\"cusName\":\"Somchai\",\"cusSurname\":\"Jaidee\",\"cusIdCard\":\"1100100123454\",\"cusIdCardFlag\":\"Y\","
                + "\"cusBirthdate\":\"1985-04-12\",\"cusSex\":\"M\",\"cusEmail\":\"somchai@example.com\",\"recipientEmail\":\"somchai@example.com\","
                + "\"recipientAddress\":\"N\"},\"address\":[{\"addrType\":\"1\",\"addrName\":\"Somchai\",\"addrSurname\":\"Jaidee\","
                + "\"addrNumber\":\"99/9\",\"addrTambolCode\":\"100701\",\"addrTambol\":\"Rong Mueang\",\"addrAmphurCode\":\"1007\","
                + "\"addrAmphur\":\"Pathum Wan\",\"addrProvinceCode\":\"10\",\"addrProvince\":\"Bangkok\",\"addrZipcode\":\"10330\"},"
                + "{\"addrType\":\"2\",\"addrName\":\"Somchai\",\"addrSurname\":\"Jaidee\"}],\"policy\":{\"campaignCode\":\"6009962020\","
                + "\"planPremiumCode\":\"T1I\",\"pattern\":\"I1\",\"suminsure\":" + TA[0][2] + ".0,\"plcEffFDate\":\"" + from + "\",\"plcEffTDate\":\"" + to
                + "\",\"departureDate\":\"" + from + "\",\"returnDate\":\"" + to + "\",\"plcPeriod\":" + days + ",\"travellerNum\":1,"
                + "\"source\":\"Thailand\",\"sourceCode\":\"TH\",\"destination\":\"Japan\",\"destinationCode\":\"JP\",\"travelBy\":\"1\","
                + "\"prePremium\":" + (grs - stm) + ",\"preNet\":" + (grs - stm) + ",\"preStm\":" + stm + ",\"preTax\":0.0,\"preGrs\":" + (double) grs
                + ",\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,\"disc3Amount\":0.0,\"departureDateStr\":\""
                + from + "\",\"returnDateStr\":\"" + to + "\",\"plcEffFDateStr\":\"" + from + "\",\"plcEffTDateStr\":\"" + to + "\",\"amount\":" + grs
                + ",\"destinationUse\":\"JP\",\"planType\":\"I\",\"displayCode\":\"TAI01\",\"minTraveller\":1,\"maxTraveller\":9},"
                + "\"benefit\":{\"benType\":\"1\"},\"traveller\":[{\"seq\":1,\"prefixCode\":\"003\",\"prefix\":\"Mr.\",\"name\":\"Somchai\","
                + "\"surname\":\"Jaidee\",\"idCard\":\"1100100123454\",\"idCardFlag\":\"Y\",\"birthdate\":\"1985-04-12\",\"sex\":\"M\","
                + "\"email\":\"somchai@example.com\",\"flag\":\"1\"}]}";
    }

    private static String order(String quotationNo, String product) {
        String q = QUOTATIONS.getOrDefault(quotationNo, "{}");
        String policy = q.contains("\"policy\"") ? q.substring(q.indexOf("\"policy\"")) : "";
        boolean ta = product.equals("TAInsure");
        return "{\"orders\":{\"quotationNo\":\"" + quotationNo + "\",\"appNo\":\"A" + quotationNo.substring(1) + "\",\"productCode\":\""
                + first(q, "productCode", ta ? "700" : "600") + "\",\"packageCode\":\"" + first(q, "packageCode", "") + "\",\"campaignCode\":\""
                + first(policy, "campaignCode", "") + "\",\"prefixDesc\":\"" + first(q, "cusPrefix", "") + "\",\"cusName\":\""
                + first(q, "cusName", first(q, "name", "")) + "\",\"cusSurname\":\"" + first(q, "cusSurname", first(q, "surname", ""))
                + "\",\"productDesc\":\"" + (ta ? "Travel insurance" : "Personal accident insurance") + "\",\"campaignDesc\":\""
                + (ta ? TA[first(policy, "planPremiumCode", "T1").startsWith("T2") ? 1 : 0][1] : first(policy, "campaignDesc", "")) + "\",\"insure\":\"" + (long) Double.parseDouble(first(policy, "suminsure", "0"))
                + "\",\"effectiveDate\":\"" + dmy(first(policy, "plcEffFDateStr", "")) + "\",\"expiryDate\":\""
                + dmy(first(policy, "plcEffTDateStr", "")) + "\",\"birthDate\":\"" + dmy(first(q, "cusBirthdate", "")) + "\",\"gender\":\"" + first(q, "cusSex", "") + "\",\"period\":" + first(policy, "plcPeriod", "365")
                + (ta ? ",\"source\":\"" + first(policy, "source", "") + "\",\"destination\":\"" + first(policy, "destination", "")
                + "\",\"travelBy\":\"" + first(policy, "travelBy", "") + "\",\"travellerNum\":" + first(policy, "travellerNum", "1")
                + ",\"amount\":" + (int) Double.parseDouble(first(policy, "preGrs", "0")) : "")
                + ",\"preNet\":" + first(policy, "preNet", "0") + ",\"preStm\":" + first(policy, "preStm", "0") + ",\"preTax\":"
                + first(policy, "preTax", "0") + ",\"preGrs\":" + first(policy, "preGrs", "0") + "}}";
    }

    /** yyyy-MM-dd as the orders show it, dd/MM/yyyy. */
    private static String dmy(String date) {
        String[] p = date.split("-");
        return p.length == 3 ? p[2] + "/" + p[1] + "/" + p[0] : date;
    }

    private static String money(double value) {
        return String.format("%,d", (long) value);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The first value of a JSON key in a flat search over the text (string or number). */
    private static String first(String json, String key, String fallback) {
        List<String> all = all(json, key);
        return all.isEmpty() ? fallback : all.get(0);
    }

    private static List<String> all(String json, String key) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + key + "\":(?:\"([^\"]*)\"|(-?[0-9.]+))").matcher(json);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return out;
    }
}
