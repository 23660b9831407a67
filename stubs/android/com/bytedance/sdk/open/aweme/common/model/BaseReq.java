// Stand-in for the Douyin open SDK's request base (sign-in and share service, not served).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
