/*
 * Describes one group and its members as a single HttpsResult payload rather than a list. The
 * group bean has no group_Id field, so the id is present only on each member through
 * UsersBean.group_Id. Each member also carries a state int.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class GroupUserInfoModel extends HttpsResult{

    public DataBean data;

    public static class DataBean {

        public String group_Name;
        public int company_Id;
        public int minPrice;
        public int maxPrice;
        public int isdeleted;
        public List<UsersBean> users;

        public static class UsersBean {

            public int record_Id;
            public int company_Id;
            public int user_Id;
            public int group_Id;
            public String employee_Name;
            public int role_Type;
            public String phoneNumber;
            public long invite_Time;
            public int invite_User;
            public int state;
            public int isdeleted;
        }
    }
}
