/*
 * Four product codes (MO, HI, PA, FR) each get a detail slot and a selected-row slot; screens
 * write a slot with save or set and read it back later with get, so each write must come before
 * the matching read. Every slot stores the caller's reference except the search list, which is
 * copied. Clearing works per slot, and only the methods named clear reset a value.
 */
package th.co.valrobex.smkall.renew.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the renewal flow's state in static fields shared by the whole process. Every accessor is
 * static, so it can be called both on the class and through getInstance. The renew details and
 * the selected renew rows stay null until saved, which callers read as "not a renewal".
 */
public class SingletonRenew {

    /**
     * Holds only an empty object; every value lives in the static fields, so all callers share
     * them whichever way they call.
     */
    private static SingletonRenew INSTANCE;

    /**
     * Detail replies for each product, one slot per product code.
     */
    private static ResponseRenewDetailMOModel.ResultData responseRenewDetailMOModel;
    private static ResponseRenewDetailHIModel.ResultData responseRenewDetailHIModel;
    private static ResponseRenewDetailPAModel.ResultData responseRenewDetailPAModel;
    private static ResponseRenewDetailFRModel.ResultData responseRenewDetailFRModel;

    /**
     * The renew row selected for each product.
     */
    private static ResponseRenewListModel.RenewList renewPurchaseOrderMoModel;
    private static ResponseRenewListModel.RenewList renewPurchaseOrderHiModel;
    private static ResponseRenewListModel.RenewList renewPurchaseOrderPaModel;
    private static ResponseRenewListModel.RenewList renewPurchaseOrderFrModel;

    /**
     * Null before the first save; an empty list after clearRenewSearchAllList.
     */
    private static List<ResponseRenewListModel.RenewList> renewSearchAllList;

    private SingletonRenew() {
    }

    public static SingletonRenew getInstance() {
        // Created on the first call; it carries no state of its own.
        if (INSTANCE == null) {
            INSTANCE = new SingletonRenew();
        }
        return INSTANCE;
    }

    /**
     * Named save, while the other three detail slots use set; both only store the reference.
     */
    public static void saveResponseRenewDetailMOModel(ResponseRenewDetailMOModel.ResultData resultData) {
        responseRenewDetailMOModel = resultData;
    }

    public static ResponseRenewDetailMOModel.ResultData getResponseRenewDetailMOModel() {
        return responseRenewDetailMOModel;
    }

    public static void clearResponseRenewDetailMOModel() {
        responseRenewDetailMOModel = null;
    }

    public static void setResponseRenewDetailHIModel(ResponseRenewDetailHIModel.ResultData resultData) {
        responseRenewDetailHIModel = resultData;
    }

    public static ResponseRenewDetailHIModel.ResultData getResponseRenewDetailHIModel() {
        return responseRenewDetailHIModel;
    }

    public static void clearResponseRenewDetailHIModel() {
        responseRenewDetailHIModel = null;
    }

    public static void setResponseRenewDetailPAModel(ResponseRenewDetailPAModel.ResultData resultData) {
        responseRenewDetailPAModel = resultData;
    }

    public static ResponseRenewDetailPAModel.ResultData getResponseRenewDetailPAModel() {
        return responseRenewDetailPAModel;
    }

    public static void setResponseRenewDetailFRModel(ResponseRenewDetailFRModel.ResultData resultData) {
        responseRenewDetailFRModel = resultData;
    }

    public static ResponseRenewDetailFRModel.ResultData getResponseRenewDetailFRModel() {
        return responseRenewDetailFRModel;
    }

    public static void clearResponseRenewDetailFRModel() {
        responseRenewDetailFRModel = null;
    }

    /**
     * Stores the row itself, not a copy, so later changes to that row show up here.
     */
    public static void setRenewPurchaseOrderMoModel(ResponseRenewListModel.RenewList renewList) {
        renewPurchaseOrderMoModel = renewList;
    }

    public static ResponseRenewListModel.RenewList getRenewPurchaseOrderMoModel() {
        return renewPurchaseOrderMoModel;
    }

    public static void setRenewPurchaseOrderHiModel(ResponseRenewListModel.RenewList renewList) {
        renewPurchaseOrderHiModel = renewList;
    }

    public static ResponseRenewListModel.RenewList getRenewPurchaseOrderHiModel() {
        return renewPurchaseOrderHiModel;
    }

    public static void clearRenewPurchaseOrderHiModel() {
        renewPurchaseOrderHiModel = null;
    }

    public static void setRenewPurchaseOrderPaModel(ResponseRenewListModel.RenewList renewList) {
        renewPurchaseOrderPaModel = renewList;
    }

    public static ResponseRenewListModel.RenewList getRenewPurchaseOrderPaModel() {
        return renewPurchaseOrderPaModel;
    }

    public static void setRenewPurchaseOrderFrModel(ResponseRenewListModel.RenewList renewList) {
        renewPurchaseOrderFrModel = renewList;
    }

    public static ResponseRenewListModel.RenewList getRenewPurchaseOrderFrModel() {
        return renewPurchaseOrderFrModel;
    }

    public static void saveRenewSearchAllList(List<ResponseRenewListModel.RenewList> renewList) {
        // Copies into a new list, so later changes to the caller's list do not reach the stored
        // one; a null argument makes addAll throw NullPointerException.
        renewSearchAllList = new ArrayList<>();
        renewSearchAllList.addAll(renewList);
    }

    public static List<ResponseRenewListModel.RenewList> getRenewSearchAllList() {
        // Returns the stored list itself, so a caller's edits change the shared copy.
        return renewSearchAllList;
    }

    public static void clearRenewSearchAllList() {
        // Leaves an empty list rather than null, so callers can iterate it after a clear; before
        // the first save it is still null.
        renewSearchAllList = new ArrayList<>();
    }
}
