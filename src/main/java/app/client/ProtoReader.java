/*
 * Wraps a javanano CodedInputByteBufferNano so that field reads throw UncheckedIOException instead
 * of a checked IOException; each method makes one delegated call. The input is package-visible so
 * WireFormat can pass it to javanano helpers.
 */
package app.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads protobuf fields through javanano; its IOException becomes UncheckedIOException.
 */
public final class ProtoReader {
    final CodedInputByteBufferNano input;

    ProtoReader(CodedInputByteBufferNano input) {
        this.input = input;
    }

    /**
     * Returns 0 at the end of the input.
     */
    public int readTag() {
        try {
            // Example: field 1 with varint wire type gives tag 8, the field number shifted left by
            // 3 plus wire type 0.
            return input.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readInt64() {
        try {
            return input.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt32() {
        try {
            return input.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void readMessage(ProtoMessage msg) {
        try {
            // Reads the length prefix, then calls msg.mergeFrom on that span, so a ProtoMessage
            // comes back through its reader-based mergeFrom.
            input.readMessage(msg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Skips the field whose tag was just read; false at an end-group tag.
     */
    public boolean skipField(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
