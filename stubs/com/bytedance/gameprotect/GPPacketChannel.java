// Stand-in for the game protection library's packet channel: packets written to it come back, in
// order, from the reads of the same kind (binary or text); an echo request queues one echo packet
// that a read of either kind hands back once no written packet of its kind is waiting.
package com.bytedance.gameprotect;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public class GPPacketChannel {

    private final ArrayDeque<byte[]> packets = new ArrayDeque<>();
    private final ArrayDeque<byte[]> texts = new ArrayDeque<>();
    private final ArrayDeque<byte[]> echoes = new ArrayDeque<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    /** 0 when the packet was taken, -1 when there was none. */
    public synchronized int writePacket(byte[] data) {
        return write(packets, data);
    }

    public synchronized int writePacketText(byte[] data) {
        return write(texts, data);
    }

    /** The next packet, or null when none is waiting. */
    public synchronized byte[] readPacket() {
        return packets.isEmpty() ? echoes.poll() : packets.poll();
    }

    public synchronized byte[] readPacketText() {
        return texts.isEmpty() ? echoes.poll() : texts.poll();
    }

    public synchronized void testEchoRequest(int id) {
        echoes.add(("echo:" + id).getBytes(StandardCharsets.UTF_8));
    }

    private static int write(ArrayDeque<byte[]> queue, byte[] data) {
        if (data == null) {
            return -1;
        }
        queue.add(data.clone());
        return 0;
    }
}
