/*
 * An envelope plus one string, whose meaning depends on the call.
 */
package com.pellemex.base.model;

/**
 * data is a bare string: an SMS code, a price token or a signed pay order, depending on the call.
 */
public class PhoneCodeModel extends HttpsResult {
    public String data;
}
