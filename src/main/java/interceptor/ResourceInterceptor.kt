package interceptor

/** An interceptor of a container's resource loads: the chain runs them in order. */
interface ResourceInterceptor : db.Interceptor
