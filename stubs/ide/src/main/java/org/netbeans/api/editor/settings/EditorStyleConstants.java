// Stand-in of the IDE host's API: attribute keys of editor highlightings beyond javax.swing.text.StyleConstants.
package org.netbeans.api.editor.settings;

public final class EditorStyleConstants {

    public static final Object WaveUnderlineColor = new EditorStyleConstants("wave underline color");
    public static final Object Tooltip = new EditorStyleConstants("tooltip");

    private final String name;

    private EditorStyleConstants(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
