/*
 * An empty marker class whose only information is its runtime type.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 重新登录
 * 
 */
public class ReLoginEvent {

	public ReLoginEvent() {
	}
}
