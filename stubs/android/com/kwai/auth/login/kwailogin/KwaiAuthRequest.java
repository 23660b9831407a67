// Stand-in for the Kuaishou auth SDK's login request (sign-in service, not served).
package com.kwai.auth.login.kwailogin;

/**
 * Each Builder setter fills one public field, and build returns the instance it filled.
 */
public class KwaiAuthRequest {
    public String state;
    public String authMode;
    public int loginType;
    public String[] platforms;

    public static class Builder {
        private final KwaiAuthRequest request = new KwaiAuthRequest();

        public Builder setState(String state) {
            request.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            request.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            request.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platforms) {
            request.platforms = platforms;
            return this;
        }

        public KwaiAuthRequest build() {
            return request;
        }
    }
}
