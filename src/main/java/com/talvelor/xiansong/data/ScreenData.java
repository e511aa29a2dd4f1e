/*
 * Selectable name entry; the constructor sets only the name, so isSelect starts false.
 */
package com.talvelor.xiansong.data;

public class ScreenData {
    public boolean isSelect;
    public String name;



    public ScreenData(String name) {
        this.name = name;
    }
}
