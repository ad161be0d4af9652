/**
 * Silences the same-simple-name-as-interface warning for this package's classes.
 */
@org.netbeans.api.annotations.common.SuppressWarnings(value = "NM_SAME_SIMPLE_NAME_AS_INTERFACE", justification = "Generated implementation classes")
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1;
