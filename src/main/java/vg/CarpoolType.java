/*
 * Integer codes for ride sharing: none, carpool or station carpool.
 */
package vg;

public interface CarpoolType {
    int NO_CARPOOL = 0;
    int CARPOOL = 1;
    int STATION_CARPOOL = 2;
}
