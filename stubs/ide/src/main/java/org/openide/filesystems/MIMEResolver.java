// Stand-in of the IDE host's API: tells the MIME type of a file; registered ones are asked by FileUtil.getMIMEType.
package org.openide.filesystems;

public abstract class MIMEResolver {

    private final String[] resolvableMIMETypes;

    public MIMEResolver() {
        this(new String[0]);
    }

    public MIMEResolver(String... mimeTypes) {
        this.resolvableMIMETypes = mimeTypes.clone();
    }

    public abstract String findMIMEType(FileObject fo);

    String[] getMIMETypes() {
        return resolvableMIMETypes;
    }
}
