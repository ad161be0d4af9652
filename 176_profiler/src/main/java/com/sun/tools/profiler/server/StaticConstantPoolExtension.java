package com.sun.tools.profiler.server;

import com.sun.tools.profiler.instrumentation.ConstantPoolExtension;

/**
 * CPExtensionsRepository's standard fragment placed at the end of one class's constant pool.
 */
public class StaticConstantPoolExtension extends ConstantPoolExtension {

    private StaticConstantPoolExtension(PackedCPFragment fragment, int baseCPoolCount) {
        super(fragment, baseCPoolCount);
    }

    public static StaticConstantPoolExtension getCPFragment(StaticClassInfo clazz) {
        return new StaticConstantPoolExtension(CPExtensionsRepository.getStandardCPFragment(),
                clazz.getOrigCPoolCount());
    }
}
