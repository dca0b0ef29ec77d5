/*
 * Orders two dotted version strings by number, so "1.10" ranks above "1.9", where a plain string
 * comparison would rank it below.
 */
package com.pellemex.base;

public class VersionUtil {

    /**
     * Compares dotted numeric versions part by part (a missing or non-numeric part counts as 0).
     *
     * @return 1 when version1 is newer, -1 when version2 is newer, 0 when equal
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Loops to the longer length and pads the shorter side with 0. So "1.2" against "1.2.1"
        // compares 0 with 1 and gives -1, while "1.0" against "1" gives 0.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int diff = Long.compare(part(parts1, i), part(parts2, i));
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Uses long so that long build numbers still compare. A part beyond Long's range throws
     * NumberFormatException and also reads as 0.
     */
    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
