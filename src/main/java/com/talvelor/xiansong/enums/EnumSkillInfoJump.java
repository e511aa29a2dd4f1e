/*
 * Four kinds of detail, text, voice, image and popup, each a separate constant usable in switch
 * statements.
 */
package com.talvelor.xiansong.enums;

/**
 * FileName:EnumSkillInfoJump
 */

public enum EnumSkillInfoJump {
    TEXT_INFO, VOICE_INFO, IMAGE_INFO, POPUP_INFO
}
