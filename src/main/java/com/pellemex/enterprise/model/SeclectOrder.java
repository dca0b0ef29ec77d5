/*
 * One selection flag, reachable directly or through the getter and setter.
 */
package com.pellemex.enterprise.model;

public class SeclectOrder {
    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
