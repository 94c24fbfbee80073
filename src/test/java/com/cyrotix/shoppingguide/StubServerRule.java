/*
 * JUnit rule that starts an ApiStubServer before each test, publishes its url as the api.base.url
 * system property and clears any stored login, then stops the server and removes the property
 * afterwards. Its two static helpers drive Robolectric's main looper by hand: waitFor repeats
 * until a condition holds, and released repeats until a weak reference clears.
 */
package com.cyrotix.shoppingguide;

import android.os.Looper;

import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.stub.server.ApiStubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server on a free port, points api.base.url at it and starts each test logged out.
 */
public class StubServerRule extends ExternalResource {
    public ApiStubServer server;

    @Override
    protected void before() {
        server = ApiStubServer.start();
        System.setProperty("api.base.url", server.url());
        // Logging out means every test starts with no user id, whatever earlier tests in the same
        // process stored.
        LoginUtil.logout(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round first runs the main looper's pending tasks, so results posted there by
            // background work are handled before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once 10 seconds have passed; because the check follows another
            // attempt, a condition met right at the deadline still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets a minute pass on the main looper and collects garbage, over and over, until nothing holds ref's object; at most 100 rounds. */
    public static boolean released(WeakReference<?> ref) {
        for (int i = 0; i < 100 && ref.get() != null; i++) {
            // Advancing the looper a minute each round lets delayed posts run and drop their
            // references before collection; System.gc is only a request, hence the repeats.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            System.gc();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return ref.get() == null;
    }
}
