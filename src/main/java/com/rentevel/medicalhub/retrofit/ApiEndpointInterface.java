/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface, which Retrofit turns
 * into a working client at runtime. Every method is a multipart POST to a path under medical/, and
 * each @Part argument becomes one named form field in the request body. A method returns a Call
 * that does nothing until the caller runs it synchronously or enqueues it. Methods typed with a
 * model class need a converter that can build that class from the response. Methods typed with
 * ResponseBody hand back the raw body for the caller to read.
 */
package com.rentevel.medicalhub.retrofit;

import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductInfo;
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.OTCCategoryInfo;
import com.rentevel.medicalhub.otcAndWellness.models.productDetails.ProductDetailsInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillDelivered.RefillOrderDeliveredInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillOrder.RefillOrderInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.RefillOrderDetailsInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.ProductCartInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetailsInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.OrderDetailsInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList.OrderListInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine.MedicineSearchListInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituteListInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressInfo;
import com.rentevel.medicalhub.userActivities.models.medicalOffers.MedicalOfferInfo;
import com.rentevel.medicalhub.userActivities.models.popularProducts.PopularProductListInfo;
import com.rentevel.medicalhub.userActivities.models.seasonalProducts.SeasonalProductListInfo;
import com.rentevel.medicalhub.userActivities.models.topSellingProducts.TopSellingListInfo;
import com.rentevel.medicalhub.userActivities.models.userDetails.UserDetailsInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The paths carry no leading slash, so Retrofit resolves each one relative to the base URL the
 * Retrofit instance is built with. Each Call runs at most once; to retry, use clone() to get a
 * fresh copy. A null RequestBody argument makes Retrofit leave that part out of the request rather
 * than send an empty field.
 */
public interface ApiEndpointInterface
{
    /* user related api */
    @Multipart
    @POST("medical/user_login")
    Call<UserDetailsInfo> loginUserWithDetails(@Part("medical_id") RequestBody medical_id,
                                               @Part("mobile") RequestBody mobile,
                                               @Part("password") RequestBody password,
                                               @Part("device_id") RequestBody device_id);

    /**
     * The wallet amount comes back as a raw ResponseBody, so the caller must read it, parse it and
     * close it. Retrofit applies no model conversion here.
     */
    @Multipart
    @POST("medical/user_wallet")
    Call<ResponseBody> userWalletAmount(@Part("medical_id") RequestBody medical_id,
                                        @Part("user_id") RequestBody user_id);

    /**
     * Only user_id is sent, so the request names no device. The result is raw, and success is
     * known only by reading the body.
     */
    @Multipart
    @POST("medical/logout")
    Call<ResponseBody> logoutUser(@Part("user_id") RequestBody user_id);

    /**
     * Takes only user_id and no medical_id, unlike getUserMedicineCart, which takes both. The
     * count arrives as raw text the caller must parse.
     */
    @Multipart
    @POST("medical/get_user_cart_count")
    Call<ResponseBody> getUserMedicineCartTotal(@Part("user_id") RequestBody user_id);

    /**
     * Takes the same fields as loginUserWithDetails plus name and email. Both methods decode their
     * reply into UserDetailsInfo, so callers can handle the result of either one with the same
     * code.
     */
    @Multipart
    @POST("medical/register_user")
    Call<UserDetailsInfo> registerUserWithDetails(@Part("medical_id") RequestBody medical_id,
                                                  @Part("name") RequestBody name,
                                                  @Part("email") RequestBody email,
                                                  @Part("mobile") RequestBody mobile,
                                                  @Part("password") RequestBody password,
                                                  @Part("device_id") RequestBody device_id);

    /**
     * The email part is the only field, so no user_id or medical_id limits which account the
     * request reaches.
     */
    @Multipart
    @POST("medical/forgot_password")
    Call<ResponseBody> forgotPassword(@Part("email") RequestBody email);


    /* user profile related api */
    @Multipart
    @POST("medical/get_user_profile")
    Call<ResponseBody> getUserProfile(@Part("medical_id") RequestBody medical_id,
                                      @Part("user_id") RequestBody user_id);

    /**
     * Returns UserDetailsInfo rather than raw text, so a converter must be able to build that
     * class from this endpoint's reply.
     */
    @Multipart
    @POST("medical/edit_user_details")
    Call<UserDetailsInfo> editUserDetails(@Part("user_id") RequestBody user_id,
                                          @Part("name") RequestBody name,
                                          @Part("email") RequestBody email);

