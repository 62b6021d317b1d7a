// Stand-in for Minecraft's ListTag: an ordered list of tags, all of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    final List<Tag> items = new ArrayList<>();
    byte elementType = TAG_END; // TAG_END while empty

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public boolean add(Tag tag) {
        if (elementType != TAG_END && tag.getId() != elementType)
            throw new UnsupportedOperationException("ListTag of type " + elementType + " cannot hold type " + tag.getId());
        elementType = tag.getId();
        return items.add(tag);
    }

    public int size() {
        return items.size();
    }

    /** The compound at i, or an empty one when i is out of range or holds another type. */
    public CompoundTag getCompound(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
