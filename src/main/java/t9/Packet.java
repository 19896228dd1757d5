/*
 * Holds a raw byte payload and an integer dispatcher number for LongConnection.
 */
package t9;

public class Packet {

    public byte[] data;

    public int dispatcherNum;
}
