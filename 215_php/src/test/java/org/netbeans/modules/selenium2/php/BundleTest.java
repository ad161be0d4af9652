/*
 * Checks that each Bundle accessor returns its exact English text, and that NO_SELENIUM_SUPPORT
 * puts its argument where the project name goes.
 */
package org.netbeans.modules.selenium2.php;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BundleTest {

    @Test
    void eachAccessorAnswersItsText() {
        // The argument "demo" appears right after "Project" in the expected text.
        assertEquals("Project demo has no Selenium support: add the Selenium server library to it first.",
                Bundle.NO_SELENIUM_SUPPORT("demo"));
        assertEquals("Selenium Test Files", Bundle.sources_display_name());
        assertEquals("Selenium Test Case", Bundle.SeleniumTestCase_displayName());
        assertEquals("New Selenium Test Case", Bundle.Selenium2_Template_Wizard_Title());
    }
}
