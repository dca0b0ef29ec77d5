package com.pellemex.enterprise.network.config;

public class ServerConfig {
    // system property enterprise.server.url overrides the address
    public static String getBaseUrl() {
        return System.getProperty("enterprise.server.url", "https://www.enterprise-host.example/api/");
    }

}
