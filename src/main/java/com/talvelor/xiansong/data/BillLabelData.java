/*
 * Holds a list of bill labels, each pairing a numeric id with a name.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class BillLabelData {

    /**
     * labelId : 4
     * labelName : 创作主
     */

    public List<Label> list;

    public class Label {

        public int labelId;
        public String labelName;

    }

}
