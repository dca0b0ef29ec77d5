/*
 * Holds a list of company member records as the data payload of an HttpsResult response. The list
 * stays null until assigned, and in each entry any unassigned int reads as 0.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class AdminsInfoModel extends HttpsResult{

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
        public int invite_User;
        public int isdeleted;
    }
}
