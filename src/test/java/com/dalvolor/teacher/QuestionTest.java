/*
 * Drives the subject-information and question-and-answer screens end to end through the host
 * inherited from AppTest. That host launches activities and, through run, lets pending work
 * proceed for the given number of milliseconds. Each test signs in, opens a screen with open or a
 * static startActivity, acts on views, then reads state back through small helpers: text and
 * textView search view trees, list finds a pager fragment's RecyclerView, rows maps an adapter's
 * beans, and tags reads a flow layout. Forms are sent with the title bar's right text via submit.
 * Some tests also check what the stub server stored, through Host.server().
 */
package com.dalvolor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.ui.activity.AddAnswerActivity;
import com.dalvolor.teacher.ui.activity.AddQuestionActivity;
import com.dalvolor.teacher.ui.activity.AnswerDetailActivity;
import com.dalvolor.teacher.ui.activity.ChooseGradeForQuestionActivity;
import com.dalvolor.teacher.ui.activity.ChooseLabelActivity;
import com.dalvolor.teacher.ui.activity.CommentActivity;
import com.dalvolor.teacher.ui.activity.CommentReplyActivity;
import com.dalvolor.teacher.ui.activity.QuestionDetailActivity;
import com.dalvolor.teacher.ui.activity.SubjectInfomationActivity;
import com.dalvolor.teacher.ui.activity.SubjectInformationDetailActivity;
import com.dalvolor.teacher.ui.activity.SubjectQuestionAndAnswerActivity;
import com.dalvolor.teacher.ui.fragment.InformationListFragment;
import com.dalvolor.teacher.ui.fragment.MyAnsweFragment;
import com.dalvolor.teacher.ui.fragment.QuestionListFragment;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import apphost.Host;
import zhouyou.flexbox.widget.TagFlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subject information (columns, list, detail, like, comments), questions and answers. */
public class QuestionTest extends AppTest {
    /**
     * Question titles looked up by text in several tests; FRACTIONS is the one the tests expect in
     * teacher1's own list, while NEGATIVE and HOMEWORK are not.
     */
    private static final String NEGATIVE = "How do you introduce negative numbers?";
    private static final String HOMEWORK = "How much geometry homework for grade 8?";
    private static final String FRACTIONS = "Quick ways to check fraction homework?";

