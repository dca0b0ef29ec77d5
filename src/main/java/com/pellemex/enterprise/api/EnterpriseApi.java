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
    public static void addCompanyInfo(String cnName, String enName, String opUser, String mobile, String templateMiddle, int type,
                         ResponseCallback<AddCpyInfoModel> callback) {
        // The token goes last in this call. Argument order must match each service method, and it
        // is not the same across calls.
        ServiceProvider.getService().addCompanyInfo(
                cnName, enName, opUser, mobile, templateMiddle, type, AppState.getToken()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<AddCpyInfoModel>() {
                    @Override
                    public void onSuccess(AddCpyInfoModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage() may return null, so onFailure can receive null.
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 获取认证的验证码
     *
     * @param phoneNumber 用户手机号码
     */
    public static void requestPhoneCode(String phoneNumber, Integer codeType, ResponseCallback<PhoneCodeModel> callback) {
        // The token goes first here, then the phone number, the code type and AppState.pushKey.
        ServiceProvider.getService().addBookingRecord(
                AppState.getToken(), phoneNumber, codeType, AppState.pushKey
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("提交订单失败:", throwable.getMessage());
                        ToastUtils.showShort("提交订单失败");
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 获取微信小程序付款编码
     *
     * @param orderNo 订单号
     */
    public static void requestWxPay(String orderNo, Integer payUse, ResponseCallback<WXModel> callback) {
        // Same argument order as requestPhoneCode: token, order number, pay use, push key.
        ServiceProvider.getService().addBookingRecordWx(
                AppState.getToken(), orderNo, payUse, AppState.pushKey
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<WXModel>() {
                    @Override
                    public void onSuccess(WXModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    // As in requestPhoneCode, errors get a log entry and a short toast, then the callback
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
     * @param status //状态
     */
    public static void getOrder(String orderNo, String beginTime, String status, ResponseCallback<OrderModel> callback) {
        // The third argument is always an empty string, and callers cannot set it.
        ServiceProvider.getService().getUserOrders(AppState.getToken(), orderNo, "", beginTime, status
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderModel>() {
                    @Override
                    public void onSuccess(OrderModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    // The callback hears of the failure first. The log entry and the toast follow
                    // after its handler returns.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
                    public void onSuccess(DataModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    // The toast is shown before the callback hears of the failure.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
    public static void refundOrder(String orderNo, String hotelId, ResponseCallback<HotelInfoModel> callback) {
        // The refund reply is read as HotelInfoModel, so the callback must take that type.
        ServiceProvider.getService().refundRoom(
                AppState.getToken(), orderNo, hotelId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelInfoModel>() {
                    @Override
                    public void onSuccess(HotelInfoModel allHotelsModelResponse) {
                        callback.onSuccess(allHotelsModelResponse);
                    }
                }, new Consumer<Throwable>() {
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
    public static void submitComment(String orderNo, ResponseCallback<PhoneCodeModel> callback) {
        ServiceProvider.getService().addOrderComment(
                AppState.getToken(), orderNo
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel loginModelResponse) {
                        callback.onSuccess(loginModelResponse);
                    }
                }, new Consumer<Throwable>() {
                    // Comment errors never reach the callback. Only a log entry and a toast
                    // follow.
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
    public static void getOrderDetail(String orderId, String orderNo, String language, String type, ResponseCallback<OrderInfo> callback) {
        // Concatenating with "" turns a null language into the text "null". A value is therefore
        // always sent, never left absent.
        ServiceProvider.getService().getOrderInfo(
                AppState.getToken(), orderId, orderNo, "" + language, type
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo loginModelResponse) {
                        callback.onSuccess(loginModelResponse);
                    }
                }, new Consumer<Throwable>() {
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
     * @param cityId    /城市id
     * @param checkin   /开始时间
     * @param checkDate /结束时间
     */
    public static void getHotel(String cityId, String checkin, String checkDate, ResponseCallback<PhoneCodeModel> callback) {
        ServiceProvider.getService().searchHotel(
                AppState.getToken(), cityId, checkin, checkDate
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel addTravellerResponse) {
                        // loginTime is set before onSuccess runs, so the callback already sees the
                        // server's response time.
                        AppState.loginTime = addTravellerResponse.responseDate;
                        callback.onSuccess(addTravellerResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No toast is shown here. The caller decides how to present the failure.
                        callback.onFailure(throwable.getMessage());
                        LogUtils.e("获取酒店失败:", throwable.getMessage());
                    }
                });

    }

    /**
     * 获取酒店
     *
     * @param cityId     /城市id
     * @param langugeUse /语言种类
     */
    public static void getHotelList(String cityId, String langugeUse, ResponseCallback<HotelListModel> callback) {
        ServiceProvider.getService().getConfirmHotels(
                AppState.getToken(), cityId, langugeUse
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelListModel>() {
                    @Override
                    public void onSuccess(HotelListModel addTravellerResponse) {
                        callback.onSuccess(addTravellerResponse);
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
     * @param langugeUse /语言种类
     */
    public static void getHotelDetail(String hotelId, String langugeUse, String timeing, ResponseCallback<HotelInfoModel> callback) {
        ServiceProvider.getService().searchRoomFactor(
                AppState.getToken(), hotelId, langugeUse, timeing
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<HotelInfoModel>() {
                    @Override
                    public void onSuccess(HotelInfoModel differentLanugeHotelModelResponse) {
                        callback.onSuccess(differentLanugeHotelModelResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The log entry is written before the callback runs.
                        LogUtils.e("获取酒店详情失败:", throwable.getMessage());
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }


    /**
     * 提交订单
     */
    public static void getOrderRoomInfo(String messageJsonStr, ResponseCallback<OrderRoomInfoModel> callback) {
        // The order body is passed as one prebuilt string. Nothing here builds or checks it.
        ServiceProvider.getService().getRoomInfo(
                AppState.getToken(), messageJsonStr
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<OrderRoomInfoModel>() {
                    @Override
                    public void onSuccess(OrderRoomInfoModel addOrderCarModelResponse) {
                        callback.onSuccess(addOrderCarModelResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the callback handles this failure. Nothing is logged or shown.
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取发票
     */
    public static void getInvoice(int invoiceId, ResponseCallback<InvoilceModel> callback) {
        // The invoice id comes first and the token last, the reverse of most calls above.
        ServiceProvider.getService().addInvoiceOrder(
                invoiceId,
                AppState.getToken()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<InvoilceModel>() {
                    @Override
                    public void onSuccess(InvoilceModel invoilceModel) {
                        callback.onSuccess(invoilceModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取邀请链接
     */
    public static void getInviteUrl(int companyId, int inviteType, ResponseCallback<InvitUrlModel> callback) {
        // The token goes last, after the company id and the invite type.
        ServiceProvider.getService().getInviteUrl(
                companyId,
                inviteType,
                AppState.getToken()

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<InvitUrlModel>() {
                    @Override
                    public void onSuccess(InvitUrlModel invitUrlModel) {
                        callback.onSuccess(invitUrlModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });

    }



}
