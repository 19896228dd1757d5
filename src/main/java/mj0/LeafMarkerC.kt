/*
 * Memberless marker that shares LeafMarkerF, and so LeafMarkerG and LeafMarkerB, with LeafMarkerA.
 */
package mj0

interface LeafMarkerC : LeafMarkerF
