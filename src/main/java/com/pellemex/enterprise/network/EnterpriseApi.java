package com.pellemex.enterprise.network;

import com.pellemex.base.model.DataModel;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.HotelListModel;
import com.pellemex.base.model.OrderInfo;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.model.OrderRoomInfoModel;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.UserModel;
import com.pellemex.base.model.WXModel;
import com.pellemex.enterprise.model.AddCpyInfoModel;
import com.pellemex.enterprise.model.AdminsInfoModel;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.model.GetUserStateModel;
import com.pellemex.enterprise.model.GroupInfoModel;
import com.pellemex.enterprise.model.GroupUser;
import com.pellemex.enterprise.model.GroupUserInfoModel;
import com.pellemex.enterprise.model.GroupUserModel;
import com.pellemex.enterprise.model.InvitUrlModel;
import com.pellemex.enterprise.model.InvoilceModel;

import io.reactivex.k;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface whose paths are relative to ServerConfig's base URL; each call returns k
 * wrapping the model parsed by Gson through the RxJava2 call adapter.
 */
public interface EnterpriseApi {
    /**
     * With encoded = true the user value is sent as given, without form encoding, so the caller
     * must percent-encode it.
     */
    @FormUrlEncoded
    @POST("reg/regNewUser")
    k<UserModel> registerNewUser(@Field(value = "user", encoded = true) String registerInfo);

