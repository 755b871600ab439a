/*
 * The audio and cover bodies MusicServiceServer sends, made at request time: a one-second WAV tone
 * whose pitch follows the track id, and a square PNG of one colour that follows the picture's id.
 */
package musicservices;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class GeneratedMedia {

    private static final int RATE = 8000;

    /** One second of 8-bit mono PCM at 8 kHz, a sine tone between 220 and 660 Hz. */
    static byte[] wav(long trackId) {
        double hz = 220 + (trackId % 12) * 40;
        ByteBuffer b = ByteBuffer.allocate(44 + RATE).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + RATE).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(RATE);
        for (int i = 0; i < RATE; i++) {
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
        return b.array();
    }

    /** A size x size RGB PNG filled with a colour taken from the id. */
    static byte[] png(long id, int size) {
        int rgb = (int) (id * 2654435761L) & 0xFFFFFF;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(type.getBytes(), 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
