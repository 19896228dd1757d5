package imagerequest

/** The requests of one fragment, paused and resumed together. */
interface FragmentRequestWrapper
