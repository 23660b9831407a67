// Stands in for the EasySocket library's EasySocketOptions (library not served): the address to
// connect to.
package com.easysocket.config;

import com.easysocket.entity.SocketAddress;

public class EasySocketOptions {
    private SocketAddress socketAddress;

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    public static class Builder {
        private final EasySocketOptions options = new EasySocketOptions();

        public Builder setSocketAddress(SocketAddress socketAddress) {
            options.socketAddress = socketAddress;
            return this;
        }

        public EasySocketOptions build() {
            return options;
        }
    }
}
