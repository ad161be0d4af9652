/*
 * Looks up localized strings through NbBundle, with one static method per resource key, each named
 * after its key.
 */
package org.netbeans.modules.selenium2.php;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * The project argument fills the first placeholder in the NO_SELENIUM_SUPPORT message.
     */
    static String NO_SELENIUM_SUPPORT(Object project) {
        return NbBundle.getMessage(Bundle.class, "NO_SELENIUM_SUPPORT", project);
    }

    static String sources_display_name() {
        return NbBundle.getMessage(Bundle.class, "sources_display_name");
    }

    static String SeleniumTestCase_displayName() {
        return NbBundle.getMessage(Bundle.class, "SeleniumTestCase_displayName");
    }

    static String Selenium2_Template_Wizard_Title() {
        return NbBundle.getMessage(Bundle.class, "Selenium2_Template_Wizard_Title");
    }

    /**
     * The private constructor prevents instantiation.
     */
    private Bundle() {
    }
}