    @Multipart
    @POST("medical/edit_user_profile")
    Call<ResponseBody> uploadUserImage(@Part MultipartBody.Part user_image,
                                       @Part("user_id") RequestBody user_id);


    /* refill order related api */
    @Multipart
    @POST("medical/get_refill_order_list")
    Call<RefillOrderInfo> getUserRefillOrderList(@Part("medical_id") RequestBody medical_id,
                                                 @Part("user_id") RequestBody user_id);

    /**
     * Looks up one refill order by refill_order_id alone. The id would normally come from an entry
     * returned by getUserRefillOrderList.
     */
    @Multipart
    @POST("medical/get_refill_order_details")
    Call<RefillOrderDetailsInfo> userRefillOrderDetails(@Part("refill_order_id") RequestBody refill_order_id);

    /**
     * Sends the same single refill_order_id as userRefillOrderDetails but posts to a different
     * path, and decodes into RefillOrderDeliveredInfo, a different model.
     */
    @Multipart
    @POST("medical/get_refill_order_date_status")
    Call<RefillOrderDeliveredInfo> refillOrderDelivered(@Part("refill_order_id") RequestBody refill_order_id);

    /**
     * As in uploadUserImage, the file Part is unnamed in the annotation, and the caller must build
     * it with a field name. The other three fields link the image to a medical_id, a user and an
     * existing refill order.
     */
    @Multipart
    @POST("medical/refill_prescription")
    Call<ResponseBody> uploadRefillPrescription(@Part MultipartBody.Part prescription_img,
                                                @Part("medical_id") RequestBody medical_id,
                                                @Part("user_id") RequestBody user_id,
                                                @Part("refill_order_id") RequestBody refill_order_id);

    /**
     * Both values go out as plain parts. The caller must encode refill_order_status in a form the
     * server accepts, because the interface does no checking.
     */
    @Multipart
    @POST("medical/change_refill_order_status")
    Call<ResponseBody> enableOrDisableRefillMedicine(@Part("refill_order_id") RequestBody refill_order_id,
                                                     @Part("refill_order_status") RequestBody refill_order_status);

    /**
     * Sends ten separate parts. medicine_details is a single RequestBody, so any list of medicines
     * must already be serialised into one string or payload before the call. The same is true of
     * the dates and cycle values.
     */
    @Multipart
    @POST("medical/refill_order")
    Call<ResponseBody> refillOrderWithData(@Part("medical_id") RequestBody medical_id,
                                           @Part("user_id") RequestBody user_id,
                                           @Part("address_id") RequestBody address_id,
                                           @Part("patient_name") RequestBody patient_name,
                                           @Part("patient_relationship") RequestBody patient_relationship,
                                           @Part("all_medicine_from_prescription") RequestBody all_medicine_from_prescription,
                                           @Part("from_prescription_comment") RequestBody from_prescription_comment,
                                           @Part("refill_start_date") RequestBody refill_start_date,
                                           @Part("refill_cycle") RequestBody refill_cycle,
                                           @Part("medicine_details") RequestBody medicine_details);


    /* other activities related api */
    @Multipart
    @POST("medical/search_general_medicine")
    Call<MedicineSearchListInfo> searchGeneralMedicine(@Part("medical_id") RequestBody medical_id,
                                                       @Part("keyword") RequestBody keyword);

    /**
     * Takes a medicine_id, which would typically come from the results of searchGeneralMedicine.
     */
    @Multipart
    @POST("medical/get_general_medicine_details")
    Call<MedicineDetailsInfo> medicineDetails(@Part("medicine_id") RequestBody medicine_id);

    /**
     * Has the same signature and return type as getCategorySubstitutes; only the path differs.
     * Check which endpoint a caller needs before swapping one for the other.
     */
    @Multipart
    @POST("medical/get_substitutes")
    Call<SubstituteListInfo> getMedicineSubstitutes(@Part("medicine_id") RequestBody medicine_id,
                                                    @Part("medicine_composition") RequestBody medicine_composition);

    /**
     * Sends the same medicine_id and medicine_composition parts as getMedicineSubstitutes, and the
     * reply is decoded into the same SubstituteListInfo.
     */
    @Multipart
    @POST("medical/get_category_substitutes")
    Call<SubstituteListInfo> getCategorySubstitutes(@Part("medicine_id") RequestBody medicine_id,
                                                    @Part("medicine_composition") RequestBody medicine_composition);

    /**
     * Takes the same single medicine_id as medicineDetails, but decodes into ProductDetailsInfo,
     * so the two replies are not interchangeable.
     */
    @Multipart
    @POST("medical/get_product_details")
    Call<ProductDetailsInfo> getProductDetails(@Part("medicine_id") RequestBody medicine_id);

