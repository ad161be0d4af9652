// Stand-in of the IDE host's "nbresloc:" URL protocol: nbresloc:/a/b.txt opens the resource a/b.txt of the
// modules' class path (the host also tries localized and branded variants; the stand-in has none).
package org.netbeans.core.startup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

public final class NbResourceStreamHandlerProvider extends URLStreamHandlerProvider {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"nbresloc".equals(protocol)) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                URL resource = (loader == null ? getClass().getClassLoader() : loader).getResource(u.getPath().substring(1));
                if (resource == null) {
                    throw new FileNotFoundException(u.toString());
                }
                return resource.openConnection();
            }
        };
    }
}
