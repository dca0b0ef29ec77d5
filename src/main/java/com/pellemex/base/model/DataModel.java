/*
 * An envelope-only reply. Its data is typed Object, so any shape fits.
 */
package com.pellemex.base.model;

/**
 * Reply of the calls whose data nobody reads.
 */
public class DataModel extends HttpsResult {
    public Object data;
}
