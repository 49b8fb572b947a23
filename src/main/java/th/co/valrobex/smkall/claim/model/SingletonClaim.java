/*
 * Holds the claim flow's shared working data in static fields so that screens can pass it to each
 * other without handing it along directly. This covers image lists, a claim request being built,
 * selected claims, appointment times, search results and two pager heights. Every field is static
 * and every accessor is a static method, so callers read and write through the class itself.
 * getInstance matters only because its first call runs the constructor, which fills the fields
 * with empty lists and blank models. Each list follows one pattern: save copies the given elements
 * into a fresh list, get returns that stored list itself, and clear swaps in a new empty list.
 */
package th.co.valrobex.smkall.claim.model;

import java.util.ArrayList;
import java.util.List;

public class SingletonClaim {

    /**
     * Assigned only by getInstance and holds no data of its own; all state lives in the static
     * fields below, and the null check on it makes the constructor run on the first call only.
     */
    private static SingletonClaim INSTANCE;

    //region claim preview image list
    private static List<RequestGenerateClaimModel.ClaimImage> requestClaimImageLandmarkList;
    /**
     * Holds upload request entries, a different element type from the landmark image list above,
     * and is kept apart from it: saving one list does not touch the other.
     */
    private static List<RequestUploadImageLossPlaceModel> requestClaimImageLandmarkUploadList;
    private static List<RequestGenerateClaimModel.ClaimImage> requestClaimImageLicenseYourselfList;
    private static List<RequestGenerateClaimModel.ClaimImage> requestClaimImageDamageYourselfList;
    //endregion

    private static int heightClaimStatusViewpager;
    private static int heightClaimDocumentViewpager;
    /**
     * The claim request being assembled; unlike the lists it is stored by reference, so changes a
     * screen makes to the returned object are seen by every other reader.
     */
    private static RequestGenerateClaimModel requestGenerateClaimModel;
    private static List<ResponseClaimParModel.ClaimPar> requestClaimParList;
    private static List<ResponseAssessmentFormModel.Detail> assessmentFormList;
    /**
     * Like the request model, these two single claims start as default-constructed objects rather
     * than null, so readers get a non-null object until something saves null.
     */
    private static ResponseGetClaimBeingProcessModel.Claim policyListClaimGarageDetailModel;
    private static ResponseGetClaimBeingProcessModel.Claim claimTrackingStatusModel;
    private static List<ResponseGetClaimBeingProcessModel.Claim> claimChooseForAppointList;
    private static List<ResponseGetClaimBeingProcessModel.Claim> claimForChooseMultiList;
    private static List<ResponseTimeAppointMappingModel> timeAppointList;
    private static List<ResponseGetPolicyClaimModel.Policy> searchPolicyList;
    private static List<ResponseGetClaimBeingProcessModel.Claim> searchClaimList;

    /**
     * Fills every reference field with an empty list or a blank object. Before this runs, each
     * getter for those fields returns null, so getInstance must be called once before the getters
     * are relied on, unless the matching save or clear has already set the field.
     */
    private SingletonClaim() {

        requestClaimImageLandmarkList = new ArrayList<>();
        requestClaimImageLicenseYourselfList = new ArrayList<>();
        requestClaimImageDamageYourselfList = new ArrayList<>();
        // Built with empty strings for every text argument and null for the last one;
        // clearRequestGenerateClaimModel builds the same blank value, so the two must be kept
        // matching if the argument list changes.
        requestGenerateClaimModel = new RequestGenerateClaimModel(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                null);
        requestClaimParList = new ArrayList<>();
        requestClaimImageLandmarkUploadList = new ArrayList<>();
        assessmentFormList = new ArrayList<>();
        policyListClaimGarageDetailModel = new ResponseGetClaimBeingProcessModel.Claim();
        claimTrackingStatusModel = new ResponseGetClaimBeingProcessModel.Claim();
        claimChooseForAppointList = new ArrayList<>();
        claimForChooseMultiList = new ArrayList<>();
        timeAppointList = new ArrayList<>();
        searchPolicyList = new ArrayList<>();
        searchClaimList = new ArrayList<>();
    }

    /**
     * Calling this again after the first time returns the same object and resets no field; to
     * reset data, call the individual clear methods.
     */
    public static SingletonClaim getInstance() {
        //create the instance
        if (INSTANCE == null) {
            INSTANCE = new SingletonClaim();
        }
        //return the reference
        return INSTANCE;
    }

    //region claim preview image list
    public static void clearRequestClaimImageLandmarkList() {
        // Swaps in a new list instead of emptying the old one, so a list obtained earlier from the
        // getter keeps its items.
        requestClaimImageLandmarkList = new ArrayList<>();
    }

