/*
 * Holds groups with their members as an HttpsResult list. Each group bean also works as a section
 * entry for the adapter library's sectioned lists.
 */
package com.pellemex.enterprise.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class GroupUserModel extends HttpsResult{

    public List<DataBean> data;

    public static class DataBean extends SectionEntity{

        public int group_Id;
        public int company_Id;
        public String group_Name;
        public int minPrice;
        public int maxPrice;
        public int isdeleted;
        public List<UsersBean> users;

        /**
         * Builds a header entry: isHeader is passed as true, and the same title is copied into
         * group_Name so the header text and the group name always match.
         */
        public DataBean(String header) {
            super(true, header);
            this.group_Name = header;
        }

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
