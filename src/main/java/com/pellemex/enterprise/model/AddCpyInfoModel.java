/*
 * Carries a single company record as the data payload of an HttpsResult response. Every field is
 * public and unvalidated, so an unassigned int reads as 0 and an unassigned String reads as null.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

public class AddCpyInfoModel extends HttpsResult{

    public DataBean data;

    public static class DataBean {

        public int company_Id;
        public String company_Name;
        public String reg_District_Code;
        public String reg_Address;
        public String company_District_Code;
        public String company_Address;
        public String usccode;
        public String license_Url;
        public String company_Code;
        public String law_person_Name;
        public String company_Phone;
        public int userCount;
        public int isdeleted;
        public int isvaild;
    }
}
