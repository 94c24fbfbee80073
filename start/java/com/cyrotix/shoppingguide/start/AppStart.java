/*
 * Runs as a single Robolectric test that boots the API server in-process, sets api.base.url to its
 * address, and may log a user in, all before any screen is built. It then builds the chosen screen
 * and keeps the main looper running for a set time, so answers from background requests can reach
 * the views. Only after that does it dump the visible texts and snapshot the decor view. The
 * server is stopped last, after the picture attempt.
 */
package com.cyrotix.shoppingguide.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotix.shoppingguide.page.brand.BrandActivity;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.cyrotix.shoppingguide.page.point.MyOrderListLocalFragment;
import com.cyrotix.shoppingguide.page.point.MyOrderSearchActivity;
import com.cyrotix.shoppingguide.page.point.bean.OrderTabBean;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.stub.server.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in API server, points the app at it and starts a screen under
 * Robolectric, the app's host here; then prints the texts the screen shows and writes target/screen.png.
 * -Dscreen=index (default) | brand | nine | order-search | orders; -Dtitle, -Dtag, -Dstatus for the extras;
 * -Duser=1001 logs that user in first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start();
        System.setProperty("api.base.url", server.url());
        // -Duser defaults to empty, so no login happens unless it is given.
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            LoginUtil.login(RuntimeEnvironment.getApplication(), user);
        }
        String screen = System.getProperty("screen", "index");
        Intent intent = new Intent();
        // Both extras are always present, as "" when not given. The orders case ignores this
        // intent and reads -Dstatus instead.
        intent.putExtra("intent_title", System.getProperty("title", ""));
        intent.putExtra("intent_tag", System.getProperty("tag", ""));
        Activity activity;
        switch (screen) {
            case "brand":
                activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
                break;
            case "nine":
                activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
                break;
            case "order-search":
                activity = Robolectric.buildActivity(MyOrderSearchActivity.class, intent).setup().get();
                break;
            case "orders":
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                // -Dstatus defaults to -1. A value that is not a number makes parseInt throw and
                // ends the run before anything is shown.
                OrderTabBean tab = new OrderTabBean("订单", Integer.parseInt(System.getProperty("status", "-1")));
                host.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, MyOrderListLocalFragment.newInstance(tab, 0, "start")).commitNow();
                activity = host;
                break;
            default:
                // Any -Dscreen value not matched above falls through to IndexActivity.
                activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
                break;
        }
        // The main looper is idled every 20 ms until -Dwait milliseconds (3000 by default) have
        // passed, so work posted to the main thread runs in between. With the default wait that is
        // about 150 rounds.
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("wait", "3000"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        // Drawing needs a laid-out decor view with non-zero size, because createBitmap rejects a
        // width or height of 0. That failure, or a missing target directory, is caught and printed
        // so the run still reaches server.stop.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("==== picture: target/screen.png");
        } catch (Throwable e) {
            System.out.println("==== no picture: " + e);
        }
        server.stop();
    }

    /**
     * Walks the tree depth-first, printing one non-empty text per line. A view that is not shown
     * returns early, which skips its whole subtree, since its children cannot be shown either.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
