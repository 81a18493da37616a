/*
 * A signal with no payload: it carries no grade list, only the fact of its type.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 年级信息返回成功
 *
 */
public class GradeListGetSucEvent {


    public GradeListGetSucEvent() {
    }
}
