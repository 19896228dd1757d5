/*
 * Memberless link, extended by LeafMarkerA and LeafMarkerC, that itself extends LeafMarkerG.
 */
package mj0

interface LeafMarkerF : LeafMarkerG
