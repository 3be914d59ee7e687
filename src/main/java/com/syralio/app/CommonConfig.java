/*
 * The environment enum for older API code, fixed from the base CommonConfig's isRelease.
 */
package com.syralio.app;

/**
 * 旧接口(ApiConstantsNew)使用的环境配置，跟随 com.renvitor.base.CommonConfig 的当前环境。
 */
public class CommonConfig {
    public enum Environment {
        release, test
    }

    /**
     * Evaluated once, when this class is first initialised.
     */
    public static Environment currentEnvironment = com.renvitor.base.CommonConfig.isRelease()
            ? Environment.release : Environment.test;
}
