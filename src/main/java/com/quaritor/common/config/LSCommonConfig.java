/*
 * Wraps the SDK's config builder so that app code builds an XMCommonConfig through this class
 * alone. Each setter forwards its value to the wrapped builder and returns this for chaining.
 * build returns whatever the wrapped builder produces. The private constructor keeps the outer
 * class from being instantiated, so only the nested Builder is used.
 */
package com.quaritor.common.config;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

/**
 * 鑫脉日志工具SDK配置
 * 组装XMCommonConfig配置
 */
public class LSCommonConfig {

    private LSCommonConfig() {
    }

    public static class Builder {
        /**
         * One wrapped builder per Builder instance, created in the constructor, collects every
         * value until build is called.
         */
        private final XMCommonConfig.Builder builder;

        public Builder() {
            builder = new XMCommonConfig.Builder();
        }

        //项目号
        public Builder setAppTypeId(String appTypeId) {
            builder.setAppTypeId(appTypeId);
            return this;
        }

        //渠道号
        public Builder setAppQid(String appQid) {
            builder.setAppQid(appQid);
            return this;
        }

        //子版本号
        public Builder setSmallVer(String smallVer) {
            builder.setSmallVer(smallVer);
            return this;
        }

        //测试模式
        public Builder setTest(boolean test) {
            builder.setTest(test);
            return this;
        }

        //历史参数
        public Builder setHistoryParams(IXMHistoryParams historyParams) {
            builder.setHistoryParams(historyParams);
            return this;
        }

        //自定义参数
        public Builder setCustomParams(IXMCustomParams customParams) {
            builder.setCustomParams(customParams);
            return this;
        }

        //数美相关参数
        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            builder.setShuMeiParamConfig(shuMeiParamConfig);
            return this;
        }

        //传入线程池
        public Builder setExecutorService(ExecutorService executorService) {
            builder.setExecutorService(executorService);
            return this;
        }

        /**
         * Returns the SDK's config object; AppConfig passes it straight to LSAppLogConfig.preInit.
         */
        public XMCommonConfig build() {
            return builder.build();
        }
    }

}
