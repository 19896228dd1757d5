/*
 * Abstract byte codec whose transform step simply runs decode on its input.
 */
package q60;

public abstract class ByteTransformer {

    public abstract byte[] encode(byte[] bytes);

    public abstract byte[] decode(byte[] bytes);

    public byte[] transform(byte[] in) {
        return decode(in);
    }

}