    /**
     * The argument must not be null, because ArrayList.addAll throws a NullPointerException on a
     * null collection; an empty list is fine and leaves the stored list empty.
     */
    public static void saveRequestClaimImageLandmarkList(List<RequestGenerateClaimModel.ClaimImage> requestClaimImageLandmarkList) {
        // Copying into a fresh list means later adds or removes on the caller's list do not change
        // what is stored, though the element objects themselves are shared.
        SingletonClaim.requestClaimImageLandmarkList = new ArrayList<>();
        SingletonClaim.requestClaimImageLandmarkList.addAll(requestClaimImageLandmarkList);
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * the shared state seen by every screen.
     */
    public static List<RequestGenerateClaimModel.ClaimImage> getRequestClaimImageLandmarkList() {
        return requestClaimImageLandmarkList;
    }

    public static void clearRequestClaimImageLandmarkUploadList() {
        requestClaimImageLandmarkUploadList = new ArrayList<>();
    }

    public static void saveRequestClaimImageLandmarkUploadList(List<RequestUploadImageLossPlaceModel> requestClaimImageLandmarkUploadList) {
        SingletonClaim.requestClaimImageLandmarkUploadList = new ArrayList<>();
        SingletonClaim.requestClaimImageLandmarkUploadList.addAll(requestClaimImageLandmarkUploadList);
    }

    public static List<RequestUploadImageLossPlaceModel> getRequestClaimImageLandmarkUploadList() {
        return requestClaimImageLandmarkUploadList;
    }

    public static void clearRequestClaimImageLicenseYourselfList() {
        requestClaimImageLicenseYourselfList = new ArrayList<>();
    }

    public static void saveRequestClaimImageLicenseYourselfList(List<RequestGenerateClaimModel.ClaimImage> requestClaimImageLicenseYourselfList) {
        SingletonClaim.requestClaimImageLicenseYourselfList = new ArrayList<>();
        SingletonClaim.requestClaimImageLicenseYourselfList.addAll(requestClaimImageLicenseYourselfList);
    }

    public static List<RequestGenerateClaimModel.ClaimImage> getRequestClaimImageLicenseYourselfList() {
        return requestClaimImageLicenseYourselfList;
    }

    public static void clearRequestClaimImageDamageYourselfList() {
        requestClaimImageDamageYourselfList = new ArrayList<>();
    }

    public static void saveRequestClaimImageDamageYourselfList(List<RequestGenerateClaimModel.ClaimImage> requestClaimImageDamageYourselfList) {
        SingletonClaim.requestClaimImageDamageYourselfList = new ArrayList<>();
        SingletonClaim.requestClaimImageDamageYourselfList.addAll(requestClaimImageDamageYourselfList);
    }

    public static List<RequestGenerateClaimModel.ClaimImage> getRequestClaimImageDamageYourselfList() {
        return requestClaimImageDamageYourselfList;
    }
    //endregion

    public static void saveHeightClaimStatusViewpager(int height) {
        heightClaimStatusViewpager = height;
    }

    public static int getHeightClaimStatusViewpager() {
        return heightClaimStatusViewpager;
    }

    public static void saveHeightClaimDocViewpager(int height) {
        heightClaimDocumentViewpager = height;
    }

    public static int getHeightClaimDocViewpager() {
        return heightClaimDocumentViewpager;
    }

    public static void clearRequestGenerateClaimModel() {
        // Replaces the stored request with a new blank one; any reference a caller got earlier
        // still points at the old, filled object.
        requestGenerateClaimModel = new RequestGenerateClaimModel(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                null);
    }

    /**
     * Stores the given object as is, without copying, and accepts null; after that,
     * getRequestGenerateClaimModel returns null until the next clear or save.
     */
    public static void saveRequestGenerateClaimModel(RequestGenerateClaimModel requestGenerateClaimModel) {
        SingletonClaim.requestGenerateClaimModel = requestGenerateClaimModel;
    }

    public static RequestGenerateClaimModel getRequestGenerateClaimModel() {
        return requestGenerateClaimModel;
    }

    public static void clearRequestClaimParList() {
        requestClaimParList = new ArrayList<>();
    }

    public static void saveRequestClaimParList(List<ResponseClaimParModel.ClaimPar> requestClaimParList) {
        SingletonClaim.requestClaimParList = new ArrayList<>();
        SingletonClaim.requestClaimParList.addAll(requestClaimParList);
    }

    public static List<ResponseClaimParModel.ClaimPar> getRequestClaimParList() {
        return requestClaimParList;
    }

    public static void clearAssessmentFormList() {
        assessmentFormList = new ArrayList<>();
    }

    public static void saveAssessmentFormList(List<ResponseAssessmentFormModel.Detail> assessmentFormList) {
        SingletonClaim.assessmentFormList = new ArrayList<>();
        SingletonClaim.assessmentFormList.addAll(assessmentFormList);
    }

    public static List<ResponseAssessmentFormModel.Detail> getAssessmentFormList() {
        return assessmentFormList;
    }

    public static void clearPolicyListClaimGarageDetail() {
        policyListClaimGarageDetailModel = new ResponseGetClaimBeingProcessModel.Claim();
    }

    /**
     * Stores the caller's object by reference. The same Claim type is used for the tracking
     * status, but the two fields are independent, and saving one leaves the other unchanged.
     */
    public static void savePolicyListClaimGarageDetail(ResponseGetClaimBeingProcessModel.Claim detailModel) {
        policyListClaimGarageDetailModel = detailModel;
    }

    public static ResponseGetClaimBeingProcessModel.Claim getPolicyListClaimGarageDetail() {
        return policyListClaimGarageDetailModel;
    }

    public static void clearClaimTrackingStatusModel() {
        claimTrackingStatusModel = new ResponseGetClaimBeingProcessModel.Claim();
    }

    public static void saveClaimTrackingStatusModel(ResponseGetClaimBeingProcessModel.Claim claimTrackingStatusModel) {
        SingletonClaim.claimTrackingStatusModel = claimTrackingStatusModel;
    }

    public static ResponseGetClaimBeingProcessModel.Claim getClaimTrackingStatusModel() {
        return claimTrackingStatusModel;
    }

    public static void clearClaimChooseForAppointList() {
        claimChooseForAppointList = new ArrayList<>();
    }

    public static void saveClaimChooseForAppointList(List<ResponseGetClaimBeingProcessModel.Claim> claimChooseForAppointList) {
        // This list and the multi-choice list each keep their own copy, so the same Claim objects
        // can sit in both while each list's membership changes on its own.
        SingletonClaim.claimChooseForAppointList = new ArrayList<>();
        SingletonClaim.claimChooseForAppointList.addAll(claimChooseForAppointList);
    }

    public static List<ResponseGetClaimBeingProcessModel.Claim> getClaimChooseForAppointList() {
        return claimChooseForAppointList;
    }

    public static void clearClaimForChooseMultiList() {
        claimForChooseMultiList = new ArrayList<>();
    }

    public static void saveClaimForChooseMultiList(List<ResponseGetClaimBeingProcessModel.Claim> claimForChooseMultiList) {
        SingletonClaim.claimForChooseMultiList = new ArrayList<>();
        SingletonClaim.claimForChooseMultiList.addAll(claimForChooseMultiList);
    }

    public static List<ResponseGetClaimBeingProcessModel.Claim> getClaimForChooseMultiList() {
        return claimForChooseMultiList;
    }

    public static void clearTimeAppointList() {
        timeAppointList = new ArrayList<>();
    }

    public static void saveTimeAppointList(List<ResponseTimeAppointMappingModel> timeAppointList) {
        // Example: saving a list of three entries and then calling clearTimeAppointList leaves
        // getTimeAppointList empty, while a list fetched before the clear still holds all three.
        SingletonClaim.timeAppointList = new ArrayList<>();
        SingletonClaim.timeAppointList.addAll(timeAppointList);
    }

    public static List<ResponseTimeAppointMappingModel> getTimeAppointList() {
        return timeAppointList;
    }

    public static void clearSearchPolicyList(){
        searchPolicyList = new ArrayList<>();
    }

    public static void saveSearchPolicyList(List<ResponseGetPolicyClaimModel.Policy> searchPolicyList){
        // Passing the result of getSearchPolicyList back in is allowed: a fresh list is created
        // first and then filled from the old one, so the stored copy ends up with the same
        // elements.
        SingletonClaim.searchPolicyList = new ArrayList<>();
        SingletonClaim.searchPolicyList.addAll(searchPolicyList);
    }

    public static List<ResponseGetPolicyClaimModel.Policy> getSearchPolicyList(){
        return searchPolicyList;
    }

    public static void clearSearchClaimList(){
        searchClaimList = new ArrayList<>();
    }

    public static void saveSearchClaimList(List<ResponseGetClaimBeingProcessModel.Claim> searchClaimList){
        // Each call replaces the whole search result; new elements are never appended to those of
        // a previous search.
        SingletonClaim.searchClaimList = new ArrayList<>();
        SingletonClaim.searchClaimList.addAll(searchClaimList);
    }

    public static List<ResponseGetClaimBeingProcessModel.Claim> getSearchClaimList(){
        return searchClaimList;
    }
}
