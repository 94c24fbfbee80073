/*
 * Subclasses must supply getLayoutId; the other hooks do nothing by default. The hooks run inside
 * onCreate after the layout is set and bound, so initView can find views and use a presenter made
 * in initPresenter. onClick is empty, so a subclass that registers itself as a click listener must
 * override it.
 */
package com.cyrotix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity基类：设置布局、绑定控件、读取intent，再依次initTag、initPresenter、initView、loadData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned only in onCreate, from getIntent(), before any hook runs.
     */
    protected Intent intent;
    protected String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initTag();
        initPresenter();
        initView(savedInstanceState);
        loadData();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void initTag() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        ButterKnife.unbind(this);
    }
}
