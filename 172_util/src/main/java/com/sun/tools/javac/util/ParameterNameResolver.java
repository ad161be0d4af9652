/*
 * Supplies one resolver per compiler context, created on first request and cached there; its
 * name-resolution hook does nothing unless a subclass overrides it.
 */
package com.sun.tools.javac.util;

import com.sun.tools.javac.code.Symbol;

public class ParameterNameResolver {
    protected final static Context.Key<ParameterNameResolver> parameterNameResolverKey =
            new Context.Key<ParameterNameResolver>();

    /** Get the ParameterNameResolver instance for this context. */
    public static ParameterNameResolver instance(Context context) {
        ParameterNameResolver instance = context.get(parameterNameResolverKey);
        // Whatever instance is already stored under this key is returned as is; otherwise a plain
        // resolver is created and stored, so later calls with the same context share it.
        if (instance == null) {
            instance = new ParameterNameResolver();
            context.put(parameterNameResolverKey, instance);
        }

        return instance;
    }

    /** Does nothing by default. */
    public void resolveNames(Symbol.ClassSymbol clazz) {
    }
}
