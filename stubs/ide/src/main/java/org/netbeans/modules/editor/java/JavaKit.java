// Stand-in of the IDE host's API: the editor kit of Java sources.
package org.netbeans.modules.editor.java;

import org.netbeans.modules.editor.NbEditorKit;

public class JavaKit extends NbEditorKit {

    @Override
    public String getContentType() {
        return "text/x-java";
    }
}
