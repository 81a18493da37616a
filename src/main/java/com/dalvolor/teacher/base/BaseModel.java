package com.dalvolor.teacher.base;

/**
 * 负责获取数据，不会持有View引用
 */
public interface BaseModel {

}
