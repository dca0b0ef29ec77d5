/*
 * Lists the groups of one company as an HttpsResult list payload; each group has a name and an int
 * minPrice and maxPrice.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class GroupInfoModel extends HttpsResult{

    public List<DataBean> data;

    public static class DataBean {

        public int group_Id;
        public int company_Id;
        public String group_Name;
        public int minPrice;
        public int maxPrice;
        public int isdeleted;
    }
}
