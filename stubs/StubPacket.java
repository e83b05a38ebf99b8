import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * One server-to-client packet, its fields written in wire order; the frame is
 * [byte command][int length][length bytes].
 */
final class StubPacket {

    final int command;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    StubPacket(int command) {
        this.command = command;
    }

    StubPacket b(int v) {
        try { out.writeByte(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    StubPacket sh(int v) {
        try { out.writeShort(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    StubPacket i(int v) {
        try { out.writeInt(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    StubPacket bool(boolean v) {
        return b(v ? 1 : 0);
    }

    StubPacket s(String v) {
        try { out.writeUTF(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    StubPacket bytes(byte[] v) {
        try { out.write(v); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    /** The player record most packets carry: id, name, money, avatar, experience. */
    StubPacket player(StubPlayer p) {
        return i(p.id).s(p.name).i(p.money).sh(p.avatar).i(p.exp);
    }

    void writeTo(DataOutputStream to) throws IOException {
        to.writeByte(command);
        to.writeInt(bytes.size());
        bytes.writeTo(to);
        to.flush();
    }
}
