// Stand-in of the IDE host's API (native tools): VectorConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class VectorConfiguration<T> {
    public void add(String a0) {  }
    public java.util.List<String> getValue() { return null; }
}
