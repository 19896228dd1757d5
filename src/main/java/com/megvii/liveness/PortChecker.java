package com.megvii.liveness;

import com.neutralbase.lib.safex.Zxc;

public class PortChecker {

    public static class InstanceHolder {
        public static final PortChecker instance = new PortChecker();
    }

    // Reports the port as open when the check itself fails.
    public boolean isPortOpen(int port) {
        try {
            // The check only covers the loopback address; any exception from it is reported as an
            // open port.
            return Zxc.u1v2("127.0.0.1", port);
        } catch (Exception e) {
            return true;
        }
    }
}
