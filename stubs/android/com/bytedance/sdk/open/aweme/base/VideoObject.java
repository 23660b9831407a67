// Stand-in for the Douyin open SDK's video share object (sign-in and share service, not served).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
