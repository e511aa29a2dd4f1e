/*
 * Holds a number string together with an integer type code.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class PrettyNumberData implements Serializable {
    public String prettyNumber;
    public int prettyType;
}
