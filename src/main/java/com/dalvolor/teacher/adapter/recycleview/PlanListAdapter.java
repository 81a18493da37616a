/*
 * Renders a weekly lesson plan as rows of five weekday cells. For each row, convert writes the
 * lesson order into tv_id, initView reads that order to store the row's cell views in shared flat
 * lists, and showCourse then fills each cell by computing the same index. A cell with a set course
 * shows its text and opens a detail screen. An empty cell shows its icons and uses a
 * select-then-add flow of two taps. Selection is shared by every bound row through mView, so
 * selecting one cell clears all others.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CourseBean;
import com.dalvolor.teacher.ui.activity.AddCourseActivity;
import com.dalvolor.teacher.ui.activity.CourseDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each row is one lesson order holding five weekday cells, Monday to Friday. The cell views of
 * every bound row are kept in flat lists, five per row, at the index given by the lesson order.
 */
public class PlanListAdapter extends BaseQuickAdapter<ArrayList<CourseBean>, BaseViewHolder> {
    /**
     * Cast to Activity whenever a screen is started, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Flat lists indexed by (order - 1) * WEEK_DAY + weekday. Slots for rows not yet bound hold
     * null.
     */
    private ArrayList<TextView> mCourseTextView;
    private ArrayList<ArrayList<ImageView>> mCourseImgView;
    private ArrayList<View> mView;
    /**
     * At 0, new lessons are allowed only from today on. Above 0, every weekday is allowed. Below
     * 0, none is. AppTools.getWeekDat also receives this value to build a cell's date.
     */
    private int mCurWeekPosition;
    /**
     * Cells per row, and the stride between rows in the flat lists.
     */
    private static int WEEK_DAY = 5;


    public PlanListAdapter(Context mContext, ArrayList<ArrayList<CourseBean>> data, int position) {
        super(R.layout.adapter_plan_list_item, data);
        this.mContext = mContext;
        this.mCurWeekPosition = position;
        mCourseTextView = new ArrayList<>();
        mCourseImgView = new ArrayList<>();
        mView = new ArrayList<>();
    }

    /**
     * Clears the selection on every stored cell, skipping null gaps, then selects only
     * currPosition if it is in range. Passing -1 just clears everything.
     */
    private void changeSelected(int currPosition) {
        for (int i = 0; i < mView.size(); i++) {
            if (mView.get(i) != null) {
                mView.get(i).setSelected(false);
            }
        }
        if (currPosition >= 0 && currPosition < mView.size()) {
            mView.get(currPosition).setSelected(true);
        }
    }

    /**
     * Pads with null so a row bound out of order can still be stored at its own index. For
     * example, an empty list with index 7 gains eight nulls and then sets slot 7. A rebind
     * overwrites the slot with the recycled views.
     */
    private static <T> void putAt(ArrayList<T> list, int index, T value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }

    /**
     * Stores this row's five cells in the flat lists at the index given by the order shown in
     * tv_id. Within each cell the icon order is resource, record, evaluate, assignment, appraise,
     * which showCourse reads as indices 0 to 4.
     */
    public void initView(BaseViewHolder holder) {
        // The order must parse as an integer of 1 or more. For order 3, base is 10 and the row
        // fills slots 10 to 14. Order 0 gives a negative index that ArrayList.set rejects.
        int base = (Integer.parseInt(((TextView) holder.getView(R.id.tv_id)).getText().toString()) - 1) * WEEK_DAY;
        ArrayList<ImageView> tempArray = new ArrayList<>();
        putAt(mCourseTextView, base, (TextView) holder.getView(R.id.tv_week_1));
        putAt(mView, base, holder.getView(R.id.fl_week1));
        tempArray.add((ImageView) holder.getView(R.id.iv_week1_resource));
        tempArray.add((ImageView) holder.getView(R.id.iv_week1_record));
        tempArray.add((ImageView) holder.getView(R.id.iv_week1_evaluate));
        tempArray.add((ImageView) holder.getView(R.id.iv_week1_assignment));
        tempArray.add((ImageView) holder.getView(R.id.iv_week1_appraise));
        putAt(mCourseImgView, base, tempArray);
        putAt(mCourseTextView, base + 1, (TextView) holder.getView(R.id.tv_week_2));
        putAt(mView, base + 1, holder.getView(R.id.fl_week2));
        // Each cell needs its own list, so that the icons of one weekday are not shared with the
        // next.
        tempArray = new ArrayList<>();
        tempArray.add((ImageView) holder.getView(R.id.iv_week2_resource));
        tempArray.add((ImageView) holder.getView(R.id.iv_week2_record));
        tempArray.add((ImageView) holder.getView(R.id.iv_week2_evaluate));
        tempArray.add((ImageView) holder.getView(R.id.iv_week2_assignment));
        tempArray.add((ImageView) holder.getView(R.id.iv_week2_appraise));
        putAt(mCourseImgView, base + 1, tempArray);
        putAt(mCourseTextView, base + 2, (TextView) holder.getView(R.id.tv_week_3));
        putAt(mView, base + 2, holder.getView(R.id.fl_week3));
        tempArray = new ArrayList<>();
        tempArray.add((ImageView) holder.getView(R.id.iv_week3_resource));
        tempArray.add((ImageView) holder.getView(R.id.iv_week3_record));
        tempArray.add((ImageView) holder.getView(R.id.iv_week3_evaluate));
        tempArray.add((ImageView) holder.getView(R.id.iv_week3_assignment));
        tempArray.add((ImageView) holder.getView(R.id.iv_week3_appraise));
        putAt(mCourseImgView, base + 2, tempArray);
        putAt(mCourseTextView, base + 3, (TextView) holder.getView(R.id.tv_week_4));
        putAt(mView, base + 3, holder.getView(R.id.fl_week4));
        tempArray = new ArrayList<>();
        tempArray.add((ImageView) holder.getView(R.id.iv_week4_resource));
        tempArray.add((ImageView) holder.getView(R.id.iv_week4_record));
        tempArray.add((ImageView) holder.getView(R.id.iv_week4_evaluate));
        tempArray.add((ImageView) holder.getView(R.id.iv_week4_assignment));
        tempArray.add((ImageView) holder.getView(R.id.iv_week4_appraise));
        putAt(mCourseImgView, base + 3, tempArray);
        putAt(mCourseTextView, base + 4, (TextView) holder.getView(R.id.tv_week_5));
        putAt(mView, base + 4, holder.getView(R.id.fl_week5));
        tempArray = new ArrayList<>();
        tempArray.add((ImageView) holder.getView(R.id.iv_week5_resource));
        tempArray.add((ImageView) holder.getView(R.id.iv_week5_record));
        tempArray.add((ImageView) holder.getView(R.id.iv_week5_evaluate));
        tempArray.add((ImageView) holder.getView(R.id.iv_week5_assignment));
        tempArray.add((ImageView) holder.getView(R.id.iv_week5_appraise));
        putAt(mCourseImgView, base + 4, tempArray);
    }

