/*
 * Closed set of four states, PLAY, PAUSE, FREE and READY_COMPLETE, compared by identity.
 */
package com.talvelor.xiansong.enums;

/**
 * FileName:EnumPlay
 */
public enum EnumPlay {
    PLAY, PAUSE, FREE, READY_COMPLETE
}
