package imagetarget

/** Where the request handler delivers a loaded picture. */
interface TargetWrapper<R>
