package imagerequest

/** A picture request as the request handler receives it. */
interface RequestBuilderWrapper<R>
