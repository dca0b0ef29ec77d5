/*
 * Mutable hotel search inputs. searchScope starts at 5.0 and hotel_Id starts non-null; all other
 * fields start at 0 or null.
 */
package com.pellemex.enterprise.model;

public class SearchFactor {

    public double detailPositionX;
    public double detailPositionY;
    public double searchScope = 5.0;//查询范围


    public int searchDistrictCode;
    public int price;
    public String original_Price;
    public String hotel_Id = "";
    public String checkInDate;
    public String leaveDate;
}
