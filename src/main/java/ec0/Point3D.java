/*
 * A mutable point of three doubles with plain getters and setters; toArray gives its values in x,
 * y, z order.
 */
package ec0;

public class Point3D {
    public double x, y, z;

    public Point3D(double x, double y, double z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Builds a new array on each call, so writing into it leaves this point unchanged.
     */
    public double[] toArray(){
        double[] result = new double[3];
        result[0] = this.x;
        result[1] = this.y;
        result[2] = this.z;
        return result;
    }
}
