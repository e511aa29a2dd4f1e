/*
 * Publishing request body: text, type, acquisition method, place (province, city, area, address,
 * coordinates), title and two media lists whose entries each hold a key, type and cover key.
 */
package com.talvelor.xiansong.requestData;

import java.util.List;

public class RequestReleaseData {
    public String content;
    public String type;
    public String acq_method;
    public String province;
    public String city;
    public String area;
    public String address;
    public double latitude;
    public double longitude;
    public String title;
    public List<ImgsDTO> imgs;
    public List<ImgsDTO> huan_imgs;

    public static class ImgsDTO {
        public String key;
        public String type;
        public String cover_key;
    }
}
