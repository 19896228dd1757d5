/*
 * Supplies driver, trip and city identifiers, each as a string.
 */
package u5;

/**
 * 上下文环境
 */
public interface TripContext {

    String getDriverId();
    String getTripId();
    String getCityId();
    
}
