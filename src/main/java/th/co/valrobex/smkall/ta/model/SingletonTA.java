/*
 * Keeps the quotation state that several screens share in static fields: status flags, the chosen
 * package, the premium request, traveller, address, country and destination lists, the customer,
 * the quotation being tracked, the purchase order and the menu display setting. Each value has a
 * static get, save and, for all but the menu width, a clear method, so callers reach them without
 * holding the instance. The private constructor sets the defaults and runs only on the first
 * getInstance call. Until that call, the fields hold plain Java defaults, so the lists and models
 * are null and every flag is false. List saves copy the caller's items into a new ArrayList, but
 * list getters return the stored list itself, so changing a returned list changes the shared
 * state.
 */
package th.co.valrobex.smkall.ta.model;

import java.util.ArrayList;
import java.util.List;

public class SingletonTA {

    /**
     * Cached once built, so later getInstance calls return it without running the constructor
     * again, and the field defaults are not reset.
     */
    private static SingletonTA INSTANCE = null;

    // เช็ค tracking status coverage 30 day
    private static boolean statusCoverageThirtyDay = false;

    //เช็ค tracking สถานะ remove insurers
    private static boolean statusRemoveInsurer = false;

    //เช็ค tracking สถานะ flag next step quotation ta
    private static boolean nextStepQuotationTa;
    private static boolean fromPo = false;

    //เช็ค remove insure in blacklist
    private static boolean removeInsureBlackList = false;

    //เช็ค english only
    private static boolean isEngOnly = false;

    //general declare variables
    private static RequestCompareTAModel.TaCoverage packageSelect;
    /**
     * The clear method replaces this with an all-null model rather than null, so after a clear a
     * caller gets an empty object, not null.
     */
    private static RequestCalPremiumTAModel requestCalPremiumTAModel;
    /**
     * The constructor does not set this and the clear method sets it to null, so callers must
     * check for null before reading customer details.
     */
    private static RequestQuotationSaveTAModel.Customer requestQuotationCustomerModel;
    private static List<RequestQuotationSaveTAModel.Traveller> requestQuotationTravellerList;
    private static List<ResponseConfirmBuyModel.Description> blacklistInsurerList;
    private static List<ResponseDestinationInterTAModel.Destination> countrySelectList;
    private static RequestQuotationSaveTAModel quotationTaTracking;
    /**
     * The constructor does not set this, so it is null until saved. After
     * clearResponsePurchaseOrderTAModel it holds a placeholder with null fields and zero amounts
     * instead.
     */
    private static ResponsePurchaseOrderTAModel.Orders responsePurchaseOrderModel;
    // br international
    private static List<ResponseDestinationInterTAModel.Destination> destinationInterList;
    //br setting style display menu
    private static ResponseMenuTaModel.Display displayMenuSelect;
    private static List<RequestQuotationSaveTAModel.Address> requestQuotationAddrList;

    /**
     * The constructor does not touch this and no clear method exists, so it keeps 0 or the last
     * saved width for the life of the process.
     */
    private static int widthMenuQuotation;

    /**
     * Writes the static fields directly, so this reset happens only once, when getInstance first
     * builds the instance. To reset one value later, call its clear method.
     */
    private SingletonTA(){
        statusCoverageThirtyDay = false;
        statusRemoveInsurer = false;
        // Starts true here, but clearNextStepQuotationTa sets it to false, so clearing does not
        // restore this default.
        nextStepQuotationTa = true;
        fromPo = false;
        removeInsureBlackList = false;
        isEngOnly = false;
        // Placeholder coverage with 0.0 in the third argument and null everywhere else, matching
        // clearPackageSelect, so getPackageSelect returns an object rather than null after
        // construction.
        packageSelect = new RequestCompareTAModel.TaCoverage(null,null,0.0,null,null,null,null,null,null, null);
        requestCalPremiumTAModel = new RequestCalPremiumTAModel(null,null,null,null,null,null,null,null,null,null,null,null);
        requestQuotationTravellerList = new ArrayList<>();
        blacklistInsurerList = new ArrayList<>();
        quotationTaTracking = new RequestQuotationSaveTAModel();
        countrySelectList = new ArrayList<>();
        destinationInterList = new ArrayList<>();
        requestQuotationAddrList = new ArrayList<>();
        displayMenuSelect = new ResponseMenuTaModel.Display(null, null, null, null, null,null);
    }

    /**
     * The first call builds the instance and so resets every field that the constructor assigns.
     * Later calls only return the cached object.
     */
    public static SingletonTA getInstance() {
        // Pattern Singleton
        if (INSTANCE == null) {
            INSTANCE= new SingletonTA();
        }
        return INSTANCE ;
    }

    // Method คำนวณ premium และ Quotation
    public static boolean getStatusCoverageThirtyDay() {
        return statusCoverageThirtyDay;
    }

