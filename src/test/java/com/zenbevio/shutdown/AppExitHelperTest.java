/*
 * Checks that AppExitHelper.close finishes the given activity at once and leaves its exit queued
 * on the main looper rather than run.
 */
package com.zenbevio.shutdown;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppExitHelperTest {

  @Test
  public void closeFinishesAndQueuesExit() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Drains the work posted during setup, so the later isIdle check sees only what close queued.
    shadowOf(Looper.getMainLooper()).idle();
    AppExitHelper.close(activity);
    assertTrue(activity.isFinishing());
    // Not idled: running the queued ExitRunnable would end the test JVM.
    assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
  }
}
