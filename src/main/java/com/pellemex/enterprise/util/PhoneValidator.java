/*
 * A singleton wrapping one compiled pattern, where isValid runs exactly the same check as
 * isPhoneNumber.
 */
package com.pellemex.enterprise.util;

import java.util.regex.Pattern;

/**
 * Checks mainland mobile numbers: 11 digits starting with 1.
 */
public class PhoneValidator {

    private static final PhoneValidator INSTANCE = new PhoneValidator();
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static PhoneValidator getInstance() {
        return INSTANCE;
    }

    public boolean isPhoneNumber(String phone) {
        // matches() requires the whole trimmed text to fit. " 12345678901 " passes, but a +86
        // prefix or dashes fail.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public boolean isValid(String phone) {
        return isPhoneNumber(phone);
    }
}
