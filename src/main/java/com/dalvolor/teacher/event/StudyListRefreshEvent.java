/*
 * A stateless marker; its class alone identifies the signal.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 刷新学情动画界面
 *
 */
public class StudyListRefreshEvent {


    public StudyListRefreshEvent() {
    }
}
