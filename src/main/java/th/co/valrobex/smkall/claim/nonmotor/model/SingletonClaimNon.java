/*
 * Keeps the state of the non-motor claim flow in static fields, so every screen reads and writes
 * the same values. getInstance creates the single instance on its first call, and the constructor
 * resets every field to an empty list or a blank object. The static save, get and clear methods
 * work on the fields directly, without the instance. Until getInstance runs, every field is null,
 * and that first call wipes anything saved before it. Saving a list copies its elements, saving an
 * object keeps the given reference, and each getter returns the stored object itself.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class SingletonClaimNon {

    /**
     * Set once by getInstance and never reset to null, so the constructor's reset runs only once
     * while the class stays loaded.
     */
    private static SingletonClaimNon INSTANCE = null;

    /**
     * Creating the instance is what fills the static fields with empty values; later calls return
     * the same object and change nothing.
     */
    public static SingletonClaimNon getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SingletonClaimNon();
        }
        return (INSTANCE);
    }

    /**
     * Static, so values survive across screens for as long as the class stays loaded; each field
     * is null until the constructor runs.
     */
    private static List<ResponseGetPolicyClaimNonModel.Policy> searchPolicyNonList;
    private static ResponseGetPolicyClaimNonModel.Policy policySelect;
    private static List<ResponseDamageClaimNonModel.Cover> damageList;
    private static RequestGenerateClaimNonModel requestGenerateClaimNonModel;
    private static List<RequestUploadDocAttachClaimNonModel> requestUploadClaimNonList;
    private static List<RequestUploadDocAttachClaimNonModel> requestUploadByselfClaimNonList;
    private static List<RequestUploadDocAttachClaimNonModel> requestUploadByselfAroundClaimNonList;
    private static List<RequestUploadDocAttachClaimNonModel> requestUploadByselfDamageClaimNonList;
    private static List<RequestUploadDocAttachClaimNonModel> requestUploadDocumentClaimNonList;
    private static List<ResponsePrefixModel> hospitalList;
    private static List<ResponseCoverDocAttachClaimNonModel.DocAttach> docAttachList;
    private static ResponseAdditionalDocNmtModel responseAdditionalDocNmtModel;

    /**
     * Private, so only getInstance can build it; it overwrites whatever the static save methods
     * may already have stored.
     */
    private SingletonClaimNon() {
        searchPolicyNonList = new ArrayList<>();
        policySelect = new ResponseGetPolicyClaimNonModel.Policy();
        damageList = new ArrayList<>();
        // Every constructor argument is null, giving a non-null placeholder request whose contents
        // are all null until a real request is saved.
        requestGenerateClaimNonModel = new RequestGenerateClaimNonModel(null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
        requestUploadClaimNonList = new ArrayList<>();
        requestUploadByselfClaimNonList = new ArrayList<>();
        requestUploadByselfAroundClaimNonList = new ArrayList<>();
        requestUploadByselfDamageClaimNonList = new ArrayList<>();
        requestUploadDocumentClaimNonList = new ArrayList<>();
        hospitalList = new ArrayList<>();
        docAttachList = new ArrayList<>();
        responseAdditionalDocNmtModel = new ResponseAdditionalDocNmtModel();
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list previously returned by
     * getSearchPolicyNonList keeps its elements; every clear method here follows the same pattern.
     */
    public static void clearSearchPolicyNonList() {
        searchPolicyNonList = new ArrayList<>();
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the caller's list do not reach
     * the stored one, though the Policy objects themselves are shared. A null argument makes
     * addAll throw NullPointerException after the field has already been reset to an empty list.
     */
    public static void saveSearchPolicyNonList(List<ResponseGetPolicyClaimNonModel.Policy> searchPolicyNonList) {
        SingletonClaimNon.searchPolicyNonList = new ArrayList<>();
        SingletonClaimNon.searchPolicyNonList.addAll(searchPolicyNonList);
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes the shared
     * state directly.
     */
    public static List<ResponseGetPolicyClaimNonModel.Policy> getSearchPolicyNonList() {
        return searchPolicyNonList;
    }

    public static void clearPolicySelect() {
        policySelect = new ResponseGetPolicyClaimNonModel.Policy();
    }

    /**
     * Stores the caller's reference without copying and accepts null, in which case
     * getPolicySelect returns null until the next clear or save.
     */
    public static void savePolicySelect(ResponseGetPolicyClaimNonModel.Policy policy) {
        SingletonClaimNon.policySelect = policy;
    }

    public static ResponseGetPolicyClaimNonModel.Policy getPolicySelect() {
        return policySelect;
    }

    public static void clearDamageList() {
        damageList = new ArrayList<>();
    }

    /**
     * Copies the list but shares its Cover elements, so a later setIsSelected on a saved Cover is
     * visible through getDamageList.
     */
    public static void saveDamageList(List<ResponseDamageClaimNonModel.Cover> damageList) {
        SingletonClaimNon.damageList = new ArrayList<>();
        SingletonClaimNon.damageList.addAll(damageList);
    }

    public static List<ResponseDamageClaimNonModel.Cover> getDamageList() {
        return damageList;
    }

    /**
     * Rebuilds the same all-null placeholder the constructor uses, so a cleared request looks
     * exactly like a fresh one.
     */
    public static void clearRequestGenerateClaimNonModel() {
        requestGenerateClaimNonModel = new RequestGenerateClaimNonModel(null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Keeps the given reference, so changes the caller makes to that request afterwards are seen
     * by later callers of getRequestGenerateClaimNonModel.
     */
    public static void saveRequestGenerateClaimNonModel(RequestGenerateClaimNonModel requestGenerateClaimNonModel) {
        SingletonClaimNon.requestGenerateClaimNonModel = requestGenerateClaimNonModel;
    }

    public static RequestGenerateClaimNonModel getRequestGenerateClaimNonModel() {
        return requestGenerateClaimNonModel;
    }

    public static void clearRequestUploadClaimNonList() {
        requestUploadClaimNonList = new ArrayList<>();
    }

    public static void saveRequestUploadClaimNonList(List<RequestUploadDocAttachClaimNonModel> requestUploadClaimNonList) {
        SingletonClaimNon.requestUploadClaimNonList = new ArrayList<>();
        SingletonClaimNon.requestUploadClaimNonList.addAll(requestUploadClaimNonList);
    }

    public static List<RequestUploadDocAttachClaimNonModel> getRequestUploadClaimNonList() {
        return requestUploadClaimNonList;
    }

    public static void clearRequestUploadByselfClaimNonList() {
        requestUploadByselfClaimNonList = new ArrayList<>();
    }

    public static void saveRequestUploadByselfClaimNonList(List<RequestUploadDocAttachClaimNonModel> requestUploadByselfClaimNonList) {
        SingletonClaimNon.requestUploadByselfClaimNonList = new ArrayList<>();
        SingletonClaimNon.requestUploadByselfClaimNonList.addAll(requestUploadByselfClaimNonList);
    }

    public static List<RequestUploadDocAttachClaimNonModel> getRequestUploadByselfClaimNonList() {
        return requestUploadByselfClaimNonList;
    }

    public static void clearRequestUploadByselfAroundClaimNonList() {
        requestUploadByselfAroundClaimNonList = new ArrayList<>();
    }

    /**
     * The parameter has the same name as the one in the Byself save method, but this body writes
     * only requestUploadByselfAroundClaimNonList.
     */
    public static void saveRequestUploadByselfAroundClaimNonList(List<RequestUploadDocAttachClaimNonModel> requestUploadByselfClaimNonList) {
        SingletonClaimNon.requestUploadByselfAroundClaimNonList = new ArrayList<>();
        SingletonClaimNon.requestUploadByselfAroundClaimNonList.addAll(requestUploadByselfClaimNonList);
    }

    public static List<RequestUploadDocAttachClaimNonModel> getRequestUploadByselfAroundClaimNonList() {
        return requestUploadByselfAroundClaimNonList;
    }

    public static void clearRequestUploadByselfDamageClaimNonList() {
        requestUploadByselfDamageClaimNonList = new ArrayList<>();
    }

    public static void saveRequestUploadByselfDamageClaimNonList(List<RequestUploadDocAttachClaimNonModel> requestUploadByselfDamageClaimNonList) {
        SingletonClaimNon.requestUploadByselfDamageClaimNonList = new ArrayList<>();
        SingletonClaimNon.requestUploadByselfDamageClaimNonList.addAll(requestUploadByselfDamageClaimNonList);
    }

    public static List<RequestUploadDocAttachClaimNonModel> getRequestUploadByselfDamageClaimNonList() {
        return requestUploadByselfDamageClaimNonList;
    }

    public static void clearRequestUploadDocumentClaimNonList() {
        requestUploadDocumentClaimNonList = new ArrayList<>();
    }

    public static void saveRequestUploadDocumentClaimNonList(List<RequestUploadDocAttachClaimNonModel> requestUploadDocumentClaimNonList) {
        SingletonClaimNon.requestUploadDocumentClaimNonList = new ArrayList<>();
        SingletonClaimNon.requestUploadDocumentClaimNonList.addAll(requestUploadDocumentClaimNonList);
    }

    public static List<RequestUploadDocAttachClaimNonModel> getRequestUploadDocumentClaimNonList() {
        return requestUploadDocumentClaimNonList;
    }

    public static void clearHospitalList() {
        hospitalList = new ArrayList<>();
    }

    public static void saveHospitalList(List<ResponsePrefixModel> requestUploadDocumentClaimNonList) {
        SingletonClaimNon.hospitalList = new ArrayList<>();
        SingletonClaimNon.hospitalList.addAll(requestUploadDocumentClaimNonList);
    }

    public static List<ResponsePrefixModel> getHospitalList() {
        return hospitalList;
    }

    public static void clearDocAttachList() {
        docAttachList = new ArrayList<>();
    }

    public static void saveDocAttachList(List<ResponseCoverDocAttachClaimNonModel.DocAttach> requestUploadDocumentClaimNonList) {
        SingletonClaimNon.docAttachList = new ArrayList<>();
        SingletonClaimNon.docAttachList.addAll(requestUploadDocumentClaimNonList);
    }

    public static List<ResponseCoverDocAttachClaimNonModel.DocAttach> getDocAttachList() {
        return docAttachList;
    }

    public static void clearResponseAdditionalDocNmtModel() {
        responseAdditionalDocNmtModel = new ResponseAdditionalDocNmtModel();
    }

    /**
     * Stores the reference as given; the matching clear method puts in a new empty model rather
     * than null, so the getter returns a non-null object after a clear.
     */
    public static void saveResponseAdditionalDocNmtModel(ResponseAdditionalDocNmtModel responseAdditionalDocNmtModel) {
        SingletonClaimNon.responseAdditionalDocNmtModel = responseAdditionalDocNmtModel;
    }

    public static ResponseAdditionalDocNmtModel getResponseAdditionalDocNmtModel() {
        return responseAdditionalDocNmtModel;
    }
}
