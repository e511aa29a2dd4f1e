/*
 * Parses one page of users. haveNext says whether more pages exist, and data reuses
 * MyOderData.User, whose sample has a hasFollowed value of 2.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class EntertainmentFousData {

    /**
     * pageData : {"haveNext":true,"data":[{"userId":"10055","userIcon":"defaultIcon9.png","userRole":1,"hasFollowed":2,"labelList":[]}]}
     */

    public PageData pageData;

    public static class PageData {
        /**
         * haveNext : true
         * data : [{"userId":"10055","userIcon":"defaultIcon9.png","userRole":1,"hasFollowed":2,"labelList":[]}]
         */

        public boolean haveNext;
        public List<MyOderData.User> data;

    }
}
