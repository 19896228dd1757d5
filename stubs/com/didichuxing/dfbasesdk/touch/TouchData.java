// Stand-in for the face/safety base SDK's touch sample (com.didichuxing.dfbasesdk, outside SDK): one touch point with its action, pressure and time.
package com.didichuxing.dfbasesdk.touch;

public class TouchData {
    public int action;
    public float x;
    public float y;
    public float pressure;
    public long time;
}
