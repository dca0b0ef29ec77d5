/*
 * Holds one guest's name; the no-argument constructor leaves name null.
 */
package com.pellemex.enterprise.model;

/**
 * 入住人信息
 */
public class InRoomPeopleBean {
    //入住人姓名
    public String name;

    public InRoomPeopleBean(String name) {
        this.name =name;
    }

    public InRoomPeopleBean() {
    }
}
