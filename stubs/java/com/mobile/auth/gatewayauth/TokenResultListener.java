// Stand-in for the one-click phone-number sign-in SDK's result listener (no registry serves the SDK).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
