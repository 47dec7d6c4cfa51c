/*
 * Checks three layers the client code uses: the AdIdService binder stub and proxy, the safe-parcel
 * creators for ModuleId and ResponseData, and nano-protobuf parsing of ClientInfo. The parcel
 * tests write several objects into one parcel, rewind it and read them back in write order, so
 * each creator must consume exactly its own object.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import adid.AdIdHostService;

@RunWith(RobolectricTestRunner.class)
public class BinderParcelProtoTest {
    /**
     * The interface token that attachInterface registers and asInterface looks up for a local
     * object.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Test
    public void adIdReadAcrossTheProxy() throws Exception {
        AdIdService service = AdIdServiceStub.asInterface(new AdIdHostService("38400000-8cf0-11bd-b23e-10b96e40000d", true));
        assertTrue(service instanceof AdIdServiceProxy);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", service.getId());
        assertTrue(service.isLimitAdTrackingEnabled(false));
        // The host's flag decides the answer; the argument passed in is not what comes back.
        assertFalse(AdIdServiceStub.asInterface(new AdIdHostService("id", false)).isLimitAdTrackingEnabled(true));
    }

    @Test
    public void asInterfaceGivesLocalObjectOrNull() {
        AdIdServiceStub local = new AdIdServiceStub() {
            {
                // Attaching under DESCRIPTOR makes queryLocalInterface find this object, so
                // asInterface returns it as is instead of wrapping it in a proxy.
                attachInterface(this, DESCRIPTOR);
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean flag) {
                return flag;
            }

            @Override
            public String getId() {
                return "local";
            }
        };
        assertSame(local, AdIdServiceStub.asInterface(local));
        assertNull(AdIdServiceStub.asInterface(null));
    }

    @Test
    public void parcelablesReadBackThroughTheirCreators() {
        Parcel parcel = Parcel.obtain();
        new ModuleId(3, "core").writeToParcel(parcel, 0);
        // The second object carries a null string, which must read back equal to one built with
        // null.
        new ModuleId(4, null).writeToParcel(parcel, 0);
        Binder binder = new Binder();
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        // One Binder placed in two fields with a null between them checks that the null keeps its
        // slot and the binder comes back as the same object.
        new ResponseData(2, new ConnectionInfo(), binder, intent, null, binder).writeToParcel(parcel, 0);
        // Rewinding is required before reading; the creators then read in write order.
        parcel.setDataPosition(0);

        assertEquals(new ModuleId(3, "core"), ModuleId.CREATOR.createFromParcel(parcel));
        assertEquals(new ModuleId(4, null), ModuleId.CREATOR.createFromParcel(parcel));
        ResponseData data = ResponseData.CREATOR.createFromParcel(parcel);
        assertEquals(2, data.version);
        assertNotNull(data.connectionInfo);
        assertSame(binder, data.binder);
        assertEquals(intent, data.pendingIntent);
        assertNull(data.binder2);
        assertSame(binder, data.binder3);
        parcel.recycle();
    }

    @Test
    public void creatorsSkipUnknownFieldsAndRefuseOverreads() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeInt(parcel, 1, 5);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
        // An object whose size ends inside its first field.
        parcel.writeInt(4);
        SafeParcelWriter.writeInt(parcel, 1, 5);
        parcel.setDataPosition(0);

        // The unknown field 9 is skipped, field 1 supplies 5 and the string stays null.
        assertEquals(new ModuleId(5, null), ModuleId.CREATOR.createFromParcel(parcel));
        // The empty object still reads, giving version 1, the value the creator keeps when field 1
        // is absent.
        assertEquals(1, ResponseData.CREATOR.createFromParcel(parcel).version);
        assertThrows(IllegalStateException.class, () -> ModuleId.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    private static byte[] entry() throws IOException {
        // 16 bytes hold the five written: tag, length and 'e' for field 1, then tag and 9 for
        // field 2. copyOf trims the buffer to out.position().
        byte[] buffer = new byte[16];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        out.writeString(1, "e");
        out.writeInt32(2, 9);
        return Arrays.copyOf(buffer, out.position());
    }

    @Test
    public void clientInfoParsedWithRepeatedEntriesAndUnknownFields() throws IOException {
        byte[] buffer = new byte[128];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        out.writeString(1, "title");
        out.writeInt64(3, 1234567890123L);
        out.writeInt32(12, 3);
        out.writeBytes(13, entry());
        out.writeBytes(13, entry());
        // Unknown fields 99 and 98 sit between entries of the repeated field 13; they are skipped
        // and all three entries are still collected.
        out.writeString(99, "unknown");
        out.writeInt64(98, 5);
        out.writeBytes(13, entry());
        out.writeString(11, "tag");

        ClientInfo info = ClientInfo.parseFrom(Arrays.copyOf(buffer, out.position()));
        assertEquals("title", info.title);
        // Fields never written keep their defaults, so subtitle reads as empty.
        assertEquals("", info.subtitle);
        assertEquals(1234567890123L, info.timestamp);
        assertEquals(3, info.count);
        assertEquals(3, info.entries.length);
        assertEquals("tag", info.tag);
    }

    @Test
    public void endGroupStopsParsingAndBadInputThrows() {
        // Field 1 "x", then an end-group tag (field 1, wire type 4), then field 2.
        byte[] data = {10, 1, 'x', 12, 18, 1, 'y'};
        ClientInfo info = new ClientInfo();
        // Reading through ProtoReader stops at the end-group tag without error, so the later field
        // is never applied.
        info.mergeFrom(new ProtoReader(CodedInputByteBufferNano.newInstance(data)));
        assertEquals("x", info.title);
        assertEquals("", info.subtitle);
        // parseFrom rejects the same bytes and the input on the next line, reporting both as
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> ClientInfo.parseFrom(data));
        assertThrows(UncheckedIOException.class, () -> ClientInfo.parseFrom(new byte[]{10, 5, 'x'}));
    }
}
