// Stand-in for TakePhoto 4.0.3's CropOptions (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.model;

/** Crop settings; the stand-in crops nothing. */
public class CropOptions {

    public static class Builder {
        public Builder setOutputX(int outputX) {
            return this;
        }

        public Builder setOutputY(int outputY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
