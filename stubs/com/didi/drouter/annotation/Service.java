// Stand-in for the DRouter library's provider mark (com.didi.drouter): the app's lookup
// (spi.ServiceLoader, via META-INF/services) reads its alias; "function" names the interface served.
package com.didi.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String alias() default "";

    Class<?>[] function();

    int priority() default 0;
}
