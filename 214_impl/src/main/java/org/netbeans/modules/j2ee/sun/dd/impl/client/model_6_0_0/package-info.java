/**
 * Silences the same-simple-name-as-interface warning for every class in this package.
 */
@org.netbeans.api.annotations.common.SuppressWarnings(value = "NM_SAME_SIMPLE_NAME_AS_INTERFACE", justification = "Generated implementation classes")
package org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0;
