/*
 * Parses a paged list of collected items. The outer object gives total, limit, page and last_page.
 * Each ListDTO pairs a collection record's id and owner with an InfoDTO that describes the item,
 * its poster, location, counts and images.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class CollectionListData {

    /**
     * total : 5
     * last_page : 1
     */

    public int total;
    /**
     * limit and page are Strings while total and last_page are ints, so comparing pages needs a
     * conversion first.
     */
    public String limit;
    public String page;
    public int last_page;
    public List<ListDTO> list;

    public static class ListDTO {
        /**
         * id : 4
         * user_id : 65
         * created_at : 2022-06-16 11:39:57
         */

        public int id;
        public int user_id;
        /**
         * info describes the collected item itself; the outer id belongs to the collection record.
         */
        public InfoDTO info;
        public String created_at;

        public static class InfoDTO {
            /**
             * id : 4
             * status : normal
             * type :
             * title : 飞洒地方
             * content : 省份发
             * imgs : [{"type":"url","key":""}]
             * acq_method : 仅顺丰
             * city : 广州市
             * area : 番禺区
             * province : 广东省
             * created_at : 2022-06-16 11:39:57
             * distance : 945.28
             * fav_nums : 3
             * want_nums : 1
             * fav_id : 4
             * huan_imgs : []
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
            /**
             * distance parses as a double, for example 945.28.
             */
            public double distance;
            public int fav_nums;
            public int want_nums;
            /**
             * fav_id links the item to a favorite record; in the sample it equals the outer id, 4.
             */
            public int fav_id;
            public List<ImgsDTO> imgs;
            /**
             * huan_imgs reuses ImgsDTO for a second image list, which can be empty, as in the
             * sample.
             */
            public List<ImgsDTO> huan_imgs;

            public static class UserDTO {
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

            public static class ImgsDTO {
                /**
                 * type : url
                 * key :
                 */

                public String type;
                public String key;
            }
        }
    }
}