    /**
     * Signs in before the launch, so the screen's first requests carry a token. The 1500 ms run
     * lets those loads finish before expectTop checks that the screen is on top and returns it
     * typed.
     */
    private <A extends Activity> A open(String user, String password, Class<A> screen) throws Exception {
        signedIn(user, password);
        chosen();
        host.launch(new Intent(app(), screen));
        host.run(1500);
        return expectTop(screen);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view covers the whole window, including the title bar.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose characters equal text
     * exactly, or null when none matches.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The instanceof check in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the title bar's right text (publish, done, ask). */
    private void submit(Activity screen, long millis) {
        ((CustomTextView) view(screen, R.id.title_bar)).getRightTv().performClick();
        // The run after the click lets the submit's request and the screen's finish take effect.
        // Callers pass 300 ms for local steps and 1500 ms when the server is involved.
        host.run(millis);
    }

    /**
     * The cast assumes the list's adapter is a BaseQuickAdapter of T. Otherwise it fails with
     * ClassCastException at the call.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<String> rows(RecyclerView list, Function<T, String> field) {
        // Collects into a new list, so the result is a snapshot of the adapter's data at the time
        // of the call.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData().stream().map(field).collect(Collectors.toList());
    }

    /** The list of the pager's fragment of this type (and argument value, when not null). */
    private RecyclerView list(FragmentActivity screen, Class<? extends Fragment> type, String argument) {
        // Only fragments the support manager currently holds are checked, so a pager page not yet
        // created yields null. The argument is matched against every argument value, whatever its
        // key. "" therefore picks the fragment created with an empty argument, and "302" picks the
        // one created with that column id.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (argument == null || fragment.getArguments().keySet().stream()
                    .anyMatch(key -> argument.equals(fragment.getArguments().get(key))))) {
                // The first fragment that matches wins; its layout must contain rv_list.
                return fragment.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /**
     * Reads the tag labels in child order, taking from each child the TextView that find returns.
     */
    private static List<String> tags(TagFlowLayout flow) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(find(flow.getChildAt(i), TextView.class).getText().toString());
        }
        return tags;
    }

    /**
     * Three columns: the first holds five articles and the third, "Exam tips", holds two. A new
     * comment and a reply to it appear in the detail's list newest first.
     */
    @Test
    public void informationColumnsListDetailCommentAndReply() throws Exception {
        SubjectInfomationActivity screen = open("teacher1", "123456", SubjectInfomationActivity.class);
        ViewPager pager = view(screen, R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(5, list(screen, InformationListFragment.class, "").getAdapter().getItemCount());
        // The tab label itself has no click listener, so the loop climbs parents until it reaches
        // the view that handles the tab tap.
        View tab = textView(screen.getWindow().getDecorView(), "Exam tips");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        host.run(800);
        assertEquals(2, pager.getCurrentItem());
        // "302" is the argument value of the third column's fragment, the page index 2 that the
        // tap selected.
        RecyclerView tips = list(screen, InformationListFragment.class, "302");
        assertEquals(Arrays.asList("Planning revision weeks", "Five common algebra slips"), rows(tips, InformationListBean::getTitle));
        tapRow(tips, 1);
        SubjectInformationDetailActivity detail = expectTop(SubjectInformationDetailActivity.class);
        host.run(1000);
        assertEquals("Five common algebra slips", text(detail, R.id.tv_title));
        assertEquals(Arrays.asList("algebra", "exam"), tags(view(detail, R.id.flow_layout)));
        // The article body is loaded into a WebView with loadDataWithBaseURL, so the shadow's last
        // recorded data holds the HTML.
        assertTrue(shadowOf((WebView) view(detail, R.id.tv_content)).getLastLoadDataWithBaseURL().data.contains("<li>Brackets</li>"));
        RecyclerView comments = view(detail, R.id.rv_list);
        // The bottom comment button opens CommentActivity; a successful submit finishes it and
        // returns to the detail.
        view(detail, R.id.iv_detail_bottom_comment).performClick();
        CommentActivity comment = expectTop(CommentActivity.class);
        ((EditText) view(comment, R.id.et_desc)).setText("Units too!");
        submit(comment, 1500);
        assertSame(detail, host.top());
        // Tapping an existing comment row opens the reply screen for that comment.
        tapRow(comments, 0);
        CommentReplyActivity reply = expectTop(CommentReplyActivity.class);
        ((EditText) view(reply, R.id.et_desc)).setText("Agreed.");
        submit(reply, 1500);
        // Newest first: the reply, then the new comment, then the comment the article already had.
        assertEquals(Arrays.asList("Agreed.", "Units too!", "Brackets get my pupils every time."), rows(comments, CommentBean::getContent));
        // The reply's target is the comment it answered, so row 0's target content is "Units
        // too!".
        assertEquals("Units too!", rows(comments, (CommentBean c) -> c.getTarget() == null ? null : c.getTarget().getContent()).get(0));
        view(detail, R.id.iv_detail_bottom_share).performClick();
        assertNotNull(shadowOf(app()).getLatestPopupWindow());
    }

    /**
     * Opens an article from whichever screen is on top. The 300 ms run before the start lets a
     * just-finished detail leave first, and the 1000 ms run after it lets the article load.
     */
    private SubjectInformationDetailActivity article(String id) {
        host.run(300);
        SubjectInformationDetailActivity.startActivity(host.top(), id);
        SubjectInformationDetailActivity detail = expectTop(SubjectInformationDetailActivity.class);
        host.run(1000);
        return detail;
    }

    /**
     * Each opening of article 3102 counts one view, and its like state is stored on the server.
     * For example, a first read of "12 views" expects "13 views" after reopening, with the like
     * still set.
     */
    @Test
    public void informationLikeTogglesAndViewsGrow() throws Exception {
        open("teacher2", "654321", SubjectInfomationActivity.class);
        SubjectInformationDetailActivity detail = article("3102");
        // Strips the " views" suffix to get the count, for example "12 views" gives 12.
        int views = Integer.parseInt(text(detail, R.id.tv_views).replace(" views", ""));
        assertFalse(view(detail, R.id.img_like).isSelected());
        view(detail, R.id.iv_detail_bottom_like).performClick();
        host.run(800);
        assertTrue(view(detail, R.id.img_like).isSelected());
        // Finishing and reopening forces a fresh load, so the asserts read the server's state
        // rather than the view's local toggle.
        detail.finish();
        detail = article("3102");
        assertEquals((views + 1) + " views", text(detail, R.id.tv_views));
        assertTrue(view(detail, R.id.img_like).isSelected());
        view(detail, R.id.iv_detail_bottom_like).performClick();
        host.run(800);
        assertFalse(view(detail, R.id.img_like).isSelected());
        detail.finish();
        assertFalse(view(article("3102"), R.id.img_like).isSelected());
    }

    /**
     * Tab 0 lists every question of the subject, tab 1 only teacher1's own, and tab 2 teacher1's
     * answers. From an answer row, the question opens with its tags and photos; question 5103 has
     * no answers and shows the empty state.
     */
    @Test
    public void questionListsAllMineMyAnswersAndPhotos() throws Exception {
        SubjectQuestionAndAnswerActivity screen = open("teacher1", "123456", SubjectQuestionAndAnswerActivity.class);
        List<String> all = rows(list(screen, QuestionListFragment.class, QuestionListFragment.ALL_QUESTION), QuestionBean::getTitle);
        assertTrue(all.containsAll(Arrays.asList(NEGATIVE, HOMEWORK, FRACTIONS)));
        assertFalse(all.contains("Which novels for a reading club?"));
        ((ViewPager) view(screen, R.id.viewpager)).setCurrentItem(1);
        host.run(1000);
        List<String> mine = rows(list(screen, QuestionListFragment.class, QuestionListFragment.MY_QUESTION), QuestionBean::getTitle);
        assertTrue(mine.contains(FRACTIONS) && !mine.contains(NEGATIVE) && !mine.contains(HOMEWORK));
        ((ViewPager) view(screen, R.id.viewpager)).setCurrentItem(2);
        host.run(1000);
        // Passing a null argument matches any MyAnsweFragment.
        RecyclerView answers = list(screen, MyAnsweFragment.class, null);
        List<String> ids = rows(answers, AnswerBean::getId);
        assertTrue(ids.contains("6101") && !ids.contains("6102") && !ids.contains("6201"));
        // laidOutRow binds the row for answer 6101 so its views can be read.
        View numberLine = laidOutRow(answers, ids.indexOf("6101"));
        assertEquals(NEGATIVE, text(numberLine, R.id.tv_question_title));
        assertEquals("1", text(numberLine, R.id.tv_agree_num));
        // Only the question block inside the answer row opens the question detail.
        numberLine.findViewById(R.id.lyt_question).performClick();
        QuestionDetailActivity detail = expectTop(QuestionDetailActivity.class);
        host.run(1000);
        assertEquals(NEGATIVE, text(detail, R.id.tv_title));
        assertEquals(Arrays.asList("negative numbers", "grade 7"), tags(view(detail, R.id.flow_layout)));
        // Tapping the second photo starts the photo viewer with that index and the full image list
        // as extras.
        tapRow(view(detail, R.id.rv_photo), 1);
        Intent photo = expectTop(DoDoPhotoViewActivity.class).getIntent();
        assertEquals(1, photo.getIntExtra("img_position", -1));
        assertTrue(photo.getStringArrayListExtra("img_array").get(1).endsWith("files/question_thermometer.png"));
        // Starting from the top screen opens question 5103, which has no answers.
        QuestionDetailActivity.startActivity(host.top(), "5103");
        host.run(1000);
        MultiStateView noAnswers = view(expectTop(QuestionDetailActivity.class), R.id.multiStateView);
        assertEquals(MultiStateView.ViewState.EMPTY, noAnswers.getViewState());
        assertEquals("No answers yet", text(noAnswers.getView(MultiStateView.ViewState.EMPTY), R.id.tv_empty));
    }

    /**
     * Three labels come in through the SELECT_TAG extra. Typing a fourth and confirming shows the
     * label-maximum toast, and the screen stays open.
     */
    @Test
    public void aTypedLabelBeyondThreeWithThePassedInOnesIsRefused() throws Exception {
        signedIn("teacher1", "123456");
        chosen();
        Bundle extras = new Bundle();
        extras.putStringArrayList(ChooseLabelActivity.SELECT_TAG, new ArrayList<>(Arrays.asList("ratio", "fractions", "homework")));
        host.launch(new Intent(app(), ChooseLabelActivity.class).putExtras(extras));
        host.run(1000);
        ChooseLabelActivity labels = expectTop(ChooseLabelActivity.class);
        ((EditText) view(labels, R.id.et_search)).setText("tables");
        submit(labels, 300);
        assertEquals(app().getString(R.string.duoduo_label_max), ShadowToast.getTextOfLatestToast());
        assertSame(labels, host.top());
    }

    /**
     * Covers the ask flow. An empty title is refused with a toast. The chosen grade and label then
     * come back into the ask form, and the new question reaches the server with the user id, grade
     * and tag.
     */
    @Test
    public void askSendsThePickedGradeAndLabelsAndRefusesAnEmptyTitle() throws Exception {
        SubjectQuestionAndAnswerActivity screen = open("teacher1", "123456", SubjectQuestionAndAnswerActivity.class);
        // Sets the school id on the shared token bean before asking.
        app().getAccessTokenBean().setUser_school_id("11");
        RecyclerView all = list(screen, QuestionListFragment.class, QuestionListFragment.ALL_QUESTION);
        // On the question-and-answer screen the title bar's right text opens the ask form.
        submit(screen, 300);
        AddQuestionActivity ask = expectTop(AddQuestionActivity.class);
        // Submitting with no title shows this toast and keeps the form open.
        submit(ask, 300);
        assertEquals("请填写问题", ShadowToast.getTextOfLatestToast());
        assertSame(ask, host.top());
        String title = "Do ratio tables help weak pupils?";
        ((EditText) view(ask, R.id.et_text)).setText(title);
        view(ask, R.id.lyt_grade).performClick();
        ChooseGradeForQuestionActivity grades = expectTop(ChooseGradeForQuestionActivity.class);
        host.run(1000);
        RecyclerView gradeList = view(grades, R.id.rv_list);
        assertEquals(2, gradeList.getAdapter().getItemCount());
        // Row 1 of the two grades is shown as "Grade 8" and sent as nj "8".
        tapRow(gradeList, 1);
        submit(grades, 300);
        assertEquals("Grade 8", text(ask, R.id.tv_grade));
        view(ask, R.id.lyt_tag).performClick();
        ChooseLabelActivity labels = expectTop(ChooseLabelActivity.class);
        host.run(1000);
        RecyclerView suggestions = view(labels, R.id.listview);
        // The suggestion adapter holds plain strings, so the identity mapping finds the index of
        // "ratio".
        tapRow(suggestions, rows(suggestions, (String tag) -> tag).indexOf("ratio"));
        submit(labels, 300);
        assertEquals("ratio", text(ask, R.id.tv_tag));
        submit(ask, 1500);
        assertSame(screen, host.top());
        // The new question is first in the "all" list after the return.
        assertEquals(title, rows(all, QuestionBean::getTitle).get(0));
        JsonObject asked = Host.server().find("questions", "title", title);
        // "1001" is the user id the server stored for teacher1.
        assertEquals("1001", asked.get("user_id").getAsString());
        assertEquals("8", asked.get("nj").getAsString());
        assertEquals("ratio", asked.getAsJsonArray("tags").get(0).getAsJsonObject().get("tag_name").getAsString());
    }

    /**
     * Opens HOMEWORK, adds an answer, then toggles collect twice. After the answer, the list must
     * grow by exactly one, with the new answer first. That shows the reload of page one replaced
     * the rows instead of appending them again.
     */
    @Test
    public void answerReloadsPageOneWithoutDuplicatesAndCollectToggles() throws Exception {
        SubjectQuestionAndAnswerActivity screen = open("teacher1", "123456", SubjectQuestionAndAnswerActivity.class);
        RecyclerView all = list(screen, QuestionListFragment.class, QuestionListFragment.ALL_QUESTION);
        tapRow(all, rows(all, QuestionBean::getTitle).indexOf(HOMEWORK));
        QuestionDetailActivity detail = expectTop(QuestionDetailActivity.class);
        host.run(1000);
        RecyclerView answers = view(detail, R.id.rv_answer);
        int before = answers.getAdapter().getItemCount();
        assertTrue(before >= 2);
        view(detail, R.id.iv_detail_bottom_answer).performClick();
        AddAnswerActivity answer = expectTop(AddAnswerActivity.class);
        ((EditText) view(answer, R.id.et_text)).setText("Ten minutes of mixed review.");
        submit(answer, 1500);
        assertSame(detail, host.top());
        List<String> contents = rows(answers, AnswerBean::getContent);
        assertEquals(before + 1, contents.size());
        assertEquals("Ten minutes of mixed review.", contents.get(0));
        // The first pass collects (selected, one server record for question 5102); the second
        // uncollects (not selected, zero records).
        for (int collected : new int[]{1, 0}) {
            view(detail, R.id.iv_detail_bottom_collect).performClick();
            host.run(800);
            assertEquals(collected == 1, view(detail, R.id.btn_collecton).isSelected());
            assertEquals(collected, Host.server().filter("collects", "user_id", "1001", "type", "question", "id", "5102").size());
        }
    }

    /**
     * Answer 6102 starts at zero agrees and one disagree. Agreeing and then cancelling updates the
     * answer screen and the row in the question's list underneath, and ends back at "0".
     */
    @Test
    public void agreeThenCancelRestoresTheCountAndAgainstOpensTheComment() throws Exception {
        open("teacher1", "123456", SubjectQuestionAndAnswerActivity.class);
        QuestionDetailActivity.startActivity(host.top(), "5101");
        QuestionDetailActivity detail = expectTop(QuestionDetailActivity.class);
        host.run(1000);
        RecyclerView answers = view(detail, R.id.rv_answer);
        int position = rows(answers, AnswerBean::getId).indexOf("6102");
        assertEquals("0", text(laidOutRow(answers, position), R.id.tv_agree_num));
        tapRow(answers, position);
        AnswerDetailActivity answer = expectTop(AnswerDetailActivity.class);
        host.run(1000);
        // The answer screen shows its agree and disagree counts in the title bar's center text.
        assertEquals("Agree 0 · Disagree 1", ((CustomTextView) view(answer, R.id.title_bar)).getCenterTv().getText().toString());
        // The first tap agrees and the count becomes "1"; the second cancels and it returns to
        // "0".
        for (String agreed : new String[]{"1", "0"}) {
            view(answer, R.id.lyt_agree).performClick();
            host.run(1000);
            assertEquals(agreed.equals("1"), view(answer, R.id.tv_agree).isSelected());
            // The question detail's row is read again after each tap, so it must be refreshed
            // while the answer screen is on top.
            assertEquals(agreed, text(laidOutRow(answers, position), R.id.tv_agree_num));
        }
        // Disagreeing does not toggle at once: it opens a comment screen, and only the posted
        // comment marks tv_against selected.
        view(answer, R.id.lyt_against).performClick();
        CommentActivity comment = expectTop(CommentActivity.class);
        ((EditText) view(comment, R.id.et_desc)).setText("Debts confuse them more.");
        submit(comment, 1500);
        assertSame(answer, host.top());
        assertTrue(view(answer, R.id.tv_against).isSelected());
        assertEquals("Debts confuse them more.", rows(view(answer, R.id.rv_list), CommentBean::getContent).get(0));
        // A second tap on disagree cancels it directly, without a comment screen.
        view(answer, R.id.lyt_against).performClick();
        host.run(1000);
        assertFalse(view(answer, R.id.tv_against).isSelected());
    }
}
