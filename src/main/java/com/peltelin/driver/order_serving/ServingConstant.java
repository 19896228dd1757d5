package com.peltelin.driver.order_serving;

/** Constants of the serving flow that its parts share by implementing it. */
public interface ServingConstant {
}
