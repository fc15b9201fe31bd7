// Stand-in for ProtocolLib's com.comphenix.protocol.reflect.StructureModifier: the fields of one type in a packet.
package com.comphenix.protocol.reflect;

import java.util.*;

public class StructureModifier<T> {
    private final List<T> fields;

    /**
     * Holds null-filled values itself; ProtocolLib's reads and writes the packet's fields.
     */
    public StructureModifier(int size) { fields = new ArrayList<>(Collections.nCopies(size, null)); }

    private void check(int index) {
        if (index < 0 || index >= fields.size()) throw new IllegalArgumentException("Field index " + index + " is out of bounds for length " + fields.size());
    }

    public T read(int index) { check(index); return fields.get(index); }
    public StructureModifier<T> write(int index, T value) { check(index); fields.set(index, value); return this; }
    public int size() { return fields.size(); }
}
