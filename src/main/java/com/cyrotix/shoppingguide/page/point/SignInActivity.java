/*
 * Sign-in page on the shared simple layout. Its content shows a user label followed by the id from
 * LoginUtil.getUserId, read once in initView, and any click closes it.
 */
package com.cyrotix.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app806227.R;

/**
 * 签到页
 */
public class SignInActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("签到");
        ((TextView) findViewById(R.id.tv_page_content)).setText("用户 " + LoginUtil.getUserId(this));
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
