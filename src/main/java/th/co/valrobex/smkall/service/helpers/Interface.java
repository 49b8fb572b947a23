/*
 * Declares the app's HTTP endpoints for Retrofit. Each abstract method describes one request
 * through its verb annotation and relative path. Each parameter annotation sends one argument to a
 * `{name}` path segment, a query pair, a header or the serialized body. A Retrofit instance turns
 * the interface into a client, and every method only builds a Call, which sends nothing until a
 * caller executes or enqueues it. No state is kept here: tokens travel per call in the
 * `Authorization` header and the language travels as the `{locale}` segment, so callers supply
 * both on every request that declares them.
 */
package th.co.valrobex.smkall.service.helpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import th.co.valrobex.smkall.buyinsurance.model.ResponseInsuranceTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarBrandModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarRegisYearModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCompareCoverageModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDinamicCareerModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDynamicDeductibleModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseInstallment;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.carinspec.model.RequestSetTypeCarInspecChoose;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecDetailModel;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.carinspec.model.ResponseSetTypeCarInspecChoose;
import th.co.valrobex.smkall.claim.model.RequestAppointGarageRepairModel;
import th.co.valrobex.smkall.claim.model.RequestEnquiryPolicyClaimModel;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestSaveAssessmentFormClaimModel;
import th.co.valrobex.smkall.claim.model.RequestTimeAppointModel;
import th.co.valrobex.smkall.claim.model.RequestUpdateAppointClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUpdatePickUpDateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUploadImageLossPlaceModel;
import th.co.valrobex.smkall.claim.model.ResponseAssessmentFormModel;
import th.co.valrobex.smkall.claim.model.ResponseBadgeClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseCarColorClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseClaimParModel;
import th.co.valrobex.smkall.claim.model.ResponseClaimSurveyorModel;
import th.co.valrobex.smkall.claim.model.ResponseCurrentStepModel;
import th.co.valrobex.smkall.claim.model.ResponseGarageHolidayClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateNoticeNoModel;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.ResponseGetPolicyClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGoogleGeoCodeModel;
import th.co.valrobex.smkall.claim.model.ResponseGooglePlaceModel;
import th.co.valrobex.smkall.claim.model.ResponseMySelfImageClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseRepairStepModel;
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointModel;
import th.co.valrobex.smkall.claim.model.ResponseTrackingRepairDetailModel;
import th.co.valrobex.smkall.claim.model.ResponseTrackingSurveyorClaimModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGenerateClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseAdditionalDocNmtModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseBankClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCauseClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCoverDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDiagnosisClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseHospitalClaimNonModel;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseSaveConsentModel;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.contact.model.ResponseContactAllModel;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseBuildingTypeModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCompareFRModel;
import th.co.valrobex.smkall.fr.model.ResponseFinanceFrModel;
import th.co.valrobex.smkall.fr.model.ResponseHousingTypeModel;
import th.co.valrobex.smkall.fr.model.ResponsePurchaseOrderFRModel;
import th.co.valrobex.smkall.fr.model.ResponseRelationFrModel;
import th.co.valrobex.smkall.guest.ResponseGuestLoginModel;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestCompareHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseActivityHIModel;
import th.co.valrobex.smkall.hi.model.ResponseCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.ResponseCompareHIModel;
import th.co.valrobex.smkall.hi.model.ResponseFoodHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.ResponsePurchaseOrderHiModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.intro.model.ResponseIntroductionModel;
import th.co.valrobex.smkall.login.model.OauthTokenModel;
import th.co.valrobex.smkall.login.model.RequestAddUserFacebookModel;
import th.co.valrobex.smkall.login.model.RequestForgetEmailModel;
import th.co.valrobex.smkall.login.model.RequestForgetPassModel;
import th.co.valrobex.smkall.login.model.RequestLoginWithUsernameModel;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.RequestOTPValidateModel;
import th.co.valrobex.smkall.login.model.ResponseForgetModel;
import th.co.valrobex.smkall.mainmenu.model.RequestClearDeviceTokenModel;
import th.co.valrobex.smkall.mainmenu.model.RequestDeviceTokenModel;
import th.co.valrobex.smkall.mainmenu.model.RequestDeviceTokenNoticeModel;
import th.co.valrobex.smkall.mainmenu.model.RequestRefreshTokenModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseAdModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseGuestNo;
import th.co.valrobex.smkall.mainmenu.model.ResponseNotificationModel;
import th.co.valrobex.smkall.mainmenu.model.ResponseSurroundModel;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestCoveragePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.RequestSumInsurePAModel;
import th.co.valrobex.smkall.pa.model.RequestSuminsurePaAll;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.ResponseComparePAModel;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.pa.model.ResponseSumInsurePAModel;
import th.co.valrobex.smkall.payment.model.RequestPaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.RequestPaymentListAllModel;
import th.co.valrobex.smkall.payment.model.RequestSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.payment.model.ResponseCheckAlreadyDiscountModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentBankModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentChannelModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponsePaymentListAllModel;
import th.co.valrobex.smkall.payment.model.ResponseRedeemPaymentModel;
import th.co.valrobex.smkall.payment.model.ResponseSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.profile.model.RequestSearchPolicyProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCoverageProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCoverageTaProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseDocumentProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseImageUserProfileModel;
import th.co.valrobex.smkall.profile.model.ResponsePointsExpiringModel;
import th.co.valrobex.smkall.profile.model.SendImageUserProfileModel;
import th.co.valrobex.smkall.quotation.model.RequestCallStaffQuotationMOModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationCompModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderPAModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationCompModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.register.model.AddUserWithRegisModel;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.renew.model.RequestRenewEnquiryModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.RequestUpdateUserProfileModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.RetroPhoto;
import th.co.valrobex.smkall.service.common.model.User;
import th.co.valrobex.smkall.service.model.ResponseOccupationNonMoModel;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;
import th.co.valrobex.smkall.service.model.ResponseTokenModel;
import th.co.valrobex.smkall.service.model.UsernamePasswoordModel;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsDetailModel;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsModel;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestNeedMoreInterTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.RequestZoneInterTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCompareTAModel;
import th.co.valrobex.smkall.ta.model.ResponseConfirmBuyModel;
import th.co.valrobex.smkall.ta.model.ResponseDestinationInterTAModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.ResponseOccupationModel;
import th.co.valrobex.smkall.ta.model.ResponsePatternInterTAModel;
import th.co.valrobex.smkall.ta.model.ResponsePurchaseOrderTAModel;
import th.co.valrobex.smkall.ta.model.ResponseSumInsureTAModel;
import th.co.valrobex.smkall.ta.model.ResponseTravelByModel;
import th.co.valrobex.smkall.tracking.model.RequestCarInspecUploadPhotoModel;
import th.co.valrobex.smkall.tracking.model.ResponseCarInspecUploadPhotoModel;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingPolicyModel;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingStatusModel;

public interface Interface {
    /**
     * Get photos matching the given id
     */
    @GET("/photos")
    Call<List<RetroPhoto>> getPhotos(@Query("id") int id);

    /**
     * Get all photos from server
     */
    @GET("/photos")
    Call<List<RetroPhoto>> getAllPhotos();

    /**
     * The User argument is written into the request body by the converter the Retrofit instance
     * was built with, and the reply is parsed back into a fresh User.
     */
    @POST("/api/users")
    Call<User> createUser(@Body User usr);

    @POST("/cxp/client/otp/{locale}/register")
    Call<ReponseOtpRegisMobileNoModel> sendMobileRegisOnlyForOtp (@Path("locale") String locale, @Body RequestOTPGenerateModel mobileNo);

    @POST("/cxp/client/customer/{locale}/getFriend")
    Call<ResponseResultModel> sendFriendCode(@Path("locale") String locale, @Query("username") String username, @Query("friendCode") String friendCode);

    /**
     * GET keyed by two query pairs. If either userName or mobileNo is null it is omitted, so the
     * server sees only the other; the POST at sendAuthWithUsername shares this exact path.
     */
    @GET("/cxp/client/users/{locale}/validate")
    Call<ResponseResultModel> checkUserAndMobileRegis(@Path("locale") String locale, @Query("userName") String userName, @Query("mobileNo") String mobileNo);

    /**
     * The captcha value goes in a header literally named `captcha`. A null header value is skipped
     * by Retrofit, so the request still goes out, just without that header.
     */
    @POST("/cxp/client/users/register")
    Call<ResponseResultModel> registerWithUserName(@Header("captcha") String captcha,@Body AddUserWithRegisModel addUserWithRegisModel);

