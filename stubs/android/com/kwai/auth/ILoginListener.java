// Stand-in for the Kuaishou auth SDK's login callback (sign-in service, not served).
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onFailed(String errorType, int errorCode, String errorMessage);

    void onCancel();
}
