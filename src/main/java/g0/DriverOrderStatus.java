/*
 * Holds an order's number, route id, type, speed, stage, start time and end time, readable through
 * public fields and through getters and setters.
 */
package g0;

public class DriverOrderStatus {
    /**
     * 订单状态
     * <p>
     * 服务中
     */
    public static final int STAGE_ON_TRIP = 0x04;
    /**
     * STAGE_PICKUP (0x01) and STAGE_ON_TRIP (0x04) are values meant for the state field, which
     * starts at 0.
     */
    public static final int STAGE_PICKUP = 0x01;
    /**
     * With the no-arg constructor, orderNo is empty rather than null, while routeId stays null.
     */
    public String orderNo = "";
    public String routeId;
    public int type = 1;
    /**
     * Type 1 and speed 260 are the values an instance has until they are set.
     */
    public int speed = 260;
    public int state = 0; // stage
    public long startTime = 0L;
    public long endTime;

    public DriverOrderStatus(){

    }

    /**
     * The indexPassed argument is stored in the type field. routeId is not set here and stays
     * null.
     */
    public DriverOrderStatus(String orderId, int indexPassed, int speed, int state, long startTime, long endTime) {
        this.orderNo = orderId;
        this.type = indexPassed;
        this.speed = speed;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
