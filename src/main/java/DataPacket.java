/*
 * Carries a command byte plus a body stream. Packets built for sending get an in-memory output
 * stream whose bytes toByteArray returns; packets built from received bytes get an input stream
 * over them. The constructor used decides which stream exists, and the getter for a missing stream
 * returns null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataPacket {

	public byte command;

	private ByteArrayOutputStream outBytes = null;

	private DataOutputStream outData = null;

	private ByteArrayInputStream inBytes = null;

	private DataInputStream inData = null;

	public DataPacket(int command) {
		this.command = (byte) command;
		outBytes = new ByteArrayOutputStream();
		outData = new DataOutputStream(outBytes);
	}

	public DataPacket() {
	}

	/**
	 * The flag argument is ignored; the command is always -27.
	 */
	public DataPacket(byte flag) {
		command = -27;
		outBytes = new ByteArrayOutputStream();
		outData = new DataOutputStream(outBytes);
	}

	DataPacket(byte command, byte[] data) {
		this.command = command;
		inBytes = new ByteArrayInputStream(data);
		inData = new DataInputStream(inBytes);
	}

	public final byte[] toByteArray() {
		return outBytes.toByteArray();
	}

	public final DataInputStream getInput() {
		return inData;
	}

	public final DataOutputStream getOutput() {
		return outData;
	}

	public final void close() {
		try {
			if (inData != null)
				inData.close();
			if (outData != null)
				outData.close();
		} catch (IOException ex) {
		}
	}
}
