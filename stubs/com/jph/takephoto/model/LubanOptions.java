// Stand-in for TakePhoto 4.0.3's LubanOptions (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.model;

/** Luban compression limits; the stand-in compresses nothing. */
public class LubanOptions {

    public static class Builder {
        /**
         * The limit is dropped and the built options carry none; TakePhoto's builder keeps it for
         * Luban compression.
         */
        public Builder setMaxHeight(int maxHeight) {
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public LubanOptions create() {
            return new LubanOptions();
        }
    }
}
