/*
 * Stand-in for the safety one-SDK's on-demand resource types (com.didi.safety.onesdk.modelresource,
 * outside code): each type's number.
 */
package com.didi.safety.onesdk.modelresource;

public enum ODRResourceType {
    TYPE_FACE(1),
    TYPE_TIP_RESOURCE(2),
    TYPE_OCR(3),
    TYPE_LEGACY_CAR_FACE(4),
    TYPE_CAR_FACE(5),
    TYPE_FACE_PLUS_V5(6);

    private final int type;

    ODRResourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
