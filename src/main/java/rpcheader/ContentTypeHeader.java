/*
 * Method annotation kept at run time, so the RPC layer can read it by reflection when it builds a
 * call. A method that uses it without setting contentType gets the form-urlencoded default.
 * JsonRpcApi sets application/json instead.
 */
package rpcheader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Sets the Content-Type of an RPC method's request (RpcServiceFactory reads contentType()). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ContentTypeHeader {
    String contentType() default "application/x-www-form-urlencoded";

    /** Extra "name:value" request headers (RpcServiceFactory does not send them). */
    String headers() default "";
}
