package com.sun.tools.debugger.dbxgui.props;

/** A value out of a fixed set, shown by its tag. Each kind lists its values and finds one by tag. */
public abstract class Enum {

    private final String tag;

    protected Enum(String tag) {
        this.tag = tag;
    }

    public String toString() {
        return tag;
    }

    /** The value of a set with the given tag, or null. */
    protected static Enum byTag(Enum[] values, String tag) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].tag.equals(tag))
                return values[i];
        }
        return null;
    }

    protected static String[] getTags(Enum[] values) {
        String[] tags = new String[values.length];
        for (int i = 0; i < values.length; i++)
            tags[i] = values[i].tag;
        return tags;
    }
}