    /**
     * Stores the value as given. The clear method below is equal to saving false.
     */
    public static void saveStatusCoverageThirtyDay(boolean statusCoverageThirtyDay) {
        SingletonTA.statusCoverageThirtyDay = statusCoverageThirtyDay;
    }
    public static void clearStatusCoverageThirtyDay(){
        statusCoverageThirtyDay = false;
    }

    // Method insurer ที่ user เลือก remove
    public static boolean getStatusRemoveInsurer() {
        return statusRemoveInsurer;
    }
    public static void saveStatusRemoveInsurer(boolean statusRemoveInsurer) {
        SingletonTA.statusRemoveInsurer = statusRemoveInsurer;
    }
    public static void clearStatusRemoveInsurer() {
        statusRemoveInsurer = false;
    }

    public static boolean getNextStepQuotationTa() {
        return nextStepQuotationTa;
    }
    public static void saveNextStepQuotationTa(boolean nextStepQuotationTa) {
        SingletonTA.nextStepQuotationTa = nextStepQuotationTa;
    }
    public static void clearNextStepQuotationTa() {
        nextStepQuotationTa = false;
    }

    public static boolean getFromPo() {
        return fromPo;
    }
    public static void saveFromPo(boolean fromPo) {
        SingletonTA.fromPo = fromPo;
    }
    public static void clearFromPo() {
        fromPo = false;
    }

    // Method สำหรับดูต่างประเทศ
    public static boolean getIsEngOnly() {
        return isEngOnly;
    }
    public static void saveIsEngOnly(boolean isEngOnly) {
        SingletonTA.isEngOnly = isEngOnly;
    }
    public static void clearIsEngOnly() {
        isEngOnly = false;
    }
    //Method get remove insure in black list
    public static boolean getRemoveInsureBlackList() {
        return removeInsureBlackList;
    }
    public static void saveRemoveInsureBlackList(boolean removeInsureBlackList) {
        SingletonTA.removeInsureBlackList = removeInsureBlackList;
    }
    public static void clearRemoveInsureBlackList() {
        removeInsureBlackList = false;
    }

    // set Width Menu for textview quotation page
    public static void saveWidthMenuQuotation(int widthMenuQuotation) {
        SingletonTA.widthMenuQuotation = widthMenuQuotation;
    }
    public static int getWidthMenuQuotation() {
        return widthMenuQuotation;
    }


    // Method คำนวณ premium  และ Quotation
    public static void clearRequestCalPremiumTAModel(){
        // Swaps in a new empty model rather than wiping the old one, so a caller still holding the
        // previous object keeps its data.
        requestCalPremiumTAModel = new RequestCalPremiumTAModel(null,null,null,null,null,null,null,null,null,null,null,null);
    }
    public static void saveRequestCalPremiumTAModel(RequestCalPremiumTAModel requestCalPremiumTAModel) {
        SingletonTA.requestCalPremiumTAModel = requestCalPremiumTAModel;
    }
    public static RequestCalPremiumTAModel getRequestCalPremiumTAModel() {
        return requestCalPremiumTAModel;
    }

    // Method traveller ที่ user เลือก
    public static void clearRequestQuotationTravellerList(){
        requestQuotationTravellerList = new ArrayList<>();
    }
    /**
     * Copies the items into a fresh list, so later edits to the caller's list do not reach the
     * stored one. A null argument makes addAll throw NullPointerException; pass an empty list to
     * store nothing.
     */
    public static void saveRequestQuotationTravellerList(List<RequestQuotationSaveTAModel.Traveller> requestQuotationTravellerList) {
        SingletonTA.requestQuotationTravellerList = new ArrayList<>();
        SingletonTA.requestQuotationTravellerList.addAll(requestQuotationTravellerList);
    }
    public static List<RequestQuotationSaveTAModel.Traveller> getRequestQuotationTravellerList() {
        // Returns the stored list itself, not a copy. Adding or removing through this reference
        // changes what every other screen sees.
        return requestQuotationTravellerList;
    }

    // Method address ของ traveller ทั้งหมด
    public static void clearRequestQuotationAddrList(){
        requestQuotationAddrList = new ArrayList<>();
    }
    public static void saveRequestQuotationAddrList(List<RequestQuotationSaveTAModel.Address> addresses) {
        // Same copy rule as the traveller list: a fresh ArrayList filled from addresses, which
        // must not be null.
        SingletonTA.requestQuotationAddrList = new ArrayList<>();
        SingletonTA.requestQuotationAddrList.addAll(addresses);
    }
    public static List<RequestQuotationSaveTAModel.Address> getRequestQuotationAddrList() {
        return requestQuotationAddrList;
    }

