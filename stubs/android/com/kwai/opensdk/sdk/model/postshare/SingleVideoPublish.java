// Stand-in for the Kuaishou open SDK's single-video publish request (share service, not served).
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoPublish {
    public static class Req {
        public String sessionId;
        public String transaction;
        public PostShareMediaInfo mediaInfo;
        public String[] platforms;

        public void setPlatformArray(String[] platforms) {
            this.platforms = platforms;
        }

        public String getCommand() {
            return "single_video_publish";
        }
    }
}