    /**
     * topSellingProductList, popularProductList, getMedicalOffers and seasonalProductList each
     * take medical_id as their only part and differ only in path and model.
     */
    @Multipart
    @POST("medical/top_selling_product_list")
    Call<TopSellingListInfo> topSellingProductList(@Part("medical_id") RequestBody medical_id);

    /**
     * The list is scoped by medical_id alone; no user field is sent.
     */
    @Multipart
    @POST("medical/popular_product_list")
    Call<PopularProductListInfo> popularProductList(@Part("medical_id") RequestBody medical_id);

    /**
     * The offers are decoded into MedicalOfferInfo. The request carries no user or cart, so it
     * cannot return offers tailored to one user.
     */
    @Multipart
    @POST("medical/offers_list")
    Call<MedicalOfferInfo> getMedicalOffers(@Part("medical_id") RequestBody medical_id);

    /**
     * Same single-part shape as the other medical_id list calls.
     */
    @Multipart
    @POST("medical/seasonal_product_list")
    Call<SeasonalProductListInfo> seasonalProductList(@Part("medical_id") RequestBody medical_id);

    /**
     * askPharmacistAQuestion, sendFeedback, customerSupport and sendMedicineRequest all send the
     * contact fields medical_id, mobile, name and email, then their own message fields. None of
     * them sends user_id.
     */
    @Multipart
    @POST("medical/ask_pharmacist")
    Call<ResponseBody> askPharmacistAQuestion(@Part("medical_id") RequestBody medical_id,
                                              @Part("mobile") RequestBody mobile,
                                              @Part("name") RequestBody name,
                                              @Part("email") RequestBody email,
                                              @Part("medicine_name") RequestBody medicine_name,
                                              @Part("question") RequestBody question);

    /**
     * Five parts are sent, and the feedback text is the only field not shared with the other
     * contact forms.
     */
    @Multipart
    @POST("medical/send_feedback")
    Call<ResponseBody> sendFeedback(@Part("medical_id") RequestBody medical_id,
                                    @Part("mobile") RequestBody mobile,
                                    @Part("name") RequestBody name,
                                    @Part("email") RequestBody email,
                                    @Part("feedback") RequestBody feedback);

    /**
     * Adds reason and details to the shared contact fields and returns a raw body.
     */
    @Multipart
    @POST("medical/customer_support")
    Call<ResponseBody> customerSupport(@Part("medical_id") RequestBody medical_id,
                                       @Part("mobile") RequestBody mobile,
                                       @Part("name") RequestBody name,
                                       @Part("email") RequestBody email,
                                       @Part("reason") RequestBody reason,
                                       @Part("details") RequestBody details);

    /**
     * The requested medicine is sent as one free-text part rather than as a medicine_id.
     */
    @Multipart
    @POST("medical/request_medicine")
    Call<ResponseBody> sendMedicineRequest(@Part("medical_id") RequestBody medical_id,
                                           @Part("mobile") RequestBody mobile,
                                           @Part("name") RequestBody name,
                                           @Part("email") RequestBody email,
                                           @Part("medicine") RequestBody medicine);


    /* order related api */
    @Multipart
    @POST("medical/get_orders_list")
    Call<OrderListInfo> userOrderList(@Part("medical_id") RequestBody medical_id,
                                      @Part("user_id") RequestBody user_id);

    /**
     * Fetches one order by order_id alone; the id would normally come from userOrderList.
     */
    @Multipart
    @POST("medical/get_orders_details")
    Call<OrderDetailsInfo> userOrderDetails(@Part("order_id") RequestBody order_id);

    /**
     * cancelOrder and orderAgain both send only order_id and return raw bodies. The caller can
     * tell whether the action worked only by reading the body.
     */
    @Multipart
    @POST("medical/cancel_order")
    Call<ResponseBody> cancelOrder(@Part("order_id") RequestBody order_id);

    /**
     * Sends the same single part as cancelOrder to a different path.
     */
    @Multipart
    @POST("medical/order_again")
    Call<ResponseBody> orderAgain(@Part("order_id") RequestBody order_id);


    /* shipping address related api */
    @Multipart
    @POST("medical/get_shipping_address_list")
    Call<UserAddressInfo> getUserShippingAddressList(@Part("medical_id") RequestBody medical_id,
                                                     @Part("user_id") RequestBody user_id);

