package model;

/** The driver's facts the navigation is given (NavigationWrapper.setDriverProperty). */
public class DriverProperty {
}
