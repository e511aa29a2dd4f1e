/*
 * Holds a single boolean youngModeSafetyMode flag.
 */
package com.talvelor.xiansong.data;

public class ChangeMainData {


    /**
     * youngModeSafetyMode : true
     */

    public boolean youngModeSafetyMode;

}