    /**
     * A null argument leaves that query parameter out of the URL entirely rather than sending an
     * empty value.
     */
    @GET("verify/sms/comm")
    k<PhoneCodeModel> sendCommSms(@Query("phoneNumber") String phoneNumber, @Query("hasCheck") String hasCheck, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/invite/user")
    k<DataModel> inviteUser(@Field("inviteUser") int inviteUserId, @Field("phoneNumber") String employeePhone, @Field("companyId") int companyId, @Field("employeeName") String employeeName, @Field("token") String token);

    /**
     * In form-encoded calls a null field is left out of the body, so the server sees it as absent.
     */
    @FormUrlEncoded
    @POST("userInfo/forget/pwd")
    k<PhoneCodeModel> forgetPassword(@Field("phoneNumber") String phoneNumber, @Field("pwd") String newPwd);

    /**
     * Same endpoint as updateUserPicture, which sends the same two fields plus picture.
     */
    @FormUrlEncoded
    @POST("userInfo/update/user")
    k<UserModel> updateUserInfo(@Field("userInfo") String userInfo, @Field("token") String token);

    /**
     * Same path and fields as addBookingRecordWx; only the parsed response type differs,
     * PhoneCodeModel here and WXModel there.
     */
    @FormUrlEncoded
    @POST("v3/booking/add/record")
    k<PhoneCodeModel> addBookingRecord(@Field("token") String token, @Field("orderRecord") String orderRecord, @Field("sameType") Integer sameType, @Field("priceToken") String priceToken);

    @FormUrlEncoded
    @POST("v3/booking/search/hotel")
    k<PhoneCodeModel> searchHotel(@Field("token") String token, @Field("user") String locationInfo, @Field("factor") String searchInfo, @Field("hotelIds") String hotelIds);

    @FormUrlEncoded
    @POST("v3/cpy/login")
    k<CpyInfoModel> loginCompany(@Field("userNum") String userNum, @Field("pwd") String password, @Field("registerId") String registerId);

    @GET("verify/sms/reg")
    k<PhoneCodeModel> sendRegisterSms(@Query("phoneNumber") String employeePhone);

    @FormUrlEncoded
    @POST("userInfo/get/orders/user")
    k<OrderModel> getUserOrders(@Field("token") String token, @Field("userId") String userId, @Field("isFinish") String isFinish, @Field("state") String state, @Field("pageInfo") String pageInfo);

    /**
     * The field name "hotel_Id" keeps this exact casing; changing it changes the request.
     */
    @FormUrlEncoded
    @POST("v3/booking/search/room/factor")
    k<HotelInfoModel> searchRoomFactor(@Field("token") String token, @Field("hotel_Id") String hotelId, @Field("factor") String factor, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("booking/search/room/refund")
    k<HotelInfoModel> refundRoom(@Field("token") String token, @Field("order_id") String id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("backManager/update/order/addComment")
    k<PhoneCodeModel> addOrderComment(@Field("token") String token, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("userInfo/update/user")
    k<UserModel> updateUserPicture(@Field("userInfo") String registerInfo, @Field("token") String token, @Field("picture") String avatar);

    @FormUrlEncoded
    @POST("v3/cpy/add/cpyInfo")
    k<AddCpyInfoModel> addCompanyInfo(@Field("cpyInfo") String cpyInfo, @Field("cardFace") String cardFace, @Field("cardBack") String cardBack, @Field("license") String license, @Field("districts") String districts, @Field("userId") Integer userId, @Field("token") String token);

    /**
     * Primitive int parameters are always sent, so 0 goes out as "0" rather than being omitted.
     */
    @GET("v3/cpy/get/user/state")
    k<GetUserStateModel> getUserState(@Query("companyId") int companyId, @Query("state") int state, @Query("operateUser") int operateUser, @Query("token") String token);

    /**
     * Same GET endpoint and query as getGroupUser, parsed into GroupUserModel instead of
     * GroupUser.
     */
    @GET("v3/cpy/get/groups/users/cpyId")
    k<GroupUserModel> getGroupUsers(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET("v3/cpy/grant/user/purview")
    k<DataModel> grantUserPurview(@Query("companyId") int companyId, @Query("userName") String userName, @Query("phoneNumber") String phoneNumber, @Query("operateUser") int operateUserId, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/booking/add/record")
    k<WXModel> addBookingRecordWx(@Field("token") String token, @Field("orderRecord") String orderRecord, @Field("sameType") Integer sameType, @Field("priceToken") String priceToken);

    /**
     * Latitude and longitude are sent under the field names "x" and "y".
     */
    @FormUrlEncoded
    @POST("v2/booking/get/orderInfo/user")
    k<OrderInfo> getOrderInfo(@Field("token") String token, @Field("userId") String userId, @Field("orderId") String orderId, @Field("x") String latitude, @Field("y") String longitude);

    @FormUrlEncoded
    @POST("booking/get/confirm/hotels")
    k<HotelListModel> getConfirmHotels(@Field("token") String token, @Field("userId") String userId, @Field("hotelIds") String hotelIds);

    @FormUrlEncoded
    @POST("v3/cpy/add/groupInfo")
    k<DataModel> addGroupInfo(@Field("groupInfo") String groupInfo, @Field("userId") int operateUserId, @Field("token") String token);

    @GET("v3/cpy/get/admins/info")
    k<AdminsInfoModel> getAdminsInfo(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET("v3/cpy/get/groupInfo/cpyId")
    k<GroupInfoModel> getGroupInfo(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET(" v3/cpy/del/groupInfo/groupId")
    k<DataModel> deleteGroupInfo(@Query("groupId") int groupId, @Query("userId") int userId, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/update/groupInfo")
    k<DataModel> updateGroupInfo(@Field("groupInfo") String groupInfo, @Field("userId") int operateUserId, @Field("token") String token);

    @GET("v3/cpy/get/groups/users/cpyId")
    k<GroupUser> getGroupUser(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET("v3/cpy/get/users/group")
    k<GroupUserInfoModel> getGroupUsersInfo(@Query("companyId") int companyId, @Query("groupId") int groupId, @Query("operateUser") int userId, @Query("token") String token);

    @GET("v3/cpy/add/users/group")
    k<DataModel> addGroupUsers(@Query("companyId") int companyId, @Query("users") String users, @Query("operateUser") int operateUser, @Query("groupId") int groupId, @Query("token") String token);

    /**
     * Same path and parameters as deleteGroupUsers, sent here as GET query parameters instead of a
     * POST form.
     */
    @GET("v3/cpy/del/users/group")
    k<DataModel> removeUsersFromGroup(@Query("companyId") int companyId, @Query("users") String users, @Query("operateUser") int operateUser, @Query("groupId") int groupId, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/del/users/group")
    k<DataModel> deleteGroupUsers(@Field("companyId") int companyId, @Field("users") String users, @Field("operateUser") int operateUser, @Field("groupId") int groupId, @Field("token") String token);

    /**
     * userId is the affected user; userId1 is sent as operateUser.
     */
    @GET("v3/cpy/cancel/user/purview")
    k<DataModel> cancelUserPurview(@Query("companyId") int companyId, @Query("userId") int userId, @Query("operateUser") int userId1, @Query("token") String token);

    @GET("v3/cpy/del/user/record")
    k<DataModel> deleteUserRecord(@Query("companyId") int companyId, @Query("recordId") int recordId, @Query("operateUser") int operateUserId, @Query("token") String token);

    /**
     * orderId is an Integer, so passing null omits the field.
     */
    @FormUrlEncoded
    @POST("v3/cpy/add/invoice/order")
    k<InvoilceModel> addInvoiceOrder(@Field("orderId") Integer orderId, @Field("token") String token);

    @FormUrlEncoded
    @POST("v2/booking/get/roomInfo/id")
    k<OrderRoomInfoModel> getRoomInfo(@Field("token") String token, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST(" v2/booking/delete/order/user")
    k<DataModel> deleteUserOrders(@Field("token") String token, @Field("orders") String orders);

    @GET("v3/cpy/get/inviteUrl")
    k<InvitUrlModel> getInviteUrl(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);
}
