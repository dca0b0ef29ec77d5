/*
 * Returns groups together with their members in one HttpsResult payload. Each DataBean is a group,
 * and its users list holds that group's member records. Nothing ties a user's group_Id to the
 * enclosing group, so the two values can disagree.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class GroupUser extends HttpsResult{

    public List<DataBean> data;

    public static class DataBean {

        public int group_Id;
        public int company_Id;
        public String group_Name;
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
            public int isdeleted;
        }
    }
}
