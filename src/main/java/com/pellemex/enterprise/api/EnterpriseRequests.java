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

public class EnterpriseRequests {

    public static void searchGroupUsers(int cpyId, String keyword, int index, String count, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().inviteUser(cpyId, keyword, index, count, AppState.getToken()).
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

    public static void getGroupUser(int cpyId, int userId, final ResponseCallback<GroupUserModel> callback) {
        ServiceProvider.getService().getGroupUsers(cpyId, userId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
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

    public static void getGroupMember(int cpyId, int userId, final ResponseCallback<GroupUser> callback) {
        ServiceProvider.getService().getGroupUser(cpyId, userId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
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

    public static void searchGroupUsersByRange(int cpyId, String keyword, int index, int count, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteGroupUsers(cpyId,keyword, index, count, AppState.getToken()).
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

    public static void getGroupUsersByPage(int cpyId, int index, int count, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().cancelUserPurview(cpyId, index, count, AppState.getToken()).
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

    public static void updateGroupUser(int userId, String name, String phone, int state, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().grantUserPurview(userId, name, phone, state, AppState.getToken()).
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

    public static void getUserState(int companyId, int userId,int groupId, final ResponseCallback<GetUserStateModel> callback) {
        ServiceProvider.getService().getUserState(companyId,userId,groupId, AppState.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((GetUserStateModel) o);
                    }

                    public void handleSuccess(GetUserStateModel result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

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

    public static void setAdminState(int cpyId, int newState, int userId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteUserRecord(cpyId, newState, userId, AppState.getToken()).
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

    public static void queryCompany(String keyword, int index, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().addGroupInfo(keyword, index, AppState.getToken()).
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

    public static void queryCompanyByCode(String keyword, int index, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().updateGroupInfo(keyword, index, AppState.getToken()).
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

    public static void getGroupInfo(int userId, int cpyId, final ResponseCallback<GroupInfoModel> callback) {
        ServiceProvider.getService().getGroupInfo(userId, cpyId,  AppState.getToken()).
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

    public static void searchGroupByKeyword(int userId, String keyWord, int index, int count, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().addGroupUsers(userId, keyWord, index, count,  AppState.getToken()).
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

    public static void searchGroupByName(int userId, String name, int index, int count, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().removeUsersFromGroup(userId, name, index, count,  AppState.getToken()).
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

    public static void deleteGroup(int userId, int groupId, final ResponseCallback<DataModel> callback) {
        ServiceProvider.getService().deleteGroupInfo(userId, groupId,  AppState.getToken()).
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

    public static void getGroupUserInfo(int groupId, int cpuId, int grpUserId, final ResponseCallback<GroupUserInfoModel> callback) {
        ServiceProvider.getService().getGroupUsersInfo(groupId, cpuId, grpUserId,  AppState.getToken()).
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
                        callback.onFailure(t.getMessage());
                    }
                });
    }

}
