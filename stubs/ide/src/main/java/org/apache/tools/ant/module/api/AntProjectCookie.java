// Stand-in of the IDE's Ant module API: the cookie of an Ant build script's data object.
package org.apache.tools.ant.module.api;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public interface AntProjectCookie extends Node.Cookie {
    File getFile();

    FileObject getFileObject();
}
