// Replacement of the IDE's descriptor-bean library: holds the version type older generated beans name.
package org.netbeans.modules.schema2beans;

public class GenBeans {
    public static class Version extends org.netbeans.modules.schema2beans.Version {
        public Version(int major, int minor, int micro) {
            super(major, minor, micro);
        }
    }
}
