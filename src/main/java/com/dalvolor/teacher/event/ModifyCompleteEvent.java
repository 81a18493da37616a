/*
 * Has no fields, so every instance is interchangeable with any other.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 修改完成
 *
 */
public class ModifyCompleteEvent {

    public ModifyCompleteEvent() {
    }


}
