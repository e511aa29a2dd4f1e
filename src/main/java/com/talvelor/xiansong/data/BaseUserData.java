/*
 * Empty Serializable base class with no fields of its own.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class BaseUserData implements Serializable {
};
