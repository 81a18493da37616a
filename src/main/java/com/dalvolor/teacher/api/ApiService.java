/*
 * Declares the app's HTTP endpoints as Retrofit methods, each pairing a verb with a path relative
 * to the base URL. Argument placement follows the parameter annotations: @Query goes into the URL
 * on GET calls, @Field into a url-encoded form body on POST calls, and @Part/@PartMap into a
 * multipart body for uploads. Most methods return an rx.Observable of BaseBean wrapping the
 * payload, so the Retrofit instance needs an RxJava call adapter and a converter for these beans.
 * userLogin and refAccessToken return their beans unwrapped, and downLoadFile returns a plain Call
 * of the raw body.
 */
package com.dalvolor.teacher.api;

import com.dalvolor.teacher.bean.ActivityDetailBean;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseRecordBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.bean.InfomationBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.bean.MedalEvealuateBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.RefTokenBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;
import com.dalvolor.teacher.bean.TeacherHomeBean;
import com.dalvolor.login.User;
import com.dalvolor.teacher.bean.UserContactBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.config.AppConfig;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every method except userLogin and downLoadFile sends an access_token argument, so after
 * refAccessToken yields a new token callers must pass that new value on later calls. Several names
 * are overloaded: getGradeList, addCollection and delCollection each have two forms that hit
 * different paths. Java picks the endpoint by argument count and types, so adding or dropping one
 * argument silently switches the request to the other path. getLabelList and getTags share one
 * path and differ only in whether num is a String or an int.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this is a shared constant read from
     * the app config. The annotation paths have no leading slash, so Retrofit appends them to the
     * base URL's path rather than replacing it. That append only keeps the base path when the base
     * ends in a slash.
     */
    String BASE_URL = AppConfig.BASE_URL;

    /**
     * 用户登陆
     *
     * @return User
     */
    @FormUrlEncoded
    @POST("DDApi/auth/mobileapplogin")
    Observable<User> userLogin(@Field("app_id") String appId, @Field("client_key") String cid, @Field("client_secret") String secret, @Field("username") String username, @Field("password") String password);

    /**
     * 刷新Token
     *
     * @param refresh_token refresh_token
     * @return RefTokenBean
     */
    @GET
    Observable<RefTokenBean> refAccessToken(@Url String url, @Query("access_token") String grant_type, @Query("refresh_token") String refresh_token);

    /**
     * 我的作业列表
     *
     * @param token
     * @param start
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("v1/jc/assignment/myAssignmentList")
    Observable<BaseBean<List<HomeWorkBean>>> getHomeWorkByClassId(@Field("access_token") String token, @Field("class_id") String class_id, @Field("count") int count, @Field("start") int start);

    /**
     * 首页信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v1/jc/public/getTeacherHomePageData")
    Observable<BaseBean<TeacherHomeBean>> getTeacherHomeInfo(@Field("access_token") String token);

    /**
     * 专业资讯首页列表
     *
     * @param accessToken
     * @param id
     * @param num
     * @param page
     * @return
     */
    @GET("v1/jc/information/getList")
    Observable<BaseBean<List<InformationListBean>>> getInfomationList(@Query("access_token") String accessToken, @Query("id") String id, @Query("num") String num, @Query("page") String page);

    /**
     * 行业资讯首页列表
     *
     * @param accessToken
     * @param xk
     * @param num
     * @param page
     * @return
     */
    @GET("v1/jc/information/panList")
    Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") String num, @Query("page") String page);

    /**
     * 获取资讯类型列表
     *
     * @param accessToken
     * @return
     */
    @GET("v1/jc/information/getColumn")
    Observable<BaseBean<List<SubjectInfomationTypeBean>>> getSubjectInfomationType(@Query("access_token") String accessToken, @Query("xk") String xk);

    /**
     * 获取资讯详情
     *
     * @param accessToken
     * @param id
     * @param useTime
     * @return
     */
    @GET("v1/jc/information/getDetail")
    Observable<BaseBean<InfomationBean>> getInfoemationDetail(@Query("access_token") String accessToken, @Query("id") String id, @Query("time") String useTime);

    /**
     * 获取我的班级列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/myclasslist")
    Observable<BaseBean<List<ClassBean>>> getMyClassList(@Field("access_token") String token);


    /**
     * 用户成班级学生时获取所属班级列表
     *
     * @param accessToken
     * @param userId
     * @return
     */
    @GET("v1/jc/public/getClassList")
    Observable<BaseBean<List<ValueNameBean>>> getClassList(@Query("access_token") String accessToken, @Query("id") String userId, @Query("nj") String nj);

    /**
     * 用户统编教师且非班主任时获取所属班级列表
     *
     * @param accessToken
     * @param user_id
     * @return
     */
    @GET("v1/jc/public/getClassListByUserSchoolAndGrade")
    Observable<BaseBean<List<ValueNameBean>>> getClassListByUser(@Query("access_token") String accessToken, @Query("school_id") String school_id, @Query("nj") String nj, @Query("user_id") String user_id);

    /**
     * 用户为学生时获取所属年级列表
     *
     * @param access_token
     * @param user_id
     * @return
     */

    @GET("v1/jc/public/getGradeList")
    Observable<BaseBean<List<ValueNameBean>>> getGradeList(@Query("access_token") String access_token, @Query("id") String user_id);

    /**
     * 按学段、学科、版本获取资源节点列表
     *
     * @param access_token
     * @param xd
     * @param xk
     * @param bb
     * @return
     */
    @GET("v1/jc/resource/getNodes")
    Observable<BaseBean<List<VersionBean>>> getGradeList(@Query("access_token") String access_token, @Query("xd") String xd, @Query("xk") String xk, @Query("bb") String bb);


    /**
     * 用户统编教师且非班主任时获取所属年级列表
     *
     * @param accessToken
     * @param user_id
     * @return
     */

    @GET("v1/jc/public/getGradeListByUserAndSchool")
    Observable<BaseBean<List<ValueNameBean>>> getGradeListByUser(@Query("access_token") String accessToken, @Query("school_id") String school_id, @Query("user_id") String user_id);


    /**
     * 获取所有学校列表
     *
     * @param accessToken
     * @return
     */
    @GET("v1/jc/public/getSchoolList")
    Observable<BaseBean<List<ValueNameBean>>> getSchoolList(@Query("access_token") String accessToken);

    /**
     * 根据用户id获取联系人信息
     *
     * @param accessToken
     * @param user_id
     * @return
     */

    @FormUrlEncoded
    @POST("v1/jc/public/contactBookForIm")
    Observable<BaseBean<UserContactBean>> getContactById(@Field("access_token") String accessToken, @Field("user_id") String user_id);

    /**
     * 根据学段获取所有科目
     *
     * @param accessToken
     * @param id
     * @return
     */
    @GET("v1/jc/public/subjectList")
    Observable<BaseBean<List<SubjectBean>>> getSubjectList(@Query("access_token") String accessToken, @Query("xd") String id);

    /**
     * 根据班级id获取所有科目
     *
     * @param accessToken
     * @param classId
     * @return
     */
    @GET("v1/jc/public/subjectListByClassId")
    Observable<BaseBean<List<SubjectBean>>> getSubjectListByClass(@Query("access_token") String accessToken, @Query("class_id") String classId);

    /**
     * 获取教研活动列表
     *
     * @return
     */
    @GET("v1/jc/yanxiu/getActivityList")
    Observable<BaseBean<List<ResearchActivityBean>>> getResearchActivityList(@Query("access_token") String accessToken, @Query("type") String typeId, @Query("xd") String xd, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    /**
     * 获取活动分类map
     *
     * @return
     */
    @GET("v1/jc/yanxiu/getActivityClassMap")
    Observable<BaseBean<List<ResourceTypeBean>>> getResearchTypeList(@Query("access_token") String accessToken);

    /**
     * 获取活动详情
     *
     * @return
     */
    @GET("v1/jc/yanxiu/getActivityInfo")
    Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(@Query("access_token") String accessToken, @Query("id") String id);

    /**
     * 获取教研心得列表
     *
     * @return
     */
    @GET("v1/jc/yanxiu/getExperienceList")
    Observable<BaseBean<List<ActivityStudyBean>>> getResearchStudyList(@Query("access_token") String accessToken, @Query("id") String id, @Query("num") int num, @Query("page") int page);

    /**
     * 获取教研心得详情
     *
     * @return
     */
    @GET("v1/jc/yanxiu/getExperienceDetail")
    Observable<BaseBean<ActivityStudyBean>> getResearchStudyDetail(@Query("access_token") String accessToken, @Query("id") String id, @Query("time") String time);

    /**
     * 获取资源版本列表
     *
     * @param accessToken
     * @param xk
     * @return
     */
    @GET("v1/jc/resource/getNodes")
    Observable<BaseBean<List<VersionBean>>> getSubjectVersionList(@Query("access_token") String accessToken, @Query("xd") String xd, @Query("xk") String xk);

    /**
     * 获取我的资源下载列表
     * params[num       page      xk]
     *
     * @return
     */
    @GET("v1/jc/resource/myDownload")
    Observable<BaseBean<List<ResourceBean>>> getMyDownloadResourceList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    /**
     * 获取我的收藏资源列表
     * params[num       page      xk]
     *
     * @return
     */
    @GET("v1/jc/resource/myFav")
    Observable<BaseBean<List<ResourceBean>>> getMyFavResourceList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    /**
     * 获取我的上传资源列表
     * params[num       page      xk]
     *
     * @return
     */
    @GET("v1/jc/resource/myUpload")
    Observable<BaseBean<List<ResourceBean>>> getMyUpLoadResourceList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    /**
     * 获取资源分类列表
     * params[无]
     *
     * @return
     */
    @GET("v1/jc/resource/getResourceType")
    Observable<BaseBean<List<ResourceTypeBean>>> getResourceTypeList(@Query("access_token") String accessToken);


    /**
     * 获取资源页面分类
     *
     * @param accessToken
     * @param bb
     * @param nj
     * @param xd
     * @param xk
     * @return
     */
    @GET("v1/jc/resource/getUnit")
    Observable<BaseBean<List<ResourceNodeBean>>> getResourceNodeList(@Query("access_token") String accessToken, @Query("bb") String bb, @Query("nj") String nj, @Query("xd") String xd, @Query("xk") String xk);

    /**
     * 获取资源详情
     *
     * @param id
     * @param useTime
     * @param accessToken
     * @return
     */
    @GET("v1/jc/resource/getResourceInfo")
    Observable<BaseBean<ResourceBean>> getResourceDetail(@Query("access_token") String accessToken, @Query("id") String id, @Query("time") String useTime);


    /**
     * 获取资源列表
     *
     * @return
     */
    @GET("v1/jc/resource/getResourceList")
    Observable<BaseBean<List<ResourceBean>>> getResourceList(@Query("access_token") String accessToken, @Query("bb") String bb, @Query("nid") String nid, @Query("nj") String nj, @Query("num") String num, @Query("page") String page, @Query("type") String type, @Query("xd") String xd, @Query("xk") String xk);

    /**
     * Unlike the other resource listings, which are GET calls with query parameters, the search
     * posts its filters as a url-encoded form. It sends no num or page fields, so this request
     * carries no paging values and the result set is whatever the server returns for xd, xk, bb
     * and keyword in one list. Retrofit url-encodes the keyword, so callers pass it as plain text.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/searchResource")
    Observable<BaseBean<List<ResourceBean>>> getSearchResourceList(@Field("access_token") String accessToken, @Field("xd") String xd, @Field("xk") String xk, @Field("bb") String bb, @Field("keyword") String keyword);


    /**
     * 评论列表
     *
     * @param accessToken
     * @param type
     * @param typeId
     * @param num
     * @param page
     * @return
     */

    @GET("v1/jc/public/getCommentList")
    Observable<BaseBean<List<CommentBean>>> getCommentList(@Query("access_token") String accessToken, @Query("num") String num, @Query("page") String page, @Query("type") String type, @Query("type_id") String typeId);

    /**
     * 课表课次列表
     *
     * @param access_token
     * @param start
     * @param end
     * @return
     */
    @GET("v1/jc/course/courseList")
    Observable<BaseBean<PlanBean>> getCoursePlanList(@Query("access_token") String access_token, @Query("xd") String xd, @Query("xk") String start, @Query("start_date") String end, @Query("end_date") String xk, @Query("time") String time);

    /**
     * 课次添加
     *
     * @param access_token
     * @param start_date
     * @param end_date
     * @return
     */
    @FormUrlEncoded
    @POST("v1/jc/course/addPlan")
    Observable<BaseBean<ResultBean>> addCoursePlan(@Field("access_token") String access_token, @Field("xk") String schoolId, @Field("class_id") String classId, @Field("repeat") int repeat, @Field("savetotimetable") int savetotimetable, @Field("start_date") String start_date, @Field("end_date") String end_date, @Field("order") String order);

    @POST("v1/jc/resource/updateDownloadLog")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addDownLoadLog(@Field("access_token") String accessToken, @Field("id") String resourceId);

    /**
     * Two-argument overload of delCollection that targets the resource-specific path. The
     * three-argument overload further down posts to the public delCollect path with an extra type
     * field, so the argument count alone selects which endpoint is hit.
     */
    @POST("v1/jc/resource/delFavResource")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String accessToken, @Field("id") String resourceId);

    /**
     * Resource-only counterpart of the three-argument addCollection overload. This overload sends
     * just the id, while that one also sends a type to the public addCollect path.
     */
    @POST("v1/jc/resource/favResource")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addCollection(@Field("access_token") String accessToken, @Field("id") String resourceId);

    /**
     * 为资源打分
     *
     * @param accessToken
     * @param id          资源id
     * @param score       分数
     * @return
     */
    @POST("v1/jc/resource/scoreResource")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> scoreResource(@Field("access_token") String accessToken, @Field("id") String id, @Field("score") int score);


    /**
     * 获取课次详情
     *
     * @param access_token
     * @return
     */
    @GET("v1/jc/course/courseRecord")
    Observable<BaseBean<CourseRecordBean>> getCourseRecord(@Query("access_token") String access_token, @Query("id") String id, @Query("time") String time);

    /**
     * 获取课次备课资源列表
     *
     * @param access_token
     * @return
     */
    @GET("v1/jc/course/courseResourceList")
    Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(@Query("access_token") String access_token, @Query("id") String id, @Query("time") String time);

    /**
     * 获取标签列表
     *
     * @return
     */
    @GET("v1/jc/public/tokenize")
    Observable<BaseBean<List<String>>> getLabelList(@Query("access_token") String access_token, @Query("content") String content, @Query("num") String num);

    /**
     * 根据内容获取标签
     *
     * @return
     */
    @GET("v1/jc/public/tokenize")
    Observable<BaseBean<List<String>>> getTags(@Query("access_token") String access_token, @Query("content") String content, @Query("num") int num);

    /**
     * 添加课次备课资源
     *
     * @param access_token_1
     * @param id
     * @return
     */

    @POST("v1/jc/course/addResource")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addCourseResource(@Field("access_token") String access_token_1, @Field("id") String id, @Field("resource") String resource);

    /**
     * 移除课次备课资源
     *
     * @param access_token_1
     * @param id
     * @return
     */
    @POST("v1/jc/course/delResource")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> delCourseResource(@Field("access_token") String access_token_1, @Field("id") String id, @Field("resource") String resource);

    /**
     * 添加赞
     *
     * @param access_token
     * @return
     */
    @POST("v1/jc/public/addLike")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addLike(@Field("access_token") String access_token, @Field("type") String type, @Field("type_id") String productId);

    /**
     * Sends the same type and type_id pair as addLike, only to delLike. A caller toggling a like
     * passes identical values to both calls, and only the method choice changes. The Java
     * parameter named productId is what fills the type_id field.
     */
    @POST("v1/jc/public/delLike")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> delLike(@Field("access_token") String access_token, @Field("type") String type, @Field("type_id") String productId);


    /**
     * 添加评论
     *
     * @param access_token
     * @param productId
     * @param type
     * @param type_id
     * @return
     */

    @POST("v1/jc/public/addComment")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addComment(@Field("access_token") String access_token, @Field("comment_id") String productId, @Field("content") String type, @Field("type") String type_id, @Field("type_id") String content);


    /**
     * 获取课次作业列表
     *
     * @param access_token
     * @param id
     * @return
     */
    @GET("v1/jc/course/courseAssignment")
    Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(@Query("access_token") String access_token, @Query("id") String id, @Query("time") String useTime);

    /**
     * 添加班级作业
     *
     * @param access_token
     * @param classId
     * @param deadline
     * @param description
     * @param end_date
     * @param estimate
     * @param group_name
     * @param subject
     * @param target
     * @param target_id
     * @param target_role
     * @param title
     * @param user_id
     * @return
     */
    @Multipart
    @POST("v1/jc/assignment/addMyAssignment")
    Observable<BaseBean<ResultBean>> addClassHomeWork(@Part(value = "access_token") String access_token, @Part(value = "classid") String classId, @Part(value = "deadline") String deadline, @Part(value = "description") String description, @Part(value = "end_date") String end_date, @Part(value = "estimate") String estimate, @Part(value = "group_name") String group_name, @Part(value = "subject") String subject, @Part(value = "target") String target, @Part(value = "target_id") String target_id, @Part(value = "target_role") String target_role, @Part(value = "title") String title, @Part(value = "user_id") String user_id
            , @PartMap() Map<String, RequestBody> params);

    /**
     * 添加课次作业
     *
     * @param access_token
     * @param audit
     * @param deadline
     * @param description
     * @param end_date
     * @param estimate
     * @param id
     * @param notify
     * @param parent
     * @param student
     * @param title
     * @return
     */
    @Multipart
    @POST("v1/jc/course/addAssignment")
    Observable<BaseBean<ResultBean>> addCourseHomeWork(@Part(value = "access_token") String access_token, @Part(value = "audit") String audit, @Part(value = "deadline") String deadline, @Part(value = "description") String description, @Part(value = "end_date") String end_date, @Part(value = "estimate") String estimate, @Part(value = "id") String id, @Part(value = "notify") String notify, @Part(value = "parent") String parent, @Part(value = "student") String student, @Part(value = "title") String title
            , @PartMap() Map<String, RequestBody> params);

    /**
     * Posts five form fields in this order: access_token, id, pid, type, des. The body's field
     * order follows the parameter order. Since every value is a String, swapping arguments
     * compiles cleanly but sends them under the wrong names.
     */
    @POST("v1/jc/public/recommendThirdPartyPlatform")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addRecommendLog(@Field("access_token") String access_token, @Field("id") String id, @Field("pid") String pid, @Field("type") String type, @Field("des") String des);

    /**
     * The parameter order here is id, des, type, whereas addRecommendLog takes type before des.
     * Callers switching between the two must reorder their positional arguments, because both
     * methods take only Strings and the compiler cannot catch a swap.
     */
    @POST("v1/jc/public/recommendDodoPlatform")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> addRecommend(@Field("access_token") String access_token, @Field("id") String id, @Field("des") String des, @Field("type") String type);


    /**
     * Takes only the token and returns one MedalEvealuateBean rather than a list. The path sits
     * under course/, while the evaluation detail and create calls sit under evaluate/.
     */
    @GET("v1/jc/course/evaluateMedalList")
    Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(@Query("access_token") String access_token);

    /**
     * Fetches one evaluation by its id, and also sends a time query value as the other detail
     * calls in this interface do. The result is a single CourseEvaluateBean, the same type that
     * getCourseEvaluateList returns as list elements.
     */
    @GET("v1/jc/evaluate/evaluateInfoById")
    Observable<BaseBean<CourseEvaluateBean>> getCourseEvaluateDetail(@Query("access_token") String access_token, @Query("id") String id, @Query("time") String useTime);

    /**
     * Lists evaluations for a course: id identifies the course here, not an evaluation. The path
     * is under course/, unlike the single-evaluation fetch under evaluate/.
     */
    @GET("v1/jc/course/courseEvaluate")
    Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(@Query("access_token") String access_token, @Query("id") String id, @Query("time") String useTime);

    /**
     * Multipart upload in which the fixed parts carry the evaluation fields, with quality and
     * score as ints. The map adds any further parts: each key becomes a part name and each
     * RequestBody becomes that part's content, so attachments can vary in number without changing
     * the signature.
     */
    @Multipart
    @POST("v1/jc/evaluate/addEvaluate")
    Observable<BaseBean<ResultBean>> addCourseEvaluate(@Part(value = "access_token") String access_token, @Part(value = "course_id") String courseId, @Part(value = "class_id") String classId, @Part(value = "description") String description, @Part(value = "medal") String medal, @Part(value = "student") String student, @Part(value = "quality") int quality, @Part(value = "score") int score
            , @PartMap() Map<String, RequestBody> params);

    /**
     * Reuses ActivityStudyBean, the type the experience-list calls also return, to hold each
     * student entry. Any change to that bean's fields therefore affects both this student list and
     * the experience screens.
     */
    @GET("v1/jc/public/getStudentList")
    Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(@Query("access_token") String access_token, @Query("id") String id);

    /**
     * The Java parameter courseId is sent under the part name id, with the record text in content.
     * As in the other multipart calls, extra parts such as files ride in the map, keyed by part
     * name.
     */
    @Multipart
    @POST("v1/jc/course/addRecord")
    Observable<BaseBean<ResultBean>> addCourseRecord(@Part(value = "access_token") String access_token, @Part(value = "id") String courseId, @Part(value = "content") String content
            , @PartMap() Map<String, RequestBody> params);


    /**
     * Publishes an experience for the activity whose id is sent as the id part, alongside the
     * title and content parts. The PartMap carries any extra parts, for example attached files,
     * each keyed by its part name.
     */
    @Multipart
    @POST("v1/jc/yanxiu/publishExperience")
    Observable<BaseBean<ResultBean>> addActivityStudy(@Part(value = "access_token") String access_token, @Part(value = "id") String activityid, @Part(value = "title") String title, @Part(value = "content") String content
            , @PartMap() Map<String, RequestBody> params);

    /**
     * 提交问题
     *
     * @return
     */
    @Multipart
    @POST("v1/jc/question/addQuestion")
    Observable<BaseBean<ResultBean>> addQuestion(@Part(value = "access_token") String access_token, @Part("xk") String xk, @Part("xd") String xd, @Part("nj") String className, @Part("title") String questionTitle, @Part("content") String questionContent, @Part("tags") String tags, @PartMap Map<String, RequestBody> params);


    /**
     * Posts an answer to the question whose id is sent as the id part; the answer text goes in the
     * content part. Extra parts, such as attachments, are supplied through the map with each key
     * used as the part name.
     */
    @Multipart
    @POST("v1/jc/question/addAnswer")
    Observable<BaseBean<ResultBean>> addAnswer(@Part(value = "access_token") String access_token, @Part("id") String questionId, @Part("content") String content, @PartMap Map<String, RequestBody> params);

    //我的问题列表
    @GET("v1/jc/question/myQuestions")
    Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    //我的回答列表
    @GET("v1/jc/question/myAnswers")
    Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);

    //收藏问题列表
    @GET("v1/jc/question/collectedQuestion")
    Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(@Query("access_token") String accessToken, @Query("num") int num, @Query("page") int page);

    //获取问题详情
    @GET("v1/jc/question/getQuestionInfo")
    Observable<BaseBean<QuestionBean>> getQuestionDetail(@Query("access_token") String accessToken, @Query("id") String questionId, @Query("time") String time);

    //获取问题列表
    @GET("v1/jc/question/questionList")
    Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(@Query("access_token") String accessToken, @Query("xk") String xk, @Query("num") int num, @Query("page") int page);


    //获取问题答案列表
    @GET("v1/jc/question/getAnswerList")
    Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(@Query("access_token") String accessToken, @Query("id") String questionId, @Query("num") int num, @Query("page") int page);

    /**
     * 对回答的赞踩操作
     *
     * @param accessToken
     * @param id
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("v1/jc/question/voteForAnswer")
    Observable<BaseBean<ResultBean>> setAnswerAction(@Field("access_token") String accessToken, @Field("id") String id, @Field("action") String action);

    /**
     * Fetches one answer by id and sends a time query value alongside it, matching
     * getQuestionDetail's parameters. The payload is a single AnswerBean, the same type returned
     * as list elements by getQuestionAnswerList and getSubjectMyAnswerList.
     */
    @GET("v1/jc/question/getAnswerInfo")
    Observable<BaseBean<AnswerBean>> getAnswerDetail(@Query("access_token") String accessToken, @Query("id") String answerId, @Query("time") String time);

    /**
     * Three-argument overload that sends a type with the id to the public addCollect path, so one
     * endpoint serves several kinds of item. The two-argument overload instead posts to the
     * resource-only favResource path.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/addCollect")
    Observable<BaseBean<ResultBean>> addCollection(@Field("access_token") String accessToken, @Field("id") String id, @Field("type") String type);

    /**
     * Reverse of the three-argument addCollection: it posts the same id and type pair to the
     * public delCollect path. Passing only two arguments would select the resource-only
     * delFavResource overload instead.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/delCollect")
    Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String accessToken, @Field("id") String id, @Field("type") String type);

    @GET
    Call<ResponseBody> downLoadFile(@Url String url);

    /**
     * Posts the feedback text as a single form field with the token. The reply is only the
     * ResultBean envelope, so no feedback id or record comes back to the caller.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/feedBack")
    Observable<BaseBean<ResultBean>> addFeedBack(@Field("access_token") String accessToken, @Field("content") String content);

    /**
     * Posts only the activity id, which is the same id that getResearchActivityDetail takes for
     * that activity. The result is just the ResultBean status inside the envelope.
     */
    @FormUrlEncoded
    @POST("v1/jc/yanxiu/joinYxActivity")
    Observable<BaseBean<ResultBean>> joinYxActivity(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * Unlike the other detail calls, which are GET requests carrying a time query value, this one
     * posts the token and assignment id as a form. The reply is a single HomeWorkBean, the same
     * type returned as list items by getHomeWorkByClassId.
     */
    @FormUrlEncoded
    @POST("v1/jc/assignment/myAssignmentDetail")
    Observable<BaseBean<HomeWorkBean>> getHomeWorkDetail(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * 为活动打分
     *
     * @param accessToken
     * @param id          活动id
     * @param score       分数
     * @return
     */
    @POST("v1/jc/yanxiu/scoreActivity")
    @FormUrlEncoded
    Observable<BaseBean<ResultBean>> scoreActivity(@Field("access_token") String accessToken, @Field("id") String id, @Field("score") int score);
}
