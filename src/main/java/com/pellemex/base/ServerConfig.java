package com.pellemex.base;

public class ServerConfig {

    // system property base.server.url overrides the address
    public static String getBaseUrl() {
        return System.getProperty("base.server.url", "https://server.example:8080/app/");
    }
}
