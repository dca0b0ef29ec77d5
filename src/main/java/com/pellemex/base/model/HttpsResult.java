/*
 * Shared base of the reply models, so code, message and responseDate read the same way for any
 * reply.
 */
package com.pellemex.base.model;

/**
 * The envelope of every server reply: code 200 means success, message tells why not. Each
 * subclass declares its own data field, so this class must not declare one.
 */
public class HttpsResult {
    public int code;
    public String message;
    /**
     * Server time of the reply in epoch milliseconds.
     */
    public long responseDate;
}
