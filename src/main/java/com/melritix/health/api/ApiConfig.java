package com.melritix.health.api;

/**
 * Server environment of the health API; ApiConstants picks its addresses from currentEnvironment.
 */
public class ApiConfig {

    public enum Environment {
        release, test
    }

    public static Environment currentEnvironment = Environment.release;
}
