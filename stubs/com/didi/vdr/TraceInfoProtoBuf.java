// Stand-in for the VDR SDK's trace messages (com.didi.vdr TraceInfoProtoBuf, outside code): Wire messages that encode as protobuf, built from the fields the trace code sets.
package com.didi.vdr;

import com.squareup.wire.Message;
import com.squareup.wire.Message.Datatype;
import com.squareup.wire.Message.Label;
import com.squareup.wire.ProtoField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class TraceInfoProtoBuf {
    private TraceInfoProtoBuf() {
    }

    /** Copies each field of the builder into the message's field of the same name (Wire's builders name them alike). */
    static <M extends Message> M build(Message.Builder<M> builder, M message) {
        // Wire's generated build() hands the builder to a message constructor that assigns each
        // field in code. This stub copies by reflection instead, so every @ProtoField field of a
        // message needs a public builder field of the same name, or build() throws
        // IllegalStateException.
        for (Field f : message.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(ProtoField.class)) {
                try {
                    Object v = builder.getClass().getField(f.getName()).get(builder);
                    // A repeated field left null on the builder stays null here, whereas Wire's
                    // immutableCopyOf turns it into an empty list. A list that was set becomes a
                    // modifiable ArrayList here, whereas Wire's copy is unmodifiable.
                    f.set(message, v instanceof List ? new ArrayList<>((List<?>) v) : v);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return message;
    }

    /**
     * Wire's generated messages hold final fields and override equals and hashCode over them; this
     * message and the others below do neither. So their fields can be reassigned after build, and
     * two messages with the same values are equal only when they are the same object.
     */
    public static final class NmeaInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.STRING) public String mMessage;
        @ProtoField(tag = 2, type = Datatype.INT64) public Long mTimeStamp;

        public static final class Builder extends Message.Builder<NmeaInfo> {
            public String mMessage;
            public Long mTimeStamp;
            public Builder mMessage(String v) { mMessage = v; return this; }
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            @Override public NmeaInfo build() { return TraceInfoProtoBuf.build(this, new NmeaInfo()); }
        }
    }

    public static final class GPSTraceInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.DOUBLE) public Double mLon;
        @ProtoField(tag = 2, type = Datatype.DOUBLE) public Double mLat;
        @ProtoField(tag = 3, type = Datatype.DOUBLE) public Double mAltitude;
        @ProtoField(tag = 4, type = Datatype.FLOAT) public Float mAccuracy;
        @ProtoField(tag = 5, type = Datatype.FLOAT) public Float mSpeed;
        @ProtoField(tag = 6, type = Datatype.INT32) public Integer mHasAlmanacNumber;
        @ProtoField(tag = 7, type = Datatype.INT32) public Integer mHasEphemerisNumber;
        @ProtoField(tag = 8, type = Datatype.INT32) public Integer mSatelliteNumber;
        @ProtoField(tag = 9, type = Datatype.INT32) public Integer mUseInFixNumber;
        @ProtoField(tag = 10, type = Datatype.FLOAT) public Float mBearing;
        @ProtoField(tag = 11, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 12, type = Datatype.INT64) public Long mGPSTimeStamp;
        @ProtoField(tag = 13, type = Datatype.INT64) public Long mLocalTimeStamp;
        @ProtoField(tag = 14, type = Datatype.FLOAT) public Float hdop;
        @ProtoField(tag = 15, type = Datatype.FLOAT) public Float pdop;
        @ProtoField(tag = 16, type = Datatype.FLOAT) public Float vdop;
        @ProtoField(tag = 17, type = Datatype.STRING) public String mSatelliteInfos;
        @ProtoField(tag = 18, type = Datatype.STRING) public String mOrderId;
        @ProtoField(tag = 19, label = Label.REPEATED, messageType = NmeaInfo.class) public List<NmeaInfo> mNmeaInfo;
        @ProtoField(tag = 20, type = Datatype.INT32) public Integer mGpsSource;
        @ProtoField(tag = 21, type = Datatype.FLOAT) public Float mVerticalAccuracyMeters;
        @ProtoField(tag = 22, type = Datatype.FLOAT) public Float mSpeedAccuracyMetersPerSecond;
        @ProtoField(tag = 23, type = Datatype.FLOAT) public Float mBearingAccuracyDegrees;
        @ProtoField(tag = 24, type = Datatype.INT32) public Integer mOrderStatus;

        public static final class Builder extends Message.Builder<GPSTraceInfo> {
            public Double mLon, mLat, mAltitude;
            public Float mAccuracy, mSpeed, mBearing, hdop, pdop, vdop;
            public Float mVerticalAccuracyMeters, mSpeedAccuracyMetersPerSecond, mBearingAccuracyDegrees;
            public Integer mHasAlmanacNumber, mHasEphemerisNumber, mSatelliteNumber, mUseInFixNumber, mGpsSource, mOrderStatus;
            public Long mTimeStamp, mGPSTimeStamp, mLocalTimeStamp;
            public String mSatelliteInfos, mOrderId;
            public List<NmeaInfo> mNmeaInfo;
            public Builder mLon(Double v) { mLon = v; return this; }
            public Builder mLat(Double v) { mLat = v; return this; }
            public Builder mAltitude(Double v) { mAltitude = v; return this; }
            public Builder mAccuracy(Float v) { mAccuracy = v; return this; }
            public Builder mSpeed(Float v) { mSpeed = v; return this; }
            public Builder mHasAlmanacNumber(Integer v) { mHasAlmanacNumber = v; return this; }
            public Builder mHasEphemerisNumber(Integer v) { mHasEphemerisNumber = v; return this; }
            public Builder mSatelliteNumber(Integer v) { mSatelliteNumber = v; return this; }
            public Builder mUseInFixNumber(Integer v) { mUseInFixNumber = v; return this; }
            public Builder mBearing(Float v) { mBearing = v; return this; }
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder mGPSTimeStamp(Long v) { mGPSTimeStamp = v; return this; }
            public Builder mLocalTimeStamp(Long v) { mLocalTimeStamp = v; return this; }
            public Builder hdop(Float v) { hdop = v; return this; }
            public Builder pdop(Float v) { pdop = v; return this; }
            public Builder vdop(Float v) { vdop = v; return this; }
            public Builder mSatelliteInfos(String v) { mSatelliteInfos = v; return this; }
            public Builder mOrderId(String v) { mOrderId = v; return this; }
            public Builder mNmeaInfo(List<NmeaInfo> v) { mNmeaInfo = v; return this; }
            public Builder mGpsSource(Integer v) { mGpsSource = v; return this; }
            public Builder mVerticalAccuracyMeters(Float v) { mVerticalAccuracyMeters = v; return this; }
            public Builder mSpeedAccuracyMetersPerSecond(Float v) { mSpeedAccuracyMetersPerSecond = v; return this; }
            public Builder mBearingAccuracyDegrees(Float v) { mBearingAccuracyDegrees = v; return this; }
            public Builder mOrderStatus(Integer v) { mOrderStatus = v; return this; }
            @Override public GPSTraceInfo build() { return TraceInfoProtoBuf.build(this, new GPSTraceInfo()); }
        }
    }

    public static final class GnssClockInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.DOUBLE) public Double mBiasNanos;
        @ProtoField(tag = 2, type = Datatype.DOUBLE) public Double mBiasUncertaintyNanos;
        @ProtoField(tag = 3, type = Datatype.DOUBLE) public Double mDriftNanosPerSecond;
        @ProtoField(tag = 4, type = Datatype.DOUBLE) public Double mDriftUncertaintyNanosPerSecond;
        @ProtoField(tag = 5, type = Datatype.INT64) public Long mFullBiasNanos;
        @ProtoField(tag = 6, type = Datatype.INT32) public Integer mHardwareClockDiscontinuityCount;
        @ProtoField(tag = 7, type = Datatype.INT32) public Integer mLeapSecond;
        @ProtoField(tag = 8, type = Datatype.INT64) public Long mTimeNanos;
        @ProtoField(tag = 9, type = Datatype.DOUBLE) public Double mTimeUncertaintyNanos;

        public static final class Builder extends Message.Builder<GnssClockInfo> {
            public Double mBiasNanos, mBiasUncertaintyNanos, mDriftNanosPerSecond, mDriftUncertaintyNanosPerSecond, mTimeUncertaintyNanos;
            public Long mFullBiasNanos, mTimeNanos;
            public Integer mHardwareClockDiscontinuityCount, mLeapSecond;
            public Builder mBiasNanos(Double v) { mBiasNanos = v; return this; }
            public Builder mBiasUncertaintyNanos(Double v) { mBiasUncertaintyNanos = v; return this; }
            public Builder mDriftNanosPerSecond(Double v) { mDriftNanosPerSecond = v; return this; }
            public Builder mDriftUncertaintyNanosPerSecond(Double v) { mDriftUncertaintyNanosPerSecond = v; return this; }
            public Builder mFullBiasNanos(Long v) { mFullBiasNanos = v; return this; }
            public Builder mHardwareClockDiscontinuityCount(Integer v) { mHardwareClockDiscontinuityCount = v; return this; }
            public Builder mLeapSecond(Integer v) { mLeapSecond = v; return this; }
            public Builder mTimeNanos(Long v) { mTimeNanos = v; return this; }
            public Builder mTimeUncertaintyNanos(Double v) { mTimeUncertaintyNanos = v; return this; }
            @Override public GnssClockInfo build() { return TraceInfoProtoBuf.build(this, new GnssClockInfo()); }
        }
    }

    public static final class GnssMeasurementInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.DOUBLE) public Double mAccumulatedDeltaRangeMeters;
        @ProtoField(tag = 2, type = Datatype.INT32) public Integer mAccumulatedDeltaRangeState;
        @ProtoField(tag = 3, type = Datatype.FLOAT) public Float mCarrierFrequencyHz;
        @ProtoField(tag = 4, type = Datatype.DOUBLE) public Double mSnrInDb;
        @ProtoField(tag = 5, type = Datatype.DOUBLE) public Double mAccumulatedDeltaRangeUncertaintyMeters;
        @ProtoField(tag = 6, type = Datatype.DOUBLE) public Double mCn0DbHz;
        @ProtoField(tag = 7, type = Datatype.INT32) public Integer mConstellationType;
        @ProtoField(tag = 8, type = Datatype.INT32) public Integer mMultipathIndicator;
        @ProtoField(tag = 9, type = Datatype.DOUBLE) public Double mPseudorangeRateMetersPerSecond;
        @ProtoField(tag = 10, type = Datatype.DOUBLE) public Double mPseudorangeRateUncertaintyMetersPerSecond;
        @ProtoField(tag = 11, type = Datatype.INT64) public Long mReceivedSvTimeNanos;
        @ProtoField(tag = 12, type = Datatype.INT64) public Long mReceivedSvTimeUncertaintyNanos;
        @ProtoField(tag = 13, type = Datatype.INT32) public Integer mState;
        @ProtoField(tag = 14, type = Datatype.INT32) public Integer mSvid;
        @ProtoField(tag = 15, type = Datatype.DOUBLE) public Double mTimeOffsetNanos;

        public static final class Builder extends Message.Builder<GnssMeasurementInfo> {
            public Double mAccumulatedDeltaRangeMeters, mSnrInDb, mAccumulatedDeltaRangeUncertaintyMeters, mCn0DbHz;
            public Double mPseudorangeRateMetersPerSecond, mPseudorangeRateUncertaintyMetersPerSecond, mTimeOffsetNanos;
            public Integer mAccumulatedDeltaRangeState, mConstellationType, mMultipathIndicator, mState, mSvid;
            public Float mCarrierFrequencyHz;
            public Long mReceivedSvTimeNanos, mReceivedSvTimeUncertaintyNanos;
            public Builder mAccumulatedDeltaRangeMeters(Double v) { mAccumulatedDeltaRangeMeters = v; return this; }
            public Builder mAccumulatedDeltaRangeState(Integer v) { mAccumulatedDeltaRangeState = v; return this; }
            public Builder mCarrierFrequencyHz(Float v) { mCarrierFrequencyHz = v; return this; }
            public Builder mSnrInDb(Double v) { mSnrInDb = v; return this; }
            public Builder mAccumulatedDeltaRangeUncertaintyMeters(Double v) { mAccumulatedDeltaRangeUncertaintyMeters = v; return this; }
            public Builder mCn0DbHz(Double v) { mCn0DbHz = v; return this; }
            public Builder mConstellationType(Integer v) { mConstellationType = v; return this; }
            public Builder mMultipathIndicator(Integer v) { mMultipathIndicator = v; return this; }
            public Builder mPseudorangeRateMetersPerSecond(Double v) { mPseudorangeRateMetersPerSecond = v; return this; }
            public Builder mPseudorangeRateUncertaintyMetersPerSecond(Double v) { mPseudorangeRateUncertaintyMetersPerSecond = v; return this; }
            public Builder mReceivedSvTimeNanos(Long v) { mReceivedSvTimeNanos = v; return this; }
            public Builder mReceivedSvTimeUncertaintyNanos(Long v) { mReceivedSvTimeUncertaintyNanos = v; return this; }
            public Builder mState(Integer v) { mState = v; return this; }
            public Builder mSvid(Integer v) { mSvid = v; return this; }
            public Builder mTimeOffsetNanos(Double v) { mTimeOffsetNanos = v; return this; }
            @Override public GnssMeasurementInfo build() { return TraceInfoProtoBuf.build(this, new GnssMeasurementInfo()); }
        }
    }

    public static final class GnssMeasurementsInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 2, type = Datatype.INT32) public Integer mIsLostGPS;
        @ProtoField(tag = 3, messageType = GnssClockInfo.class) public GnssClockInfo mGnssClock;
        @ProtoField(tag = 4, label = Label.REPEATED, messageType = GnssMeasurementInfo.class) public List<GnssMeasurementInfo> mGnssMeasurementList;

        public static final class Builder extends Message.Builder<GnssMeasurementsInfo> {
            public Long mTimeStamp;
            public Integer mIsLostGPS;
            public GnssClockInfo mGnssClock;
            public List<GnssMeasurementInfo> mGnssMeasurementList;
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder mIsLostGPS(Integer v) { mIsLostGPS = v; return this; }
            public Builder mGnssClock(GnssClockInfo v) { mGnssClock = v; return this; }
            public Builder mGnssMeasurementList(List<GnssMeasurementInfo> v) { mGnssMeasurementList = v; return this; }
            @Override public GnssMeasurementsInfo build() { return TraceInfoProtoBuf.build(this, new GnssMeasurementsInfo()); }
        }
    }

    public static final class NavDataInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REPEATED) public List<Long> routeIds;
        @ProtoField(tag = 3, type = Datatype.INT64) public Long currentRouteId;
        @ProtoField(tag = 4, type = Datatype.BYTES) public ByteString rgDataStr;
        @ProtoField(tag = 5, type = Datatype.INT64) public Long rgDataLength;

        public static final class Builder extends Message.Builder<NavDataInfo> {
            public Long mTimeStamp, currentRouteId, rgDataLength;
            public List<Long> routeIds;
            public ByteString rgDataStr;
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder routeIds(List<Long> v) { routeIds = v; return this; }
            public Builder currentRouteId(Long v) { currentRouteId = v; return this; }
            public Builder rgDataStr(ByteString v) { rgDataStr = v; return this; }
            public Builder rgDataLength(Long v) { rgDataLength = v; return this; }
            @Override public NavDataInfo build() { return TraceInfoProtoBuf.build(this, new NavDataInfo()); }
        }
    }

    public static final class SensorDataInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 2, label = Label.REPEATED, messageType = SensorData.class) public List<SensorData> mSensorDataList;

        public static final class Builder extends Message.Builder<SensorDataInfo> {
            public Long mTimeStamp;
            public List<SensorData> mSensorDataList;
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder mSensorDataList(List<SensorData> v) { mSensorDataList = v; return this; }
            @Override public SensorDataInfo build() { return TraceInfoProtoBuf.build(this, new SensorDataInfo()); }
        }

        public static final class SensorData extends Message {
            @ProtoField(tag = 1, type = Datatype.INT32) public Integer mSensorType;
            @ProtoField(tag = 2, type = Datatype.FLOAT) public Float mXaxis;
            @ProtoField(tag = 3, type = Datatype.FLOAT) public Float mYaxis;
            @ProtoField(tag = 4, type = Datatype.FLOAT) public Float mZaxis;
            @ProtoField(tag = 5, type = Datatype.INT64) public Long mTimeDt;

            public static final class Builder extends Message.Builder<SensorData> {
                public Integer mSensorType;
                public Float mXaxis, mYaxis, mZaxis;
                public Long mTimeDt;
                public Builder mSensorType(Integer v) { mSensorType = v; return this; }
                public Builder mXaxis(Float v) { mXaxis = v; return this; }
                public Builder mYaxis(Float v) { mYaxis = v; return this; }
                public Builder mZaxis(Float v) { mZaxis = v; return this; }
                public Builder mTimeDt(Long v) { mTimeDt = v; return this; }
                @Override public SensorData build() { return TraceInfoProtoBuf.build(this, new SensorData()); }
            }
        }
    }

    public static final class SlopeDataInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 2, type = Datatype.INT32) public Integer mSlopeStatus;

        public static final class Builder extends Message.Builder<SlopeDataInfo> {
            public Long mTimeStamp;
            public Integer mSlopeStatus;
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder mSlopeStatus(Integer v) { mSlopeStatus = v; return this; }
            @Override public SlopeDataInfo build() { return TraceInfoProtoBuf.build(this, new SlopeDataInfo()); }
        }
    }

    public static final class TunnelDataInfo extends Message {
        @ProtoField(tag = 1, type = Datatype.INT64) public Long mTimeStamp;
        @ProtoField(tag = 2, type = Datatype.INT32) public Integer mTunnelFlag;

        public static final class Builder extends Message.Builder<TunnelDataInfo> {
            public Long mTimeStamp;
            public Integer mTunnelFlag;
            public Builder mTimeStamp(Long v) { mTimeStamp = v; return this; }
            public Builder mTunnelFlag(Integer v) { mTunnelFlag = v; return this; }
            @Override public TunnelDataInfo build() { return TraceInfoProtoBuf.build(this, new TunnelDataInfo()); }
        }
    }
}