    /**
     * Sends all ten address fields as separate parts. pincode and address_type are RequestBody
     * like the rest, so the caller formats them as text. The new address id, if returned, has to
     * be read from the raw body.
     */
    @Multipart
    @POST("medical/user_address")
    Call<ResponseBody> addUserAddress(@Part("medical_id") RequestBody medical_id,
                                      @Part("user_id") RequestBody user_id,
                                      @Part("name") RequestBody name,
                                      @Part("mobile") RequestBody mobile,
                                      @Part("street") RequestBody street,
                                      @Part("landmark") RequestBody landmark,
                                      @Part("city") RequestBody city,
                                      @Part("state") RequestBody state,
                                      @Part("pincode") RequestBody pincode,
                                      @Part("address_type") RequestBody address_type);


    /* otc and wellness related api */
    @Multipart
    @POST("medical/get_category_list")
    Call<OTCCategoryInfo> getOTCandWellnessCategoryList(@Part("medical_id") RequestBody medical_id);

    /**
     * Takes a category_id, which would normally come from a category returned by
     * getOTCandWellnessCategoryList.
     */
    @Multipart
    @POST("medical/get_category_product_list")
    Call<CategoryProductInfo> getCategoryProductList(@Part("category_id") RequestBody category_id);


    /* cart related api */
    @Multipart
    @POST("medical/get_cart_details")
    Call<ProductCartInfo> getUserMedicineCart(@Part("medical_id") RequestBody medical_id,
                                              @Part("user_id") RequestBody user_id);

    /**
     * Posts one medicine and its quantity to the server-side cart. qty and medicine_type are sent
     * as text parts that the caller must format. Removal goes through removeCartItem by cart_id,
     * not medicine_id.
     */
    @Multipart
    @POST("medical/tmp_user_cart_data")
    Call<ResponseBody> addMedicineToCartOnline(@Part("medical_id") RequestBody medical_id,
                                               @Part("user_id") RequestBody user_id,
                                               @Part("medicine_id") RequestBody medicine_id,
                                               @Part("qty") RequestBody qty,
                                               @Part("medicine_type") RequestBody medicine_type);

    /**
     * The cart_id names a cart row, which the caller gets from the ProductCartInfo returned by
     * getUserMedicineCart.
     */
    @Multipart
    @POST("medical/cart_remove_product")
    Call<ResponseBody> removeCartItem(@Part("cart_id") RequestBody cart_id);

    /**
     * Sends the coupon with the current cart_total, so the caller must compute the total before
     * verifying the coupon. The result comes back as raw text.
     */
    @Multipart
    @POST("medical/get_verify_couponcode")
    Call<ResponseBody> applyCouponCode(@Part("medical_id") RequestBody medical_id,
                                       @Part("couponcode") RequestBody couponcode,
                                       @Part("cart_total") RequestBody cart_total);


    /* order related api */
    @Multipart
    @POST("medical/order_place")
    Call<ResponseBody> placeOrder(@Part("medical_id") RequestBody medical_id,
                                  @Part("user_id") RequestBody user_id,
                                  @Part("cart_total") RequestBody cart_total,
                                  @Part("coupon_code") RequestBody coupon_code,
                                  @Part("discount") RequestBody discount,
                                  @Part("discount_price") RequestBody discount_price,
                                  @Part("wallet_price") RequestBody wallet_price,
                                  @Part("pay_amount") RequestBody pay_amount,
                                  @Part("address_id") RequestBody address_id,
                                  @Part("prescription_required") RequestBody prescription_required,
                                  @Part("medicine_details") RequestBody medicine_details);

    /**
     * Unlike placeOrder, this sends no cart_total, wallet_price, pay_amount or medicine_details.
     * It carries only ids, the coupon and discount, and the prescription_required flag.
     */
    @Multipart
    @POST("medical/order_place_prescription")
    Call<ResponseBody> placePrescriptionOrder(@Part("medical_id") RequestBody medical_id,
                                              @Part("user_id") RequestBody user_id,
                                              @Part("coupon_code") RequestBody coupon_code,
                                              @Part("discount") RequestBody discount,
                                              @Part("address_id") RequestBody address_id,
                                              @Part("prescription_required") RequestBody prescription_required);

    /**
     * Needs an order_id, so the caller must already have an order id before uploading. As with the
     * other uploads, the file Part is unnamed in the annotation and must carry its own field name.
     */
    @Multipart
    @POST("medical/upload_prescription")
    Call<ResponseBody> uploadImagePrescription(@Part MultipartBody.Part prescription_img,
                                               @Part("medical_id") RequestBody medical_id,
                                               @Part("user_id") RequestBody user_id,
                                               @Part("order_id") RequestBody order_id,
                                               @Part("prescription_flag") RequestBody prescription_flag);
}
