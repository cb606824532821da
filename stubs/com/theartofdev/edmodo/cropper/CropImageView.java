// Stand-in for the Android Image Cropper library's CropImageView: only its Guidelines option is
// used (the CropImage stand-in passes it along; nothing draws guidelines).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    /**
     * Private here, unlike the library's CropImageView view, which has public constructors.
     */
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
