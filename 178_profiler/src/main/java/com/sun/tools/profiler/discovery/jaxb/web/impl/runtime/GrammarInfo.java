package com.sun.tools.profiler.discovery.jaxb.web.impl.runtime;

/**
 * The root elements and implementation classes of this binding.
 */
public interface GrammarInfo extends jaxb1.runtime.GrammarInfo {
}
