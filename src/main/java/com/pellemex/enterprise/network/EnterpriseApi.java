/*
 * Declares the HTTP calls the enterprise client makes: registration and SMS verification, login,
 * profile updates, hotel search and booking, orders and refunds, and company management of groups,
 * members, permissions, invoices and invite links. Calls marked @FormUrlEncoded send their
 * arguments as form fields in a POST body. The rest are GET calls that send their arguments as URL
 * query parameters. Most calls carry a token. Structured arguments such as userInfo, orderRecord
 * and groupInfo are passed as ready-made strings, so the caller must serialize them before the
 * call.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface whose paths are relative to ServerConfig's base URL; each call returns an Observable
 * wrapping the model parsed by Gson through the RxJava2 call adapter.
 */
public interface EnterpriseApi {
    /**
     * encoded = true makes Retrofit send the user string without percent-encoding it, so the
     * caller must encode it beforehand.
     */
    @FormUrlEncoded
    @POST("reg/regNewUser")
    Observable<UserModel> registerNewUser(@Field(value = "user", encoded = true) String registerInfo, @Field("code") String verifyCode);

    @GET("verify/sms/comm")
    Observable<PhoneCodeModel> sendCommSms(@Query("phoneNumber") String phoneNumber, @Query("hasCheck") String hasCheck, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/invite/user")
    Observable<DataModel> inviteUser(@Field("inviteUser") int inviteUserId, @Field("phoneNumber") String employeePhone, @Field("companyId") int companyId, @Field("employeeName") String employeeName, @Field("token") String token);

    /**
     * Takes no token; the phone number and the SMS code are the only identity sent with the new
     * password.
     */
    @FormUrlEncoded
    @POST("userInfo/forget/pwd")
    Observable<PhoneCodeModel> forgetPassword(@Field("phoneNumber") String phoneNumber, @Field("pwd") String newPwd, @Field("code") String verifyCode);

    @FormUrlEncoded
    @POST("userInfo/update/user")
    Observable<UserModel> updateUserInfo(@Field("userInfo") String userInfo, @Field("token") String token);

    /**
     * Same endpoint as updateUserInfo, with the code sent to the new phone.
     */
    @FormUrlEncoded
    @POST("userInfo/update/user")
    Observable<UserModel> updateUserPhone(@Field("userInfo") String userInfo, @Field("token") String token, @Field("code") String verifyCode);

    @FormUrlEncoded
    @POST("v3/booking/add/record")
    Observable<PhoneCodeModel> addBookingRecord(@Field("token") String token, @Field("orderRecord") String orderRecord, @Field("sameType") Integer sameType, @Field("priceToken") String priceToken);

    /**
     * locationInfo goes out under the field name user, and searchInfo goes out under factor.
     */
    @FormUrlEncoded
    @POST("v3/booking/search/hotel")
    Observable<PhoneCodeModel> searchHotel(@Field("token") String token, @Field("user") String locationInfo, @Field("factor") String searchInfo, @Field("hotelIds") String hotelIds);

    /**
     * Sends registerId together with the credentials; the response is parsed as CpyInfoModel.
     */
    @FormUrlEncoded
    @POST("v3/cpy/login")
    Observable<CpyInfoModel> loginCompany(@Field("userNum") String userNum, @Field("pwd") String password, @Field("registerId") String registerId);

    /**
     * Sends only the code and the token, with no phone number.
     */
    @GET("verify/sms/check")
    Observable<PhoneCodeModel> checkSms(@Query("code") String verifyCode, @Query("token") String token);

    /**
     * Takes no token, only the phone number.
     */
    @GET("verify/sms/reg")
    Observable<PhoneCodeModel> sendRegisterSms(@Query("phoneNumber") String employeePhone);

    /**
     * Paging goes in the pageInfo string, and the isFinish and state filters are strings as well.
     */
    @FormUrlEncoded
    @POST("userInfo/get/orders/user")
    Observable<OrderModel> getUserOrders(@Field("token") String token, @Field("userId") String userId, @Field("isFinish") String isFinish, @Field("state") String state, @Field("pageInfo") String pageInfo);

    /**
     * The hotel id is sent under the field name hotel_Id, with that exact capitalization.
     */
    @FormUrlEncoded
    @POST("v3/booking/search/room/factor")
    Observable<HotelInfoModel> searchRoomFactor(@Field("token") String token, @Field("hotel_Id") String hotelId, @Field("factor") String factor, @Field("userId") String userId);

    /**
     * The order id goes out as order_id, and this path has no version prefix.
     */
    @FormUrlEncoded
    @POST("booking/search/room/refund")
    Observable<HotelInfoModel> refundRoom(@Field("token") String token, @Field("order_id") String id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("backManager/update/order/addComment")
    Observable<PhoneCodeModel> addOrderComment(@Field("token") String token, @Field("comment") String comment);

    /**
     * Posts to the same userInfo/update/user path as updateUserInfo and updateUserPhone and adds a
     * picture field; here the userInfo argument is called registerInfo.
     */
    @FormUrlEncoded
    @POST("userInfo/update/user")
    Observable<UserModel> updateUserPicture(@Field("userInfo") String registerInfo, @Field("token") String token, @Field("picture") String avatar);

    /**
     * userId is a boxed Integer, so passing null leaves the field out of the form.
     */
    @FormUrlEncoded
    @POST("v3/cpy/add/cpyInfo")
    Observable<AddCpyInfoModel> addCompanyInfo(@Field("cpyInfo") String cpyInfo, @Field("cardFace") String cardFace, @Field("cardBack") String cardBack, @Field("license") String license, @Field("districts") String districts, @Field("userId") Integer userId, @Field("token") String token);

    @GET("v3/cpy/get/user/state")
    Observable<GetUserStateModel> getUserState(@Query("companyId") int companyId, @Query("state") int state, @Query("operateUser") int operateUser, @Query("token") String token);

    /**
     * Shares its path and parameters with getGroupUser; the two differ only in the model the
     * response is parsed into.
     */
    @GET("v3/cpy/get/groups/users/cpyId")
    Observable<GroupUserModel> getGroupUsers(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    /**
     * Names the user to grant by name and phone number rather than by id; operateUserId is sent as
     * operateUser.
     */
    @GET("v3/cpy/grant/user/purview")
    Observable<DataModel> grantUserPurview(@Query("companyId") int companyId, @Query("userName") String userName, @Query("phoneNumber") String phoneNumber, @Query("operateUser") int operateUserId, @Query("token") String token);

    /**
     * Same path and fields as addBookingRecord, but the response is parsed as WXModel instead of
     * PhoneCodeModel.
     */
    @FormUrlEncoded
    @POST("v3/booking/add/record")
    Observable<WXModel> addBookingRecordWx(@Field("token") String token, @Field("orderRecord") String orderRecord, @Field("sameType") Integer sameType, @Field("priceToken") String priceToken);

    /**
     * Longitude and latitude are sent under the field names "x" and "y".
     */
    @FormUrlEncoded
    @POST("v2/booking/get/orderInfo/user")
    Observable<OrderInfo> getOrderInfo(@Field("token") String token, @Field("userId") String userId, @Field("orderId") String orderId, @Field("x") String longitude, @Field("y") String latitude);

    @FormUrlEncoded
    @POST("booking/get/confirm/hotels")
    Observable<HotelListModel> getConfirmHotels(@Field("token") String token, @Field("userId") String userId, @Field("hotelIds") String hotelIds);

    /**
     * The operating user's id goes out under the field name userId, and updateGroupInfo does the
     * same.
     */
    @FormUrlEncoded
    @POST("v3/cpy/add/groupInfo")
    Observable<DataModel> addGroupInfo(@Field("groupInfo") String groupInfo, @Field("userId") int operateUserId, @Field("token") String token);

    @GET("v3/cpy/get/admins/info")
    Observable<AdminsInfoModel> getAdminsInfo(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET("v3/cpy/get/groupInfo/cpyId")
    Observable<GroupInfoModel> getGroupInfo(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    @GET(" v3/cpy/del/groupInfo/groupId")
    Observable<DataModel> deleteGroupInfo(@Query("groupId") int groupId, @Query("userId") int userId, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/update/groupInfo")
    Observable<DataModel> updateGroupInfo(@Field("groupInfo") String groupInfo, @Field("userId") int operateUserId, @Field("token") String token);

    @GET("v3/cpy/get/groups/users/cpyId")
    Observable<GroupUser> getGroupUser(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);

    /**
     * The userId argument is sent as operateUser.
     */
    @GET("v3/cpy/get/users/group")
    Observable<GroupUserInfoModel> getGroupUsersInfo(@Query("companyId") int companyId, @Query("groupId") int groupId, @Query("operateUser") int userId, @Query("token") String token);

    @GET("v3/cpy/add/users/group")
    Observable<DataModel> addGroupUsers(@Query("companyId") int companyId, @Query("users") String users, @Query("operateUser") int operateUser, @Query("groupId") int groupId, @Query("token") String token);

    /**
     * Reaches the same path as deleteGroupUsers, but with query parameters on a GET instead of a
     * POST form body.
     */
    @GET("v3/cpy/del/users/group")
    Observable<DataModel> removeUsersFromGroup(@Query("companyId") int companyId, @Query("users") String users, @Query("operateUser") int operateUser, @Query("groupId") int groupId, @Query("token") String token);

    @FormUrlEncoded
    @POST("v3/cpy/del/users/group")
    Observable<DataModel> deleteGroupUsers(@Field("companyId") int companyId, @Field("users") String users, @Field("operateUser") int operateUser, @Field("groupId") int groupId, @Field("token") String token);

    /**
     * userId is the affected user; operateUserId is sent as operateUser.
     */
    @GET("v3/cpy/cancel/user/purview")
    Observable<DataModel> cancelUserPurview(@Query("companyId") int companyId, @Query("userId") int userId, @Query("operateUser") int operateUserId, @Query("token") String token);

    /**
     * Removes one record chosen by recordId; operateUserId goes out as operateUser.
     */
    @GET("v3/cpy/del/user/record")
    Observable<DataModel> deleteUserRecord(@Query("companyId") int companyId, @Query("recordId") int recordId, @Query("operateUser") int operateUserId, @Query("token") String token);

    /**
     * orderId is boxed, so a null id is left out of the form.
     */
    @FormUrlEncoded
    @POST("v3/cpy/add/invoice/order")
    Observable<InvoilceModel> addInvoiceOrder(@Field("orderId") Integer orderId, @Field("token") String token);

    @FormUrlEncoded
    @POST("v2/booking/get/roomInfo/id")
    Observable<OrderRoomInfoModel> getRoomInfo(@Field("token") String token, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST(" v2/booking/delete/order/user")
    Observable<DataModel> deleteUserOrders(@Field("token") String token, @Field("orders") String orders);

    @GET("v3/cpy/get/inviteUrl")
    Observable<InvitUrlModel> getInviteUrl(@Query("companyId") int companyId, @Query("userId") int userId, @Query("token") String token);
}
