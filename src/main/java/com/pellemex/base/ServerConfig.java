package com.pellemex.base;

public class ServerConfig {

    public static String getBaseUrl() {
        return "http://server.example:8080/app/";
    }
}
