/*
 * Keeps the ordered parameter list shared by UbbNode and UbbResourcesSection. The order parameters
 * are added in is the order updateSource writes them. Lookups scan the list and match keys by
 * identity, and add asserts that a non-null key is not already present. getList gives callers a
 * read-only view, while iterator walks the backing list itself.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class UbbParameterListDelegate implements Iterable<UbbParameter> {

    private final List<UbbParameter> params = new ArrayList<UbbParameter>();

    public UbbParameterListDelegate() {
    }

    public List<UbbParameter> getList() {
        return Collections.unmodifiableList(params);
    }

    public UbbParameter get(final UbbKey key) {
        // Keys are compared with == rather than equals, and the first match in list order wins. A
        // null key matches the first parameter whose key is null.
        for (UbbParameter param : getList()) {
            if (key == null) {
                if (param.getKey() == null) {
                    return param;
                }
            } else if (param.getKey() == key) {
                return param;
            }
        }
        return null;
    }

    public void add(final UbbParameter param) {
        final UbbKey key = param.getKey();
        // Only non-null keys are checked for duplicates, so several null-key parameters can be
        // added.
        if (key != null) {
            final String text = "Adding a parameter for the key " + key + " more than once";

            SfLogger.assertTrue(get(key) == null, text); // NOI18N
        }

        params.add(param);
    }

    public boolean remove(final UbbParameter param) {
        return params.remove(param);
    }

    public boolean remove(final UbbKey key) {
        Iterator<UbbParameter> iter = params.iterator();
        boolean removed = false;

        while (iter.hasNext()) {
            // Every parameter with an identical key is removed, not just the first; the result is
            // true if at least one was removed.
            if (iter.next().getKey() == key) {
                iter.remove();
                removed = true;
            }
        }

        return removed;
    }

    @Override
    public Iterator<UbbParameter> iterator() {
        // Unlike getList, this iterator is over the mutable backing list, so it supports removal.
        return params.iterator();
    }
}
