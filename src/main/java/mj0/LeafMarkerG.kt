/*
 * Memberless step between LeafMarkerF and LeafMarkerB that adds nothing of its own.
 */
package mj0

interface LeafMarkerG : LeafMarkerB
