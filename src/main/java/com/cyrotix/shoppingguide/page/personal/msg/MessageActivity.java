/*
 * Page on the shared simple layout that shows the event route carried by the intentBean extra; the
 * back control closes it.
 */
package com.cyrotix.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 消息页：显示带来的点击路径
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("消息");
        // BaseActivity sets the intent field before initView runs. When the extra is absent, the
        // content becomes an empty string instead of calling getEventRoute on null.
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        ((TextView) findViewById(R.id.tv_page_content)).setText(intentBean == null ? "" : intentBean.getEventRoute());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
