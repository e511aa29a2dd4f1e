/*
 * Selectable option with a name and an optional hint, and isSelect starts false with either
 * constructor.
 */
package com.talvelor.xiansong.data;

public class RefundItemData {

    public boolean isSelect;
    public String name;
    public String hint;

    public RefundItemData(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    public RefundItemData(String name) {
        this.name = name;
    }
}
