/*
 * Starts SearchActivity from the given activity, passing the source, the hot word's name and the
 * event route as string extras under fixed keys that the search page reads by the same names.
 */
package com.cyrotix.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.cyrotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyrotix.shoppingguide.page.search.SearchActivity;

/**
 * 打开搜索页，带上搜索词、来源和点击路径
 */
public class SearchNavigator {

    public static void startSearch(Activity activity, String from, String eventRoute, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from", from);
        // A null hot word sends an empty word rather than leaving the extra out.
        intent.putExtra("intent_search_word", hotWord == null ? "" : hotWord.getName());
        intent.putExtra("intent_event_route", eventRoute);
        activity.startActivity(intent);
    }
}
