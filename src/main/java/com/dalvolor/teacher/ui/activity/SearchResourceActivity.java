/*
 * Lets the user search resources by keyword. While the search box is empty it lists past searches,
 * and after a search it lists the results. Submitting from the keyboard's search action saves the
 * term into a history of at most ten entries, kept in the app cache as JSON. It then asks
 * ResourcePresenter for matching resources using the stored access token, semester, subject code
 * and version code. The presenter reports back through onStarted, onSucceed, onFail and onFinish,
 * and these switch the MultiStateView between loading, content, empty and error states.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ResourceListAdapter;
import com.dalvolor.teacher.adapter.recycleview.SearchHistoryListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源搜索
 */
public class SearchResourceActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>> {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;

    private SearchHistoryListAdapter mSearchAdapter;
    private ResourceListAdapter mAdapter;
    /**
     * Past search terms, newest first. initData loads them from the cache, saveCacheSearch edits
     * them, and the history adapters display this same list.
     */
    private ArrayList<String> mSearchDataList;
    /**
     * Reused across searches: onSucceed clears and refills it, and onStarted shows the loading
     * state only while it is empty.
     */
    private ArrayList<ResourceBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_resource_search);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入框改变
            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, whitespace-only input counts as empty and brings
                // back a fresh history adapter in the content state. Non-empty text leaves the
                // current results on screen until a search is submitted.
                String content = mEtSearch.getText().toString().trim();
                if(content.length() == 0){
                    mSearchAdapter = new SearchHistoryListAdapter(SearchResourceActivity.this,mSearchDataList);
                    mRecyclerView.setAdapter(mSearchAdapter);
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here and consumed by returning
                // true. Other actions return false, so their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEtSearch.getText().toString().trim();
                    if(content.length() > 0){
                        // The term is saved before the request is sent, so it enters the history
                        // even if the search later fails.
                        saveCacheSearch(content);
                        searchResource(content);
                        // peekDecorView returns null when the window has no decor view yet; in
                        // that case the keyboard is left as it is.
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }else{
                        // Blank input only shows a prompt and sends no request.
                        ToastUtil.show(mContext,"请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fills the box with the given term, puts the cursor at its end and runs the search. Unlike
     * the keyboard path, it does not add the term to the history.
     */
    public void onSearch(String content){
        mEtSearch.setText(content);
        mEtSearch.setSelection(content.length());
        searchResource(content);
    }

    @Override
    protected void initData() {
        // If reading or parsing the cached history throws, the exception is ignored. A missing
        // entry also leaves the list null, and the null check below then replaces it with an empty
        // list.
        try {
            String sHistory= mApp.getaCache().getAsString("dodo_cache_resource_search_history");
            mSearchDataList= new Gson().fromJson(sHistory,new TypeToken<ArrayList<String>>(){}.getType());
        }catch (Exception e){

        }
        if(mSearchDataList==null){
            mSearchDataList=new ArrayList<String>();
        }

        // The history adapter is shown first. The results adapter built below is not attached;
        // onSucceed attaches a new one.
        mSearchAdapter = new SearchHistoryListAdapter(this,mSearchDataList);
        mSearchAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mSearchAdapter);

        mDataList = new ArrayList<>();
        mAdapter = new ResourceListAdapter(mContext,mDataList,true);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static void startActivity(Activity fromActivity){
        Intent intent = new Intent(fromActivity,SearchResourceActivity.class);
        fromActivity.startActivity(intent);
    }

    @OnClick({R.id.tv_cancel})
    public void Onclick(){
        finish();
    }

    public void saveCacheSearch(String content){
        if(mSearchDataList.contains(content)){
            mSearchDataList.remove(content);
        }
        // Removing an existing copy first moves a repeated term to the front instead of
        // duplicating it: history [b, a] with "a" saved becomes [a, b]. With ten entries and a new
        // term, index 9 (the oldest) is dropped, so the list never grows past ten.
        if(mSearchDataList.size()==10){
            mSearchDataList.remove(9);
        }
        mSearchDataList.add(0,content);
        try {
            // Written back under the same key that initData reads. If the write fails, only the
            // in-memory list keeps the change.
            mApp.getaCache().put("dodo_cache_resource_search_history",new Gson().toJson(mSearchDataList).toString());
        }catch (Exception e){

        }
    }

    public void searchResource(String content){
        // No request is made unless an access token exists. The other query parts come from the
        // application object.
        if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null){
            mPresenter.getSearchResourceList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSemester(),mApp.getSubject().getCode(),mApp.getVersion().getCode(),content);
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view appears only when no results are showing yet; later searches keep the
        // old results visible while they load.
        if(mDataList!=null&&mDataList.size()<1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        mDataList.clear();
        // A null response, a null list and an empty list all lead to the EMPTY state, with the
        // no-data text set and the label's drawables removed.
        if(data != null&&data.getData()!=null&&data.getData().size()>0){
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }else{
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.search_resource_no_data);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        // A new adapter is built on every result, given the trimmed search text and a fixed color
        // along with the same data list.
        mAdapter = new ResourceListAdapter(mContext,mDataList,mEtSearch.getText().toString().trim(), Color.rgb(242, 149, 86));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Without a network connection, the network-error state is shown. Otherwise a toast shows
        // the message mapped from functionName, and the ERROR view becomes a retry button.
        if(!AppTools.isNetworkAvailable(this)){
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null,null,null,null);
        }else{
            ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext,functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null,null,null,null);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null){
                        // The retry sends the current box text untrimmed and does not touch the
                        // history.
                        mPresenter.getSearchResourceList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSemester(),mApp.getSubject().getCode(),mApp.getVersion().getCode(),mEtSearch.getText().toString());
                    }
                }
            });
        }
    }
}
