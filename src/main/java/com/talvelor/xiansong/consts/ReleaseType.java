/*
 * Display strings for the three posting kinds: give away, want and exchange.
 */
package com.talvelor.xiansong.consts;

public interface ReleaseType {
    String SONG = "我想送";
    String YAO = "我想要";
    String HUAN = "我想换";

}
