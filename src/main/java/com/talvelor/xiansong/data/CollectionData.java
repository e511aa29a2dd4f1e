/*
 * Holds the id of a collection entry.
 */
package com.talvelor.xiansong.data;

public class CollectionData {

    /**
     * id : 3
     */

    public int id;
}