    // Method Customer ที่ user เลือก
    public static void clearRequestQuotationCustomerModel(){
        requestQuotationCustomerModel = null;
    }
    public static void saveRequestQuotationCustomerModel(RequestQuotationSaveTAModel.Customer requestQuotationCustomerModel) {
        SingletonTA.requestQuotationCustomerModel = requestQuotationCustomerModel;
    }

    public static RequestQuotationSaveTAModel.Customer getRequestQuotationCustomerModel() {
        return requestQuotationCustomerModel;
    }

    // Method package ที่ user เลือก
    public static void clearPackageSelect(){
        // Resets to the same placeholder the constructor builds, with 0.0 as the only non-null
        // argument.
        packageSelect = new RequestCompareTAModel.TaCoverage(null,null,0.0,null,null,null,null,null,null, null);
    }
    public static void savePackageSelect(RequestCompareTAModel.TaCoverage packageSelect) {
        SingletonTA.packageSelect = packageSelect;
    }
    public static RequestCompareTAModel.TaCoverage getPackageSelect() {
        return packageSelect;
    }

    // Method insurer ที่ user เลือก remove
    public static void clearBlacklistInsurerList(){
        blacklistInsurerList = new ArrayList<>();
    }
    public static void saveBlacklistInsurerList(List<ResponseConfirmBuyModel.Description> blacklistInsurerList) {
        // Copies into a new list, so the stored insurers stay the same if the caller later changes
        // its own list.
        SingletonTA.blacklistInsurerList = new ArrayList<>();
        SingletonTA.blacklistInsurerList.addAll(blacklistInsurerList);
    }

    public static List<ResponseConfirmBuyModel.Description> getBlacklistInsurerList() {
        return blacklistInsurerList;
    }

    // Method country ที่ user เลือก
    public static void clearCountrySelectList(){
        countrySelectList = new ArrayList<>();
    }
    public static void saveCountrySelectList(List<ResponseDestinationInterTAModel.Destination> countrySelectList) {
        // Copy-on-save like the other lists, while getCountrySelectList hands back the live stored
        // list.
        SingletonTA.countrySelectList = new ArrayList<>();
        SingletonTA.countrySelectList.addAll(countrySelectList);
    }

    public static List<ResponseDestinationInterTAModel.Destination> getCountrySelectList() {
        return countrySelectList;
    }

    // Method เก็บข้อมูล ใบคำขอเอาไว้ สำหรับจัดการ issue ในใบคำขอ
    public static void clearQuotationTaTracking(){
        // After a clear the getter returns a new empty request, not null.
        quotationTaTracking = new RequestQuotationSaveTAModel();
    }
    public static void saveQuotationTaTracking(RequestQuotationSaveTAModel quotation) {
        // Stores the caller's object by reference with no copy, so later changes the caller makes
        // to it show up here too.
        quotationTaTracking = quotation;
    }

    public static RequestQuotationSaveTAModel getQuotationTaTracking() {
        return quotationTaTracking;
    }

    // Method เก็บข้อมูล ที่ได้จาก API PurchaseOrder เอาไว้ use ทั่วทั้ง project
    public static ResponsePurchaseOrderTAModel.Orders getResponsePurchaseOrderTAModel() {
        return responsePurchaseOrderModel;
    }
    public static void saveResponsePurchaseOrderTAModel(ResponsePurchaseOrderTAModel.Orders po) {
        responsePurchaseOrderModel = po;
    }
    public static void clearResponsePurchaseOrderTAModel(){
        // The placeholder has null for the text fields, 0d for the four decimal amounts and 0 for
        // the final int. It is returned instead of null once this clear has run.
        responsePurchaseOrderModel = new ResponsePurchaseOrderTAModel.Orders(
                null,null,null, null,null,null,null,
                null,null,null,null, null,null,null,null, null,
                null,null, 0d,0d ,0d ,0d,0 );
    }

    // Method country br international
    public static void clearDestinationInterList(){
        destinationInterList = new ArrayList<>();
    }
    public static void saveDestinationInterList(List<ResponseDestinationInterTAModel.Destination> destinationList) {
        // Rebuilds the list and fills it from destinationList, which must not be null.
        destinationInterList = new ArrayList<>();
        destinationInterList.addAll(destinationList);
    }

    public static List<ResponseDestinationInterTAModel.Destination> getDestinationInterList() {
        return destinationInterList;
    }

    // Method setting for sub tab
    public static void clearDisplayMenuSelect(){
        // All-null display placeholder, the same as the constructor default.
        displayMenuSelect = new ResponseMenuTaModel.Display(null,null,null, null,null,null);
    }
    public static void saveDisplayMenuSelect(ResponseMenuTaModel.Display display) {
        SingletonTA.displayMenuSelect = display;
    }

    public static ResponseMenuTaModel.Display getDisplayMenuSelect() {
        return displayMenuSelect;
    }

}
