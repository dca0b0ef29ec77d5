/*
 * A reply carrying the signed parameters that WeChat's pay request needs.
 */
package com.pellemex.base.model;

/**
 * The WeChat pay request parameters for one order.
 */
public class WXModel extends HttpsResult {

    public DataBean data;

    public static class DataBean {
        /**
         * All six values are kept as strings, timestamp included, and none is parsed in this
         * class.
         */
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
