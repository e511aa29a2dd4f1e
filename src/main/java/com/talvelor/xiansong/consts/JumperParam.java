package com.talvelor.xiansong.consts;

/**
 * 跳转参数常量
 */
public interface JumperParam {
}
