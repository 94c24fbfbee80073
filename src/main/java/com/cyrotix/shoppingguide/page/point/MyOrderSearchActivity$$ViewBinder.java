/*
 * ButterKnife binder for the order-search screen. bind looks up eleven views in source by resource
 * id and assigns each one to its field on target, and unbind nulls those same eleven fields. Every
 * lookup is required, so a layout missing any of these ids, or holding a view of the wrong type,
 * fails during bind instead of leaving a null field.
 */
package com.cyrotix.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.ui.widget.CleanableEditText;

public class MyOrderSearchActivity$$ViewBinder<T extends MyOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.tv_top_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'"), R.id.tv_top_title, "field 'tv_top_title'");
        // There is no castView here because the field is declared as plain View, so any view type
        // with this id is accepted.
        target.view_title_cut_line = finder.findRequiredView(source, R.id.view_title_cut_line, "field 'view_title_cut_line'");
        target.edt_order_search_order_no = finder.castView((View) finder.findRequiredView(source, R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'"), R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'");
        target.linear_order_search_do_search = finder.castView((View) finder.findRequiredView(source, R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'"), R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'");
        target.linearLoading = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        target.custom_dialog_progress_message = finder.castView((View) finder.findRequiredView(source, R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'"), R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView((View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        // The field name differs from its id: layout_title is filled from
        // layout_title_order_search, and renaming either one must keep this pairing.
        target.layout_title = finder.castView((View) finder.findRequiredView(source, R.id.layout_title_order_search, "field 'layout_title'"), R.id.layout_title_order_search, "field 'layout_title'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the old view tree, and the fields
        // read as null until bind runs again.
        target.linear_left_back = null;
        target.tv_top_title = null;
        target.view_title_cut_line = null;
        target.edt_order_search_order_no = null;
        target.linear_order_search_do_search = null;
        target.linearLoading = null;
        target.custom_dialog_progress_message = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.layout_title = null;
    }
}
