// Stand-in for the map engine's display types (com.didi.hawaii.basic, an outside map engine): the route event status annotation.
package com.didi.hawaii.basic;

public class DisPlayType {
    public @interface StatusType {
    }
}
