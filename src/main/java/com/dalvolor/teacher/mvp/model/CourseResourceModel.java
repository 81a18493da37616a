/*
 * Reuses every CoursePlanModel call unchanged and adds only the CourseResourceContract.Model type.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.mvp.contract.CourseResourceContract;

public class CourseResourceModel extends CoursePlanModel implements CourseResourceContract.Model {
}
