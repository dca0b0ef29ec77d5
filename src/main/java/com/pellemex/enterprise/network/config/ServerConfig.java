package com.pellemex.enterprise.network.config;

public class ServerConfig {
    /**
     * Every call returns the same fixed base address.
     */
    public static String getBaseUrl() {
        return "https://www.enterprise-host.example/api/";
    }

}
