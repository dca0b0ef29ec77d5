/*
 * Carries one invoice record as an HttpsResult payload, tying it to order, hotel, user and company
 * ids. The startTime, endTime and create_Time fields are longs.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

public class InvoilceModel extends HttpsResult{

    public DataBean data;

    public static class DataBean {

        public int invoice_Id;
        public String company_Name;
        public String usccode;
        public int amount;
        public long endTime;
        public int order_Id;
        public int hotel_Id;
        public int user_Id;
        public long create_Time;
        public int company_Id;
        public long startTime;
    }
}
