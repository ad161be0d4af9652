// Replacement of the IDE's descriptor-bean library: the version of the runtime a bean was generated for.
package org.netbeans.modules.schema2beans;

public class Version implements java.io.Serializable {
    private final int major, minor, micro;

    public Version(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }
}
