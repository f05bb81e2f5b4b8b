// Stand-in for Minecraft's FriendlyByteBuf: a plain growable byte buffer, not netty.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int v) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) v;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >> 32));
        return writeInt((int) v);
    }

    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }

    /**
     * Writes the UTF-8 length as a four-byte int, whereas Minecraft's writeUtf uses a VarInt
     * prefix and rejects strings over 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String m_130277_() {
        int len = readInt();
        if (len < 0 || len > readableBytes()) throw new IllegalStateException("bad string length " + len);
        String s = new String(data, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        return s;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
}