    /**
     * Uses the course's own order to find its row, so each course in a row must share the order
     * written into tv_id. For order 2 and ps 3, the position is 5 + 3 = 8. A null course leaves
     * the recycled cell as it was last bound.
     */
    public void showCourse(final CourseBean course, final int ps) {
        if(course != null) {
            int position = (course.getOrder() - 1) * WEEK_DAY + ps;
            // An isset value of 1 means a lesson is already scheduled. Any other value treats the
            // cell as empty.
            if (course.getIsset() == 1) {
                mCourseTextView.get(position).setVisibility(View.VISIBLE);
                mCourseTextView.get(position).setText(String.format(mContext.getString(R.string.week_content), course.getClass_name(), course.getGrade_name(), course.getSubject_name()));
                mCourseImgView.get(position).get(0).setVisibility(View.GONE);
                mCourseImgView.get(position).get(1).setVisibility(View.GONE);
                mCourseImgView.get(position).get(2).setVisibility(View.GONE);
                mCourseImgView.get(position).get(3).setVisibility(View.GONE);
                mCourseImgView.get(position).get(4).setVisibility(View.GONE);
                // Resets the selection a recycled view may still carry.
                mView.get(position).setSelected(false);
                mView.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeSelected(-1);
                        // Weekdays are stored 1-based, so Monday, with ps 0, becomes 1.
                        course.setWeek(ps + 1);
                        CourseDetailActivity.startActivity((Activity) mContext, course);
                    }
                });
            } else {
                mCourseTextView.get(position).setVisibility(View.GONE);
                mCourseImgView.get(position).get(0).setVisibility(View.VISIBLE);
                mCourseImgView.get(position).get(1).setVisibility(View.VISIBLE);
                mCourseImgView.get(position).get(2).setVisibility(View.VISIBLE);
                mCourseImgView.get(position).get(3).setVisibility(View.VISIBLE);
                mCourseImgView.get(position).get(4).setVisibility(View.VISIBLE);
                mView.get(position).setSelected(false);
                mView.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap only selects the cell. A second tap on the selected cell
                        // opens the add screen.
                        if(mView.get(position).isSelected()) {
                            course.setDate(AppTools.getWeekDat(mCurWeekPosition, ps));
                            course.setWeek(ps + 1);  // 设置当前周几
                            AddCourseActivity.startActivity((Activity) mContext, course);
                        } else {
                            // 当前周之后的日期可以添加课程
                            if ((mCurWeekPosition == 0 && ps >= Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2) || mCurWeekPosition > 0) {
                                // Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so
                                // subtracting 2 maps Monday to ps 0. On Wednesday, 4 - 2 = 2
                                // allows ps 2 to 4. On Sunday the limit is -1, so every day
                                // passes. On Saturday the limit is 5, so none does.
                                changeSelected(position);
                            } else {
                                ToastUtil.show(mContext, R.string.can_not_add_course);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<CourseBean> item) {
        // Needs a non-null first course and at least five entries per row. The order text must be
        // set before initView parses it.
        holder.setText(R.id.tv_id, item.get(0).getOrder() + "");
        // initView must run before showCourse, which indexes the views just stored here.
        initView(holder);
        showCourse(item.get(0), 0);
        showCourse(item.get(1), 1);
        showCourse(item.get(2), 2);
        showCourse(item.get(3), 3);
        showCourse(item.get(4), 4);
    }
}
