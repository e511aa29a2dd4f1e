/*
 * Empty common base type that City and CountyData extend.
 */
package com.talvelor.xiansong.data;

public class BaseAddressData {

}
