/*
 * Lists the default avatar file names offered for choice. The sample repeats names, so entries
 * need not be unique.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class ChooseAvatarData {

    /**
     * defaultIconList : ["defaultIcon3.png","defaultIcon3.png","defaultIcon3.png","defaultIcon3.png","defaultIcon3.png","defaultIcon3.png","defaultIcon8.png","defaultIcon9.png","defaultIcon3.png","defaultIcon3.png","defaultIcon3.png"]
     */

    public List<String> defaultIconList;

}
