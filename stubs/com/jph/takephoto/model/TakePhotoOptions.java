// Stand-in for TakePhoto 4.0.3's TakePhotoOptions (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.model;

/** Picture options; the stand-in hands pictures back as they are. */
public class TakePhotoOptions {

    public static class Builder {
        /**
         * The flag is dropped; TakePhoto keeps it to turn taken pictures upright.
         */
        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
