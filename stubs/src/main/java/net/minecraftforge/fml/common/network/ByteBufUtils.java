// Stand-in for Forge's ByteBufUtils: varint, UTF-8 string and NBT helpers over a netty ByteBuf.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class ByteBufUtils {

    private static final int STRING_LENGTH_VARINT_BYTES = 5;

    /** Reads a varint of at most maxSize bytes; a longer one is an IllegalArgumentException. */
    public static int readVarInt(ByteBuf buf, int maxSize) {
        int value = 0;
        for (int i = 0; ; i++) {
            if (i == maxSize) {
                throw new IllegalArgumentException("Varint longer than " + maxSize + " bytes");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** Writes value as a varint (at most 5 bytes for an int). */
    public static void writeVarInt(ByteBuf buf, int value, int maxSize) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** Reads a varint byte length, then that many UTF-8 bytes. */
    public static String readUTF8String(ByteBuf buf) {
        int length = readVarInt(buf, STRING_LENGTH_VARINT_BYTES);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Writes the UTF-8 byte length as a varint, then the bytes. */
    public static void writeUTF8String(ByteBuf buf, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length, STRING_LENGTH_VARINT_BYTES);
        buf.writeBytes(bytes);
    }

    /** Reads a tag written by writeTag: null for a single 0 byte, otherwise an uncompressed NBT root. */
    public static NBTTagCompound readTag(ByteBuf buf) {
        int start = buf.readerIndex();
        if (buf.readByte() == 0) {
            return null;
        }
        buf.readerIndex(start);
        try {
            return CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a single 0 byte for null, otherwise tag as an uncompressed NBT root. */
    public static void writeTag(ByteBuf buf, NBTTagCompound tag) {
        if (tag == null) {
            buf.writeByte(0);
            return;
        }
        try {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
