// Stand-in of the IDE host's API: whether an editor's error stripe shows the document's current state.
package org.netbeans.spi.editor.errorstripe;

public final class UpToDateStatus {

    public static final UpToDateStatus UP_TO_DATE_OK = new UpToDateStatus("OK");
    public static final UpToDateStatus UP_TO_DATE_PROCESSING = new UpToDateStatus("PROCESSING");
    public static final UpToDateStatus UP_TO_DATE_DIRTY = new UpToDateStatus("DIRTY");

    private final String name;

    private UpToDateStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
