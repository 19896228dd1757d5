/*
 * Declares no members; both it and its nested Marker extend LeafMarkerB directly.
 */
package mj0

interface LeafMarkerD : LeafMarkerB {
    interface Marker : LeafMarkerB
}
