/*
 * Holds a single mobile number as a plain public string field.
 */
package com.talvelor.xiansong.data;

/**
 * 
 *************************************
 * @category 客户电话
 * @explain
 *************************************
 */
public class PhoneData {
    public String mobile;
}
