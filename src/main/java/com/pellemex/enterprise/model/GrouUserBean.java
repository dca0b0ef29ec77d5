/*
 * Standalone member record with a group_Id; it is the item type that GroupBean wraps for sectioned
 * lists.
 */
package com.pellemex.enterprise.model;

public class GrouUserBean {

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
