/*
 * Small list helpers: a null-or-empty check, joining EditText contents, and wrapping strings as
 * BannerParent items.
 */
package com.talvelor.xiansong.util;

import android.widget.EditText;

import com.talvelor.xiansong.data.BannerParent;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * 将集合拼接为一个String
     */
    public static String listToString(List<EditText> list) {
        // Joins the fields in list order with no separator, e.g. fields holding "1", "2" and "3"
        // give "123"; the list must be non-null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i<list.size(); i++) {
            sb.append(list.get(i).getText().toString());
        }
       return sb.toString();
    }

    public static List<BannerParent> listToParent(List<String> list) {
        // Builds a new list in input order; a null input throws NullPointerException.
        List<BannerParent> newList = new ArrayList<>();
        for (String item : list) {
            BannerParent p = new BannerParent(item);
            newList.add(p);
        }
        return newList;
    }
}
