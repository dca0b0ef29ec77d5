/*
 * Wraps the company, member, rights and group endpoints in one pattern. Each method calls the
 * service with the given ids plus AppState.getToken(), runs on the IO scheduler, and hands the
 * result, cast to its model, or the error message to the caller's ResponseCallback on the main
 * thread. Unlike AccountRequests, nothing here touches local state, so every method is a thin
 * pass-through and results reflect only what the server returns. All methods read the token at
 * call time, so they need a prior successful login.
 */
package com.pellemex.enterprise.api;

import com.pellemex.base.model.DataModel;
import com.pellemex.enterprise.model.AdminsInfoModel;
import com.pellemex.enterprise.model.GetUserStateModel;
import com.pellemex.enterprise.model.GroupInfoModel;
import com.pellemex.enterprise.model.GroupUser;
import com.pellemex.enterprise.model.GroupUserInfoModel;
import com.pellemex.enterprise.model.GroupUserModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.base.net.ResultCallback;
import com.pellemex.enterprise.network.ServiceProvider;
import com.pellemex.enterprise.util.state.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Stateless. Each call fires one request and keeps no handle to it, so when several run at once
 * their callbacks arrive in whatever order the responses come back.
 */
public class EnterpriseRequests {

    /**
     * The token is read when the call is made, not when the response arrives. The parameters go
     * out in the order they come in, followed by the token.
     */
    public static void inviteUser(int inviteUserId, String employeePhone, int companyId, String employeeName, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().inviteUser(inviteUserId, employeePhone, companyId, employeeName, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Every write-style call in this class answers with the shared DataModel;
                        // the cast expects the service to emit exactly that type.
                        handleSuccess((DataModel) o);
                    }

                    // handleSuccess is a plain helper inside the anonymous class and is called
                    // only from onSuccess. Its only job is to give the result its typed parameter
                    // before forwarding.
                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Only the message reaches the caller, and it may be null. No logging or
                        // toast happens here, so the caller decides how to report the failure.
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * The plural service method getGroupUsers yields a GroupUserModel. getGroupMember below calls
     * the singular getGroupUser and yields a GroupUser, so the two names are easy to swap.
     */
    public static void getGroupUser(int cpyId, int userId, final ResponseCallback<GroupUserModel> callback) {
        ServiceProvider.getService().getGroupUsers(cpyId, userId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // A response of another type would not match this cast, so the service
                        // interface and this method must agree on GroupUserModel.
                        handleSuccess((GroupUserModel) o);
                    }

                    public void handleSuccess(GroupUserModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Takes the same arguments as getGroupUser above, but hits a different endpoint and returns a
     * different type, GroupUser.
     */
    public static void getGroupMember(int cpyId, int userId, final ResponseCallback<GroupUser> callback) {
        ServiceProvider.getService().getGroupUser(cpyId, userId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Cast to the single-member type, matching the service's getGroupUser
                        // rather than getGroupUsers.
                        handleSuccess((GroupUser) o);
                    }

                    public void handleSuccess(GroupUser result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * users is a single String passed through unchanged. Nothing here splits or checks it, so its
     * format must already match what the service expects.
     */
    public static void deleteGroupUsers(int cpyId, String users, int operateUser, int groupId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteGroupUsers(cpyId,users, operateUser, groupId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * userId and operateUser are separate ints sent side by side. Nothing here checks that they
     * differ or that either is valid.
     */
    public static void cancelUserPurview(int cpyId, int userId, int operateUser, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().cancelUserPurview(cpyId, userId, operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Unlike cancelUserPurview, the target is given by userName and phoneNumber rather than by a
     * numeric id.
     */
    public static void grantUserPurview(int cpyId, String userName, String phoneNumber, int operateUser, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().grantUserPurview(cpyId, userName, phoneNumber, operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * state is forwarded as a raw int; which values are accepted is decided by the service.
     */
    public static void getUserState(int companyId, int state,int operateUser, final ResponseCallback<GetUserStateModel> callback) {
        ServiceProvider.getService().getUserState(companyId,state,operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((GetUserStateModel) o);
                    }

                    public void handleSuccess(GetUserStateModel result) {
                        // The result is forwarded as received; no filtering by state happens on
                        // the client.
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * No admin list is cached, so after grantUserPurview or cancelUserPurview succeeds, a fresh
     * view needs another call here.
     */
    public static void getAdmins(int cpyId, int userId, final ResponseCallback<AdminsInfoModel> callback) {
        ServiceProvider.getService().getAdminsInfo(cpyId, userId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((AdminsInfoModel) o);
                    }

                    public void handleSuccess(AdminsInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * recordId is forwarded as is. Nothing local is removed, so any list the caller shows must be
     * refreshed in its onSuccess.
     */
    public static void deleteUserRecord(int cpyId, int recordId, int operateUser, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteUserRecord(cpyId, recordId, operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        // Only the server's DataModel comes back; it does not carry the removed
                        // record from this side.
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * groupInfo is a prebuilt String handed through untouched. addGroupInfo and updateGroupInfo
     * take identical arguments and differ only in the endpoint they hit.
     */
    public static void addGroupInfo(String groupInfo, int operateUser, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().addGroupInfo(groupInfo, operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Same arguments as addGroupInfo, but routed to the service's updateGroupInfo.
     */
    public static void updateGroupInfo(String groupInfo, int operateUser, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().updateGroupInfo(groupInfo, operateUser, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Same argument order (cpyId, userId, token) as getGroupUser and getAdmins, so these three
     * differ only in endpoint and result model.
     */
    public static void getGroupInfo(int cpyId, int userId, final ResponseCallback<GroupInfoModel> callback) {
        ServiceProvider.getService().getGroupInfo(cpyId, userId,  AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((GroupInfoModel) o);
                    }

                    public void handleSuccess(GroupInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Takes the same arguments as removeUsersFromGroup and returns the same DataModel; only the
     * service method differs.
     */
    public static void addGroupUsers(int cpyId, String users, int operateUser, int groupId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().addGroupUsers(cpyId, users, operateUser, groupId,  AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Differs from deleteGroupUsers only in the service method it calls; both take cpyId, users,
     * operateUser and groupId in that order.
     */
    public static void removeUsersFromGroup(int cpyId, String users, int operateUser, int groupId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().removeUsersFromGroup(cpyId, users, operateUser, groupId,  AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * The service method is deleteGroupInfo. No company id is sent, only groupId, then userId,
     * then the token.
     */
    public static void deleteGroup(int groupId, int userId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteGroupInfo(groupId, userId,  AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DataModel) o);
                    }

                    public void handleSuccess(DataModel result) {
                        // The caller must drop the group from its own lists on success, since no
                        // local copy is updated here.
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Sends groupId between cpyId and userId, unlike getGroupInfo, which takes only cpyId and
     * userId. The result is GroupUserInfoModel.
     */
    public static void getGroupUserInfo(int cpyId, int groupId, int userId, final ResponseCallback<GroupUserInfoModel> callback) {
        ServiceProvider.getService().getGroupUsersInfo(cpyId, groupId, userId,  AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((GroupUserInfoModel) o);
                    }

                    public void handleSuccess(GroupUserInfoModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Failure handling matches the rest of the class: only the message is
                        // passed, delivered on the main thread.
                        callback.onFailure(t.getMessage());
                    }
                });
    }

}
