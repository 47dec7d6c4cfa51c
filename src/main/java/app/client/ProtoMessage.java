/*
 * Lets messages parse through ProtoReader instead of javanano's input. The javanano entry point
 * wraps its input and calls the reader-based mergeFrom. parseInto runs javanano's mergeFrom over a
 * byte array and rethrows IOException unchecked.
 */
package app.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A protobuf message read through a ProtoReader; parsing is javanano's.
 */
public abstract class ProtoMessage extends MessageNano {
    public abstract ProtoMessage mergeFrom(ProtoReader reader);

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return mergeFrom(new ProtoReader(input));
    }

    /**
     * Reads data into msg; malformed data throws UncheckedIOException.
     */
    public static <T extends ProtoMessage> T parseInto(T msg, byte[] data) {
        try {
            return MessageNano.mergeFrom(msg, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
