package com.zenbevio.shutdown;

import android.content.Context;

public class AppExitHelper {

  public static void close(Context context) {
  }
}
