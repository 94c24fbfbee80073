package com.cyrotix.shoppingguide.ui.activity.base;

/**
 * 承载Fragment页面的Activity基类
 */
public abstract class BaseFgActivity extends BaseActivity {
}
