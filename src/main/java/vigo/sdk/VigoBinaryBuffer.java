package vigo.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pooled big-endian builder of the binary blocks the notify request carries. With a tag the bytes
 * are a block: tag (2 bytes), length of the data as of the last updateLength (4 bytes), data.
 * Without a tag they are just the data, e.g. blocks joined with addBuffer. Strings go as a 2-byte
 * length and their UTF-8 bytes.
 */
public class VigoBinaryBuffer {
    public static final VigoPool<VigoBinaryBuffer> pool = new VigoPool<>(VigoBinaryBuffer::new);

    public final AtomicBoolean inPool = new AtomicBoolean(true);
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public boolean tagged;
    public short tag;
    public int length;

    public static VigoBinaryBuffer getObject() {
        VigoBinaryBuffer object = pool.getObject();
        object.inPool.set(false);
        return object;
    }

    public void returnObject() {
        if (inPool.compareAndSet(false, true)) {
            reset();
            pool.setFree(this);
        }
    }

    public synchronized VigoBinaryBuffer setTag(short tag) {
        this.tag = tag;
        tagged = true;
        return this;
    }

    public synchronized VigoBinaryBuffer addByteToBuffer(byte value) {
        data.write(value);
        return this;
    }

    public synchronized VigoBinaryBuffer addShortToBuffer(short value) {
        data.write(value >>> 8);
        data.write(value);
        return this;
    }

    public synchronized VigoBinaryBuffer addIntToBuffer(int value) {
        return addShortToBuffer((short) (value >>> 16)).addShortToBuffer((short) value);
    }

    public synchronized VigoBinaryBuffer addLongToBuffer(long value) {
        return addIntToBuffer((int) (value >>> 32)).addIntToBuffer((int) value);
    }

    public synchronized VigoBinaryBuffer addStringToBuffer(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        addShortToBuffer((short) bytes.length);
        data.write(bytes, 0, bytes.length);
        return this;
    }

    public synchronized VigoBinaryBuffer addBuffer(VigoBinaryBuffer other) {
        byte[] bytes = other.toByteArray();
        data.write(bytes, 0, bytes.length);
        return this;
    }

    public synchronized VigoBinaryBuffer updateLength() {
        length = data.size();
        return this;
    }

    /** Closes the block: its length covers everything added. */
    public synchronized VigoBinaryBuffer end() {
        return updateLength();
    }

    /** Empties the buffer and drops its tag. */
    public synchronized VigoBinaryBuffer reset() {
        data.reset();
        tagged = false;
        tag = 0;
        length = 0;
        return this;
    }

    public synchronized boolean isEmpty() {
        return data.size() == 0;
    }

    public synchronized byte[] toByteArray() {
        byte[] body = data.toByteArray();
        if (!tagged) {
            return body;
        }
        byte[] block = new byte[6 + body.length];
        block[0] = (byte) (tag >>> 8);
        block[1] = (byte) tag;
        block[2] = (byte) (length >>> 24);
        block[3] = (byte) (length >>> 16);
        block[4] = (byte) (length >>> 8);
        block[5] = (byte) length;
        System.arraycopy(body, 0, block, 6, body.length);
        return block;
    }
}
