// Stand-in of the IDE host's API: registered for a MIME type, makes the up-to-date provider of a document.
package org.netbeans.spi.editor.errorstripe;

import javax.swing.text.Document;

public interface UpToDateStatusProviderFactory {

    UpToDateStatusProvider createUpToDateStatusProvider(Document document);
}
