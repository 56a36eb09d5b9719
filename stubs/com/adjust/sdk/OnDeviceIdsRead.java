// Stand-in for the Adjust SDK's OnDeviceIdsRead: the answer of Adjust.getGoogleAdId.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
