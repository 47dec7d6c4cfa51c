/*
 * Parses a message with no known fields by skipping every field until the input ends.
 */
package app.client;

/**
 * An entry of ClientInfo. No field of it is named, so reading it consumes its bytes.
 */
public final class ClientEntry extends ProtoMessage {
    private static final ClientEntry[] EMPTY = new ClientEntry[0];

    public static ClientEntry[] emptyArray() {
        return EMPTY;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader reader) {
        while (true) {
            int tag = reader.readTag();
            // Tag 0 means end of input; skipField returns false at an end-group tag, which also
            // stops the loop.
            if (tag == 0 || !reader.skipField(tag)) {
                return this;
            }
        }
    }
}
