/*
 * Holds a single long timestamp as a public field.
 */
package com.talvelor.xiansong.data;

public class SubmitOldValidateCodeData {
    public long timestamp;
}
