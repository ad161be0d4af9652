package com.sun.tools.profiler.instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Constant pool entries to be appended to a class's pool: a fragment whose entries refer to each
 * other by their positions in the fragment, written out with those references moved to where the
 * fragment starts in the class's pool.
 */
public class ConstantPoolExtension implements JavaClassConstants {

    /**
     * One entry: a Utf8 string, or an entry of the given tag that refers to one or two other
     * entries of the fragment.
     */
    public static class CPEntry {
        int tag;
        String utf8;
        int index1;
        int index2;

        public CPEntry(int tag) {
            this.tag = tag;
        }

        public CPEntry(String utf8) {
            this.tag = CONSTANT_Utf8;
            this.utf8 = utf8;
        }

        public void setIndex1(int index) {
            index1 = index;
        }

        public void setIndex2(int index) {
            index2 = index;
        }
    }

    public static class PackedCPFragment {
        CPEntry[] entries;

        public PackedCPFragment(CPEntry[] entries) {
            this.entries = entries;
        }
    }

    private byte[] contents;

    private int nEntries;

    /**
     * Writes the fragment's entries in the class-file format, the first one at pool index
     * baseCPoolCount.
     */
    protected ConstantPoolExtension(PackedCPFragment fragment, int baseCPoolCount) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (CPEntry e : fragment.entries) {
                out.writeByte(e.tag);
                if (e.tag == CONSTANT_Utf8) {
                    out.writeUTF(e.utf8);
                } else {
                    out.writeShort(baseCPoolCount + e.index1);
                    if (e.tag != CONSTANT_Class) {
                        out.writeShort(baseCPoolCount + e.index2);
                    }
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        contents = bytes.toByteArray();
        nEntries = fragment.entries.length;
    }

    public byte[] getContents() {
        return contents;
    }

    public int getNEntries() {
        return nEntries;
    }
}
