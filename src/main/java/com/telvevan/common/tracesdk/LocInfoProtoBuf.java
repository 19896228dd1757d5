/*
 * Defines two Wire messages, a timed list of devices and the device itself, each with a builder of
 * public fields. Both builders end in the shared build method, which copies fields by reflection
 * instead of per-field code. So every message field annotated with ProtoField needs a public
 * builder field of exactly the same name, or build throws.
 */
package com.telvevan.common.tracesdk;

import com.squareup.wire.Message;
import com.squareup.wire.Message.Datatype;
import com.squareup.wire.Message.Label;
import com.squareup.wire.ProtoField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/** The trace SDK's location-environment messages (Wire): the nearby Bluetooth devices. */
public final class LocInfoProtoBuf {
    /**
     * Private constructor: the class only holds the message types and build.
     */
    private LocInfoProtoBuf() {
    }

    /** Copies each builder field into the message field of the same name. */
    static <M extends Message> M build(Message.Builder<M> builder, M message) {
        // getDeclaredFields covers only the message's own fields, not inherited ones; fields
        // without the annotation are skipped.
        for (Field f : message.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(ProtoField.class)) {
                try {
                    // getField finds public fields only, so a missing or non-public builder field
                    // raises NoSuchFieldException, rethrown below as IllegalStateException.
                    Object v = builder.getClass().getField(f.getName()).get(builder);
                    // Lists are copied, so later changes to the builder's list do not reach the
                    // message; a null list stays null because it is not an instance of List.
                    f.set(message, v instanceof List ? new ArrayList<>((List<?>) v) : v);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return message;
    }

    public static final class BluetoothInfo extends Message {
        /**
         * Boxed types let null mean the field is unset.
         */
        @ProtoField(tag = 1, type = Datatype.INT64) public Long time;
        /**
         * Repeated field of nested Bluetooth messages; the tags are the wire identifiers, so
         * changing one breaks reading data already encoded.
         */
        @ProtoField(tag = 2, label = Label.REPEATED, messageType = Bluetooth.class) public List<Bluetooth> bluetooth;

        public static final class Builder extends Message.Builder<BluetoothInfo> {
            public Long time;
            public List<Bluetooth> bluetooth;
            public Builder time(Long v) { time = v; return this; }
            public Builder bluetooth(List<Bluetooth> v) { bluetooth = v; return this; }
            /**
             * Passes a fresh message each time, so one builder can build several independent
             * messages.
             */
            @Override public BluetoothInfo build() { return LocInfoProtoBuf.build(this, new BluetoothInfo()); }
        }

        public static final class Bluetooth extends Message {
            @ProtoField(tag = 1, type = Datatype.INT64) public Long time;
            @ProtoField(tag = 2, type = Datatype.INT64) public Long timeDiff;
            @ProtoField(tag = 3, type = Datatype.STRING) public String address;
            @ProtoField(tag = 4, type = Datatype.STRING) public String name;
            @ProtoField(tag = 5, type = Datatype.INT32) public Integer type;
            @ProtoField(tag = 6, type = Datatype.INT64) public Long mac;
            @ProtoField(tag = 7, type = Datatype.STRING) public String alias;
            @ProtoField(tag = 8, type = Datatype.INT32) public Integer bonded;
            @ProtoField(tag = 9, type = Datatype.INT32) public Integer rssi;
            @ProtoField(tag = 10, type = Datatype.STRING) public String majorType;
            @ProtoField(tag = 11, type = Datatype.BYTES) public ByteString bytesData;
            @ProtoField(tag = 12, type = Datatype.INT32) public Integer txPower;
            @ProtoField(tag = 13, type = Datatype.INT32) public Integer distance;

            public static final class Builder extends Message.Builder<Bluetooth> {
                /**
                 * Declared in groups, but each name still matches a field of Bluetooth, which
                 * build relies on.
                 */
                public Long time, timeDiff, mac;
                public String address, name, alias, majorType;
                public Integer type, bonded, rssi, txPower, distance;
                public ByteString bytesData;
                public Builder time(Long v) { time = v; return this; }
                public Builder timeDiff(Long v) { timeDiff = v; return this; }
                public Builder address(String v) { address = v; return this; }
                public Builder name(String v) { name = v; return this; }
                public Builder type(Integer v) { type = v; return this; }
                public Builder mac(Long v) { mac = v; return this; }
                public Builder alias(String v) { alias = v; return this; }
                public Builder bonded(Integer v) { bonded = v; return this; }
                public Builder rssi(Integer v) { rssi = v; return this; }
                public Builder majorType(String v) { majorType = v; return this; }
                public Builder bytesData(ByteString v) { bytesData = v; return this; }
                public Builder txPower(Integer v) { txPower = v; return this; }
                public Builder distance(Integer v) { distance = v; return this; }
                /**
                 * Same reflective copy as BluetoothInfo; bytesData is passed as the same
                 * ByteString object, not a copy.
                 */
                @Override public Bluetooth build() { return LocInfoProtoBuf.build(this, new Bluetooth()); }
            }
        }
    }
}
