/*
 * A model that stores itself on a stream: readFrom fills it from the input, writeTo writes it out,
 * and either may throw any exception.
 */
package serialization;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A navigation model that reads itself from, and writes itself to, a data stream.
 */
public interface StreamSerializable {
    void readFrom(DataInputStream in) throws Exception;

    void writeTo(DataOutputStream out) throws Exception;
}