    /**
     * Returns the same ResponseTokenModel as the Facebook and refresh-token calls, so one handler
     * can process the result of any of the three login paths.
     */
    @POST("/cxp/client/users/oauth/token")
    Call<ResponseTokenModel> sendAuthForGetToken(@Header("Authorization") String authorization, @Body OauthTokenModel oauthToken);

    /**
     * Carries no body: the app's Authorization value and the Facebook token both ride in headers
     * (the latter as `FbAuthorization`), and Retrofit posts an empty body.
     */
    @POST("/cxp/client/users/oauth/facebook")
    Call<ResponseTokenModel> sendAuthForGetTokenFacebook(@Header("Authorization") String authorization, @Header("FbAuthorization") String facebookToken);

    @POST("/cxp/client/auth_facebook/token")
    Call<ResponseResultModel> authenFacebook(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Body RequestAddUserFacebookModel addUserFacebookModel);

    /**
     * Same `/users/{locale}/validate` path as checkUserAndMobileRegis, but as a POST with a login
     * body instead of a GET with query pairs, so only the verb separates the two requests.
     */
    @POST("/cxp/client/users/{locale}/validate")
    Call<ResponseResultModel> sendAuthWithUsername(@Path("locale") String locale,@Body RequestLoginWithUsernameModel requestLoginWithUsernameModel);

    /**
     * Posts the OTP check to the `/validate/token` variant. checkOtpRegisUsername and
     * checkOtpForget send the same body type to the plain `/validate` path.
     */
    @POST("/cxp/client/otp/{locale}/validate/token")
    Call<ResponseResultModel> checkOtpRegisFacebook (@Path("locale") String locale, @Body RequestOTPValidateModel requestOTPValidateModel);

    /**
     * Builds exactly the same request as checkOtpForget: same verb, path, body type and response
     * type. The two differ only by method name.
     */
    @POST("/cxp/client/otp/{locale}/validate")
    Call<ResponseResultModel> checkOtpRegisUsername (@Path("locale") String locale, @Body RequestOTPValidateModel requestOTPValidateModel);

    /**
     * PUT of a UsernamePasswoordModel with no Authorization header. changePassword sends the same
     * body type but under a token and to `/change_password`.
     */
    @PUT("/cxp/client/users/{locale}/forgot_password")
    Call<ResponseResultModel> updatePasswordForForgetPass (@Path("locale") String locale, @Body UsernamePasswoordModel usernamePassword);

    /**
     * DELETE whose only input is the guestNo path segment. No header or body is sent, and, unlike
     * the sync call below, the path has no `{locale}` segment.
     */
    @DELETE("/cxp/insure-api/tracking/{guestNo}")
    Call<ResponseResultModel> deleteQuotationGuestUser (@Path("guestNo") String guestNo);

    @PUT("/cxp/insure-api/tracking/{locale}/sync/{guestNo}")
    Call<ResponseResultModel> syncQuotationGuestUser(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("guestNo") String guestNo);

    /**
     * GET that carries the Facebook id as a query pair; if facebookId is null the pair is dropped
     * and only the locale path remains.
     */
    @GET("/cxp/client/auth_facebook/{locale}/validateFacebook")
    Call<ResponseResultModel> checkFacebookId (@Path("locale") String locale, @Query("facebookId") String facebookId);

    /**
     * Uses the same RequestOTPValidateModel body as the other OTP checks but posts it to the
     * `change_mobile_no/validate` path. It matches sendOtpForChangeMobileNo, which generates under
     * `change_mobile_no`.
     */
    @POST("/cxp/client/otp/{locale}/change_mobile_no/validate")
    Call<ResponseResultModel> checkOtpChangeMobile (@Path("locale") String locale, @Body RequestOTPValidateModel requestOTPValidateModel);

    @PUT("/cxp/client/users/{locale}/change_password")
    Call<ResponseResultModel> changePassword (@Header("Authorization") String authorization, @Path("locale") String locale, @Body UsernamePasswoordModel usernamePassword);

    /**
     * This method and the next two send identical requests to the same generate path with the same
     * body type. They differ only in the model the reply is parsed into: ResponseResultModel here,
     * ReponseOtpRegisMobileNoModel for the other two.
     */
    @POST("/cxp/client/otp/{locale}/generate")
    Call<ResponseResultModel> sendMobileForOtp(@Path("locale")String locale,@Body RequestOTPGenerateModel requestOTPGenerateModel);

    @POST("/cxp/client/otp/{locale}/generate")
    Call<ReponseOtpRegisMobileNoModel> sendMobileRegisForOtp(@Path("locale")String locale,@Body RequestOTPGenerateModel requestOTPGenerateModel);

    /**
     * Same request as sendMobileRegisForOtp; choosing between the two changes nothing on the wire.
     */
    @POST("/cxp/client/otp/{locale}/generate")
    Call<ReponseOtpRegisMobileNoModel> sendMobileForgetForOtp(@Path("locale")String locale,@Body RequestOTPGenerateModel requestOTPGenerateModel);

    @POST("/cxp/client/otp/{locale}/validate")
    Call<ResponseResultModel> checkOtpForget(@Path("locale")String locale,@Body RequestOTPValidateModel requestOTPValidateModel);

    /**
     * requestProductPremium posts to this exact path with a different body and response model. The
     * server receives whatever JSON the chosen model serializes to.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/calpremium/{campaignCode}")
    Call<ResponseQuotationCompModel> requestQuotationComp(@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("campaignCode") String campaignCode,@Body RequestQuotationCompModel requestQuotationCompModel);

    /**
     * The variant with the `{campaignCode}` segment; requestProductMoNew below posts the same body
     * type to the same path without it.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/newCalpremium/{campaignCode}")
    Call<ResponseProductMOModel> requestByProductMoNew(@Path("locale") String locale, @Path("campaignCode") String campaignCode,@Body RequestCalPremiumModel requestCalPremiumModel);

    @POST("/cxp/insure-api/motorInsure/{locale}/newCalpremium")
    Call<ResponseProductMOModel> requestProductMoNew(@Path("locale") String locale, @Body RequestCalPremiumModel requestCalPremiumModel);

    /**
     * Renewal pricing shares the body and response types of the newCalpremium calls, so the same
     * request object can be sent to either path.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/renew/calpremium")
    Call<ResponseProductMOModel> requestCompRenew(@Path("locale") String locale, @Body RequestCalPremiumModel requestCalPremiumModel);

    /**
     * Arguments come as locale, body, then Content-Type. Retrofit binds each by its annotation,
     * not its position, so the order only matters to call sites.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/calpremium")
    Call<ResponseProductCalPremiumModel> requestProductPremiumAll (@Path("locale") String locale, @Body CalPremiumVModel calPremium,@Header("Content-Type") String application_json);

    /**
     * The first argument fills `{campaignCode}` and the second fills `{locale}`, the reverse of
     * their order in the path. Swapping them still compiles: `("C01", "TH")` gives
     * `/motorInsure/TH/calpremium/C01`, while `("TH", "C01")` puts the values in each other's
     * place.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/calpremium/{campaignCode}")
    Call<ResponseProductCalPremiumModel> requestProductPremium (@Path("campaignCode") String campaignCode,@Path("locale") String locale, @Body CalPremiumVModel calPremium);

    /**
     * Without a `{packageCode}` segment the reply is parsed as ResponseProductHIModel;
     * requestCalPremiumHIAll below adds that segment and reads a ResponseCalPremiumHIModel
     * instead.
     */
    @POST("/cxp/insure-api/healthInsure/{locale}/calpremium")
    Call<ResponseProductHIModel> requestProductHIAll (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCalPremiumHIModel requestCalPremiumHIModel);

    @POST("/cxp/insure-api/healthInsure/{locale}/calpremium/{packageCode}")
    Call<ResponseCalPremiumHIModel> requestCalPremiumHIAll (@Header("Content-Type") String application_json,@Path("locale") String locale, @Path("packageCode") String packageCode,@Body RequestCalPremiumHIModel requestCalPremiumHIModel);

    /**
     * All four path segments are required; a null in any of them throws before sending. Path
     * values are URL-encoded, so a code containing `/` becomes `%2F` and stays within its own
     * segment.
     */
    @POST("/cxp/insure-api/coverage/{locale}/{productCode}/{packageCode}/{campaignCode}")
    Call<ResponseCompareCoverageModel> requestCompareCoverage (@Path("locale") String locale, @Path("productCode") String productCode, @Path("packageCode") String packageCode, @Path("campaignCode") String campaignCode, @Body CalPremiumVModel calPremium);

