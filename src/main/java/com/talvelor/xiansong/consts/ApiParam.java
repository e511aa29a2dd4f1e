package com.talvelor.xiansong.consts;

/**
 * 接口参数常量
 */
public interface ApiParam {
}
