/*
 * Holds the settings handed to XMCommonManager.preInit. That method rejects a missing config or an
 * empty appTypeId. The constructor is private, so the only way to get a config is the nested
 * Builder. Each Builder setter stores its value in the Builder's own fields. build copies all
 * eight of them into a single XMCommonConfig created when the Builder was constructed, then
 * returns that instance.
 */
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

public class XMCommonConfig {

    /**
     * 通用参数
     */
    private String appTypeId;
    private String appQid;
    private String smallVer;
    private boolean isTest;

    /**
     * 非通用参数
     */
    private IXMHistoryParams historyParams;
    private IXMCustomParams customParams;

    /**
     * 工具类参数配置
     */
    private ShuMeiParamConfig shuMeiParamConfig;

    /**
     * 入口参数
     */
    private ExecutorService executorService;

    /**
     * Private, so instances come only from Builder.
     */
    private XMCommonConfig() {
        super();
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public String getSmallVer() {
        return smallVer;
    }

    public boolean isTest() {
        return isTest;
    }

    public IXMHistoryParams getHistoryParams() {
        return historyParams;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
    }

    public ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public static class Builder {
        /**
         * Created once in the Builder constructor. Every build call fills and returns this same
         * object, so building twice returns one shared instance holding the latest setter values.
         */
        private final XMCommonConfig config;

        /**
         * Setters write here, not into config, so nothing reaches the built object until build
         * runs. Values never set stay null, and isTest stays false.
         */
        private String appTypeId;
        private String appQid;
        private String smallVer;
        private boolean isTest;
        private IXMHistoryParams historyParams;
        private IXMCustomParams customParams;
        private ShuMeiParamConfig shuMeiParamConfig;
        private ExecutorService executorService;

        public Builder() {
            config = new XMCommonConfig();
        }

        public Builder setAppTypeId(String appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            this.appQid = appQid;
            return this;
        }

        public Builder setSmallVer(String smallVer) {
            this.smallVer = smallVer;
            return this;
        }

        public Builder setTest(boolean test) {
            isTest = test;
            return this;
        }

        public Builder setHistoryParams(IXMHistoryParams historyParams) {
            this.historyParams = historyParams;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            this.customParams = customParams;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            this.shuMeiParamConfig = shuMeiParamConfig;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        /**
         * Copies all eight values in one step. Setter calls made after build have no effect on the
         * returned object until build is called again, which then overwrites the same instance.
         */
        public XMCommonConfig build() {
            config.appTypeId = appTypeId;
            config.appQid = appQid;
            config.smallVer = smallVer;
            config.isTest = isTest;
            config.historyParams = historyParams;
            config.customParams = customParams;
            config.shuMeiParamConfig = shuMeiParamConfig;
            config.executorService = executorService;
            return config;
        }

    }
}
