/*
 * Message in protocol-buffer wire format with eight string fields, three long fields, an int count
 * and a repeated list of ClientEntry. parseFrom hands the bytes to ProtoMessage.parseInto, which
 * fills the message through mergeFrom. Each case label is a wire tag, computed as the field number
 * shifted left three bits plus the wire type. For example, 10 is field 1 length-delimited, 24 is
 * field 3 varint and 106 is field 13 length-delimited.
 */
package app.client;

public final class ClientInfo extends ProtoMessage {
    public String title;
    public String subtitle;
    public long timestamp;
    public String summary;
    public long startTime;
    public long endTime;
    public String region;
    public String locale;
    public String category;
    public String source;
    public String tag;
    public int count;
    public ClientEntry[] entries;

    /**
     * Unset fields start as empty strings, zeros and an empty entries array, so a field missing
     * from the input keeps that default.
     */
    public ClientInfo() {
        this.title = "";
        this.subtitle = "";
        this.timestamp = 0L;
        this.summary = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.region = "";
        this.locale = "";
        this.category = "";
        this.source = "";
        this.tag = "";
        this.count = 0;
        this.entries = ClientEntry.emptyArray();
    }

    public static ClientInfo parseFrom(byte[] data) {
        ClientInfo clientInfo = new ClientInfo();
        ProtoMessage.parseInto(clientInfo, data);
        return clientInfo;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader reader) {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                // A tag of 0 ends parsing and returns the message as filled so far.
                case 0:
                    return this;
                case 10:
                    this.title = reader.readString();
                    break;
                case 18:
                    this.subtitle = reader.readString();
                    break;
                case 24:
                    this.timestamp = reader.readInt64();
                    break;
                case 34:
                    this.summary = reader.readString();
                    break;
                case 40:
                    this.startTime = reader.readInt64();
                    break;
                case 48:
                    this.endTime = reader.readInt64();
                    break;
                case 58:
                    this.region = reader.readString();
                    break;
                case 66:
                    this.locale = reader.readString();
                    break;
                case 74:
                    this.category = reader.readString();
                    break;
                case 82:
                    this.source = reader.readString();
                    break;
                case 90:
                    this.tag = reader.readString();
                    break;
                case 96:
                    this.count = reader.readInt32();
                    break;
                case 106:
                    // Consecutive field-13 entries are added in one step: the array grows by the
                    // count j returned here, and earlier entries are copied first. Example: with 2
                    // existing entries and a count of 3, j becomes 5. The loop reads indexes 2 and
                    // 3, and the final read fills index 4.
                    int j = WireFormat.getRepeatedFieldArrayLength(reader, 106);
                    int m = this.entries == null ? 0 : this.entries.length;
                    j += m;
                    ClientEntry[] newEntries = new ClientEntry[j];
                    if (m != 0) {
                        System.arraycopy(this.entries, 0, newEntries, 0, m);
                    }
                    // Each entry except the last is followed by a readTag that consumes the next
                    // entry's tag. The last entry is read without one, so the outer loop's readTag
                    // sees the field after the run.
                    for (; m < j - 1; m++) {
                        newEntries[m] = new ClientEntry();
                        reader.readMessage(newEntries[m]);
                        reader.readTag();
                    }
                    newEntries[m] = new ClientEntry();
                    reader.readMessage(newEntries[m]);
                    this.entries = newEntries;
                    break;
                default:
                    // Unknown tags are skipped. When skipField returns false, parsing stops and
                    // the fields read so far are kept.
                    if (!reader.skipField(tag)) {
                        return this;
                    }
            }
        }
    }
}
