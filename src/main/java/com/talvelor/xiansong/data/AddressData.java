/*
 * Models a three-level region tree parsed from JSON. Top-level regions hold ChildrenBean entries,
 * and those hold ChildrenBean1 leaves. Each level carries an id, its parent's id and a title, plus
 * a checked flag for selection.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class AddressData {

    /**
     * id : 1
     * parentId : 0
     * title : 北京
     * children : [{"id":"28","parentId":"1","title":"东城区","children":[{"id":"279","parentId":"28","title":"景山街道"}]}]
     */

    public String id;
    public String parentId;
    public String title;
    public List<ChildrenBean> children;
    public boolean checked;

    public static class ChildrenBean {
        /**
         * id : 28
         * parentId : 1
         * title : 东城区
         * children : [{"id":"279","parentId":"28","title":"景山街道"}]
         */

        public String id;
        public String parentId;
        public String title;
        public boolean checked;
        public List<ChildrenBean1> children;

        public static class ChildrenBean1 {
            /**
             * id : 279
             * parentId : 28
             * title : 景山街道
             */

            public String id;
            public String parentId;
            public String title;
            /**
             * Typed as Object, not a list, because the leaf level has no further nesting in the
             * sample.
             */
            public Object children;
            public boolean checked;
        }
    }
}
