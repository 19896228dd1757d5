package com.didi.sdk.business.core.locationreport.db;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.sdk.foundation.tools.SensorSnapshot;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import serving.ServingAccessor;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

@Entity(tableName = "track")
public final class Track {

    /**
     * These values are the defaults fromCurrentOrder uses when there is no current order.
     */
    public static final int ORDER_STATUS_NONE = 0;
    public static final int CARPOOL_NO = 0;
    public static final int CARPOOL_YES = 1;

    /**
     * The id is a boxed Long so a new Track can carry a null id, which lets Room generate the key
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long mId;

    @ColumnInfo(name = "phone")
    public String mPhone;

    /**
     * The embedded groups have no column prefix, so column names across LocationData, SensorData
     * and OrderData must stay distinct within the one table.
     */
    @Embedded
    public LocationData mLocationData;

    @Embedded
    public SensorData mSensorData;

    @Embedded
    public OrderData mOrderData;

    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mMapExtraPointData;

    public static final class LocationData {

        @ColumnInfo(name = "lat")
        public double mLat;

        @ColumnInfo(name = "lng")
        public double mLng;

        @ColumnInfo(name = "timestamp")
        public long mTimestamp;

        @ColumnInfo(name = "accuracy")
        public double mAccuracy;

        @ColumnInfo(name = "speed")
        public double mSpeed;

        @ColumnInfo(name = "direction")
        public double mDirection;

        @ColumnInfo(name = "provider")
        public String mProvider;

        /**
         * A null fix returns null rather than a zero-filled object.
         */
        public static LocationData from(DIDILocation didiLocation) {
            if (didiLocation == null) {
                return null;
            }

            final LocationData locationData = new LocationData();
            locationData.mLat = didiLocation.getLatitude();
            locationData.mLng = didiLocation.getLongitude();
            locationData.mTimestamp = didiLocation.getTime();
            locationData.mAccuracy = didiLocation.getAccuracy();
            locationData.mSpeed = didiLocation.getSpeed();
            // The location's bearing is stored in the direction column.
            locationData.mDirection = didiLocation.getBearing();
            locationData.mProvider = didiLocation.getProvider();
            return locationData;
        }
    }

    public static final class SensorData {

        @ColumnInfo(name = "accelerometer_x")
        public float mAccelerometerX;

        @ColumnInfo(name = "accelerometer_y")
        public float mAccelerometerY;

        @ColumnInfo(name = "accelerometer_z")
        public float mAccelerometerZ;

        @ColumnInfo(name = "orientation_yaw")
        public float mOrientationYaw;

        @ColumnInfo(name = "orientation_roll")
        public float mOrientationRoll;

        @ColumnInfo(name = "orientation_pitch")
        public float mOrientationPitch;

        /**
         * The snapshot must be non-null, because every field is read from it directly.
         */
        public static SensorData from(SensorSnapshot sensorSnapshot) {
            SensorData sensorData = new SensorData();
            sensorData.mAccelerometerX = sensorSnapshot.getAccelerometerX();
            sensorData.mAccelerometerY = sensorSnapshot.getAccelerometerY();
            sensorData.mAccelerometerZ = sensorSnapshot.getAccelerometerZ();
            sensorData.mOrientationYaw = sensorSnapshot.getOrientationYaw();
            sensorData.mOrientationRoll = sensorSnapshot.getOrientationRoll();
            sensorData.mOrientationPitch = sensorSnapshot.getOrientationPitch();
            return sensorData;
        }
    }

    public static final class OrderData {

        @ColumnInfo(name = "order_status")
        public final int mOrderStatus;

        /**
         * Unlike the other two fields, this one is not final.
         */
        @ColumnInfo(name = "track_id")
        public String mTrackId;

        @ColumnInfo(name = "flag_carpool")
        public final int mCarpool;

        public OrderData(int orderStatus, String trackId, int carpool) {
            mOrderStatus = orderStatus;
            mTrackId = trackId;
            mCarpool = carpool;
        }

        /**
         * Reads whatever order the serving manager reports at call time. With none, the result has
         * status ORDER_STATUS_NONE (0), a null track id and CARPOOL_NO (0).
         */
        public static OrderData fromCurrentOrder() {
            final NOrderInfo orderInfo = ServingAccessor.getInstance().getServingManager().getCurrentOrder();

            String finalTrackId = null;
            int finalCarpool = CARPOOL_NO;
            int finalOrderStatus = ORDER_STATUS_NONE;
            if (orderInfo != null) {
                // Carpool orders are tracked by token, others by order id.
                final String trackId;
                if (orderInfo.isCarpool()) {
                    trackId = orderInfo.getToken();
                } else {
                    trackId = orderInfo.getOrderId();
                }

                // A carpool order gives CARPOOL_YES (1) with its token as track id. A non-carpool
                // order gives CARPOOL_NO (0) with its order id.
                int flagCarpool = orderInfo.isCarpool() ? CARPOOL_YES : CARPOOL_NO;
                // The order status is copied as the order reports it, with no mapping.
                final int orderStatus = orderInfo.getOrderStatus();

                finalTrackId = trackId;
                finalCarpool = flagCarpool;
                finalOrderStatus = orderStatus;
            }

            return new OrderData(finalOrderStatus, finalTrackId, finalCarpool);
        }
    }
}
