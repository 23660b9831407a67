// Stand-in for the Douyin open SDK's share media content (sign-in and share service, not served).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
