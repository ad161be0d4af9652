// Stand-in of the IDE host's API: maps URLs (file:, jar:, and nbfs: of files in memory) to FileObjects and back.
package org.openide.filesystems;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public abstract class URLMapper {

    /**
     * This stub maps only file:, jar: and nbfs: through a fixed switch and gives null for any
     * other protocol, unlike the IDE's URLMapper, which also asks every URLMapper registered in
     * the default Lookup.
     */
    public static FileObject findFileObject(URL url) {
        try {
            switch (url.getProtocol()) {
                case "file":
                    return FileUtil.toFileObject(new File(url.toURI()));
                case "jar": {
                    String s = url.toExternalForm();
                    int bang = s.indexOf("!/");
                    FileObject archive = findFileObject(new URL(s.substring(4, bang)));
                    FileObject root = archive == null ? null : FileUtil.getArchiveRoot(archive);
                    return root == null ? null : root.getFileObject(s.substring(bang + 2));
                }
                case "nbfs":
                    return Repository.getDefault().getDefaultFileSystem().findResource(url.getPath().substring(1));
                default:
                    return null;
            }
        } catch (java.net.URISyntaxException | MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * This stub has a single form with no URL type argument; the IDE's public findURL(FileObject,
     * int) picks an internal, external or network URL from that type.
     */
    static URL findURL(final FileObject fo) throws FileStateInvalidException {
        try {
            File f = FileUtil.toFile(fo);
            if (f != null) {
                return f.toURI().toURL();
            }
            FileSystem fs = fo.getFileSystem();
            if (fs instanceof JarFileSystem) {
                return new URL("jar:" + ((JarFileSystem) fs).getJarFile().toURI() + "!/" + fo.getPath());
            }
            return new URL("nbfs", null, -1, "/" + URI.create(fo.getPath().replace(" ", "%20")).getRawPath(),
                    new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) {
                            return new URLConnection(u) {
                                @Override
                                public void connect() {
                                }

                                @Override
                                public InputStream getInputStream() throws IOException {
                                    return fo.getInputStream();
                                }
                            };
                        }
                    });
        } catch (MalformedURLException e) {
            throw new FileStateInvalidException(e.getMessage());
        }
    }
}
