/*
 * Parses a page of home-feed items. The outer object gives total, limit, page and last_page. Each
 * ListDTO is a posted item with its poster, status, type, text, acquisition method, location,
 * counts, images, an optional ad entry and a favorite id.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class HomeData {

    /**
     * total : 6
     * last_page : 1
     * list : [{"id":19,"user":{"id":1,"nickname":"管理员","avatar":null,"status":"normal","phone":""},"status":"0","type":"10","title":"苹果","content":"啊实打实大苏打","imgs":[{"type":"url","key":null},{"type":"url","cover_key":null,"key":null}],"acq_method":"仅上门","city":"广州市","area":"番禺区","province":"广东省","created_at":"2022-06-15 14:52:41","distance":0,"fav_nums":0,"want_nums":0}]
     */

    public int total;
    /**
     * limit and page are Strings while total and last_page are ints; the sample has total 6 and
     * last_page 1.
     */
    public String limit;
    public String page;
    public int last_page;
    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * id : 19
         * user : {"id":1,"nickname":"管理员","avatar":null,"status":"normal","phone":""}
         * status : 0
         * type : 10
         * title : 苹果
         * content : 啊实打实大苏打
         * imgs : [{"type":"url","key":null},{"type":"url","cover_key":null,"key":null}]
         * acq_method : 仅上门
         * city : 广州市
         * area : 番禺区
         * province : 广东省
         * created_at : 2022-06-15 14:52:41
         * distance : 0
         * fav_nums : 0
         * want_nums : 0
         */

        public int id;
        public UserDTO user;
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
        public List<ImgsDTO> imgs;
        /**
         * ad reuses OperateData.ListDTO, so a feed entry can carry an ad record.
         */
        public OperateData.ListDTO ad;
        public List<ImgsDTO> huan_imgs;
        /**
         * fav_id is a primitive int, so it reads 0 when absent.
         */
        public int fav_id;

        public static class UserDTO {
            /**
             * id : 1
             * nickname : 管理员
             * avatar : null
             * status : normal
             * phone :
             */

            public int id;
            public String nickname;
            /**
             * avatar is typed as Object; the sample shows it as null, so its JSON type stays open.
             */
            public Object avatar;
            public String status;
            public String phone;
        }

        public static class ImgsDTO {
            /**
             * type : url
             * key : null
             * cover_key : null
             */

            public String type;
            public String key;
            /**
             * cover_key is an Object and is null in the sample; key can also be null.
             */
            public Object cover_key;
        }
    }
}
