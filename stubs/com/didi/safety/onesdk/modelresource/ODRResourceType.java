/*
 * Stand-in for the safety one-SDK's on-demand resource types (com.didi.safety.onesdk.modelresource,
 * outside code): each type's number and the name of its folder under the model root.
 */
package com.didi.safety.onesdk.modelresource;

public enum ODRResourceType {
    TYPE_FACE(1, "face"),
    TYPE_TIP_RESOURCE(2, "tip_resource"),
    TYPE_OCR(3, "ocr"),
    TYPE_LEGACY_CAR_FACE(4, "legacy_car_face"),
    TYPE_CAR_FACE(5, "car_face"),
    TYPE_FACE_PLUS_V5(6, "face_plus_v5");

    private final int type;
    private final String dirName;

    ODRResourceType(int type, String dirName) {
        this.type = type;
        this.dirName = dirName;
    }

    public int getType() {
        return type;
    }

    /** The folder name of the type's resources. */
    public String hundredfortythreelmoqjru() {
        return dirName;
    }
}
