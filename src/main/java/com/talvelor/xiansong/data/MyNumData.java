/*
 * Holds three integer counts as plain public fields.
 */
package com.talvelor.xiansong.data;

public class MyNumData {
    public int song_nums;
    public int huan_nums;
    public int yao_nums;
}
