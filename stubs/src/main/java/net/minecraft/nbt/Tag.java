// Stand-in for Minecraft's NBT Tag: a node of the tag tree with its type id.
package net.minecraft.nbt;

public interface Tag {
    int TAG_END = 0;
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;

    byte getId();
}
