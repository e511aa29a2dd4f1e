/*
 * Holds five home entries as separate fields rather than a list, each with a thumbnail, an image,
 * display text and a position index.
 */
package com.talvelor.xiansong.data;

public class RecommendClassifyData {

    public HomeMainInfo mainIndex1;
    public HomeMainInfo mainIndex2;
    public HomeMainInfo mainIndex3;
    public HomeMainInfo mainIndex4;
    public HomeMainInfo mainIndex5;


    public static class HomeMainInfo {
        public String mainThumbnail;
        public String mainImage;
        public String showText;
        public int positionIndex;

    }
}
