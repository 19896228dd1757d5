package mj0

/** Marker interface at the base of the LeafMarker family. */
interface LeafMarkerB
