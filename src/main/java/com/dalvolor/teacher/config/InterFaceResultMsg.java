/*
 * Maps the name of the presenter method whose request failed to a failure message for the user, so
 * a view can turn onFail's method name into a toast through getErrMsg. The table is filled once in
 * the static initialiser, and the shown code only reads it afterwards. Lookup is exact and
 * case-sensitive, so a key must match the presenter method's name letter for letter. Several names
 * share one message.
 */
package com.dalvolor.teacher.config;

import android.content.Context;

import com.dalvolor.teacher.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 接口请求失败时给用户的提示，按出错的 Presenter 方法名（getCurrentMethodName）查找
 *
 */
public class InterFaceResultMsg {

    /**
     * Presenter method name -> failure message. A name that is not listed gets null here;
     * getErrMsg falls back to a general message instead.
     */
    public static final Map<String, String> FailMsg = new HashMap<>();

    static {
        // 登录、公共
        FailMsg.put("userLogin", "登录失败，请重试");
        // Token refresh is listed here with login, so a refresh failure gets its own text rather
        // than the general one.
        FailMsg.put("refAccessToken", "登录信息刷新失败");
        FailMsg.put("getSchoolList", "获取学校列表失败");
        FailMsg.put("getGradeList", "获取年级列表失败");
        FailMsg.put("getClassList", "获取班级列表失败");
        FailMsg.put("getMyClassList", "获取我的班级失败");
        FailMsg.put("getClassStudentList", "获取学生列表失败");
        FailMsg.put("getSubjectList", "获取学科列表失败");
        // getSubjectList and getSubjectListByClass share one message, so the toast alone doesn't
        // show which of the two requests failed.
        FailMsg.put("getSubjectListByClass", "获取学科列表失败");
        FailMsg.put("getSubjectVersionList", "获取教材版本失败");
        FailMsg.put("getTags", "获取标签失败");
        // getTags and getLabelList also share one text.
        FailMsg.put("getLabelList", "获取标签失败");
        FailMsg.put("addFeedBack", "提交反馈失败");
        FailMsg.put("addRecommend", "推荐失败");
        FailMsg.put("getTeacherHomeInfo", "获取首页数据失败");
        FailMsg.put("addDownLoadLog", "更新下载记录失败");
        // 评论、点赞、收藏
        FailMsg.put("getCommentList", "获取评论列表失败");
        FailMsg.put("addComment", "评论失败");
        FailMsg.put("addLike", "点赞失败");
        FailMsg.put("delLike", "取消点赞失败");
        FailMsg.put("addCollection", "收藏失败");
        FailMsg.put("delCollection", "取消收藏失败");
        FailMsg.put("scoreResource", "评分失败");
        // Both scoring calls give the same message; the key only decides the text shown.
        FailMsg.put("scoreActivity", "评分失败");
        // 资源
        FailMsg.put("getResourceTypeList", "获取资源类型失败");
        FailMsg.put("getResourceNodeList", "获取知识点失败");
        FailMsg.put("getResourceList", "获取资源列表失败");
        FailMsg.put("getSearchResourceList", "搜索资源失败");
        FailMsg.put("getResourceDetail", "获取资源详情失败");
        FailMsg.put("getMyDownloadResourceList", "获取下载记录失败");
        FailMsg.put("getMyUpLoadResourceList", "获取上传资源失败");
        FailMsg.put("getMyFavResourceList", "获取收藏资源失败");
        // 备课、作业、评价
        FailMsg.put("getCoursePlanList", "获取课表失败");
        FailMsg.put("addCoursePlan", "添加课程失败");
        FailMsg.put("getCourseRecord", "获取课堂记录失败");
        FailMsg.put("addCourseRecord", "添加课堂记录失败");
        FailMsg.put("getCourseResourceList", "获取课程资源失败");
        FailMsg.put("addCourseResource", "添加课程资源失败");
        FailMsg.put("delCourseResource", "删除课程资源失败");
        FailMsg.put("getCourseEvaluateList", "获取课堂评价失败");
        FailMsg.put("getCourseEvaluateDetail", "获取评价详情失败");
        FailMsg.put("getEvaluateMedalList", "获取评价勋章失败");
        FailMsg.put("addCourseEvaluate", "发布评价失败");
        FailMsg.put("getCourseAssignmentList", "获取课程作业失败");
        FailMsg.put("addCourseHomeWork", "布置作业失败");
        // Course homework and class homework report the same failure text.
        FailMsg.put("addClassHomeWork", "布置作业失败");
        FailMsg.put("getHomeWorkListByClass", "获取作业列表失败");
        FailMsg.put("getHomeWorkDetail", "获取作业详情失败");
        // 教研
        FailMsg.put("getResearchTypeList", "获取活动类型失败");
        FailMsg.put("getResearchActivityList", "获取教研活动失败");
        FailMsg.put("getResearchActivityDetail", "获取活动详情失败");
        FailMsg.put("joinYxActivity", "参加活动失败");
        FailMsg.put("getResearchStudyList", "获取研修心得失败");
        FailMsg.put("getResearchStudyDetail", "获取心得详情失败");
        FailMsg.put("addActivityStudy", "发布心得失败");
        // 学科资讯
        FailMsg.put("getSubjectInfomationType", "获取资讯栏目失败");
        FailMsg.put("getInfomationList", "获取资讯列表失败");
        // getInfomationList and getAllInfomationList share one message.
        FailMsg.put("getAllInfomationList", "获取资讯列表失败");
        // The key is used exactly as spelled here. A lookup only hits when the presenter method's
        // name is spelled the same way; any other spelling falls through to the general message.
        FailMsg.put("getInfoemationDetail", "获取资讯详情失败");
        // 问答
        FailMsg.put("getSubjectQuestionList", "获取问题列表失败");
        FailMsg.put("getSubjectMyQuestionList", "获取我的提问失败");
        FailMsg.put("getSubjectMyAnswerList", "获取我的回答失败");
        FailMsg.put("getMyQuestionCollectionList", "获取收藏的问题失败");
        FailMsg.put("getQuestionDetail", "获取问题详情失败");
        FailMsg.put("getQuestionAnswerList", "获取回答列表失败");
        FailMsg.put("getAnswerDetail", "获取回答详情失败");
        // One general message covers this call, whatever action the request carried.
        FailMsg.put("setAnswerAction", "操作失败");
        FailMsg.put("addQuestion", "提问失败");
        FailMsg.put("addAnswer", "回答失败");
    }

    /**
     * The message for a failed request of the given presenter method; a general "request failed"
     * message for a name that is not listed (or null).
     */
    public static String getErrMsg(Context context, String methodName) {
        // A null name counts as unlisted.
        String msg = methodName == null ? null : FailMsg.get(methodName);
        if (msg == null) {
            // An unlisted name, such as "foo", falls back to the interface_fail_default string
            // resource, so getErrMsg needs a Context even though listed names don't use it.
            msg = context.getString(R.string.interface_fail_default);
        }
        return msg;
    }
}
