/*
 * Holds a search keyword and one page of MyOderData.User results, plus a flag for a following
 * page.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class SearchUserData  {
    public String keyword;
    public PageData pageData;

    public static class PageData  {
        public boolean haveNext;
        public List<MyOderData.User> data;
    }
}
