/*
 * Parses one posted item's full details: poster, status, type, text, acquisition method, address
 * and coordinates, creation time, distance, counts, two image lists and trade fields. All three
 * classes are Serializable, so the whole object graph serializes together.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.List;

public class DetailsData implements Serializable {

    /**
     * id : 16
     * status : 0
     * type : 10
     * title : 上的反馈水电费
     * content : 水电费第三方水电费第三方
     * acq_method : 仅顺丰
     * city : 广州市
     * area : 天河区
     * province : 广东省
     * created_at : 2022-07-01 11:20:04
     * distance : 0
     * fav_nums : 15
     * want_nums : 2
     * fav_id : 5
     * huan_imgs : [{"type":"url","key":"https://media.files.example/a4299f2385fe4070bdc3aa1075fd8942.jpg"},{"type":"url","key":"https://media.files.example/50654d4ffb664609a7be5ec341c21666.jpg"}]
     * imgs : [{"type":"url","key":"https://media.files.example/55ed1a427d0642c29b4679c6c4798b8c.jpg"},{"type":"url","key":"https://media.files.example/5bec7087f7604e6eb583e1618636ea5b.jpg"}]
     * trade_user_id
     * trade_address
     * trade_date
     * trade_phone
     * trade_method
     */

    public int id;
    public UserDTO user;
    /**
     * status and type are Strings that hold numeric codes in the sample, such as status 0 and type
     * 10.
     */
    public String status;
    public String type;
    public String title;
    public String content;
    public String acq_method;
    public String address;
    public String city;
    public String area;
    public String province;
    public double latitude;
    public double longitude;
    public String created_at;
    public double distance;
    public int fav_nums;
    public int want_nums;
    public int fav_id;
    public List<ImgsDTO> imgs;
    public List<ImgsDTO> huan_imgs;
    /**
     * trade_user_id is a primitive int, so it reads 0 when absent, while the String trade fields
     * stay null.
     */
    public int trade_user_id;
    public String trade_address;
    public String trade_date;
    public String trade_phone;
    public String trade_method;

    /**
     * UserDTO must be Serializable for DetailsData to serialize, because the user field holds it.
     */
    public static class UserDTO implements Serializable {
        /**
         * id : 65
         * status : normal
         * avatar :
         */

        public int id;
        public String nickname;
        public String phone;
        public String status;
        public String uuid;
        public String avatar;
        public String hx_id;
    }

    /**
     * With type url, key holds the image address.
     */
    public static class ImgsDTO implements Serializable {
        /**
         * type : url
         * key : https://media.files.example/a4299f2385fe4070bdc3aa1075fd8942.jpg
         */

        public String type;
        public String key;
    }
}
