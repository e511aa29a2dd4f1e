/*
 * Event pairing an int type with a needShow flag.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

public class NeedShowDialogEvent extends BaseEvent {
    /**
     * The defaults 0 and true are overwritten by the only constructor.
     */
    public int type = 0;
    public boolean needShow = true;

    public NeedShowDialogEvent(int type, boolean needShow) {
        this.type = type;
        this.needShow = needShow;
    }
}
