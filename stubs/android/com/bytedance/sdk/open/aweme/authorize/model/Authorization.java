// Stand-in for the Douyin open SDK's authorization request and response (sign-in service, not served).
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Nests a request type and a response type whose getType returns the fixed codes 1 and 2.
 */
public class Authorization {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_RESPONSE = 2;

    public static class Request extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE_REQUEST;
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;
        public String state;

        @Override
        public int getType() {
            return TYPE_RESPONSE;
        }
    }
}
