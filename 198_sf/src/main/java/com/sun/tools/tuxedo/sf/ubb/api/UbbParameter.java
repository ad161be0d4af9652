/*
 * Holds one key and value pair of the model, and writes itself back into the source text as either
 * "NAME = value" or "NAME value". When written, it records where its text starts. getStringValue
 * turns the stored value into text according to the key's data type from UbbConstraints, and
 * updateSource puts quotes back for quoted strings. isMandatory asks UbbConstraints using the kind
 * of the enclosing section.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.openide.util.Exceptions;

public class UbbParameter extends UbbAbstractNode {

    private Object value;
    /**
     * When true, the pair is written with " = " (node parameters); when false, with a single space
     * (resources section parameters).
     */
    private final boolean equals;
    private final UbbKey key;

    UbbParameter(UbbAbstractNode parent, UbbKey key, Object value,
            CharSequence comments, boolean equals, int startOffset) {
        super(parent, key.name(),
              createComments(comments, equals), startOffset);

        this.value = value;
        this.equals = equals;
        this.key = key;
    }

    private static CharSequence createComments(CharSequence comments,
                                               boolean equals) {
        // Null comments become two spaces in the "=" form, so the pair follows its node's name on
        // the same line. In the other form they become a newline, so each parameter starts its own
        // line.
        if (comments == null) {
            return equals ? "  " : "\n";
        } else {
            // In the space-separated form, a comment with no line break gets "\n" put in front, so
            // the parameter still starts on a fresh line.
            if (!equals && !comments.toString().contains("\n")) {
                comments = "\n" + comments;
            }
            return comments;
        }
    }

    UbbParameter(final UbbAbstractNode parent, UbbParameter orig) {
        super(parent, orig);

        // The value reference is assigned as is, so the copy and the original point to the same
        // value object.
        this.value = orig.value;
        this.equals = orig.equals;
        this.key = orig.key;
    }

    /**
     * @return UbbFile this node belongs to
     */
    @Override
    public UbbFile getModel() {
        return getParent().getModel();
    }

    /**
     * @return true if parameter is mandatory in section
     */
    public boolean isMandatory() {
        // A direct child of a section is checked against that section's kind. A child of a node is
        // checked against the node's section, except that parameters of a "DEFAULT:" node are
        // never mandatory. Any other parent gives false.
        if (parent instanceof UbbSection) {
            return UbbConstraints.isMandatory(((UbbSection)parent).getKind(), key);
        } else
        if (parent instanceof UbbNode) {
            UbbNode node = (UbbNode)parent;

            if (node.isDefault())
                return false;

            if (node.getParent() instanceof UbbSection) {
                return UbbConstraints.isMandatory(((UbbSection)node.getParent()).getKind(), key);
            }
        }
        return false;
    }

    public UbbKey getKey() {
        return key;
    }

    /**
     * Returns parameter value.
     *
     * @return parameter value
     */
    public Object getValue() {
        checkBeforeReading();

        return value;
    }

    /**
     * Sets parameter value
     *
     * @param value new value
     * @throws UbbException if internal error in source processing occured
     * @throws IOException when too complex model or any other I/O error occured
     */
    public void setValue(Object value) throws UbbException, IOException {
        checkBeforeWriting();

        // An equal value leaves the model unmarked, so setting the same value twice causes no
        // rewrite.
        if (!value.equals(this.value)) {
            this.value = value;
            markModified();
        }
    }

    public UbbDataType getDataType() {
        // A missing key is logged as a warning and treated as a plain STRING rather than failing.
        if (key == null) {
            SfLogger.LOGGER.log(Level.WARNING, "NPE", new NullPointerException());
            return UbbDataType.STRING;
        }
        return UbbConstraints.getDataType(key);
    }

    @Override
    void updateSource(PrintStream out, AtomicInteger offset) {
        final StringBuilder sb = new StringBuilder();

        // The comments come first and are counted in the length. For example, at offset 100, the
        // text "  " + "KEY" + " = " + "5" is 9 chars, so the start is 100 and the offset moves to
        // 109.
        sb.append(comments);

        sb.append(getName());
        if (equals) {
            sb.append(" = ");
        } else {
            sb.append(" ");
        }

        String stringValue = getStringValue();
        // getStringValue strips surrounding quotes, so they are added back here for quoted strings
        // only.
        if (getDataType() == UbbDataType.QUOTED_STRING)
            stringValue = "\""+stringValue+'"';

        sb.append(stringValue);

        out.append(sb);

        setStartOffset(offset.get());
        offset.set(offset.get() + sb.length());
    }

    public String getStringValue() {
        if (value == null)
            return "";

        // String values skip the data-type switch entirely; one pair of surrounding quotes is
        // removed, so "\"abc\"" gives abc.
        if (value instanceof String) {
            String result = (String)value;

            if (result.startsWith("\"") && result.endsWith("\""))
                result = result.substring(1, result.length()-1);

            return result;
        }

        UbbDataType dataType = getDataType();

        switch (dataType) {
            case BOOL:
                // Booleans are written as Y or N.
                return ((Boolean)value) ? "Y" : "N";

            case NUMBER:
                return Integer.toString((Integer)value);

            case OCTAL_NUMBER:
                // The value is written in octal with a leading zero, so 8 gives "010" and 0 gives
                // "00".
                return "0"+Integer.toString((Integer)value, 8);
                
            case BUFTYPE:
            case ENUM:
            case ENUM_LIST:
            case ID:
            case ID_LIST:
            case QUOTED_STRING:
            case STRING:
                // Surrounding whitespace is trimmed first, then one pair of enclosing quotes is
                // removed.
                String result = value.toString().trim();

                if (result.startsWith("\"") && result.endsWith("\""))
                    result = result.substring(1, result.length()-1);

                return result;

            case STRING_LIST:
                // List values are written exactly as their toString gives them, with no trimming
                // or unquoting.
                return value.toString();

            default:
                // An unknown type is reported and falls through to the empty string below.
                Exceptions.printStackTrace(new IllegalArgumentException("Unexpected data type: " + dataType));
        }

        return "";
    }

    @Override
    public String toString() {
        // A debug form such as "KEY=5 [100]"; it shows the raw value, not the formatted one.
        return getName()+"="+value + " [" + getStartOffset() + ']';
    }
}
