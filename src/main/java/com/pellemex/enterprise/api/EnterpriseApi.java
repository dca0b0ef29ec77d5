/*
 * Each public method builds one request from ServiceProvider.getService(), passing
 * AppState.getToken() with its own arguments. It subscribes a ResultCallback for the result and a
 * Consumer for errors, and both hand off to the caller's ResponseCallback. AppState is shared both
 * ways: the token and, for the two payment calls, priceToken are read when a method is called, so
 * they must be set before it; getHotel writes serverTime. The Disposable returned by subscribe is
 * not kept, so no method here can cancel a request, and its callback runs whenever the response or
 * error arrives. Failures pass throwable.getMessage(), which is null for an exception built
 * without a message.
 */
package com.pellemex.enterprise.api;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.HotelListModel;
import com.pellemex.base.model.OrderInfo;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.model.OrderRoomInfoModel;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.WXModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.base.net.ResultCallback;
import com.pellemex.enterprise.model.AddCpyInfoModel;
import com.pellemex.enterprise.model.InvitUrlModel;
import com.pellemex.enterprise.model.InvoilceModel;
import com.pellemex.enterprise.network.ServiceProvider;
import com.pellemex.enterprise.util.state.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Static wrappers over the service calls. Each method reads the token from AppState when it is
 * called, runs the request on Schedulers.io() and delivers results on the Android main thread, so
 * callbacks may update views directly. Failure handling differs between methods: some report to
 * the callback, some also log and show a toast, submitComment only logs and shows a toast.
 */
public class EnterpriseApi {

