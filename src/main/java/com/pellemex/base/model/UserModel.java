/*
 * Maps the user reply, in which data holds one user's account and profile fields.
 */
package com.pellemex.base.model;

public class UserModel extends HttpsResult {

    public DataModel data;

    /**
     * Also sent as a request body (register, update user), so every field is written, ints as 0.
     */
    public static class DataModel {
        /**
         * user_Id and role_Id are ints, so an unset id reads as 0 rather than null.
         */
        public int user_Id;
        public String phone_Number;
        public String user_Pwd;
        public int role_Id;
        public String nick_Name;
        public String gender;
        public String head_Url;
        public String association_Code;
    }
}
