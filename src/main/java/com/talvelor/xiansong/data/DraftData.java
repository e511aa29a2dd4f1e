/*
 * Holds the values of a post form: type, text, acquisition way, place name, coordinates, region
 * parts and address, plus two photo lists. It is Serializable so the whole form can be written
 * out.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DraftData implements Serializable {
    public String title;
    public String content;
    public ArrayList<NewPhoto> mHuanPhotos;
    public ArrayList<NewPhoto> mImagePhotos;
    public String type;
    public String way;
    public String area;
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String province;
    public String city;

    /**
     * The argument order differs from the field order: province, city, area and address come in
     * that order, then the image photos before the exchange photos. Swapping same-typed arguments
     * still compiles.
     */
    public DraftData(String type, String title, String content, String way, String name, double latitude, double longitude, String province, String city, String area, String address, ArrayList<NewPhoto> mImagePhotos, ArrayList<NewPhoto> mHuanPhotos) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.way = way;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.mImagePhotos  = mImagePhotos;
        this.mHuanPhotos = mHuanPhotos;

    }
}
