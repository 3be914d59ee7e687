/*
 * Holds fixed request values and the statistics base URL, which is picked from ApiConfig's current
 * environment: the release URL in release, the test URL otherwise.
 */
package com.melritix.health.api;

public class ApiConstants {

    public static final String PARAMS_MAP_KEY = "params_map_key";

    public static final String OS = "1";

    public static final int NETWORK_AUTH_FAIL = 401;

    public  static final String STATISTICS_URL = "http://data.stats.example/api/";
    public static final String STATISTICS_URL_TEST = "http://data.test.stats.example/api/";
    public static String getStatisticsUrl(){
        return ApiConfig.currentEnvironment == ApiConfig.Environment.release? STATISTICS_URL:STATISTICS_URL_TEST;
    }
    /**--广告日志--*/
    public static final String AD_LOG = getStatisticsUrl() + "data/adlog.json";
}
