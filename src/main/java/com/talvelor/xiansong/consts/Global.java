/*
 * Declares a class named Global with no fields or methods.
 */
package com.talvelor.xiansong.consts;

public class Global {
}
