/*
 * Declares the backend endpoints as a Retrofit interface; Retrofit generates the implementation
 * from these annotations, and each method only returns a Call that sends nothing until the caller
 * runs execute or enqueue. Fixed-path methods resolve their relative path against the Retrofit
 * base URL, while @Url methods take a caller-built path or full URL, so ids and query strings must
 * already be inside that string. Every method sends an Accept-Language header, and most also send
 * an Authorization token; Retrofit leaves out a header whose value is null, so the nullable token
 * lets the same call go out without one. Request bodies are serialized by whichever converter the
 * Retrofit instance was built with.
 */
package com.fennemex.goooApp.ws

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit binds each argument by its annotation, not its position, so the body and header order
 * differs from method to method and callers must follow each signature as declared.
 */
interface WebService {

    /**
     * Has no Authorization parameter; the same GetCityAreasRequest body type is also sent by
     * cityAreas, areaDistricts, deleteAddress and logout.
     */
    @POST("Cities/CountryCities")
    fun countryCities(@Body getCityAreasRequest: GetCityAreasRequest,@Header("Accept-Language") mLang: String): Call<AreaResponse>

    /**
     * Same body and response types as countryCities, but adds the token header when it is
     * non-null.
     */
    @POST("Areas/CityAreas")
    fun cityAreas(@Body getCityAreasRequest: GetCityAreasRequest,@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?): Call<AreaResponse>


    @POST("Districts/AreaDistricts")
    fun areaDistricts(@Body getCityAreasRequest: GetCityAreasRequest,@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?): Call<AreaResponse>

    /**
     * Registration carries no token and answers with CommonDataResponse, the type getCommon and
     * editCustomer also return.
     */
    @POST("Customers/Register")
    fun registerCustomers(@Body request:RegisterationRequest,@Header("Accept-Language") mLang: String):Call<CommonDataResponse>

    /**
     * Token header comes before Accept-Language here, and the reply is ResEmpty, as for cancel,
     * chooseOffer and deleteAddress.
     */
    @POST("ContactUs/SendContactUsMessage")
    fun sendContactUsMessage(@Header("Authorization") mToken:String?,@Header("Accept-Language") mAcceptLang: String,@Body request:ContactUsObjectRequest):Call<ResEmpty>

