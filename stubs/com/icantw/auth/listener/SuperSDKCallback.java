// Stand-in for the sign-in and billing service's sign-in callback.
package com.icantw.auth.listener;

import com.icantw.auth.model.callback.ErrorInfo;
import com.icantw.auth.model.callback.Info;

public interface SuperSDKCallback {
    void onSuccess(Info info);

    void onFail(ErrorInfo info);
}
