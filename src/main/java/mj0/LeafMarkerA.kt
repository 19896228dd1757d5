/*
 * Marker type with no members; it reaches LeafMarkerB through LeafMarkerF and LeafMarkerG.
 */
package mj0

interface LeafMarkerA : LeafMarkerF
