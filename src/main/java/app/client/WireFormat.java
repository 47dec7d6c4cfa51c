/*
 * Exposes javanano's repeated-field counting over a ProtoReader's input and rethrows IOException
 * unchecked. The count lets a caller size an array before reading the run; for example, three
 * consecutive fields with the same tag give 3.
 */
package app.client;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class WireFormat {
    /**
     * Counts the run of fields with tag that starts at the field just tagged, leaving the reader
     * where it was.
     */
    public static int getRepeatedFieldArrayLength(ProtoReader reader, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(reader.input, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
