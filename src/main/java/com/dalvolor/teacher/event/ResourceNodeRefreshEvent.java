/*
 * No payload: an instance tells receivers nothing beyond its type.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 刷新资源小节信息
 *
 */
public class ResourceNodeRefreshEvent {


    public ResourceNodeRefreshEvent() {
    }
}
