/*
 * Lets the user pick up to three tags for a question and returns them to the caller.
 * mCheckTagListView shows the tags passed in, all starting checked. mTagListView shows suggestions
 * that ChooseLabelPresenter fetches for the question text or a typed search. selectNum1 and
 * selectNum2 mirror the checked counts of the two lists, so each list's click handler can enforce
 * a shared limit. The title bar's right text merges the checked tags from both lists, or uses the
 * typed text when no suggestion is checked, and sends them back through setResult.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ChooseLabelAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.mvp.contract.ChooseLabelContract;
import com.dalvolor.teacher.mvp.presenter.ChooseLabelPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelActivity extends BaseActivity<ChooseLabelPresenter> implements ChooseLabelContract.View<BaseBean<List<String>>> {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.listview)
    RecyclerView mTagListView;
    @Bind(R.id.checked_listview)
    RecyclerView mCheckTagListView;
    /**
     * Extras key for the previously chosen tags that startActivity passes in.
     */
    public static String SELECT_TAG = "dodo_para_choose_tag_code";
    /**
     * Extras key for the question text, which is used as the first suggestion query.
     */
    public static String QUESTION_CONTENT = "dodo_para_question_content";
    private ChooseLabelAdapter mAdapter;
    private ArrayList<String> mContentTag;
    /**
     * Adapter for the passed-in tags, whose checked set is mSelectTag.
     */
    private ChooseLabelAdapter mCheckAdapter;
    private ArrayList<String> mCheckDataList;
    private String mQuestionContent;
    /**
     * Checked set for mCheckAdapter, copied from mCheckDataList so that unchecking a tag leaves
     * the displayed list intact.
     */
    private ArrayList<String> mSelectTag;
    /**
     * Count of checked tags in the suggestion list, updated after each tap there.
     */
    int selectNum1 = 0;
    /**
     * Count of checked tags in the passed-in list. It starts at the number of passed-in tags
     * because all of them begin checked.
     */
    int selectNum2 = 0;

    @Override protected void initContentLayout() {
        setContentView(R.layout.activity_choose_label);
    }

    @Override protected void initView() {
        initTitleBar();
        mTagListView.setLayoutManager(new LinearLayoutManager(mContext));
        mTagListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChooseLabelAdapter ch = (ChooseLabelAdapter) adapter;
                String item = ch.getItem(position).toString();
                // Tapping a checked tag unchecks it, and unchecking is never blocked by the limit.
                if (ch.getmCheckChild().contains(item)) {
                    ch.getmCheckChild().remove(item);
                } else {
                    // The limit counts both lists. With 2 tags checked here and selectNum2 = 1, 2
                    // + 1 >= 3, so a further tag is refused with a toast and the counts stay
                    // unchanged.
                    if (ch.getmCheckChild().size() + selectNum2 >= 3) {
                        ToastUtil.show(mContext, "\u6700\u591a\u53ef\u6dfb\u52a03\u4e2a\u6807\u7b7e");
                        return;
                    }
                    ch.getmCheckChild().add(item);
                }
                // Recorded after the change so the other list's handler sees the new count.
                selectNum1 = ch.getmCheckChild().size();
                ch.notifyDataSetChanged();
            }

            @Override public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
        });
        mCheckTagListView.setLayoutManager(new LinearLayoutManager(mContext));
        mCheckTagListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChooseLabelAdapter ch = (ChooseLabelAdapter) adapter;
                String item = ch.getItem(position).toString();
                if (ch.getmCheckChild().contains(item)) {
                    ch.getmCheckChild().remove(item);
                } else {
                    // Same rule as the suggestion list, with the two counts swapped.
                    if (ch.getmCheckChild().size() + selectNum1 >= 3) {
                        ToastUtil.show(mContext, "\u6700\u591a\u53ef\u6dfb\u52a03\u4e2a\u6807\u7b7e");
                        return;
                    }
                    ch.getmCheckChild().add(item);
                }
                selectNum2 = ch.getmCheckChild().size();
                ch.notifyDataSetChanged();
            }

            @Override public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void afterTextChanged(Editable s) {
                // mTvSearch is visible only while the field is empty and is hidden once any text
                // is typed.
                if (mEtSearch.getText().length() == 0) {
                    mTvSearch.setVisibility(View.VISIBLE);
                } else {
                    mTvSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override public void OnRightTvClick() {
                super.OnRightTvClick();
                // Starts from a copy of the checked passed-in tags, so adding to the result does
                // not change the adapter's set.
                ArrayList<String> checkLabelResult = new ArrayList<>(mCheckAdapter.getmCheckChild());
                // Typed text is considered only when no suggestion is checked. If any suggestion
                // is checked, the search box is ignored.
                if (mAdapter.getmCheckChild().size() > 0) {
                    checkLabelResult.addAll(mAdapter.getmCheckChild());
                } else {
                    if (mEtSearch.getText().toString().trim().length() > 0) {
                        // If AppTools.checkTag rejects the typed text, the screen stays open and
                        // no result is set.
                        if (!AppTools.checkTag(mContext, mEtSearch.getText().toString().trim())) {
                            return;
                        }
                        checkLabelResult.add(mEtSearch.getText().toString().trim());
                    }
                }
                // The tap handlers cap checked tags at three, but typed text can push the total
                // higher. For example, 3 checked passed-in tags plus a typed tag gives 4, which
                // shows the max-label message instead of returning.
                if (checkLabelResult.size() > 3) {
                    ToastUtil.show(mContext, R.string.duoduo_label_max);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(AddQuestionActivity.SELECT_TAGS, checkLabelResult);
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    // Tags go back as a string list under SELECT_TAGS, with CHOOSE_TAG_CODE as the
                    // result code.
                    setResult(AddQuestionActivity.CHOOSE_TAG_CODE, mIntent);
                    finish();
                }
            }
        });
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The method returns true only for a search action or an Enter key, which marks the event
        // consumed. Other actions fall through to default handling.
        boolean handler = false;
        // Validation uses this trimmed text, while getTags below receives the raw field text
        // including surrounding spaces.
        String SearchStr = mEtSearch.getText().toString().trim();
        // event can be null when the action comes from the keyboard's action button, hence the
        // null check before reading the key code.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (SearchStr != null && !"".equals(SearchStr)) {
                // Non-empty text that AppTools.isTag rejects shows the label-format message and
                // sends no request. Empty text shows the search-hint message instead.
                if (!AppTools.isTag(SearchStr)) {
                    ToastUtil.show(mContext, R.string.duoduo_label_message);
                } else {
                    getTags(mEtSearch.getText().toString());
                }
            } else {
                ToastUtil.show(mContext, R.string.search_text_hit);
            }
            handler = true;
        }
        return handler;
    }

    @Override @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD) protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, mCheckDataList starts empty and mQuestionContent stays null, and that
        // null query is still sent by getTags below.
        if (bundle != null) {
            mCheckDataList = bundle.getStringArrayList(SELECT_TAG);
            mQuestionContent = bundle.getString(QUESTION_CONTENT);
        } else {
            mCheckDataList = new ArrayList<>();
        }
        mSelectTag = new ArrayList<>();
        mSelectTag.addAll(mCheckDataList);
        mCheckAdapter = new ChooseLabelAdapter(this, mCheckDataList, 1);
        mCheckAdapter.setmCheckChild(mSelectTag);
        // All passed-in tags begin checked, so they count against the three-tag limit from the
        // start.
        selectNum2 = mSelectTag.size();
        mCheckTagListView.setAdapter(mCheckAdapter);
        mContentTag = new ArrayList<>();
        mAdapter = new ChooseLabelAdapter(this, mContentTag);
        mTagListView.setAdapter(mAdapter);
        // The first suggestions come from the question text, and later searches reuse the same
        // request with the typed text.
        getTags(mQuestionContent);
    }

    private void getTags(String qt) {
        // Each query goes out with the stored access token and the fixed argument "50", and
        // results arrive in onSucceed or onFail.
        mPresenter.getLabelList(mApp.getAccessTokenBean().getAccess_token(), qt, "50");
    }

    @Override protected ChooseLabelPresenter onCreatePresenter() {return new ChooseLabelPresenter(this);}

    public static void startActivity(Activity fromActivity, ArrayList<String> select_tag, String content, int code) {
        Intent intent = new Intent(fromActivity, ChooseLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECT_TAG, select_tag);
        bundle.putString(QUESTION_CONTENT, content);
        intent.putExtras(bundle);
        // The launch uses request code 8989, with the tags stored under SELECT_TAG and the content
        // under QUESTION_CONTENT.
        fromActivity.startActivityForResult(intent, 8989);
    }

    @Override public void onSucceed(BaseBean<List<String>> data) {
        checkResultData(data);
        // New suggestions replace the old ones. Tags already in mCheckDataList are dropped, so no tag
        // appears in both lists.
        mContentTag.clear();
        if (data != null && data.getData() != null) {
            mContentTag.addAll(data.getData());
            for (int i = 0; i < mCheckDataList.size(); i++) {
                // List.remove drops only the first equal entry, so a suggestion listed twice in
                // the response keeps one copy.
                if (mContentTag.contains(mCheckDataList.get(i))) {
                    mContentTag.remove(mCheckDataList.get(i));
                }
            }
            // Any non-null list switches to CONTENT, even an empty one. Null data leaves the state
            // view as it was.
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        // Refreshes even when data is null, so the cleared suggestion list is drawn empty.
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onFail(String functionName, String dataError) {
        // Handles every failed request. With a connection, tapping the ERROR view retries with the
        // question text, not the last typed search.
        if (AppTools.isNetworkAvailable(this)) {
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getTags(mQuestionContent);
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }

    }

    @Override public void onStarted(String methodName) {
        // Every request, searches included, covers the screen with the loading view until
        // onSucceed or onFail switches the state.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override public void onFinish() {

    }
}
