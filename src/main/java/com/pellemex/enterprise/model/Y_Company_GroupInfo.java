/*
 * A serializable holder for one company group and its price range. It has setters but no getters,
 * so nothing in this class reads the values back.
 */
package com.pellemex.enterprise.model;

import java.io.Serializable;

/**
 * <p>
 * 企业分组信息
 * </p>
 *
 */
public class Y_Company_GroupInfo implements Serializable {

    /**
     * The value 1L fixes the serialized form's version. Changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 分组id
     */
    private Integer group_Id;

    /**
     * 公司id
     */
    private Integer company_Id;

    /**
     * 分组名称
     */
    private String group_Name;

    /**
     * 最低价格
     */
    private Integer minPrice;

    /**
     * 最高价格
     */
    private Integer maxPrice;

    public void setGroup_Id(Integer group_Id) {
        this.group_Id = group_Id;
    }

    public void setCompany_Id(Integer company_Id) {
        this.company_Id = company_Id;
    }

    public void setGroup_Name(String group_Name) {
        this.group_Name = group_Name;
    }

    /**
     * Nothing checks that minPrice stays at or below maxPrice, and either one may be set to null.
     */
    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }
}
