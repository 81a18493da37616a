/*
 * Defines the course resource contract. Its Model inherits the entire CoursePlanContract.Model
 * without additions. The presenter exposes only listing, adding and deleting course resources, and
 * reports each through its own view callback.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;

/**
 * 课程资源
 *
 */

public interface CourseResourceContract {

    /**
     * Adds nothing, so any implementation must still provide every CoursePlanContract.Model
     * method.
     */
    interface Model extends CoursePlanContract.Model {

    }

    interface View<T> extends BaseView {
        void onGetResourceListSucceed(T result);
        void onAddCourseResourceSucceed(T result);
        void onDelCourseResourceSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCourseResourceList(String userId, String resourceType, String courseId);
        public abstract void addCourseResource(String userId, String courseId, String resourceId);
        public abstract void delCourseResource(String userId, String crsResId, String type);
    }
}
