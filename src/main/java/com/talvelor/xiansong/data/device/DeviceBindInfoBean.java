/*
 * Holds a device bind result whose finish field starts at -1.
 */
package com.talvelor.xiansong.data.device;

public class DeviceBindInfoBean {

    public int finish = -1;

}
