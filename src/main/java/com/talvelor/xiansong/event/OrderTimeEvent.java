/*
 * Event carrying a start and an end OrderTimeData, optionally with a position and an
 * EnumSkillConfig mode.
 */
package com.talvelor.xiansong.event;

import com.talvelor.xiansong.data.OrderTimeData;
import com.talvelor.xiansong.enums.EnumSkillConfig;

import aldevel.appbase.eventbus.BaseEvent;

public class OrderTimeEvent extends BaseEvent {
    public OrderTimeData startTimeData;
    public OrderTimeData endTimeData;
    /**
     * Int row index that the four-argument constructor supplies.
     */
    public int position;
    /**
     * Null unless the four-argument constructor was used.
     */
    public EnumSkillConfig enumSkillConfig;

    public OrderTimeEvent(OrderTimeData startTimeData, OrderTimeData endTimeData, int position, EnumSkillConfig enumSkillConfig) {
        this.startTimeData = startTimeData;
        this.endTimeData = endTimeData;
        this.position = position;
        this.enumSkillConfig = enumSkillConfig;
    }

    /**
     * The two-argument form leaves position at 0 and enumSkillConfig null, so a position of 0 here
     * cannot be told apart from an explicit 0.
     */
    public OrderTimeEvent(OrderTimeData startTimeData, OrderTimeData endTimeData) {
        this.startTimeData = startTimeData;
        this.endTimeData = endTimeData;
    }
}
