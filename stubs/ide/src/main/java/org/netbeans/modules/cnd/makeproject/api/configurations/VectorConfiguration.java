// Stand-in of the IDE host's API (native tools): VectorConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.util.ArrayList;
import java.util.List;

public class VectorConfiguration<T> {
    private final List<T> value = new ArrayList<>();
    public void add(T item) { value.add(item); }
    public void reset() { value.clear(); }
    public List<T> getValue() { return value; }
    @Override
    public VectorConfiguration<T> clone() {
        VectorConfiguration<T> c = new VectorConfiguration<>();
        c.value.addAll(value);
        return c;
    }
}
