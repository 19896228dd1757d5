/*
 * Bundles five Point3D vectors and a timestamp for one sensor reading.
 */
package ec0;

public class SensorFrame {
    public Point3D acc, linAcc, gyro, linGyro, grav;
    public Long timestamp;
    /**
     * Each vector gets its own zero point, so no field is null and no two fields share an
     * instance.
     */
    public SensorFrame() {
        this.acc = new Point3D(0,0,0);
        this.linAcc = new Point3D(0,0,0);
        this.gyro = new Point3D(0,0,0);
        this.linGyro = new Point3D(0,0,0);
        this.grav = new Point3D(0,0,0);
        this.timestamp = 0L;
    }

    public Point3D getLinAcc() {
        return linAcc;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the caller's object itself, so later changes to that Point3D show through this frame.
     */
    public void setLinAcc(Point3D linAcc) {
        this.linAcc = linAcc;
    }

    public Point3D getAcc() {
        return acc;
    }

    public void setAcc(Point3D acc) {
        this.acc = acc;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
