/*
 * Holds a type string and a url string as public fields.
 */
package com.talvelor.xiansong.data;

/**
 * 
 *************************************
 * @category 关于web跳转的DTO
 * @explain
 *************************************
 */
public class WebJumpData {
    public String type;
    public String url;
}
