package com.garravel.switchboard.jaxb.impl.runtime;

/**
 * Helpers of the generated marshalling code.
 */
public class Util extends jaxb1.runtime.Util {
}
