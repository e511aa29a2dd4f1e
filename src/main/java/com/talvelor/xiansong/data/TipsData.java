/*
 * Holds a list of id strings as a single public field.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class TipsData {
    public List<String> ids;
}
