/*
 * Holds a list of ListDTO entries, each with ids, image, title, url, sort value and type, and with
 * its timestamps kept as strings.
 */
package com.talvelor.xiansong.data;

import java.util.List;

/**
 * 
 *************************************
 * @category 运营信息
 * @explain
 *************************************
 */
public class OperateData {

    public List<ListDTO> list;
    public static class ListDTO {
        public int id;
        public int operate_id;
        public String img;
        public String title;
        public String url;
        public int sort;
        public String type;
        public String created_at;
        public String updated_at;
    }
}
