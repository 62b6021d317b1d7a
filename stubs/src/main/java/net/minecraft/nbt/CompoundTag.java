// Stand-in for Minecraft's CompoundTag: named tags; missing keys read as 0 / false / empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only byte, int, long, int-array, list and compound values exist here; Minecraft's also stores
 * strings, doubles and more.
 */
public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    /** A single value: a Byte, Integer, Long or int[] with its type id. */
    record Value(byte id, Object v) implements Tag {
        public byte getId() {
            return id;
        }
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putInt(String key, int v) {
        tags.put(key, new Value((byte) TAG_INT, v));
    }

    public void putLong(String key, long v) {
        tags.put(key, new Value((byte) TAG_LONG, v));
    }

    public void putBoolean(String key, boolean v) {
        tags.put(key, new Value((byte) TAG_BYTE, (byte) (v ? 1 : 0)));
    }

    /** Stored as four ints, most significant first. */
    public void putUUID(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new Value((byte) TAG_INT_ARRAY, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Value v && v.v() instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Value v && v.v() instanceof Number n ? n.longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    /** Throws IllegalArgumentException when the key holds no UUID (there is no empty UUID to give). */
    public UUID getUUID(String key) {
        if (tags.get(key) instanceof Value v && v.v() instanceof int[] a && a.length == 4)
            return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
        throw new IllegalArgumentException("No UUID stored under '" + key + "'");
    }

    /** The compound under key, or a new empty one (not added). */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key if its elements are of the given type (or it is empty), else a new empty list. */
    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.size() == 0 || l.elementType == type)) return l;
        return new ListTag();
    }
}
