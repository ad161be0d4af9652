// Stand-in of the IDE host's API: reads a file's guarded sections out of its text, and writes them back in.
package org.netbeans.spi.editor.guards;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public interface GuardedSectionsProvider {

    Reader createGuardedReader(InputStream stream, Charset charset);

    Writer createGuardedWriter(OutputStream stream, Charset charset);
}
