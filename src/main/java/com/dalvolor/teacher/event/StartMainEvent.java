/*
 * An event with no fields; constructing one needs no arguments and stores nothing.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 进入主页
 * 
 */
public class StartMainEvent {

	public StartMainEvent() {
	}
}