    /**
     * 添加企业信息
     */
    public static void addCompanyInfo(String cpyInfo, String cardFace, String cardBack, String license, String districts, int userId,
                         ResponseCallback<AddCpyInfoModel> callback) {
        // The six form values are passed through unchanged with the token last. Most are Strings,
        // so swapping two of them would still compile and send each under the other's field.
        ServiceProvider.getService().addCompanyInfo(
                cpyInfo, cardFace, cardBack, license, districts, userId, AppState.getToken()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<AddCpyInfoModel>() {
                    // The parsed result reaches the caller only through this override. Because of
                    // observeOn above, the caller's ResponseCallback is called on the main thread,
                    // not on the io thread that ran the request.
                    @Override
                    public void onSuccess(AddCpyInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // observeOn moves error notifications too, so this handler also runs on the
                    // main thread.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message is forwarded, not the Throwable, so the caller cannot
                        // tell a network error from any other kind by its type.
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 获取支付宝付款编码
     *
     * @param orderRecord 订单信息
     */
    public static void requestAliPay(String orderRecord, Integer sameType, ResponseCallback<PhoneCodeModel> callback) {
        // The token goes first here, then the order record, the same type and AppState.priceToken.
        ServiceProvider.getService().addBookingRecord(
                AppState.getToken(), orderRecord, sameType, AppState.priceToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel result) {
                        // No toast is shown on success; any success message is left to the caller.
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // The toast is shown here, so a caller that also toasts in onFailure shows the
                    // user two messages.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("提交订单失败:", throwable.getMessage());
                        ToastUtils.showShort("提交订单失败");
                        // The callback comes last, so an exception thrown inside the caller's
                        // onFailure cannot stop the log entry and toast above it.
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 获取微信小程序付款编码
     *
     * @param orderRecord 订单信息
     */
    public static void requestWxPay(String orderRecord, Integer sameType, ResponseCallback<WXModel> callback) {
        // Same argument order as requestAliPay: token, order record, same type, price token.
        ServiceProvider.getService().addBookingRecordWx(
                AppState.getToken(), orderRecord, sameType, AppState.priceToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<WXModel>() {
                    @Override
                    public void onSuccess(WXModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // As in requestAliPay, errors get a log entry and a short toast, then the callback
                    // is told.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("提交订单失败:", throwable.getMessage());
                        ToastUtils.showShort("提交订单失败");
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取订单
     *
     * @param state //状态
     */
    public static void getOrder(String userId, String state, String pageInfo, ResponseCallback<OrderModel> callback) {
        // The third argument is a fixed empty string that callers cannot set. userId, state and
        // pageInfo go through exactly as the caller gives them.
        ServiceProvider.getService().getUserOrders(AppState.getToken(), userId, "", state, pageInfo
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderModel>() {
                    @Override
                    public void onSuccess(OrderModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike requestAliPay, this calls the callback before the log and the
                        // toast. If the caller's onFailure throws, neither of them happens.
                        callback.onFailure(throwable.getMessage());
                        LogUtils.e("获取订单失败:", throwable.getMessage());
                        ToastUtils.showShort("获取订单失败");
                    }
                });

    }


    /**
     * 删除订单
     *
     * @param orderNo 订单号
     */
    public static void deleteOrder(String orderNo, ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteUserOrders(
                AppState.getToken(), orderNo
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<DataModel>() {
                    @Override
                    public void onSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // A failed delete writes no log entry; only the toast and the callback report
                    // it.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast runs before the callback, so the user sees it even if
                        // onFailure throws.
                        ToastUtils.showShort("删除订单失败");
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 退款
     *
     * @param orderNo 订单号
     */
    public static void refundOrder(String orderNo, String reason, ResponseCallback<HotelInfoModel> callback) {
        // The reason text is sent as given, next to the order number. The success type is
        // HotelInfoModel, the same type that getHotelDetail returns.
        ServiceProvider.getService().refundRoom(
                AppState.getToken(), orderNo, reason
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelInfoModel>() {
                    @Override
                    public void onSuccess(HotelInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // Like the payment calls, this logs, toasts and then tells the callback, in
                    // that order.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("退款失败:", throwable.getMessage());
                        ToastUtils.showShort("退款失败");
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 评论
     */
    public static void submitComment(String comment, ResponseCallback<PhoneCodeModel> callback) {
        ServiceProvider.getService().addOrderComment(
                AppState.getToken(), comment
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel result) {
                        // The callback of submitComment is invoked only here, on success.
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("评论失败:", throwable.getMessage());
                        ToastUtils.showShort("评论失败");
                    }
                });

    }

    /**
     * 获取订单详情
     */
    public static void getOrderDetail(String userId, String orderId, String longitude, String latitude, ResponseCallback<OrderInfo> callback) {
        // Concatenating with "" turns a null longitude into the text "null". A value is therefore
        // always sent, never left absent.
        ServiceProvider.getService().getOrderInfo(
                AppState.getToken(), userId, orderId, "" + longitude, latitude
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // No log entry here either. The toast text does not include the order id, so
                    // it reads the same for every order.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("获取详情失败");
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 判断酒店是否可以预定
     *
     * @param user     /用户位置
     * @param factor   /搜索条件
     * @param hotelIds /酒店id
     */
    public static void getHotel(String user, String factor, String hotelIds, ResponseCallback<PhoneCodeModel> callback) {
        ServiceProvider.getService().searchHotel(
                AppState.getToken(), user, factor, hotelIds
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    // Each successful response overwrites serverTime. With two getHotel calls in
                    // flight, the value comes from whichever response arrived last.
                    @Override
                    public void onSuccess(PhoneCodeModel result) {
                        // serverTime is set before onSuccess runs, so the callback already sees the
                        // server's response time.
                        AppState.serverTime = result.responseDate;
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the success path updates serverTime; after a failure it keeps the
                        // value it had before.
                        callback.onFailure(throwable.getMessage());
                        LogUtils.e("获取酒店失败:", throwable.getMessage());
                    }
                });

    }

    /**
     * 获取酒店
     *
     * @param userId   /用户id
     * @param hotelIds /酒店id
     */
    public static void getHotelList(String userId, String hotelIds, ResponseCallback<HotelListModel> callback) {
        // Unlike getHotel, a success here leaves AppState.serverTime unchanged.
        ServiceProvider.getService().getConfirmHotels(
                AppState.getToken(), userId, hotelIds
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelListModel>() {
                    @Override
                    public void onSuccess(HotelListModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Like getHotel, this reports to the callback and the log but
                        // shows no toast.
                        callback.onFailure(throwable.getMessage());
                        LogUtils.e("获取酒店失败:", throwable.getMessage());
                    }
                });

    }

    /**
     * 获取酒店详情
     *
     * @param hotelId    /酒店id
     * @param factor     /搜索条件
     */
    public static void getHotelDetail(String hotelId, String factor, String userId, ResponseCallback<HotelInfoModel> callback) {
        // The service takes the token first, then hotel id, factor and user id, which is this
        // method's own parameter order with the token put in front.
        ServiceProvider.getService().searchRoomFactor(
                AppState.getToken(), hotelId, factor, userId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelInfoModel>() {
                    @Override
                    public void onSuccess(HotelInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // This logs and reports to the callback but shows no toast, so the caller
                    // decides what the user sees.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("获取酒店详情失败:", throwable.getMessage());
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 获取房间信息
     */
    public static void getOrderRoomInfo(String roomId, ResponseCallback<OrderRoomInfoModel> callback) {
        // The room id is passed as a string. Nothing here checks it.
        ServiceProvider.getService().getRoomInfo(
                AppState.getToken(), roomId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderRoomInfoModel>() {
                    @Override
                    public void onSuccess(OrderRoomInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    // There is no log entry or toast: the caller's onFailure is the only trace of
                    // a failed room lookup.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取发票
     */
    public static void getInvoice(int orderId, ResponseCallback<InvoilceModel> callback) {
        // The order id comes first and the token last, the reverse of most calls above.
        ServiceProvider.getService().addInvoiceOrder(
                orderId,
                AppState.getToken()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<InvoilceModel>() {
                    // The model arrives on the main thread and is passed on unchanged; orderId is
                    // an int, so it cannot be null, unlike the String ids used by the order and
                    // hotel calls.
                    @Override
                    public void onSuccess(InvoilceModel invoilceModel) {
                        callback.onSuccess(invoilceModel);
                    }
                }, new Consumer<Throwable>() {
                    // As in getOrderRoomInfo, a failure is reported only through the callback.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取邀请链接
     */
    public static void getInviteUrl(int companyId, int userId, ResponseCallback<InvitUrlModel> callback) {
        // The token goes last, after the company id and the user id.
        ServiceProvider.getService().getInviteUrl(
                companyId,
                userId,
                AppState.getToken()

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<InvitUrlModel>() {
                    // companyId and userId are ints sent as given; nothing here checks them before
                    // the request.
                    @Override
                    public void onSuccess(InvitUrlModel invitUrlModel) {
                        callback.onSuccess(invitUrlModel);
                    }
                }, new Consumer<Throwable>() {
                    // A failed invite lookup writes no log entry and shows no toast; only
                    // onFailure receives the message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }



}
