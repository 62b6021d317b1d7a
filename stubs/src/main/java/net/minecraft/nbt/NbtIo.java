// Stand-in for Minecraft's NbtIo: writes a CompoundTag tree to a file as a small typed binary and reads it back.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class NbtIo {
    // Layout: compound = (type byte, UTF name, payload)* then TAG_END; list = element type, count, payloads.

    /** Host-facing: writes the tree, creating parent folders. I/O failures become UncheckedIOException. */
    public static void write(CompoundTag tag, Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                // Only the root's payload is written; Minecraft's NBT files begin with the root's
                // type byte and name, so neither kind of file reads as the other.
                writePayload(tag, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host-facing: reads a tree written by write. A missing or broken file gives UncheckedIOException. */
    public static CompoundTag read(Path file) {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writePayload(Tag tag, DataOutputStream out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (Map.Entry<String, Tag> e : c.tags.entrySet()) {
                out.writeByte(e.getValue().getId());
                out.writeUTF(e.getKey());
                writePayload(e.getValue(), out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.elementType);
            out.writeInt(l.size());
            for (Tag t : l.items) writePayload(t, out);
        } else {
            Object v = ((CompoundTag.Value) tag).v();
            switch (tag.getId()) {
                case Tag.TAG_BYTE -> out.writeByte((Byte) v);
                case Tag.TAG_INT -> out.writeInt((Integer) v);
                case Tag.TAG_LONG -> out.writeLong((Long) v);
                case Tag.TAG_INT_ARRAY -> {
                    int[] a = (int[]) v;
                    out.writeInt(a.length);
                    for (int x : a) out.writeInt(x);
                }
                // Only byte, int, long, list, compound and int-array tags exist here; Minecraft's
                // NBT also has short, float, double, string, byte-array and long-array tags.
                default -> throw new IOException("Unknown tag type " + tag.getId());
            }
        }
    }

    private static Tag readPayload(int type, DataInputStream in) throws IOException {
        switch (type) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    c.put(key, readPayload(t, in));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                ListTag l = new ListTag();
                byte elementType = in.readByte();
                for (int i = in.readInt(); i > 0; i--) l.add(readPayload(elementType, in));
                return l;
            }
            case Tag.TAG_BYTE -> { return new CompoundTag.Value((byte) type, in.readByte()); }
            case Tag.TAG_INT -> { return new CompoundTag.Value((byte) type, in.readInt()); }
            case Tag.TAG_LONG -> { return new CompoundTag.Value((byte) type, in.readLong()); }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new CompoundTag.Value((byte) type, a);
            }
            default -> throw new IOException("Unknown tag type " + type);
        }
    }
}
