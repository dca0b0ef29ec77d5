/*
 * A serializable record of a company's registration, contact and profile data. It is read and
 * written only through plain getters and setters that map one to one onto private fields. The
 * district codes, credit code, URLs and phone are all strings. Staff count and the two status
 * flags are ints, and the id and channel level are Integer. Serialization writes the private
 * fields directly, so renaming or retyping one changes the serialized form even when the accessors
 * stay the same.
 */
package com.pellemex.enterprise.model;

import java.io.Serializable;

/**
 * <p>
 * 企业信息
 * </p>
 *
 */
public class Y_Company_Info implements Serializable {

    /**
     * Keep this value fixed when fields change. A different value makes earlier serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3090706782103915968L;

    /**
     * 公司id
     */
    private Integer company_Id;
    /**
     * 公司名称
     */
    private String company_Name;
    /**
     * 注册地址行政区
     */
    private String reg_District_Code;
    /**
     * 注册地址的具体地址
     */
    private String reg_Address;
    /**
     * 公司常驻地行政区
     */
    private String company_District_Code;
    /**
     * 公司常驻地址
     */
    private String company_Address;
    /**
     * 统一征信代码
     */
    private String usccode;
    /**
     * 营业执照地址
     */
    private String license_Url;
    /**
     * 企业自定义ID
     */
    private String company_Code;
    /**
     * 法人名称
     */
    private String law_person_Name;
    /**
     * 公司电话
     */
    private String company_Phone;
    /**
     * 公司员工数
     */
    private int userCount;
    /**
     * 付费渠道
     */
    private Integer channel_Level;
    /**
     * 企业启动页logo地址
     */
    private String startPage_Url;

    /**
     * 状态信息
     */
    private int isdeleted;
    /**
     * 状态信息
     */
    private int isvaild;


    /**
     * Accessors pass values in and out without checks, so null and out-of-range input go straight
     * through.
     */
    public int getUserCount() {
        // The staff count is a plain int, so a negative count is stored and returned exactly as
        // given.
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * company_Id and channel_Level are Integer and can be null. Unboxing them into an int then
     * throws NullPointerException.
     */
    public Integer getCompany_Id() {
        // Returns the same Integer object that was set. Compare two ids with equals, since == on
        // Integer objects tests identity, not value.
        return company_Id;
    }

    public void setCompany_Id(Integer company_Id) {
        this.company_Id = company_Id;
    }

    /**
     * The name is free text with no length or content check.
     */
    public String getCompany_Name() {
        return company_Name;
    }

    public void setCompany_Name(String company_Name) {
        this.company_Name = company_Name;
    }

    /**
     * Kept as text, so leading zeros in a code survive intact.
     */
    public String getReg_District_Code() {
        return reg_District_Code;
    }

    public void setReg_District_Code(String reg_District_Code) {
        this.reg_District_Code = reg_District_Code;
    }

    public String getReg_Address() {
        return reg_Address;
    }

    public void setReg_Address(String reg_Address) {
        this.reg_Address = reg_Address;
    }

    /**
     * The company's usual district is stored apart from the registration district above. The two
     * may differ, and nothing here links them.
     */
    public String getCompany_District_Code() {
        return company_District_Code;
    }

    public void setCompany_District_Code(String company_District_Code) {
        this.company_District_Code = company_District_Code;
    }

    public String getCompany_Address() {
        return company_Address;
    }

    public void setCompany_Address(String company_Address) {
        this.company_Address = company_Address;
    }

    /**
     * The credit code is stored with no format or length check.
     */
    public String getUsccode() {
        return usccode;
    }

    public void setUsccode(String usccode) {
        this.usccode = usccode;
    }

    /**
     * The licence and start page addresses are plain strings and are not parsed or checked as URLs
     * here.
     */
    public String getLicense_Url() {
        return license_Url;
    }

    public void setLicense_Url(String license_Url) {
        this.license_Url = license_Url;
    }

    public String getStartPage_Url() {
        return startPage_Url;
    }

    public void setStartPage_Url(String startPage_Url) {
        this.startPage_Url = startPage_Url;
    }

    /**
     * channel_Level is the only nullable number besides company_Id.
     */
    public Integer getChannel_Level() {
        return channel_Level;
    }

    public void setChannel_Level(Integer channel_Level) {
        this.channel_Level = channel_Level;
    }

    /**
     * isdeleted, isvaild and userCount are ints, so an unset value reads 0.
     */
    public int getIsdeleted() {
        return isdeleted;
    }

    /**
     * Stored as given, and this class gives no particular isdeleted value a meaning.
     */
    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public int getIsvaild() {
        return isvaild;
    }

    public void setIsvaild(int isvaild) {
        this.isvaild = isvaild;
    }

    /**
     * The phone is stored as a string, and PhoneValidator is not applied to it in this class.
     */
    public String getCompany_Phone() {
        return company_Phone;
    }

    public void setCompany_Phone(String company_Phone) {
        this.company_Phone = company_Phone;
    }

    /**
     * The legal representative's name, stored as free text.
     */
    public String getLaw_person_Name() {
        return law_person_Name;
    }

    public void setLaw_person_Name(String law_person_Name) {
        this.law_person_Name = law_person_Name;
    }

    /**
     * company_Code is a separate string from company_Id, so the two can disagree, and nothing here
     * keeps them in step.
     */
    public String getCompany_Code() {
        return company_Code;
    }

    public void setCompany_Code(String company_Code) {
        this.company_Code = company_Code;
    }
}
