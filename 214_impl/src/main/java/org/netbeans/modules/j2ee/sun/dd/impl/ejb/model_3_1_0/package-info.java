/**
 * Marks the package so warnings about classes sharing their interface's simple name are
 * suppressed, since SunEjbJar and the others here do.
 */
@org.netbeans.api.annotations.common.SuppressWarnings(value = "NM_SAME_SIMPLE_NAME_AS_INTERFACE", justification = "Generated implementation classes")
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;
