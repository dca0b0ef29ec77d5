/*
 * Response whose data payload is a single String rather than an object.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

public class InvitUrlModel extends HttpsResult{

    public String data;
}
