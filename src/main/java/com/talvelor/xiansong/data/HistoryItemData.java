/*
 * The constructor sets only name and coordinates, so province, city, area and address stay null
 * until assigned.
 */
package com.talvelor.xiansong.data;

/**
 * 地址历史记录条目，随 MapData 由 GSON 存取。
 */
public class HistoryItemData {
    public String name;
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String area;
    public String address;

    public HistoryItemData(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
