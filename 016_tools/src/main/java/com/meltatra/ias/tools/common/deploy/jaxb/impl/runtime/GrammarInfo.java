package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

/**
 * The root elements and implementation classes of this binding.
 */
public interface GrammarInfo extends jaxb1.runtime.GrammarInfo {
}
