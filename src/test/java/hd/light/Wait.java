/*
 * Lets tests wait for work that is posted to the main looper or done on other threads. Each round
 * checks the condition, runs 50 ms of looper time, and then sleeps 50 ms of real time.
 */
package hd.light;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds, for at most 10 seconds. */
final class Wait {
    static void until(BooleanSupplier condition) {
        // Returns at once if the condition already holds; otherwise it gives up after 200 rounds,
        // 10 s of sleeping.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
        }
        // A last idle runs what the final round posted, so a condition met just then still passes
        // the check below.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
