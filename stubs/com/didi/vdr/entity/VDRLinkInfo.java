// Stand-in for the VDR SDK's road-link info (com.didi.vdr.entity, outside code): the link the engine matched the car to.
package com.didi.vdr.entity;

public class VDRLinkInfo {
    public long linkId;
    public float linkDirection;
}
