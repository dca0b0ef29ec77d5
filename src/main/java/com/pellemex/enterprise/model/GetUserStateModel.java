/*
 * Lists company member records as the list payload of an HttpsResult response. Each record has a
 * state plus both invite_Time and join_Time; the times are longs that default to 0.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class GetUserStateModel extends HttpsResult{

    public List<DataBean> data;

    public static class DataBean {

        public int record_Id;
        public int company_Id;
        public int user_Id;
        public int group_Id;
        public String employee_Name;
        public int role_Type;
        public int state;
        public String phoneNumber;
        public long invite_Time;
        public long join_Time;
        public int invite_User;
        public int isdeleted;
    }
}
