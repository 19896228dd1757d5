/*
 * Memberless marker that reaches LeafMarkerB through its single supertype LeafMarkerH.
 */
package mj0

interface LeafMarkerI : LeafMarkerH