    @GET
    fun getMyProfile(@Url url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetMyProfileResponse>

    @GET
    fun getOrder(@Url url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<OrderDetailsResponse>

    /**
     * Parses to the same OrderDetailsResponse as getOrder and getOrderFromCode; which order comes
     * back depends only on the URL the caller builds.
     */
    @GET
    fun customerCurrentOrder(@Url url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<OrderDetailsResponse>

    @GET
    fun getOrderFromCode(@Url url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<OrderDetailsResponse>

    /**
     * Takes the body first, then the token, then the language, unlike cityAreas where language
     * precedes token.
     */
    @POST("Orders/CustomerCancelOrder")
    fun customerCancelOrder(@Body customerCancelOrderRequest:CustomerCancelOrderRequest,@Header("Authorization") mToken:String?,@Header("Accept-Language") mAcceptLang: String):Call<ResEmpty>

    @GET
    fun getCancelReasons(@Url url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<CancelReasonOrderResponse>

    /**
     * Sends a ProfileData object as the edit body and answers with CommonDataResponse.
     */
    @POST("Customers/EditCustomer")
    fun editCustomer(@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?,@Body editProfileRequest: ProfileData): Call<CommonDataResponse>

    /**
     * Reuses OrderListRequest, the body type of orderListUser, for the chat list.
     */
    @POST("Chat/GetChatList")
    fun getChatList(@Body request: OrderListRequest,@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String):Call<ChatListResponse>

    @POST("Users/ChangePassword")
    fun changePassword(@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?,@Body changePasswordRequest:ChangePasswordRequest):Call<CommonDataResponse>

    /**
     * Adding a coupon answers with PromotionResponse, the type getPromotion and getUserDiscounts
     * also return.
     */
    @POST("CustomerCoupon/AddCustomerCoupon")
    fun addCustomerCoupon(@Body addCustomerCouponRequest:AddCustomerCouponRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<PromotionResponse>

    @GET
    fun getPromotion(@Url  url:String?,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<PromotionResponse>

    @POST("Offers/ChooseOffer")
    fun chooseOffer(@Body chooseOffer: ChooseOfferRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    @POST("Orders/ChangeOrderStatus")
    fun changeOrderStatus(@Body changeStatusOrderRequest:ChangeStatusOrderRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    /**
     * Rating answers with OrderRateResponse, the same type orderListUser returns.
     */
    @POST("Orders/RateOrder")
    fun rateOrder(@Body rateOrderRequest:RateOrderRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<OrderRateResponse>

    @POST("SavedAddress/DeleteAddress")
    fun deleteAddress(@Body getCityAreasRequest: GetCityAreasRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    /**
     * Needs no token and yields the same LoginResponse as login and makeVerify.
     */
    @POST("Customers/SocialMediaLogin")
    fun customerSocialMediaLogin(@Body socialMediaLoginRequest: SocialMediaLoginRequest,@Header("Accept-Language") mLang: String): Call<LoginResponse>

    @POST("Orders/SaveOrder")
    fun saveOrder(@Body addOrderRequest:AddOrderRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String? ):Call<SaveOrderResponse>

    @POST("Orders/OrderList")
    fun orderListUser(@Body orderListRequest: OrderListRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<OrderRateResponse>

    /**
     * Only Accept-Language is sent; there is no Authorization parameter, so this lookup always
     * goes out without a token.
     */
    @GET
    fun getCommon(@Url url: String?,@Header("Accept-Language") mLang:String):Call<CommonDataResponse>

    /**
     * Returns GetUpdateDeviceResponse, the same type updateDevice returns.
     */
    @POST("Customers/UpdateLocation")
    fun updateLocation(@Body request:UpdateLocationRequest,@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String):Call<GetUpdateDeviceResponse>

    @POST("Chat/SendMessage")
    fun sendMessage(@Body sendMessageRequest: SendMessageRequest,@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?):Call<AddMessageResponse>

    /**
     * Login and verify carry no Authorization parameter and both answer with LoginResponse.
     */
    @POST("Users/Login")
    fun login(@Header("Accept-Language") mLang: String,@Body request:LoginRequest):Call<LoginResponse>

    @POST("Users/Verify")
    fun makeVerify(@Header("Accept-Language") mLang: String,@Body request:VerifyRequest):Call<LoginResponse>

    @POST("Users/Logout")
    fun logout(@Body getCityAreasRequest: GetCityAreasRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    @GET
    fun getCustomerAddresses(@Url url:String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<SavedAddresses>

     @GET
     fun getServiceProviderProducts(@Url url:String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetServiceProviderProductsResponse>

    /**
     * Answers with SavedAddressesAddress rather than ResEmpty.
     */
    @POST("SavedAddress/SaveCustomerAddress")
    fun saveCustomerAddress(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: SavedAddressesRequest):Call<SavedAddressesAddress>


    /**
     * resendVerification and forgetPassword share the ForgetPasswordRequest body and take no
     * token.
     */
    @POST("Users/ResendVerification")
    fun resendVerification(@Body resendVerificationRequest: ForgetPasswordRequest,@Header("Accept-Language") mLang: String):Call<ResEmpty>

    @POST("Users/ForgetPassword")
    fun forgetPassword(@Body forgetPasswordRequest: ForgetPasswordRequest,@Header("Accept-Language") mLang: String):Call<ResEmpty>

    @GET
    fun getNotificationList(@Url url:String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<NotificationListResponse>

    @GET
    fun getRateOrder(@Url url: String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<EditOrderRateResponse>


    @POST("Users/UpdateDevice")
    fun updateDevice(@Body request:UpdateDeviceRequest,@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String):Call<GetUpdateDeviceResponse>


    /**
     * The path is Users/UserSetting while the body is an EnableNotificationRequest.
     */
    @POST("Users/UserSetting")
    fun enableNotification(@Body enableNotificationRequest: EnableNotificationRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>


    @POST("Customers/GetUserDiscounts")
    fun getUserDiscounts(@Body getUserDiscounts: GetUserDiscounts,@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?):Call<PromotionResponse>


    /**
     * GET with a fixed path and no body, so only the two headers vary between calls.
     */
    @GET("Customers/GetDefualtLocation")
    fun getDefualtLocation(@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String):Call<GetDefaultLocationResponse>

    /**
     * The provider list and the favourites call both parse into ServiceProviderListResponse.
     */
    @POST("ServiceProviders/ServiceProvidersList")
    fun getServiceProviderList(@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?, @Body request: ServiceProviderListRequest):Call<ServiceProviderListResponse>

    @POST("Favourite/GetServiceProviderFavourite")
    fun getServiceProviderFavourite(@Body serviceProviderFavouriteRequest: ServiceProviderFavouriteRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ServiceProviderListResponse>

    @POST("ServiceProviders/GetUserHome")
    fun getUserHome(@Body userHomeRequest:UserHomeRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetUserHomeResponse>

    @GET
    fun getProductById(@Url url: String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetProductByIdResponse>

    @GET
    fun getOfferById(@Url url: String,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetOffersByOrderIdResponse>


    /**
     * Posts to the same path as getServiceProviderReviews but sends no token, takes a
     * CustomerWalletRequest body and parses ServiceProviderReviewResponse, so the two methods
     * decode that path's reply into different types.
     */
    @POST("ServiceProviders/GetServiceProviderReviews")
    fun getServiceProviderReview(@Header("Accept-Language") mLang: String,@Body request: CustomerWalletRequest):Call<ServiceProviderReviewResponse>

    @POST("Customers/GetCustomerReviews")
    fun getCustomerReviews(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: CustomerWalletRequest):Call<CustomerReviewResponse>

    /**
     * CustomerWalletRequest is also the body for customerCoupon, customerPromotionsCoupon,
     * getServiceProviderReview and getCustomerReviews.
     */
    @POST("CustomerWallet/CustomerWallet")
    fun customerWallet(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: CustomerWalletRequest):Call<CustomerWalletResponse>

    @POST("CustomerCoupon/CustomerCoupon")
    fun customerCoupon(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: CustomerWalletRequest):Call<CustomerCouponResponse>

    @POST("CustomerCoupon/CustomerPromotionsCoupon")
    fun customerPromotionsCoupon(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: CustomerWalletRequest):Call<CustomerPromotionsCouponResponse>


    @POST("Chat/GetOrderChat")
    fun getOrderChat(@Body getOrderChatRequest: GetOrderChatRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ChatHistoryResponse>

    @POST("ServiceProviders/SaveServiceProviderReview")
    fun saveServiceProviderReview(@Body editServiceProviderReviewsRequest: EditServiceProviderReviewsRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    /**
     * Sends the same ServiceProviderIdRequest body and parses the same ServiceProviderResponse as
     * getServiceProviderById; only the path differs.
     */
    @POST("ServiceProviders/GetAccountServiceProvider")
    fun accountServiceProvider(@Header("Accept-Language") mLang: String,@Header("Authorization") mToken:String?,@Body request: ServiceProviderIdRequest):Call<ServiceProviderResponse>

    @POST("Favourite/SaveFavourite")
    fun saveFavourite(@Body saveFavouriteRequest: SaveFavouriteRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    @POST("ServiceProviders/GetServiceProvider")
    fun getServiceProviderById(@Header("Accept-Language") mLang:String, @Header("Authorization") mToken:String?, @Body request: ServiceProviderIdRequest):Call<ServiceProviderResponse>


    @POST("Drivers/GetDriverReviews")
    fun getDriverReviews(@Body getDriverReviewsRequest: GetDriverReviewsRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetDriverReviewsResponse>

    /**
     * Counterpart of getServiceProviderReview that adds the token and takes the
     * GetDriverReviewsRequest body also used by getDriverReviews.
     */
    @POST("ServiceProviders/GetServiceProviderReviews")
    fun getServiceProviderReviews(@Body getDriverReviewsRequest: GetDriverReviewsRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetServiceProviderReviewsResponse>


    @POST("Users/DeleteAccount")
    fun deleteAccount(@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetUserHomeResponse>

    @POST("Drivers/SaveDriverReview")
    fun saveDriverReview(@Body editDriverReviewsRequest: EditDriverReviewsRequest,@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<ResEmpty>

    /**
     * Header order is token then language, as in updateLocation and updateDevice.
     */
    @POST("AppInvitations/SaveAppInvitations")
    fun saveAppInvitations(@Body request: SaveAppInvitationsRequest,@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String):Call<SaveAppInvitationsResponse>

    /**
     * The caller builds the full URL, and the token comes before the language here.
     */
    @GET
    fun shareAppCoupon(@Url url:String?,@Header("Authorization") mToken:String?,@Header("Accept-Language") mLang:String): Call<ShareAppResponse>

    /**
     * GET with a fixed path like getDefualtLocation, but with the language before the token.
     */
    @GET("AppInvitations/GetAppInvitationsBouns")
    fun getAppInvitationsBonus(@Header("Accept-Language") mLang:String,@Header("Authorization") mToken:String?):Call<GetInvitationsBonusResponse>

}
