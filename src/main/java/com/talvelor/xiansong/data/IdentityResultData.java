/*
 * Holds a verification result; passed parses as a String, such as true, not as a boolean.
 */
package com.talvelor.xiansong.data;

public class IdentityResultData {

    /**
     * passed : true
     */

    public String passed;
}
