/*
 * Pairs an int pic with a text label; the empty constructor leaves pic at 0 and text null.
 */
package com.pellemex.enterprise.model;

public class RoomActivitiBean {

    public int pic;
    public String text;
    public RoomActivitiBean(int pic,String text){
        this.pic=pic;
        this.text=text;
    }

    public RoomActivitiBean() {
    }
}
