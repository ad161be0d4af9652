/*
 * Editor kit for the "text/x-ubb" content type; every document it creates writes "\n" as its line
 * separator.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import javax.swing.text.Document;

import org.netbeans.modules.editor.NbEditorKit;

public class UbbKit extends NbEditorKit {
    @Override
    public Document createDefaultDocument() {
        Document doc = super.createDefaultDocument();
        doc.putProperty("write-line-separator", "\n");
        return doc;
    }

    @Override
    public String getContentType() {
        return "text/x-ubb";
    }
}
