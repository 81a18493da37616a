/*
 * Carries no fields; receivers learn only that this event type occurred.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 发布问答成功
 *
 */
public class AddAnswerSucEvent {

    public AddAnswerSucEvent() {
    }


}
