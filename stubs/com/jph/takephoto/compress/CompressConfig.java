// Stand-in for TakePhoto 4.0.3's CompressConfig (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

/** Compression settings; the stand-in compresses nothing. */
public class CompressConfig {

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig();
    }

    public void enableReserveRaw(boolean enableReserveRaw) {
    }
}