    /**
     * The health, travel, personal-accident and fire coverage calls differ only by product path
     * segment and by their request and response model pairs.
     */
    @POST("/cxp/insure-api/healthInsure/{locale}/coverage")
    Call<ResponseCompareHIModel> requestCompareCoverageHI (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCompareHIModel requestCompareHIModel);

    @POST("/cxp/insure-api/TAInsure/{locale}/coverage")
    Call<ResponseCompareTAModel> requestCompareCoverageTA (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCompareTAModel requestCompareTAModel);

    @POST("/cxp/insure-api/PAInsure/{locale}/coverage")
    Call<ResponseComparePAModel> requestCompareCoveragePA (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestComparePAModel requestComparePAModel);

    /**
     * Same path and response type as requestCompareCoveragePA, but the body is a
     * RequestCoveragePAModel, so the server receives that model's JSON instead.
     */
    @POST("/cxp/insure-api/PAInsure/{locale}/coverage")
    Call<ResponseComparePAModel> requestCoverageYourSelfPA (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCoveragePAModel requestCoveragePAModel);

    @POST("/cxp/insure-api/fireInsure/{locale}/coverage")
    Call<ResponseCompareFRModel> requestCompareCoverageFr (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCompareFRModel requestCompareFRModel);

    /**
     * requestCalPremiumByYourSelfPA posts to this same `{type}` path with its own body and
     * response models. Which one applies is decided by the method the caller picks.
     */
    @POST("/cxp/insure-api/PAInsure/{locale}/calpremium/{type}")
    Call<ResponseCalPremiumPAModel> requestCalPremiumPaAll (@Header("Content-Type") String application_json,@Path("locale") String locale,@Path("type") String type, @Body RequestCalPremiumPAModel requestCalPremiumPAModel);

    @POST("/cxp/insure-api/PAInsure/{locale}/suminsure")
    Call<ResponseSumInsureTAModel> requestSuminsurePaAll (@Header("Content-Type") String application_json,@Path("locale") String locale,@Body RequestSuminsurePaAll requestSuminsurePaAll);

    @POST("/cxp/insure-api/PAInsure/{locale}/suminsure/yourself")
    Call<ResponseSumInsurePAModel> requestSuminsurePaAll (@Header("Content-Type") String application_json,@Path("locale") String locale,@Body RequestSumInsurePAModel requestSumInsurePAModel);

    @POST("/cxp/insure-api/PAInsure/{locale}/calpremium/{type}")
    Call<ResponseCalPremiumByYourSelfPAModel> requestCalPremiumByYourSelfPA (@Header("Content-Type") String application_json,@Path("locale") String locale,@Path("type") String type, @Body RequestCalPremiumByYourSelfPAModel requestCalPremiumByYourSelfPAModel);

    /**
     * The path segment here is spelled `calPremium` with a capital P. HTTP paths are
     * case-sensitive, so it must stay exactly as written.
     */
    @POST("/cxp/insure-api/fireInsure/{locale}/calPremium")
    Call<ResponseCalPremiumFRModel> requestCalpremiumFr (@Header("Content-Type") String application_json,@Path("locale") String locale,@Body RequestCalPremiumFRModel requestCalPremiumFRModel);

    /**
     * Takes no parameters: the request is only the base URL's host plus this path.
     */
    @GET("/cxp/insure-api/payment/new/quotationNo")
    Call<ResponseQuotationNoModel> requestQuotationNo();

    /**
     * This method and the next two build identical GETs on the same nonmotor quotationNo path.
     * productCode and packageCode alone select the result, whatever the method name.
     */
    @GET("/cxp/insure-api/payment/new/nonmotor/quotationNo/{productCode}/{packageCode}")
    Call<ResponseQuotationNoModel> loadQuotationHI(@Path("productCode") String productCode, @Path("packageCode") String packageCode);

    @GET("/cxp/insure-api/payment/new/nonmotor/quotationNo/{productCode}/{packageCode}")
    Call<ResponseQuotationNoModel> loadQuotationPA(@Path("productCode") String productCode, @Path("packageCode") String packageCode);

    @GET("/cxp/insure-api/payment/new/nonmotor/quotationNo/{productCode}/{packageCode}")
    Call<ResponseQuotationNoModel> loadQuotationTA(@Path("productCode") String productCode, @Path("packageCode") String packageCode);

    /**
     * The `{type}` segment is the only input. Like every other call without an Authorization
     * parameter, it goes out with no token.
     */
    @GET("/cxp/insure-api/guest/user/{type}")
    Call<ResponseGuestLoginModel> requestGuestLogin(@Path("type") String type);

