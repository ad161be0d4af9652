// Stand-in of the IDE host's API: registered for a MIME type, makes the guarded-sections provider of an editor.
package org.netbeans.spi.editor.guards;

public abstract class GuardedSectionsFactory {

    public abstract GuardedSectionsProvider create(GuardedEditorSupport editor);
}
