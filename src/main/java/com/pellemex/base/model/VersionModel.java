package com.pellemex.base.model;

/**
 * Reply of the version check; only the envelope is read.
 */
public class VersionModel extends HttpsResult {
}
