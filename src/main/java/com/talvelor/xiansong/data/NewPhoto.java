/*
 * Carries one media item's name, path, type, size and shape, timing values, and two selection
 * flags, all set at once by the single constructor.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class NewPhoto implements Serializable {
    /**
     * Arguments follow the field declaration order below, so swapping same-typed ones such as
     * width and height, or size, duration and time, still compiles and silently stores wrong
     * values.
     */
    public NewPhoto(String name, String path, String type, int width, int height, int orientation, long size, long duration, long time, boolean selected, boolean selectedOriginal) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.size = size;
        this.duration = duration;
        this.time = time;
        this.selected = selected;
        this.selectedOriginal = selectedOriginal;

    }

    public String name;
    public String path;
    public String type;
    public int width;
    public int height;
    public int orientation;
    public long size;
    public long duration;
    public long time;
    public boolean selected;
    public boolean selectedOriginal;

}
