/*
 * Defines the MVP contract for assigning homework. The Presenter methods take the form fields, the
 * Model returns each reply as an RxJava Observable of BaseBean, and results come back through
 * View. A homework is either tied to a course (id) or to a class (classid plus target fields);
 * both kinds carry attachments as OkHttp request bodies in file_params. getClassStudentList loads
 * a class's students.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 布置作业（课程作业 / 班级作业）
 *
 */
public interface AddHomeWorkContract {

    interface Model extends BaseModel {
        /**
         * After the token, the parameters follow the alphabetical order of the field names. Since
         * all of them are Strings, swapping two arguments still compiles but sends each value
         * under the wrong field.
         */
        Observable<BaseBean<ResultBean>> addCourseHomeWork(String access_token, String audit, String deadline,
                                                           String description, String end_date, String estimate,
                                                           String id, String notify, String parent, String student,
                                                           String title, Map<String, RequestBody> file_params);

        /**
         * Uses the same alphabetical ordering after the token as addCourseHomeWork, with the
         * attachment map last.
         */
        Observable<BaseBean<ResultBean>> addClassHomeWork(String access_token, String classid, String deadline,
                                                          String description, String end_date, String estimate,
                                                          String group_name, String subject, String target,
                                                          String target_id, String target_role, String title,
                                                          String user_id, Map<String, RequestBody> file_params);

        /**
         * The students come back as ActivityStudyBean items in the reply's data list.
         */
        Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id);
    }

    /**
     * Both kinds of homework report on onCommitSucceed; the student list on onGetStudentSucceed.
     */
    interface View<T> extends BaseView {
        void onCommitSucceed(T result);
        /**
         * Both callbacks take the same T, so an implementing view can tell the replies apart only
         * by which callback fired.
         */
        void onGetStudentSucceed(T result);
    }

    /**
     * Each abstract method has the same parameters as the Model method of the same name.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addCourseHomeWork(String access_token, String audit, String deadline,
                                               String description, String end_date, String estimate, String id,
                                               String notify, String parent, String student, String title,
                                               Map<String, RequestBody> file_params);

        public abstract void addClassHomeWork(String access_token, String classid, String deadline,
                                              String description, String end_date, String estimate,
                                              String group_name, String subject, String target, String target_id,
                                              String target_role, String title, String user_id,
                                              Map<String, RequestBody> file_params);

        public abstract void getClassStudentList(String access_token, String class_id);
    }
}