    /**
     * Deductibles come from the `/insure-api/masterdata` tree, while the no-claim-bonus and most
     * other master lists below use `/master/masterdata`.
     */
    @GET("/cxp/insure-api/masterdata/{locale}/deductible")
    Call<ResponseDynamicDeductibleModel> requestDeductible(@Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/noClaimBonus")
    Call<ResponseNoClaimBonusModel> requestNoClaimBonusCalPremium(@Path("locale") String locale);

    /**
     * dealer and channel are optional query pairs: a null value omits the pair, leaving only the
     * campaign code in the path.
     */
    @GET("/cxp/master/masterdata/{locale}/noClaimBonus/{campaignCode}")
    Call<ResponseNoClaimBonusModel> requestNoClaimBonus(@Path("locale") String locale, @Path("campaignCode") String campaignCode, @Query("dealer") String dealer, @Query("channel") String channel);

    /**
     * On a GET there is no body, so the Content-Type argument is sent as a plain request header.
     */
    @GET("/cxp/master/masterdata/{locale}/occupation")
    Call<ResponseOccupationModel> requestOccupation(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/nonmotor/occupation")
    Call<ResponseOccupationNonMoModel> requestOccupationNonMotor(@Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/otherreduce/{factorCover}")
    Call<ResponseDinamicCareerModel> requestDinamicJob(@Path("locale") String locale, @Path("factorCover") String factorCover);

    @GET("/cxp/master/masterdata/{locale}/cartype")
    Call<ResponseCarTypeModel> requestCarType(@Path("locale") String locale);

    /**
     * The carType filter rides as a query pair. This path is spelled `carbrand` while
     * requestCarBrand uses `carBrand`; paths are case-sensitive, so each spelling must stay as
     * written.
     */
    @GET("/cxp/master/masterdata/{locale}/carbrand")
    Call<ResponseCarBrandModel> requestCarBrandComp (@Path("locale") String locale, @Query("carType") String carType);

    @GET("/cxp/master/masterdata/{locale}/carBrand")
    Call<ResponseCarBrandModel> requestCarBrand (@Path("locale") String locale);

    /**
     * The lists chain from type to brand to model to submodel through query pairs. Here `carmodel`
     * takes only carBrand, while requestCarModelComp uses `carModel` and adds carCode.
     */
    @GET("/cxp/master/masterdata/{locale}/carmodel")
    Call<ResponseCarModelModel> requestCarModel (@Path("locale") String locale, @Query("carBrand") String carBrand);

    @GET("/cxp/master/masterdata/{locale}/carModel")
    Call<ResponseCarModelModel> requestCarModelComp (@Path("locale") String locale, @Query("carBrand") String carBrand,@Query("carCode") String carCode);

    /**
     * Needs both carBrand and carModel; a null in either drops that pair from the query instead of
     * failing.
     */
    @GET("/cxp/master/masterdata/{locale}/carsubmodel")
    Call<ResponseCarSubModelModel> requestCarSubModel (@Path("locale") String locale, @Query("carBrand") String carBrand, @Query("carModel") String carModel);

    @GET("/cxp/master/masterdata/{locale}/carSubmodel")
    Call<ResponseCarSubModelModel> requestCarSubModelComp (@Path("locale") String locale, @Query("carBrand") String carBrand, @Query("carModel") String carModel,@Query("carCode") String carCode);

    @GET("/cxp/master/masterdata/{locale}/registerYear")
    Call<ResponseCarRegisYearModel> requestCarRegisYear (@Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/province/license")
    Call<ResponseRegisProvinceModel> requestRegisProvince (@Path("locale") String locale);

    /**
     * The gender filter is a query pair; a null gender sends the request with only the locale.
     */
    @GET("/cxp/master/masterdata/{locale}/prefix")
    Call<PrefixModel> requestPrefix (@Path("locale") String locale, @Query("gender") String gender);

    @GET("/cxp/master/masterdata/{locale}/province")
    Call<ProvincesModel> requestProvince(@Path("locale") String locale);

    /**
     * The district list is filtered by provinceCode, and the sub-district call below needs both
     * provinceCode and districtCode.
     */
    @GET("/cxp/master/masterdata/{locale}/district")
    Call<DistrictModel> requestDistrict(@Path("locale") String locale, @Query("provinceCode") String provinceCode);

    @GET("/cxp/master/masterdata/{locale}/subDistrict")
    Call<SubDistrictModel> requestSubDistrict(@Path("locale") String locale,@Query("provinceCode") String provinceCode, @Query("districtCode") String districtCode);

    /**
     * The draft-saving calls for motor, health, personal accident, travel and fire all return
     * ResponseResultModel. Each has its own body model, and most share the body type with the
     * matching confirmBuy call.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/draft")
    Call<ResponseResultModel> saveDraftQuotation(@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestQuotationDataModel requestQuotationDataModel);

    @POST("/cxp/insure-api/healthInsure/{locale}/draft")
    Call<ResponseResultModel> saveDraftQuotationHI(@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestQuotationSaveHIModel requestQuotationSaveHIModel);

    @POST("/cxp/insure-api/PAInsure/{locale}/draft")
    Call<ResponseResultModel> saveDraftQuotationPA(@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestQuotationSavePAModel requestQuotationSavePAModel);

    @POST("/cxp/insure-api/TAInsure/{locale}/draft")
    Call<ResponseResultModel> saveDraftQuotationTA(@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestQuotationSaveTAModel requestQuotationSaveTAModel);

    @POST("/cxp/insure-api/fireInsure/{locale}/draft")
    Call<ResponseResultModel> saveDraftQuotationFR(@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestQuotationSaveFRModel requestQuotationSaveFRModel);

    /**
     * The reply is parsed into the same model that saveDraftQuotationHI and confirmBuyQuotationHI
     * send, so a fetched draft can be passed straight back to either. The PA, TA and FR detail
     * calls below follow the same pattern.
     */
    @GET("/cxp/insure-api/healthInsure/{locale}/detail/{quotationNo}")
    Call<RequestQuotationSaveHIModel> requestQuotationHIDraft(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/PAInsure/{locale}/detail/{quotationNo}")
    Call<RequestQuotationSavePAModel> requestQuotationPADraft(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Path("quotationNo") String quotationNo);

    /**
     * Unlike the other detail GETs, this one takes no Content-Type argument, so no such header is
     * sent.
     */
    @GET("/cxp/insure-api/TAInsure/{locale}/detail/{quotationNo}")
    Call<RequestQuotationSaveTAModel> requestQuotationTADraft(@Header("Authorization") String authorization, @Path("locale") String locale,@Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/fireInsure/{locale}/detail/{quotationNo}")
    Call<RequestQuotationSaveFRModel> requestQuotationFRDraft(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Path("quotationNo") String quotationNo);

    /**
     * The motor detail is a POST with no body, so Retrofit sends an empty body. Its reply is a
     * ResponseQuotationTrackingModel, not the RequestQuotationDataModel that saveDraftQuotation
     * sends.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/detail/{quotationNo}")
    Call<ResponseQuotationTrackingModel> requestQuotationDraft(@Header("Authorization") String authorization, @Path("locale") String locale,@Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/healthInsure/{locale}/display")
    Call<ResponseMenuHiModel> requestMenuHi(@Path("locale") String locale, @Query("channel") String channel);

    @GET("/cxp/insure-api/TAInsure/{locale}/display")
    Call<ResponseMenuTaModel> requestMenuTA(@Header("Content-Type") String application_json, @Path("locale") String locale, @Query("channel") String channel);

    /**
     * channel is a path segment here, not a query pair, so a null channel throws instead of being
     * omitted.
     */
    @GET("/cxp/insure-api/surround/{locale}/introduction/{channel}")
    Call<ResponseIntroductionModel> requestIntro(@Path("locale") String locale, @Path("channel") String channel);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * replacing it. With a base URL that has no path beyond `/`, both forms give the same result.
     */
    @GET("cxp/insure-api/surround/{locale}/mainMenu")
    Call<ResponseSurroundModel> loadSurround(@Path("locale") String locale);

    /**
     * The `{type}` segment picks which main-menu content is returned; the locale comes first in
     * the path.
     */
    @GET("/cxp/insure-api/surround/{locale}/mainMenu/{type}")
    Call<ResponseAdModel> requestAdMain(@Path("locale") String locale, @Path("type") String type);

    @GET("/cxp/insure-api/healthInsure/{locale}/activity")
    Call<ResponseActivityHIModel> loadActivityHI(@Path("locale") String locale);

    @GET("/cxp/insure-api/healthInsure/{locale}/food")
    Call<ResponseFoodHIModel> loadFoodHI(@Path("locale") String locale);

    @GET("/cxp/insure-api/healthInsure/{locale}/appForm/{campaignCode}")
    Call<ResponseQuotationAppFormHealthModel> loadAppFormHealthHI(@Path("locale") String locale, @Path("campaignCode") String campaignCode);

    /**
     * This travel pattern lookup has no locale segment and no parameters at all.
     */
    @GET("/cxp/insure-api/TAInsure/pattern")
    Call<ResponsePatternInterTAModel> requestPatternInterTA();

    @GET("/cxp/insure-api/TAInsure/{locale}/travelBy")
    Call<ResponseTravelByModel> requestTravelBy(@Header("Content-Type") String application_json, @Path("locale") String locale);

    /**
     * The whole list is the body and is serialized as one JSON array by the converter. An empty
     * list still sends an empty array, but a null list is rejected by Retrofit.
     */
    @POST("/cxp/insure-api/TAInsure/{locale}/destination")
    Call<ResponseDestinationInterTAModel> requestDestinationInterTA(@Path("locale") String locale, @Body List<RequestZoneInterTAModel> zones);

    /**
     * Prices one plan chosen through the `{planPremCode}` segment. requestCalPremiumTAAll below
     * sends the same body without it.
     */
    @POST("/cxp/insure-api/TAInsure/{locale}/calpremiumbypremCode/{planPremCode}")
    Call<ResponseCalPremiumTAModel> requestCalPremiumTA (@Header("Content-Type") String application_json,@Path("locale") String locale,@Path("planPremCode") String planPremCode, @Body RequestCalPremiumTAModel requestCalPremiumTAModel);

    @POST("/cxp/insure-api/TAInsure/{locale}/calpremium")
    Call<ResponseCalPremiumTAModel> requestCalPremiumTAAll (@Header("Content-Type") String application_json,@Path("locale") String locale, @Body RequestCalPremiumTAModel requestCalPremiumTAModel);

    /**
     * Reuses RequestCalPremiumTAModel as the body for the sum-insured lookup, so the object built
     * for pricing can be sent here unchanged.
     */
    @POST("/cxp/insure-api/TAInsure/{locale}/suminsure")
    Call<ResponseSumInsureTAModel> requestSumInsureAll (@Path("locale") String locale, @Body RequestCalPremiumTAModel requestCalPremiumTAModel);

    /**
     * The confirmBuy calls reuse the draft models as bodies, so the object saved as a draft is the
     * one confirmed. The motor call answers with ResponseResultModel, and the health, PA and fire
     * calls answer with ResponseConfirmBuyPaModel.
     */
    @POST("/cxp/insure-api/motorInsure/{locale}/confirmBuy")
    Call<ResponseResultModel> confirmBuyQuotation(@Header("Content-Type") String application_json, @Path("locale") String locale,@Body RequestQuotationDataModel requestQuotationDataModel);

    @POST("/cxp/insure-api/healthInsure/{locale}/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyQuotationHI(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSaveHIModel requestQuotationSaveHIModel);

    @POST("/cxp/insure-api/PAInsure/{locale}/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyQuotationPA(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSavePAModel requestQuotationSavePAModel);

    /**
     * Only the travel confirmBuy takes an Authorization header, and it is the only one that
     * replies with ResponseConfirmBuyModel.
     */
    @POST("/cxp/insure-api/TAInsure/{locale}/confirmBuy")
    Call<ResponseConfirmBuyModel> confirmBuyQuotationTA(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSaveTAModel requestQuotationSaveTAModel);

    @POST("/cxp/insure-api/fireInsure/{locale}/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyQuotationFR(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSaveFRModel requestQuotationSaveFRModel);

    /**
     * The body is the ResultData nested in the motor renew detail reply, so data fetched with
     * requestRenewDetailMotor can be posted back without conversion.
     */
    @POST("/cxp/insure-api/renew/{locale}/motor/confirmBuy")
    Call<ResponseResultModel> requestConfirmBuyRenew(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body ResponseRenewDetailMOModel.ResultData resultData);

    /**
     * Renewal confirmBuy for health, PA and fire sends the same body models as the new-business
     * calls, only under the `/renew/{locale}` paths.
     */
    @POST("/cxp/insure-api/renew/{locale}/HIInsure/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyRenewQuotationHI(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSaveHIModel requestQuotationSaveHIModel);

    @POST("/cxp/insure-api/renew/{locale}/PAInsure/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyRenewQuotationPA(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSavePAModel requestQuotationSavePAModel);

    @POST("/cxp/insure-api/renew/{locale}/fireInsure/confirmBuy")
    Call<ResponseConfirmBuyPaModel> confirmBuyRenewQuotationFR(@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestQuotationSaveFRModel requestQuotationSaveFRModel);

    /**
     * Each order lookup takes the token, locale and quotation number. Only the PA and fire
     * variants also send a Content-Type header.
     */
    @GET("/cxp/insure-api/motorInsure/{locale}/orders/{quotationNo}")
    Call<ResponsePurchaseOrderModel> requestPurchaseOrder(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/TAInsure/{locale}/orders/{quotationNo}")
    Call<ResponsePurchaseOrderTAModel> requestPurchaseOrderTA(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/PAInsure/{locale}/orders/{quotationNo}")
    Call<ResponsePurchaseOrderPAModel> requestPurchaseOrderPA(@Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/healthInsure/{locale}/orders/{quotationNo}")
    Call<ResponsePurchaseOrderHiModel> requestPurchaseOrderHI(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/fireInsure/{locale}/orders/{quotationNo}")
    Call<ResponsePurchaseOrderFRModel> requestPurchaseOrderFR(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    /**
     * amount is sent as a String query value exactly as given, so its formatting (decimals,
     * separators) is whatever the caller produced.
     */
    @GET("/cxp/insure-api/payment/{locale}/ipp")
    Call<ResponseInstallment> requestInstallment(@Path("locale") String locale, @Query("campaignCode") String campaignCode, @Query("bankCode") String bankCode, @Query("amount") String amount, @Query("channel") String channel);

    /**
     * The customer variant uses a `/cust` path and adds payerType; its query pairs appear in the
     * URL in parameter order, with null ones omitted.
     */
    @GET("/cxp/insure-api/payment/cust/{locale}/ipp")
    Call<ResponseInstallment> requestCustInstallment(@Path("locale") String locale, @Query("payerType") String payerType, @Query("bankCode") String bankCode, @Query("amount") String amount, @Query("channel") String channel,@Query("campaignCode") String campaignCode);

    /**
     * The fixed `pageNo=1&pageSize=10` in the path is always sent, and categoryCode is appended
     * after it. Only the first ten items can come back through this method.
     */
    @GET("/cxp/insure-api/loyalty/{locale}/privilege?pageNo=1&pageSize=10")
    Call<ResponseRedeemPaymentModel> requestLoyaltyDiscount(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Query("categoryCode") String categoryCode);

    @POST("/cxp/insure-api/motorInsure/muf/contact")
    Call<ResponseResultModel> requestCallStaffQuotationNoMo(@Body RequestCallStaffQuotationMOModel requestCallStaffQuotationModel);

    /**
     * `Call<Void>` makes Retrofit discard the response body, so callers learn only the status code
     * and headers from the Response.
     */
    @GET("/cxp/insure-api/payment/confirm")
    Call<Void> requestGeneratePolicyCovid(@Query("quotationNo") String quotationNo, @Query("appNo") String appNo, @Query("subCls") String subCls, @Query("amount") String amount);

    @GET("/cxp/insure-api/shortNews/{locale}")
    Call<ResponseShortNewsModel> requestShortNewsList(@Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Query("channel") String channel);

    /**
     * The detail call takes the shortNewsCode as a path segment and repeats the channel query used
     * by the list call.
     */
    @GET("/cxp/insure-api/shortNews/{locale}/detail/{shortNewsCode}")
    Call<ResponseShortNewsDetailModel> requestShortNewsDetail(@Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Path("shortNewsCode") String shortNewsCode, @Query("channel") String channel);

    /**
     * Same path as requestCoverageProfile, but fewer query pairs and a different reply model. Both
     * are POSTs with no body, so an empty body is sent.
     */
    @POST("/cxp/insure-api/customer/policy/coverage/{locale}/{productCode}/{packageCode}/{campaignCode}")
    Call<ResponseCoverageTaProfileModel> requestCoverageTaProfile(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("productCode") String productCode, @Path("packageCode") String packageCode, @Path("campaignCode") String campaignCode, @Query("appNo") String appNo, @Query("channel") String channel, @Query("citizenId") String citizenId, @Query("findFlag") String findFlag, @Query("policyNo") String policyNo);

    /**
     * The primitive boolean isShortTerm is always sent as `true` or `false`, while the Integer
     * month is dropped from the query when null.
     */
    @POST("/cxp/insure-api/customer/policy/coverage/{locale}/{productCode}/{packageCode}/{campaignCode}")
    Call<ResponseCoverageProfileModel> requestCoverageProfile(@Header("Authorization") String authorization, @Path("locale") String locale, @Path("productCode") String productCode, @Path("packageCode") String packageCode, @Path("campaignCode") String campaignCode, @Query("appNo") String appNo, @Query("channel") String channel, @Query("citizenId") String citizenId, @Query("findFlag") String findFlag, @Query("policyNo") String policyNo, @Query("isShortTerm") boolean isShortTerm,@Query("month") Integer month);

    @POST("/cxp/insure-api/renew/motor/coverage/{locale}/{productionCode}/{packageCode}/{campaignCode}")
    Call<ResponseCompareCoverageModel> requestCoverageMoRenew(@Path("locale") String locale, @Path("productionCode") String productionCode, @Path("packageCode") String packageCode, @Path("campaignCode") String campaignCode, @Query("policyNo") String policyNo, @Query("citizenId") String citizenId, @Query("channel") String channel, @Query("preGrs") String preGrs);

    /**
     * The profile read and requestSearchPolicyProfile parse into the same
     * ResponseCustomerProfileModel, so one screen model can hold either result.
     */
    @GET("/cxp/insure-api/customer/policy/{locale}")
    Call<ResponseCustomerProfileModel> requestCustomerProfile(@Header("Authorization") String authorization,@Path("locale") String locale);

    /**
     * Profile and mobile-number updates send the same RequestUpdateUserProfileModel body type to
     * different paths under one token.
     */
    @PUT("/cxp/client/customer/profile")
    Call<ResponseResultModel> updateProfile(@Header("Authorization") String authorization, @Body RequestUpdateUserProfileModel requestUpdateUserProfileModel);

    @PUT("/cxp/client/customer/change_mobile_no")
    Call<ResponseResultModel> updateMobileNo(@Header("Authorization") String authorization, @Body RequestUpdateUserProfileModel requestUpdateUserProfileModel);

    /**
     * customerNo is a query pair; if it is null the request still goes out, just without that
     * pair.
     */
    @GET("/cxp/insure-api/notification/customer")
    Call<ResponseNotificationModel> requestNotificationAll(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Query("customerNo") String customerNo);

    /**
     * PUT with no body and `Call<Void>`, so nothing is sent but the query pair and nothing is read
     * but the status.
     */
    @PUT("/cxp/insure-api/notification/transaction/privilege")
    Call<Void> updateNotiPrivilege (@Query("customerNo") String customerNo);

    @PUT("/cxp/insure-api/notification/transaction")
    Call<ResponseResultModel> updateNotiTransaction (@Header("Content-Type") String application_json, @Query("notificationNo") String notificationNo);

    /**
     * channelId is a primitive `int`, so it is always present in the query, unlike the String
     * pairs beside it.
     */
    @GET("/cxp/client/customer/{locale}/validateMobileNo")
    Call<ResponseResultModel> checkMobileNo (@Path("locale") String locale, @Query("mobileNo") String mobileNo, @Query("channelId") int channelId, @Query("userName") String username);

    @GET("/cxp/insure-api/customer/policy/attachFile")
    Call<ResponseDocumentProfileModel> requestDocumentProfile( @Header("Authorization") String authorization, @Query("policyNo") String policyNo);

    /**
     * The image lookup puts customerNo in the path, so a null value throws. updateImgUserProfile
     * below sends customerNo as a query pair instead.
     */
    @GET("/cxp/insure-api/customer/image/profile/{customerNo}")
    Call<ResponseImageUserProfileModel> requestImgUserProfile( @Header("Authorization") String authorization, @Path("customerNo") String customerNo);

    @POST("/cxp/insure-api/customer/image/profile")
    Call<ResponseResultModel> updateImgUserProfile( @Query("customerNo") String customerNo, @Body SendImageUserProfileModel sendImageUserProfileModel);

    @POST("/cxp/insure-api/customer/payment/{locale}")
    Call<ResponsePaymentListAllModel> requestPaymentListAll( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestPaymentListAllModel RequestPaymentListAllModel);

    /**
     * Claim-step tracking is keyed by noticeNo in the path, while requestClaimBeingProcess below
     * filters by claimNo and channel as query pairs.
     */
    @GET("/cxp/insure-api/claim/tracking/step/{noticeNo}")
    Call<ResponseCurrentStepModel> requestCurrentStepClaim( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("noticeNo") String noticeNo);

    @GET("/cxp/insure-api/claim/{locale}/info")
    Call<ResponseGetClaimBeingProcessModel> requestClaimBeingProcess( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Query("channel") String channel, @Query("claimNo") String claimNo);

    @GET("/cxp/insure-api/claim/{locale}/ClaimPar")
    Call<ResponseClaimParModel> requestClaimPar( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Query("type") String type);

    /**
     * The general channel list takes only a locale; the payer-type variant below adds a
     * `{payerType}` segment under `/cust`.
     */
    @GET("/cxp/insure-api/payment/{locale}/channel")
    Call<ResponsePaymentChannelModel> requestPaymentChannel( @Path("locale") String locale);

    @GET("/cxp/insure-api/payment/cust/{locale}/channel/{payerType}")
    Call<ResponsePaymentChannelModel> requestPaymentChannelPayerType( @Path("locale") String locale,@Path("payerType") String payerType);

    /**
     * Banks are listed per payment channel through the `{channelCode}` segment.
     */
    @GET("/cxp/insure-api/payment/{locale}/bank/{channelCode}")
    Call<ResponsePaymentBankModel> requestBankChannelPayment( @Path("locale") String locale,@Path("channelCode") String channelCode);

    @POST("/cxp/insure-api/customer/payment/{locale}/confirmBuy")
    Call<ResponsePaymentConfirmBuy> requestPaymentConfirmBuy( @Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestPaymentConfirmBuy requestPaymentConfirmBuy);

    /**
     * The status lookups by quotationNo and by invoiceNo parse into the same
     * ResponseStatusPaymentModel.
     */
    @GET("/cxp/insure-api/payment/status/{quotationNo}")
    Call<ResponseStatusPaymentModel> requestStatusPayment( @Header("Authorization") String authorization, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/payment/customer/status/{invoiceNo}")
    Call<ResponseStatusPaymentModel> requestCustStatusPayment( @Header("Authorization") String authorization, @Path("invoiceNo") String invoiceNo);

    @GET("/cxp/master/masterdata/{locale}/finance")
    Call<ResponseFinanceFrModel> requestFinanceFR(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/relationship")
    Call<ResponseRelationFrModel> requestRelationFR(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/housingType")
    Call<ResponseHousingTypeModel> requestHousingType(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/master/masterdata/{locale}/bulidingType")
    Call<ResponseBuildingTypeModel> requestBuildingType(@Header("Content-Type") String application_json, @Path("locale") String locale);

    /**
     * Bodyless POST, so an empty body is sent. checkConsent and saveConsent below share its path
     * shape but add a RequestConsentModel body.
     */
    @POST("/cxp/insure-api/consent/{locale}/formConsent/{consent}")
    Call<ResponseConsentModel> requestFormConsent( @Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Path("consent") String consent);

    @POST("/cxp/insure-api/consent/{locale}/checkConsent/{consent}")
    Call<ResponseConsentModel> requestConsent( @Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Path("consent") String consent, @Body RequestConsentModel requestConsentModel);

    @POST("/cxp/insure-api/consent/{locale}/saveConsent/{consent}")
    Call<ResponseSaveConsentModel> saveConsent( @Header("Authorization") String authorization, @Header("Content-Type") String application_json, @Path("locale") String locale, @Path("consent") String consent, @Body RequestConsentModel requestConsentModel);

    /**
     * `Call<Void>`: the clear request reports only its status code, and its reply body is
     * discarded.
     */
    @POST("/cxp/client/customer/logout")
    Call<Void> clearDeviceToken(@Body RequestClearDeviceTokenModel requestClearDeviceTokenModel);

    @POST("/cxp/client/customer/{locale}/deviceToken")
    Call<ResponseResultModel> sendDeviceToken(@Path("locale") String locale, @Body RequestDeviceTokenModel requestDeviceTokenModel);

    /**
     * The device-token notice reply is parsed as ResponseNotificationModel, the same model
     * requestNotificationAll returns.
     */
    @POST("/cxp/client/customer/{locale}/deviceTokenNotice")
    Call<ResponseNotificationModel> requestDeviceTokenNotice(@Header("Authorization") String authorization, @Path("locale") String locale, @Body RequestDeviceTokenNoticeModel requestDeviceTokenNoticeModel);

    /**
     * Reads a relationship list from the `/insure-api/masterdata/.../nmt` tree but parses it into
     * the same ResponseRelationFrModel as requestRelationFR.
     */
    @GET("/cxp/insure-api/masterdata/{locale}/nmt/relationship")
    Call<ResponseRelationFrModel> requestRelationSaveAndSave(@Header("Content-Type") String application_json, @Path("locale") String locale);

    /**
     * Bodyless POST: name, mobileNumber and email travel as query pairs, and any null among them
     * is left out.
     */
    @POST("/cxp/master/masterdata/car/contact")
    Call<ResponseResultModel> sendDataPremiumDetailForStaff(@Query("name") String accountSmkName, @Query("mobileNumber") String mobileNo, @Query("email") String email);

    /**
     * This method and the next post to the same path, where `{type}` selects the case. They differ
     * by body model and by the extra Authorization header here; the body comes first among the
     * arguments, which Retrofit ignores.
     */
    @POST("/cxp/client/users/{locale}/validate/forgot/{type}")
    Call<ResponseForgetModel> sendForgetHaveUserTypeEmail (@Body RequestForgetEmailModel requestForgetEmailModel, @Path("locale") String locale, @Path("type") String type);

    @POST("/cxp/client/users/{locale}/validate/forgot/{type}")
    Call<ResponseForgetModel> sendForgetHaveUserTypePass (@Body RequestForgetPassModel requestForgetPassModel,@Header("Authorization") String authorization, @Path("locale") String locale, @Path("type") String type);

    @POST("/cxp/insure-api/customer/policy/enquiry/{locale}")
    Call<ResponseCustomerProfileModel> requestSearchPolicyProfile(@Header("Authorization") String authorization, @Path("locale") String locale, @Body RequestSearchPolicyProfileModel requestSearchPolicyProfileModel);

    /**
     * Generates a change-number OTP under a token and replies with the same
     * ReponseOtpRegisMobileNoModel as the registration OTP calls.
     */
    @POST("/cxp/client/otp/{locale}/change_mobile_no")
    Call<ReponseOtpRegisMobileNoModel> sendOtpForChangeMobileNo(@Header("Authorization") String authorization, @Path("locale")String locale,@Body RequestOTPGenerateModel requestOTPGenerateModel);

    /**
     * Bodyless PUT, so an empty body is sent. appNo is in the path and the other three values are
     * query pairs, each dropped when null.
     */
    @PUT("/cxp/insure-api/carInspect/status/{appNo}")
    Call<ResponseSetTypeCarInspecChoose> updateStatusCarInspec(@Path("appNo") String appNo, @Query("quotationNo") String quotationNo, @Query("inspectStatus") String inspectStatus, @Query("num") String num);

    @GET("/cxp/insure-api/carInspect/list/{appNo}")
    Call<ResponseCarInspecDetailModel> requestCarInspecDetailModel(@Path("appNo") String appNo);

    /**
     * Combines query pairs with a body, so appNo, quotationNo and type appear in the URL while the
     * chosen data is serialized separately.
     */
    @PUT("/cxp/insure-api/carInspect/channel")
    Call<ResponseSetTypeCarInspecChoose> setTypeCarInspecChoose(@Query("appNo") String appNo, @Query("quotationNo") String quotationNo, @Query("type") String type, @Body RequestSetTypeCarInspecChoose sendDataModel);

    @POST("/cxp/insure-api/carInspect/image/{appNo}")
    Call<ResponseCarInspecUploadPhotoModel> uploadPhotoCarInspec(@Header("Content-Type") String application_json, @Path("appNo") String appNo, @Body RequestCarInspecUploadPhotoModel requestCarInspecUploadPhotoModel);

    @GET("/cxp/insure-api/carInspect/{locale}/list")
    Call<ResponseCarInspecModel> requestCarInspec(@Header("Authorization") String authorization,@Path("locale") String locale, @Query("appNo") String appNo);

    /**
     * Save and delete send the same nested DocAttach body, and only the path (`/image` versus
     * `/delete/image`) separates them.
     */
    @POST("/cxp/insure-api/motorInsure/docAttach/image/{quotationNo}")
    Call<ResponseResultModel> saveDocAttach(@Path("quotationNo") String quotationNo, @Body RequestQuotationDataModel.DocAttach docAttach);

    @POST("/cxp/insure-api/motorInsure/docAttach/delete/image/{quotationNo}")
    Call<ResponseResultModel> delDocAttach(@Path("quotationNo") String quotationNo, @Body RequestQuotationDataModel.DocAttach docAttach);

    @GET("/cxp/insure-api/motorInsure/docAttach/{quotationNo}")
    Call<ResponseDocAttachModel> requestDocAttach(@Header("Authorization") String authorization, @Path("quotationNo") String quotationNo);

    @GET("/cxp/insure-api/claim/{locale}/surveyor/{noticeNo}")
    Call<ResponseClaimSurveyorModel> requestClaimSurveyorClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo);

    @GET("/cxp/insure-api/claim/{locale}/carColor")
    Call<ResponseCarColorClaimModel> requestCarColorClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/insure-api/claim/activity")
    Call<ResponseBadgeClaimModel> requestBadgeClaim(@Header("Authorization") String authorization);

    @GET("/cxp/insure-api/contact/{locale}/branch")
    Call<ResponseBranchContactModel> requestBranchContactAll(@Path("locale") String locale, @Query("type") String type);

    @GET("/cxp/insure-api/contact/{locale}/hospital")
    Call<ResponseHospitalContactModel> requestHospitalContactAll(@Path("locale") String locale, @Query("type") String type);

    @POST("/cxp/insure-api/claim/assessmentForm/{claimNo}/{assesmentFormCode}")
    Call<ResponseResultModel> saveAssessmentFormClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("claimNo") String claimNo,@Path("assesmentFormCode") String assesmentFormCode,@Body RequestSaveAssessmentFormClaimModel body);

    @GET("/cxp/insure-api/claim/assessmentForm/{locale}/{assessmentFormCode}")
    Call<ResponseAssessmentFormModel> requestAssessmentFormClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("assessmentFormCode") String assessmentFormCode);

    /**
     * The non-motor claim master lists (cause, diagnosis, hospital, bank) take only a Content-Type
     * header and a locale, with no token.
     */
    @GET("/cxp/insure-api/nmt/claim/master/{locale}/causeClaim")
    Call<ResponseCauseClaimNonModel> requestCauseClaimNon(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/insure-api/nmt/claim/master/{locale}/diagnosis")
    Call<ResponseDiagnosisClaimNonModel> requestDiagnosisClaimNon(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/insure-api/nmt/claim/master/{locale}/hospital")
    Call<ResponseHospitalClaimNonModel> requestHospitalClaimNon(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/insure-api/nmt/claim/master/{locale}/bank")
    Call<ResponseBankClaimNonModel> requestBankClaimNon(@Header("Content-Type") String application_json, @Path("locale") String locale);

    @GET("/cxp/insure-api/nmt/claim/{locale}/damage")
    Call<ResponseDamageClaimNonModel> requestDamageClaimNon(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Query("policyNo") String policyNo);

    @GET("/cxp/insure-api/nmt/claim/{locale}/info/{noticeNo}/detail")
    Call<ResponseAdditionalDocNmtModel> requestAdditionDocNmt(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo);

    /**
     * The non-motor enquiry and requestGetPolicyClaimNon below parse into the same
     * ResponseGetPolicyClaimNonModel. One posts a body; the other uses a productCode segment with
     * planType and subCls query pairs.
     */
    @POST("/cxp/insure-api/nmt/claim/{locale}/policy/enquiry")
    Call<ResponseGetPolicyClaimNonModel> requestEnquiryPolicyClaimNon( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestGetPolicyClaimNonModel requestGetPolicyClaimNonModel);

    @GET("/cxp/insure-api/nmt/claim/{locale}/{productCode}")
    Call<ResponseGetPolicyClaimNonModel> requestGetPolicyClaimNon(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("productCode") String productCode, @Query("planType") String planType, @Query("subCls") String subCls);

    @POST("/cxp/insure-api/nmt/claim/{locale}/cover/docAttach")
    Call<ResponseCoverDocAttachClaimNonModel> requestCoverDocAttach(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestCoverDocAttachClaimNonModel requestCoverDocAttachClaimNonModel);

    @GET("/cxp/insure-api/claim/{locale}/repair/step")
    Call<ResponseRepairStepModel> requestRepairStep( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale);

    /**
     * The claim enquiry parses into the same model as requestClaimBeingProcess, so both results
     * can be shown the same way.
     */
    @POST("/cxp/insure-api/claim/{locale}/enquiry")
    Call<ResponseGetClaimBeingProcessModel> requestEnquiryClaimList( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestEnquiryPolicyClaimModel requestEnquiryPolicyClaimModel);

    /**
     * `Call<Void>` PUT with no body: only the token and noticeNo are sent, and only the status
     * code comes back.
     */
    @PUT("/cxp/insure-api/claim/activity/{noticeNo}")
    Call<Void> updateReadFlagClaim (@Header("Authorization") String authorization, @Path("noticeNo") String noticeNo);

    /**
     * Cancelling a booking is a bodyless POST keyed by claimNo, while updateStatusAppointClaim
     * below is keyed by noticeNo and carries a body.
     */
    @POST("/cxp/insure-api/claim/{locale}/cancelBooking/{claimNo}")
    Call<ResponseResultModel> requestCancelAppointGarageClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("claimNo") String claimNo);

    @POST("/cxp/insure-api/claim/{locale}/updateStatus/{noticeNo}")
    Call<ResponseResultModel> updateStatusAppointClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Path("noticeNo") String noticeNo, @Body RequestUpdateAppointClaimModel requestUpdateAppointClaimModel);

    @GET("/cxp/insure-api/contact/garage/holiday/{garageId}")
    Call<ResponseGarageHolidayClaimModel> requestGarageHolidayClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("garageId") String garageId);

    /**
     * The motor and non-motor generate calls send different body models but read the same
     * ResponseGenerateClaimModel reply.
     */
    @POST("/cxp/insure-api/claim/{locale}/generate")
    Call<ResponseGenerateClaimModel> requestGenerateClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestGenerateClaimModel requestGenerateClaimModel);

    @POST("/cxp/insure-api/nmt/claim/{locale}/generate")
    Call<ResponseGenerateClaimModel> requestGenerateClaimNon(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestGenerateClaimNonModel requestGenerateClaimNonModel );

    @POST("/cxp/insure-api/nmt/claim/{locale}/uploadImage/{noticeNo}")
    Call<ResponseResultModel> requestUploadClaimNon(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo, @Body RequestUploadDocAttachClaimNonModel requestUploadDocAttachClaimNonModel);

    @POST("/cxp/insure-api/customer/payment/{locale}/enquiry/{channel}")
    Call<ResponseSearchEnquiryPaymentModel> requestSearchEnquiryPayment(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale,@Path("channel") String channel, @Body RequestSearchEnquiryPaymentModel requestSearchEnquiryPaymentModel);

    /**
     * expiryDate is a query string sent as given; a null value drops it and leaves only the
     * policyNo path segment.
     */
    @GET("/cxp/insure-api/claim/{locale}/noticeNo/{policyNo}")
    Call<ResponseGenerateNoticeNoModel> requestGenerateNoticeNoClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("policyNo") String policyNo, @Query("expiryDate") String expiryDate);

    /**
     * The plain claim-policy GET and the enquiry POST below return the same
     * ResponseGetPolicyClaimModel.
     */
    @GET("/cxp/insure-api/claim/{locale}")
    Call<ResponseGetPolicyClaimModel> requestGetPolicyClaim (@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale);

    @POST("/cxp/insure-api/claim/{locale}/policy/enquiry")
    Call<ResponseGetPolicyClaimModel> requestEnquiryPolicyClaim( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestEnquiryPolicyClaimModel requestEnquiryPolicyClaimModel);

    @GET("/cxp/insure-api/claim/{locale}/repair")
    Call<ResponseTrackingRepairDetailModel> requestTrackingRepairDetailClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Query("claimNo") String claimNo);

    @GET("/cxp/insure-api/claim/{locale}/tracking/surveyor/{noticeNo}/{surveyorCode}")
    Call<ResponseTrackingSurveyorClaimModel> requestTrackingSurveyorClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo, @Path("surveyorCode") String surveyorCode);

    /**
     * `Call<Void>` bodyless POST keyed by policyNo; the caller sees only the status code.
     */
    @POST("/cxp/insure-api/claim/update/{policyNo}")
    Call<Void> updateCxpPolicyDataClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("policyNo") String policyNo);

    @POST("/cxp/insure-api/claim/lossPlace/{noticeNo}")
    Call<ResponseResultModel> saveLossPlaceImageClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("noticeNo") String noticeNo, @Body RequestUploadImageLossPlaceModel requestUploadImageLossPlaceModel);

    /**
     * The POST sends the nested ClaimImage from RequestGenerateClaimModel to the speedApp path.
     * The GET below reads the same path into ResponseMySelfImageClaimModel.
     */
    @POST("/cxp/insure-api/claim/{locale}/speedApp/{noticeNo}")
    Call<ResponseResultModel> saveMySelfImageClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo, @Body RequestGenerateClaimModel.ClaimImage claimImage);

    @GET("/cxp/insure-api/claim/{locale}/speedApp/{noticeNo}")
    Call<ResponseMySelfImageClaimModel> getMySelfImageClaim(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("noticeNo") String noticeNo);

    @POST("/cxp/insure-api/claim/requestTimeAppoint")
    Call<ResponseTimeAppointModel> requestTimeAppointClaim( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Body RequestTimeAppointModel requestTimeAppointModel);

    @POST("/cxp/insure-api/claim/{locale}/garageAppoint")
    Call<ResponseResultModel> confirmAppointGarageRepairClaim( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestAppointGarageRepairModel requestAppointGarageRepairModel);

    /**
     * The postponement is keyed by a `{controlNo}` segment, not by claim or notice number.
     */
    @POST("/cxp/insure-api/claim/{locale}/postpone/{controlNo}")
    Call<ResponseResultModel> updatePickUpDateClaim( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Path("controlNo") String controlNo, @Body RequestUpdatePickUpDateClaimModel requestUpdatePickUpDateClaimModel);

    @GET("/cxp/insure-api/contact/{locale}")
    Call<ResponseContactAllModel> requestContactAll(@Path("locale") String locale);

    @GET("/cxp/insure-api/contact/{locale}/garage")
    Call<ResponseGarageContactModel> requestGarageContactAll(@Path("locale") String locale, @Query("type") String type);

    @GET("/cxp/master/masterdata/{locale}/appo")
    Call<ResponseAppoModel> requestAppoAll(@Path("locale") String locale);

    /**
     * The renew enquiry and the plain renew list below parse into the same ResponseRenewListModel.
     */
    @POST("/cxp/insure-api/renew/{locale}/enquiry")
    Call<ResponseRenewListModel> requestRenewEnquiry(@Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body RequestRenewEnquiryModel requestRenewEnquiryModel);

    @GET("/cxp/insure-api/renew/{locale}")
    Call<ResponseRenewListModel> requestRenewList( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale);

    /**
     * Each renew detail call takes a RenewList item from that list reply as its body, so an entry
     * can be posted back unchanged.
     */
    @POST("/cxp/insure-api/renew/{locale}/detail")
    Call<ResponseRenewDetailMOModel> requestRenewDetailMotor( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body ResponseRenewListModel.RenewList renewList);

    @POST("/cxp/insure-api/renew/fire/{locale}/detail")
    Call<ResponseRenewDetailFRModel> requestRenewDetailFR( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body ResponseRenewListModel.RenewList renewList);

    /**
     * This method and the next post the same body to the same `/renew/nmt` path. Only the reply
     * model differs (health versus PA), and the caller picks it by choosing the method.
     */
    @POST("/cxp/insure-api/renew/nmt/{locale}/detail")
    Call<ResponseRenewDetailHIModel> requestRenewDetailNonMotorHI( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body ResponseRenewListModel.RenewList renewList);

    @POST("/cxp/insure-api/renew/nmt/{locale}/detail")
    Call<ResponseRenewDetailPAModel> requestRenewDetailNonMotorPA( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Path("locale") String locale, @Body ResponseRenewListModel.RenewList renewList);

    @GET("/cxp/insure-api//loyalty/purchase/reward")
    Call<ResponseCheckAlreadyDiscountModel> requestCheckAlreadyDiscount( @Header("Authorization") String authorization,@Header("Content-Type") String application_json, @Query("quotationNo") String quotationNo);

    /**
     * Takes no parameters; the guest number is produced entirely from the server reply.
     */
    @GET("/cxp/insure-api/customer/generate/guestNo")
    Call<ResponseGuestNo> requestGuestNo();

    @GET("/cxp/insure-api/loyalty/pointExpired")
    Call<ResponsePointsExpiringModel> requestPointsExpired( @Header("Authorization") String authorization);

    /**
     * `Call<Void>` GET, so only the status code tells the caller the outcome.
     */
    @GET("/cxp/insure-api/insure/check/expire")
    Call<Void> checkExpire( @Header("Authorization") String authorization);

    @POST("/cxp/client/customer/{locale}/validatePin")
    Call<ResponseResultModel> checkPin ( @Header("Authorization") String authorization, @Path("locale") String locale, @Query("pin") String pin);

    @GET("/cxp/client/customer/me")
    Call<ResponseInfoCustomerModel> requestInfoCustomer ( @Header("Authorization") String authorization);

    /**
     * Bodyless POST returning `Call<Void>`: the token is checked purely from the status code,
     * because the reply body is discarded.
     */
    @POST("/cxp/client/customer/validateToken")
    Call<Void> checkToken ( @Header("Authorization") String authorization);

    /**
     * These map paths are resolved against the Retrofit instance's base URL like every other path,
     * so they reach the Google Maps directions and geocode services only on an instance built for
     * that host. The API key travels as a query pair.
     */
    @GET("/maps/api/directions/json")
    Call<ResponseGooglePlaceModel> requestGooglePlaceMap(@Query("origin") String origin, @Query("destination") String destination, @Query("mode") String mode, @Query("key") String key, @Query("language") String language);

    /**
     * latlng is a single query string, and its `lat,lng` formatting is left entirely to the
     * caller.
     */
    @GET("/maps/api/geocode/json")
    Call<ResponseGoogleGeoCodeModel> requestGoogleGeoCodeMap(@Query("key") String key, @Query("language") String language, @Query("latlng") String latlng);

    /**
     * The plain tracking list and `/tracking/all` below parse into the same
     * ResponseTrackingPolicyModel; the detail call returns ResponseTrackingStatusModel.
     */
    @GET("/cxp/insure-api/tracking/{locale}")
    Call<ResponseTrackingPolicyModel> requestTrackingPolicy( @Header("Authorization") String authorization, @Path("locale") String locale);

    @GET("/cxp/insure-api/tracking/all/{locale}")
    Call<ResponseTrackingPolicyModel> requestTrackingPolicyAll( @Header("Authorization") String authorization, @Path("locale") String locale);

    @GET("/cxp/insure-api/tracking/{locale}/detail/{quotationNo}")
    Call<ResponseTrackingStatusModel> requestTrackingStatus( @Header("Authorization") String authorization, @Path("locale") String locale, @Path("quotationNo") String quotationNo);

    @POST("/cxp/master/masterdata/{locale}/isBlacklist/{quotationNo}")
    Call<ResponseResultModel> checkBlackList( @Path("locale") String locale, @Path("quotationNo") String quotationNo,  @Query("firstName") String firstName, @Query("lastName") String lastName, @Query("idCard") String idCard);

    /**
     * The locale segment is fixed as `EN` in this path instead of being passed in, so every
     * language sends the same URL.
     */
    @POST("/cxp/client/customer/EN/forgot_pin")
    Call<ResponseResultModel> requestForChangePin( @Header("Authorization") String authorization, @Query("customerNo") String customerNo, @Query("pin") String pin);

    @POST("/cxp/insure-api/TAInsure/{locale}/contact")
    Call<ResponseResultModel> requestNeedMoreInterTA(@Path("locale") String locale, @Body RequestNeedMoreInterTAModel requestNeedMoreInterTAModel);

    /**
     * The insurance type list is locale-only master data with no token or filter.
     */
    @GET("/cxp/master/masterdata/{locale}/product")
    Call<ResponseInsuranceTypeModel> requestInsuranceType(@Path("locale") String locale);

    /**
     * Posts a RequestRefreshTokenModel and reads the same ResponseTokenModel as the login token
     * calls, so the new tokens can be stored the same way.
     */
    @POST("/cxp/client/users/oauth/refreshToken")
    Call<ResponseTokenModel> getRefreshToken(@Header("Authorization") String authorization, @Body RequestRefreshTokenModel requestRefreshTokenModel);

}
