/*
 * Search page on the shared simple layout. It shows the intent_search_word extra, read through the
 * intent field that BaseActivity sets before initView, and closes on any click.
 */
package com.cyrotix.shoppingguide.page.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app806227.R;

/**
 * 搜索页：显示带来的搜索词
 */
public class SearchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("搜索");
        ((TextView) findViewById(R.id.tv_page_content)).setText(intent.getStringExtra("intent_search_word"));
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
