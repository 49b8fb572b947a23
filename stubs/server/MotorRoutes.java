package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the insurer's server for motor insurance: the product catalogue, car master
 * data, motor premiums and coverage, the dynamic-pricing questions, asking staff for a price, car
 * inspection (kept per application number) and premium payment (channels, banks, instalments,
 * status, loyalty discount, the customer's payment list, search and confirm-buy).
 */
public class MotorRoutes {
    private static final String OK = "\"resultCode\":\"200\",\"resultDesc\":\"Success\"";
    /** Sub-models: brand, model, id, label, cc, seats, weight, body, group, sum insured, car code. */
    private static final String[][] SUB_MODELS = {
            {"TOYOTA", "YARIS", "YARIS-12E", "1.2 Entry", "1200", "5", "0", "SEDAN", "4", "480000", "1.10"},
            {"TOYOTA", "YARIS", "YARIS-12S", "1.2 Smart", "1200", "5", "0", "SEDAN", "4", "540000", "1.10"},
            {"TOYOTA", "CAMRY", "CAMRY-25H", "2.5 HEV Premium", "2500", "5", "0", "SEDAN", "2", "1450000", "1.10"},
            {"TOYOTA", "HILUX", "HILUX-24E", "2.4 Entry Standard Cab", "2400", "3", "1500", "PICKUP", "5", "580000", "3.20"},
            {"HONDA", "CITY", "CITY-10V", "1.0 Turbo V", "1000", "5", "0", "SEDAN", "4", "560000", "1.10"},
            {"HONDA", "CIVIC", "CIVIC-15EL", "1.5 Turbo EL+", "1500", "5", "0", "SEDAN", "3", "1050000", "1.10"},
            {"ISUZU", "DMAX", "DMAX-19S", "1.9 Spark", "1900", "3", "1500", "PICKUP", "5", "560000", "3.20"}};
    private static final String[][] BRANDS = {{"TOYOTA", "Toyota"}, {"HONDA", "Honda"}, {"ISUZU", "Isuzu"}};
    private static final String[][] MODELS = {{"TOYOTA", "YARIS", "Yaris"}, {"TOYOTA", "CAMRY", "Camry"},
            {"TOYOTA", "HILUX", "Hilux Revo"}, {"HONDA", "CITY", "City"}, {"HONDA", "CIVIC", "Civic"}, {"ISUZU", "DMAX", "D-Max"}};
    /** Inspections by application number: quotation, status, type, licence, province. */
    private static final Map<String, String[]> INSPECTIONS = new LinkedHashMap<>();
    private static final Map<String, List<String>> PHOTOS = new LinkedHashMap<>();
    /** Customer payments: type, ref, policy, product, campaign, status, premium, payer, title, name, surname, id card, licence, province, paid on. */
    private static final String[][] PAYMENTS = {
            {"P", "R6700011", "2567-11-001234", "Motor Class 1", "F89", "W", "18532.41", "01", "Mr.", "Somchai", "Jaidee", "3100500123458", "1KB-2345", "Bangkok", ""},
            {"P", "R6700012", "2567-13-000871", "Compulsory Motor", "MOC", "W", "645.21", "01", "Mr.", "Somchai", "Jaidee", "3100500123458", "1KB-2345", "Bangkok", ""},
            {"P", "R6600458", "2566-11-004470", "Motor Class 2+", "V2P", "Y", "7900.00", "01", "Mr.", "Somchai", "Jaidee", "3100500123458", "1KB-2345", "Bangkok", "2024-03-15 10:12:00"}};
    private static final AtomicInteger SEQ = new AtomicInteger(1);
    /** Licence provinces: code (what searches send), name. */
    static final String[][] PROVINCE_LICENSES = {{"10", "Bangkok"}, {"12", "Nonthaburi"}, {"13", "Pathum Thani"},
            {"11", "Samut Prakan"}, {"50", "Chiang Mai"}, {"83", "Phuket"}};

    static void register() {
        reset();
        String md = "/cxp/master/masterdata/[^/]+/";
        StubServer.json("GET", md + "product", "{\"products\":["
                + product("MO", "Car insurance", "Y") + "," + product("MOC", "Compulsory motor insurance", "Y") + ","
                + product("TA", "Travel insurance", "Y") + "," + product("PA", "Personal accident insurance", "Y") + ","
                + product("HI", "Health insurance", "Y") + "," + product("PA-COVID", "COVID-19 accident cover", "Y") + ","
                + product("FR", "Home fire insurance", "Y") + "," + product("COVID", "COVID-19 health cover", "Y") + ","
                + product("CY", "Cyber insurance", "Y") + "," + product("MC", "Motorcycle insurance", "N") + "]}");
        // the brands, models and sub-models that have a car of the car type asked (none asked: all)
        StubServer.on("GET", md + "(carBrand|carbrand)", r -> {
            StringBuilder out = new StringBuilder();
            for (String[] b : BRANDS) {
                if (sold(b[0], null, query(r, "carType"))) {
                    out.append(item(b[0], b[1])).append(",");
                }
            }
            return "{\"brands\":[" + out + item("othercode", "Other brand (not listed)") + "]}";
        });
        StubServer.on("GET", md + "(carmodel|carModel)", r -> {
            StringBuilder out = new StringBuilder();
            for (String[] m : MODELS) {
                if (m[0].equals(query(r, "carBrand")) && sold(m[0], m[1], query(r, "carCode"))) {
                    out.append(item(m[1], m[2])).append(",");
                }
            }
            return "{\"models\":[" + out + item("othercode", "Other model (not listed)") + "]}";
        });
        StubServer.on("GET", md + "(carsubmodel|carSubmodel)", r -> {
            StringBuilder out = new StringBuilder();
            for (String[] s : SUB_MODELS) {
                if (s[0].equals(query(r, "carBrand")) && s[1].equals(query(r, "carModel")) && ofType(s, query(r, "carCode"))) {
                    out.append(out.length() > 0 ? "," : "").append("{\"id\":\"").append(s[2]).append("\",\"label\":\"").append(s[3])
                            .append("\",\"carYear\":\"2022\",\"carCc\":\"").append(s[4]).append("\",\"carSeat\":\"").append(s[5])
                            .append("\",\"carWeight\":\"").append(s[6]).append("\",\"carBody\":\"").append(s[7]).append("\",\"carGroup\":\"")
                            .append(s[8]).append("\",\"suminsure\":\"").append(s[9]).append("\",\"carCode\":\"").append(s[10]).append("\"}");
                }
            }
            return "{\"subModels\":[" + out + "]}";
        });
        StubServer.on("GET", md + "registerYear", r -> {
            StringBuilder out = new StringBuilder();
            for (int y = Calendar.getInstance().get(Calendar.YEAR), i = 0; i < 15; i++, y--) {
                out.append(i > 0 ? "," : "").append(item(String.valueOf(y), String.valueOf(y)));
            }
            return "{\"registerYear\":[" + out + "]}";
        });
        StubServer.json("GET", md + "noClaimBonus(/[^/]+)?", "{\"noClaimBonuses\":[{\"id\":\"00\",\"label\":\"No claim bonus 0%\","
                + "\"flag\":\"0\"},{\"id\":\"20\",\"label\":\"20% (1 year without claims)\",\"flag\":\"1\"},{\"id\":\"30\","
                + "\"label\":\"30% (2 years)\",\"flag\":\"2\"},{\"id\":\"40\",\"label\":\"40% (3 years)\",\"flag\":\"3\"},"
                + "{\"id\":\"50\",\"label\":\"50% (4 years or more)\",\"flag\":\"4\"}]}");
        // voluntary sub-models carry the dotted code; the compulsory screens map their codes to 110 and 210
        StubServer.json("GET", md + "cartype", "{\"cartypes\":[" + item("1.10", "Private car (up to 7 seats)") + ","
                + item("3.20", "Private pickup (up to 3 tons)") + "," + item("110", "Private car (up to 7 seats)") + ","
                + item("210", "Private pickup (up to 3 tons)") + "]}");
        StubServer.json("GET", md + "otherreduce/Job", "{\"otherreduce\":[{\"value\":\"01\",\"label\":\"Office worker\"},"
                + "{\"value\":\"02\",\"label\":\"Civil servant\"},{\"value\":\"03\",\"label\":\"Business owner\"},"
                + "{\"value\":\"07\",\"label\":\"Student\"},{\"value\":\"99\",\"label\":\"Other\"}]}");
        StringBuilder licences = new StringBuilder();
        for (String[] p : PROVINCE_LICENSES) {
            licences.append(licences.length() > 0 ? "," : "").append(item(p[0], p[1]));
        }
        StubServer.json("GET", md + "province/license", "{\"provinceLicenses\":[" + licences + "]}");
        StubServer.json("POST", "/cxp/master/masterdata/car/contact", "{" + OK + "}");
        StubServer.json("GET", "/cxp/insure-api/masterdata/[^/]+/deductible", "{\"deductible\":[" + item("0", "No deductible")
                + "," + item("3000", "3,000 baht per claim") + "," + item("5000", "5,000 baht per claim") + "]}");

        StubServer.on("POST", "/cxp/insure-api/motorInsure/[^/]+/newCalpremium", r -> newCalPremium(r.body, true, null));
        // one campaign priced again (a reopened or renewed quotation): the campaign asked, from the same price list;
        // asked with package C, the compulsory cover that goes with that campaign
        StubServer.on("POST", "/cxp/insure-api/motorInsure/[^/]+/newCalpremium/[^/]+", r -> newCalPremium(r.body, true,
                field(r.body, "packageCode").equals("C") ? null : r.path.substring(r.path.lastIndexOf('/') + 1)));
        StubServer.on("POST", "/cxp/insure-api/motorInsure/[^/]+/calpremium", r -> newCalPremium(r.body, false, null));
        StubServer.on("POST", "/cxp/insure-api/coverage/[^/]+/MO/[^/]+/[^/]+", r -> coverage(r.path.substring(r.path.lastIndexOf('/') + 1), r.body));

        String ci = "/cxp/insure-api/carInspect/";
        StubServer.on("GET", ci + "[^/]+/list", r -> {
            StringBuilder out = new StringBuilder();
            String appNo = query(r, "appNo");
            for (Map.Entry<String, String[]> e : INSPECTIONS.entrySet()) {
                if (appNo.isEmpty() || appNo.equals(e.getKey()) || appNo.equals(e.getValue()[0])) {
                    String[] v = e.getValue();
                    out.append(out.length() > 0 ? "," : "").append("{\"quotationNo\":\"").append(v[0]).append("\",\"appNo\":\"")
                            .append(e.getKey()).append("\",\"inspectStatus\":\"").append(v[1]).append("\",\"trackingStatusDesc\":\"")
                            .append(statusDesc(v[1])).append("\",\"inspectType\":\"").append(v[2]).append("\",\"inspectTypeDesc\":\"")
                            .append(v[2].equals("SMK") ? "By staff" : v[2].equals("CXP") ? "By yourself" : "Not chosen")
                            .append("\",\"inspectDate\":\"2024-06-01\",\"inspectDateSrt\":\"01/06/2024\",\"carLicense\":\"").append(v[3])
                            .append("\",\"carProvince\":\"").append(v[4]).append("\",\"readFlag\":\"Y\"}");
                }
            }
            return "{\"carInspectes\":[" + out + "]}";
        });
        StubServer.on("PUT", ci + "channel", r -> {
            String[] v = INSPECTIONS.get(query(r, "appNo"));
            if (v == null) {
                return "{\"resultCode\":\"404\",\"resultDesc\":\"Application not found\"}";
            }
            v[1] = "C002";
            v[2] = query(r, "type");
            return "{\"appNo\":\"" + query(r, "appNo") + "\"," + OK + "}";
        });
        StubServer.on("GET", ci + "list/[^/]+", r -> {
            String appNo = r.path.substring(r.path.lastIndexOf('/') + 1);
            StringBuilder out = new StringBuilder();
            for (String side : PHOTOS.getOrDefault(appNo, new ArrayList<String>())) {
                out.append(out.length() > 0 ? "," : "").append("{\"appNo\":\"").append(appNo).append("\",\"carGroup\":\"AROUND\",\"carSide\":\"")
                        .append(side).append("\",\"desc\":\"\",\"fileName\":\"").append(side).append("\",\"fileExtension\":\".JPEG\",\"image\":\"{base}/img/")
                        .append(appNo).append("-").append(side).append(".jpg\",\"imageDate\":\"2024-06-01 10:00:00\",\"imageStatus\":\"")
                        .append(INSPECTIONS.get(appNo)[1]).append("\",\"remarkCust\":\"\",\"remarkAdmin\":\"\",\"flag\":\"0\"}");
            }
            return "{\"details\":[" + out + "]}";
        });
        StubServer.on("POST", ci + "image/[^/]+", r -> {
            String appNo = r.path.substring(r.path.lastIndexOf('/') + 1);
            String side = field(r.body, "carSide");
            PHOTOS.computeIfAbsent(appNo, k -> new ArrayList<>()).add(side.isEmpty() ? "EXTRA" : side);
            return "{\"appNo\":\"" + appNo + "\"," + OK + "}";
        });
        StubServer.on("PUT", ci + "status/[^/]+", r -> {
            INSPECTIONS.get(r.path.substring(r.path.lastIndexOf('/') + 1))[1] = query(r, "inspectStatus");
            return "{\"appNo\":\"" + r.path.substring(r.path.lastIndexOf('/') + 1) + "\"," + OK + "}";
        });

        String pay = "/cxp/insure-api/payment/";
        String channels = "{\"channels\":[{\"code\":\"CREDITCARD\",\"label\":\"Credit / debit card\"},{\"code\":\"BANK\",\"label\":\"Mobile banking\"},"
                + "{\"code\":\"COUNTER\",\"label\":\"Counter service (barcode / QR)\"},{\"code\":\"PROMPTPAY\",\"label\":\"PromptPay\"},"
                + "{\"code\":\"QRCODE\",\"label\":\"Thai QR payment\"}]}";
        StubServer.json("GET", pay + "[^/]+/channel", channels);
        StubServer.on("GET", pay + "cust/[^/]+/channel/[^/]+", r -> r.path.endsWith("/01") ? channels
                : "{\"channels\":[{\"code\":\"BANK\",\"label\":\"Mobile banking\"},{\"code\":\"COUNTER\",\"label\":\"Counter service (barcode / QR)\"}]}");
        StubServer.on("GET", pay + "[^/]+/bank/[^/]+", r -> "{\"banks\":[" + item("KBANK", "Kasikornbank") + "," + item("SCB", "Siam Commercial Bank")
                + "," + (r.path.endsWith("CREDITCARD") ? item("BBL", "Bangkok Bank") : item("KTB", "Krungthai Bank")) + "]}");
        StubServer.on("GET", "(" + pay + "[^/]+/ipp|" + pay + "cust/[^/]+/ipp)", r -> {
            String bank = query(r, "bankCode");
            String full = "{\"campaignCode\":\"" + query(r, "campaignCode") + "\",\"ippCode\":\"\",\"bankCode\":\"" + bank
                    + "\",\"ippFlag\":\"N\",\"gatewayCode\":\"" + bank + "\",\"ipp\":[]}";
            // instalments only from 3,000 baht and not at every bank
            boolean ipp = Double.parseDouble(query(r, "amount")) >= 3000 && !bank.equals("BBL");
            return "{\"ipps\":[" + (ipp ? "{\"campaignCode\":\"" + query(r, "campaignCode") + "\",\"ippCode\":\"" + bank + "0P\",\"bankCode\":\""
                    + bank + "\",\"ippFlag\":\"Y\",\"gatewayCode\":\"" + bank + "IPP\",\"ipp\":[\"3\",\"6\",\"10\"]}," : "") + full + "]}";
        });
        StubServer.on("GET", "(" + pay + "status/[^/]+|" + pay + "customer/status/[^/]+)",
                r -> "{\"status\":\"N\",\"appNo\":\"" + r.path.substring(r.path.lastIndexOf('/') + 1) + "\"}");
        StubServer.json("GET", pay + "confirm", "");
        // loyalty: the signed-in customer's points, as My info shows them, and the privilege they cover (200 points for 200 baht off)
        StubServer.on("GET", "/cxp/insure-api/+loyalty/purchase/reward", r -> "{\"quotationNo\":\"" + query(r, "quotationNo")
                + "\",\"point\":\"" + RenewRoutes.points(r) + "\"}");
        StubServer.on("GET", "/cxp/insure-api/loyalty/[^/]+/privilege", r -> "{\"point\":\"" + RenewRoutes.points(r) + "\",\"privileges\":{\"result\":["
                + (RenewRoutes.points(r) >= 200 ? "{\"code\":\"DSC200\",\"name\":\"200 baht premium discount\",\"creditPoint\":\"200\","
                + "\"desc\":\"Use 200 points for 200 baht off this premium\",\"discountBaht\":200,\"allowFlag\":\"Y\"}" : "") + "]}}");

        String cust = "/cxp/insure-api/customer/payment/[^/]+";
        StubServer.on("POST", cust, r -> {
            StringBuilder waiting = new StringBuilder(), paid = new StringBuilder();
            for (String[] p : PAYMENTS) {
                if (p[0].equals(field(r.body, "channel"))) {
                    StringBuilder to = p[5].equals("Y") ? paid : waiting;
                    to.append(to.length() > 0 ? "," : "").append(payment(p));
                }
            }
            return "{" + OK + ",\"data\":{\"payment\":[" + waiting + "],\"history\":[" + paid + "]}}";
        });
        StubServer.on("POST", cust + "/enquiry/[^/]+", r -> {
            String condition = field(r.body, "conditionId"), value = field(r.body, "searchValue").trim();
            StringBuilder out = new StringBuilder();
            for (String[] p : PAYMENTS) {
                String key = condition.equals("CT") ? p[11] : condition.equals("IN") ? p[9] + " " + p[10] : condition.equals("RN") ? p[1]
                        : condition.equals("PLC") ? p[2] : condition.equals("LCN") ? p[12] + " " + licenceCode(p[13]) : null;
                if (p[0].equals(r.path.substring(r.path.lastIndexOf('/') + 1)) && p[5].equals("W") && value.equalsIgnoreCase(key)) {
                    out.append(out.length() > 0 ? "," : "").append(payment(p));
                }
            }
            return out.length() == 0 ? "{\"resultCode\":\"202\",\"resultDesc\":\"No premium awaiting payment found\"}"
                    : "{" + OK + ",\"data\":[" + out + "]}";
        });
        StubServer.on("POST", cust + "/confirmBuy", r -> "{" + OK + ",\"invoiceNo\":\"3" + String.format("%09d", 670000000 + SEQ.getAndIncrement())
                + "\",\"payerType\":\"" + field(r.body, "payerType") + "\",\"campaignCode\":\"" + field(r.body, "campaignCode") + "\"}");
    }

    /** The inspection of a quotation as its purchase order shows it: application number, self-inspection flag; null if none. */
    static synchronized String[] inspectionOf(String quotationNo) {
        for (Map.Entry<String, String[]> e : INSPECTIONS.entrySet()) {
            if (e.getValue()[0].equals(quotationNo)) {
                return new String[]{e.getKey(), e.getValue()[5].equals("320") ? "N" : "Y"};
            }
        }
        return null;
    }

    /** The name the price list gives a campaign code (voluntary, or compulsory for this car code), or null. */
    static String planName(String campaignCode, String carCode) {
        Matcher m = Pattern.compile("\"campaignCode\":\"" + campaignCode + "\",\"name\":\"([^\"]*)\"").matcher(
                newCalPremium("{\"packageCode\":\"V\",\"mufFlag\":\"Y\",\"isShortTerm\":\"true\"}", false, null)
                        + newCalPremium("{\"packageCode\":\"C\",\"carCode\":\"" + carCode + "\"}", false, null));
        return m.find() ? m.group(1) : null;
    }

    /** Back to the starting inspections (tests call it before each case). */
    public static synchronized void reset() {
        INSPECTIONS.clear();
        PHOTOS.clear();
        INSPECTIONS.put("A6700015", new String[]{"Q6700000112", "C001", "", "1KB2345", "Bangkok", "110"});
        INSPECTIONS.put("A6700021", new String[]{"Q6700000131", "C001", "", "3FG7788", "Chiang Mai", "320"});
        INSPECTIONS.put("A6600438", new String[]{"Q6600004410", "C004", "CXP", "9KK1010", "Bangkok", "110"});
    }

    /** Whether the sub-model is of the car type asked: none, its car code, or the compulsory code of it (110 car, 210 pickup). */
    private static boolean ofType(String[] subModel, String type) {
        return type.isEmpty() || type.equals(subModel[10]) || type.equals(subModel[10].equals("1.10") ? "110" : "210");
    }

    /** Whether a sub-model of this brand (and model, if given) is of the car type asked. */
    private static boolean sold(String brand, String model, String type) {
        for (String[] s : SUB_MODELS) {
            if (s[0].equals(brand) && (model == null || s[1].equals(model)) && ofType(s, type)) {
                return true;
            }
        }
        return false;
    }

    private static String statusDesc(String status) {
        switch (status) {
            case "C001": return "Waiting for inspection channel";
            case "C002": return "Waiting for photos";
            case "C003": return "Photos sent, waiting for review";
            case "C004": return "Inspection approved";
            case "C007": return "Photos saved";
            default: return "In progress";
        }
    }

    /** The price list: package types, each a description and its campaigns (list = wrapped in campaignList; only = that campaign alone).
     *  Asked for package C, the compulsory cover of the car type alone. */
    static String newCalPremium(String body, boolean list, String only) {
        String[][] types;
        if (field(body, "packageCode").equals("C")) {
            boolean pickup = field(body, "carCode").equals("1.40A");
            types = new String[][]{{"Compulsory", campaign("MOC", pickup ? "Compulsory insurance (pickup)" : "Compulsory insurance (car)",
                    pickup ? 900.0 : 600.0, 0, null)}};
        } else {
            double si = num(body, "suminsure"), rest = 1 - num(body, "noClaimBonus") / 100;
            String first = campaign("F89", "First class Kon Krung", si * 0.030 * rest, si, "Garage") + ","
                    + campaign("V1G", "First class garage repair", si * 0.036 * rest, si, "Garage") + ","
                    + campaign("V1D", "First class dealer repair", si * 0.042 * rest, si, "Dealer") + ","
                    + campaign("F60", "First class pay per mile", si * 0.027 * rest, si, "Garage") + ","
                    + campaign("M01", "Class 1 Garage Plus", si * 0.034 * rest, si, "Garage");
            if (field(body, "mufFlag").equals("Y")) {
                double mileRate = field(body, "mile").equals("20") ? 0.026 : field(body, "mile").equals("40") ? 0.029 : 0.034;
                first += "," + campaign("MUF", "First class Kon Dee (dynamic pricing)", si * mileRate - num(body, "deduct") / 5, si, "Garage")
                        .replace("\"fireinsure\"", "\"preDed\":" + num(body, "deduct") + ",\"fireinsure\"");
            }
            // the campaign of a renewal the stand-in gave out, asked again for that renewal, at the renewal's sum insured and premium
            for (String[] m : RenewRoutes.MOTOR_RENEWALS) {
                if (m[3].equals(only) && !first.contains("\"campaignCode\":\"" + only + "\"")) {
                    first += "," + campaign(m[3], m[4], Double.parseDouble(m[5]), Double.parseDouble(m[9]), "Garage");
                }
            }
            // asked for short term, Class 2+ Save is also sold for 6 or 3 months (short-term units of the same policy type)
            types = new String[][]{{"Class 1", first}, {"Class 2+ and 3+", campaign("V2P", "Class 2+ Save", 7150.0, Math.min(si, 300000),
                    "Garage") + "," + campaign("V3P", "Class 3+ Save", 6010.0, Math.min(si, 150000), "Garage")
                    + (!field(body, "isShortTerm").equals("true") ? "" : "," + shortTerm(6, 4290.0, si) + "," + shortTerm(3, 2860.0, si))}};
        }
        StringBuilder out = new StringBuilder();
        for (String[] t : types) {
            if (only != null) {
                StringBuilder kept = new StringBuilder();
                for (String c : t[1].split(",(?=\\{\"campaignCode\")")) {
                    // a short-term campaign is priced for the months asked
                    if (c.startsWith("{\"campaignCode\":\"" + only + "\"") && (!field(c, "isShortTerm").equals("true") || field(c, "month").equals(field(body, "month")))) {
                        kept.append(kept.length() > 0 ? "," : "").append(c);
                    }
                }
                if (kept.length() == 0) {
                    continue;
                }
                t[1] = kept.toString();
            }
            out.append(out.length() > 0 ? "," : "").append("{\"desc\":\"").append(t[0]).append(list ? "\",\"campaignList\":[{\"campaign\":["
                    : "\",\"campaign\":[").append(t[1]).append(list ? "]}]}" : "]}");
        }
        return "{" + OK + ",\"packages\":[{\"packageType\":[" + out + "]}]}";
    }

    /** One campaign of a package: the net premium, its stamp duty and VAT make the gross premium. */
    private static String campaign(String code, String name, double net, double si, String repair) {
        net = Math.round(net * 100) / 100.0;
        double stm = Math.ceil(net * 0.004), tax = Math.round((net + stm) * 7) / 100.0;
        String premium = "{\"prePre\":" + net + ",\"preExt\":0.0,\"premium\":" + net + ",\"discPercent\":0.0,\"discAmount\":0.0,"
                + "\"discExp\":0.0,\"discExpAmount\":0.0,\"disc1\":0.0,\"disc1Amount\":0.0,\"disc2\":0.0,\"disc2Amount\":0.0,\"disc3\":0.0,"
                + "\"disc3Amount\":0.0,\"preNet\":" + net + ",\"preStm\":" + stm + ",\"preTax\":" + tax + ",\"preGrs\":"
                + Math.round((net + stm + tax) * 100) / 100.0 + "}";
        String coverage = repair == null ? "[]" : "[{\"seq\":\"1\",\"header\":\"Sum insured (baht)\",\"detail\":\"" + money(si) + "\"},"
                + "{\"seq\":\"2\",\"header\":\"Repair\",\"detail\":\"" + repair + "\"}]";
        return "{\"campaignCode\":\"" + code + "\",\"name\":\"" + name + "\",\"minAge\":18,\"maxAge\":99,\"motype\":\""
                + (code.equals("MOC") ? "C" : "1") + "\",\"dealer\":\"" + (repair != null && repair.equals("Dealer") ? "Y" : "N")
                + "\",\"premium\":" + premium + ",\"coverage\":" + coverage + ",\"cover\":{\"tpbi1\":1000000.0,\"tpbi2\":10000000.0,"
                + "\"tppd\":1000000.0,\"suminsure\":" + si + ",\"fireinsure\":" + si + "},\"actions\":{\"carinspectionFlag\":\"N\","
                + "\"selfCarinspectionFlag\":\"N\",\"smkCarinspectionFlag\":\"N\",\"driverFlag\":\"Y\",\"dealerFlag\":\""
                + (repair != null && repair.equals("Dealer") ? "Y" : "N") + "\",\"garageFlag\":\"Y\",\"mileFlag\":\"N\",\"discountFlag\":\"N\"},"
                + "\"month\":12,\"monthDesc\":\"12 months\",\"isShortTerm\":false,\"polType\":\"" + code + "\",\"polSeq\":\"1\"}";
    }

    /** Class 2+ Save for this many months: a short-term unit (V2S) of the V2P policy. */
    private static String shortTerm(int month, double net, double si) {
        return campaign("V2P", "Class 2+ Save", net, Math.min(si, 300000), "Garage").replace("\"month\":12,\"monthDesc\":\"12 months\",\"isShortTerm\":false",
                "\"month\":" + month + ",\"monthDesc\":\"" + month + " months\",\"isShortTerm\":true").replace("\"campaignCode\":\"V2P\"", "\"campaignCode\":\"V2S\"");
    }

    /** The coverage of the campaign asked; its premium as sent, or where none is sent (compulsory) as the price list prices it. */
    private static String coverage(String campaignCode, String body) {
        double si = num(body, "suminsure"), preGrs = num(field(body, "preGrs").isEmpty() ? newCalPremium(body, false, campaignCode) : body, "preGrs");
        boolean firstClass = campaignCode.startsWith("V1") || campaignCode.startsWith("F") || campaignCode.equals("MUF");
        String ownDamage = firstClass ? money(si) : "-";
        String theft = firstClass || campaignCode.startsWith("V2") ? money(si) : "-";
        return "{\"coverage\":[{\"commonCoverage\":[" + row("desc", "1", "Premium", String.format("%,.2f", preGrs)) + ","
                + row("header", "2", "Third party liability", "") + "," + row("detail", "2", "Bodily injury per person", "1,000,000") + ","
                + row("detail", "2", "Property damage per accident", "1,000,000") + "," + row("header", "3", "Damage to the insured car", "") + ","
                + row("detail", "3", "Collision damage", ownDamage) + "," + row("detail", "3", "Theft and fire", theft) + ","
                + row("header", "4", "Riders", "") + "," + row("detail", "4", "Personal accident (driver)", "100,000") + ","
                + row("detail", "4", "Medical expenses", "100,000") + "]}]}";
    }

    private static String row(String type, String seq, String description, String cover) {
        return "{\"type\":\"" + type + "\",\"seq\":\"" + seq + "\",\"description\":\"" + description + "\",\"cover\":\"" + cover + "\"}";
    }

    private static String payment(String[] p) {
        return "{\"paymentType\":\"" + p[0] + "\",\"refNo\":\"" + p[1] + "\",\"refNoSeq\":\"1\",\"policyNo\":\"" + p[2] + "\",\"productCode\":\"MO\","
                + "\"productName\":\"" + p[3] + "\",\"campaignCode\":\"" + p[4] + "\",\"campaignName\":\"" + p[3] + "\",\"paymentStatus\":\"" + p[5]
                + "\",\"status\":\"" + (p[5].equals("Y") ? "Paid" : "Waiting for payment") + "\",\"totalPremium\":" + p[6] + ",\"premium\":" + p[6] + ",\"payerType\":\"" + p[7]
                + "\",\"insuredTitle\":\"" + p[8] + "\",\"insuredName\":\"" + p[9] + "\",\"insuredSurname\":\"" + p[10] + "\",\"idCardNo\":\""
                + p[11] + "\",\"email\":\"somchai.j@example.com\",\"mobileNo\":\"0812345678\",\"effectiveDate\":\"2024-07-01\","
                + "\"effectiveDateStr\":\"2024-07-01\",\"expiryDate\":\"2025-07-01\",\"expiryDateStr\":\"2025-07-01\",\"suminsure\":\"560000\","
                + "\"licenseNo\":\"" + p[12] + "\",\"licenseProvince\":\"" + p[13] + "\",\"paymentDateStr\":\"" + p[14] + "\",\"chkFlag\":false}";
    }

    private static String licenceCode(String name) {
        for (String[] p : PROVINCE_LICENSES) {
            if (p[1].equals(name)) {
                return p[0];
            }
        }
        return name;
    }

    private static String product(String code, String label, String has) {
        return "{\"productCode\":\"" + code + "\",\"label\":\"" + label + "\",\"path\":\"{base}/img/product_" + code.toLowerCase()
                + ".png\",\"hasProduct\":\"" + has + "\"}";
    }

    private static String item(String id, String label) {
        return "{\"id\":\"" + id + "\",\"label\":\"" + label + "\"}";
    }

    private static String money(double value) {
        return String.format("%,.0f", value);
    }

    /** The first value of a JSON field in the body, as text; "" when absent or null. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\]\\s]+)").matcher(body);
        return !m.find() || m.group(1).equals("null") ? "" : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static double num(String body, String name) {
        return field(body, name).isEmpty() ? 0 : Double.parseDouble(field(body, name));
    }

    private static String query(StubServer.Request r, String name) {
        if (r.query != null) {
            for (String pair : r.query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length > 1) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
