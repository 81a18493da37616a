/*
 * A marker type with no fields; an instance signals only through its class.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 发布问题成功
 *
 */
public class AddQuestionSucEvent {

    public AddQuestionSucEvent() {
    }


}
