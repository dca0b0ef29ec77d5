/*
 * Comment record whose id fields are nullable Integers, while score is an int that defaults to 0.
 */
package com.pellemex.enterprise.model;

public class Y_Comment_Record {

    public Integer comment_Id;
    public Integer user_Id;
    public Integer hotel_Id;
    public Integer order_Id;
    //评论内容
    public String content;
    //评论时间
    public String comment_Date;
    public int score;

}
