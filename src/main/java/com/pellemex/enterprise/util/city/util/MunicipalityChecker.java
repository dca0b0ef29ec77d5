/*
 * Tells whether a street text has any non-whitespace character; null, empty and all-blank text
 * give false.
 */
package com.pellemex.enterprise.util.city.util;

public class MunicipalityChecker {

    /**
     * A street (the fourth address level) counts only when one was given.
     */
    public static boolean isValid(String street) {
        return street != null && street.trim().length() > 0;
    }
}
