// Stand-in for Minecraft's FriendlyByteBuf: Minecraft's wire encodings over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        // Minecraft throws a plain RuntimeException here.
        throw new IllegalArgumentException("VarInt too big");
    }

    public void m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    public void m_130072_(String text, int maximumLength) {
        // Minecraft throws EncoderException here and also refuses UTF-8 longer than three bytes
        // per allowed character; this stub checks characters only.
        if (text.length() > maximumLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maximumLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
    }

    public String m_130136_(int maximumLength) {
        int byteLength = m_130242_();
        // Minecraft throws DecoderException for these checks, not IllegalArgumentException.
        if (byteLength < 0 || byteLength > maximumLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is invalid: " + byteLength);
        }
        byte[] bytes = new byte[byteLength];
        source.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maximumLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maximumLength + ")");
        }
        return text;
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public void writeFloat(float value) {
        source.writeFloat(value);
    }

    public float readFloat() {
        return source.readFloat();
    }
}
