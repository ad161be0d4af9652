/*
 * Gives the error-stripe framework the mark provider of the editor's coverage sidebar, or null
 * when no sidebar can be made.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import javax.swing.text.JTextComponent;

import org.netbeans.modules.editor.errorstripe.privatespi.MarkProvider;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProviderCreator;

public class UncoverMarkProviderCreator implements MarkProviderCreator {
    
    public MarkProvider createMarkProvider(JTextComponent document) {
        return UncoverAnnotationManager.getInstance().createMarkProvider(document);
    }
    
}
