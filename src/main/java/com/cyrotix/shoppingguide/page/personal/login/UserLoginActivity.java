/*
 * Login screen whose back control and login button both route to onClick. The login button passes
 * STAND_IN_USER_ID to LoginUtil.login, and either control then closes the activity.
 */
package com.cyrotix.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app806227.R;

/**
 * 登录页：登录服务不在本程序内，这是它的替身。按钮以替身服务器数据中的用户1001登录后关闭。
 */
public class UserLoginActivity extends BaseActivity {
    public static final String STAND_IN_USER_ID = "1001";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("登录");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_user_login).setOnClickListener(this);
    }

    /**
     * Every click finishes the activity. Only the login button logs in first, so going back leaves
     * the login state as it was.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_login) {
            LoginUtil.login(this, STAND_IN_USER_ID);
        }
        finish();
    }
}
