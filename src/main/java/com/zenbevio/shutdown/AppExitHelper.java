/*
 * Finishes the given Activity, if it is one, then queues System.exit(0) on the main looper.
 */
package com.zenbevio.shutdown;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class AppExitHelper {

  public static void close(Context context) {
    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
    // The exit runs only after messages already queued on the main looper have been handled.
    new Handler(context.getMainLooper()).post(new ExitRunnable());
  }
}
