// Stand-in for TakePhoto 4.0.3's TImage (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    private TImage(String path) {
        // Kept as the compress path; TakePhoto's TImage keeps it as the original path until
        // compression sets compressPath.
        compressPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    /** The picture's file (nothing is compressed here). */
    public String getCompressPath() {
        return compressPath;
    }
}
