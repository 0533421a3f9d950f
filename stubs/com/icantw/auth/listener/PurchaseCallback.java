// Stand-in for the sign-in and billing service's purchase callback.
package com.icantw.auth.listener;

import com.icantw.auth.model.callback.ErrorInfo;

public interface PurchaseCallback {
    void onSuccess();

    void onFail(ErrorInfo error);
}
