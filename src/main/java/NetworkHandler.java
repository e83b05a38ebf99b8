/**
 * Reads the packets of one game's table that PacketHandler does not read itself.
 */
public interface NetworkHandler {
	void handlePacket(DataPacket packet);
}
