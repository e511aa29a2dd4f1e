/*
 * One editable profile entry: a label, the current input and a hint, with enumInfo set only for
 * entries picked from fixed options.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.enums.EnumInfo;

public class EditInfoData {
        public String desName;//名字
        public String value;//输入值
        public String hint;//提示信息
        public EnumInfo enumInfo;//有些修改是枚举型

    public EditInfoData(String desName, String value, String hint, EnumInfo enumInfo) {
        this.desName = desName;
        this.value = value;
        this.hint = hint;
        this.enumInfo = enumInfo;
    }

    /**
     * Leaves enumInfo null; only the four-argument form sets it.
     */
    public EditInfoData(String desName, String value, String hint) {
        this.desName = desName;
        this.value = value;
        this.hint = hint;
    }
}
