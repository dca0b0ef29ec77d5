/*
 * Bundles three records in one HttpsResult payload: the user, the company, and the user's link to
 * that company. The nested beans are plain public fields with no behaviour. Callers read them
 * directly and must expect any of the three to be null if it was never assigned.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

public class CpyInfoModel extends HttpsResult{

    public DataBean data;

    public static class DataBean {

        public UserInfoBean userInfo;
        public CpyInfoBean cpyInfo;
        public CpyUserInfoBean cpyUserInfo;

        /**
         * UserInfoBean itself extends HttpsResult, so besides these fields it carries whatever
         * that base type declares.
         */
        public static class UserInfoBean extends HttpsResult{

            public int user_Id;
            public String phone_Number;
            public String user_Pwd;
            public String user_Name;
            public String nick_Name;
            public String gender;
            public int age;
            public String card;
            public String head_Url;
            public int login_Type;
            public int role_Id;
            public long reg_Date;
            public int balance;
            public int isdeleted;
            public String token;
            public String association_Code;
            public String registration_ID;
        }

        /**
         * Holds the same company fields as AddCpyInfoModel.DataBean, plus channel_Level.
         */
        public static class CpyInfoBean {

            public int company_Id;
            public String company_Name;
            public String reg_District_Code;
            public String reg_Address;
            public String company_District_Code;
            public String company_Address;
            public String usccode;
            public String company_Code;
            public String law_person_Name;
            public String company_Phone;
            public int userCount;
            /**
             * channel_Level is an int here, so an absent value reads as 0. In Y_Company_Info it
             * is a nullable Integer.
             */
            public int channel_Level;
            public int isdeleted;
            public int isvaild;
            public String license_Url;
        }

        /**
         * Unlike the member records in AdminsInfoModel, this has no group_Id or state field, so
         * those values cannot be read from here.
         */
        public static class CpyUserInfoBean {

            public int record_Id;
            public int company_Id;
            public int user_Id;
            public String employee_Name;
            public int role_Type;
            public String phoneNumber;
            public long invite_Time;
            public int invite_User;
            public int isdeleted;
        }
    }
}
