/*
 * Tab fragment base that stores the host activity on attach and clears it on detach. The field is
 * static, so all instances share one value: each attach overwrites it, and any detach sets it to
 * null.
 */
package com.cyrotix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * 首页各Tab页面的基类，hostActivity为承载Tab的Activity
 */
public abstract class BaseChildFragment extends BaseFragment {
    protected static Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }
}
