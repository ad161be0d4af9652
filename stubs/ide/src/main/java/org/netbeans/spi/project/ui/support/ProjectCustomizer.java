// Stand-in of the IDE host's API: the categories of a project's properties dialog and their providers.
package org.netbeans.spi.project.ui.support;

import java.awt.Image;
import javax.swing.JComponent;
import org.openide.util.Lookup;

public final class ProjectCustomizer {

    private ProjectCustomizer() {
    }

    public interface CompositeCategoryProvider {

        Category createCategory(Lookup context);

        JComponent createComponent(Category category, Lookup context);
    }

    /**
     * Holds only its four values: unlike the IDE's Category it has no valid flag, error message,
     * or OK and store listeners.
     */
    public static final class Category {

        private final String name;
        private final String displayName;
        private final Image icon;
        private final Category[] subcategories;

        private Category(String name, String displayName, Image icon, Category[] subcategories) {
            this.name = name;
            this.displayName = displayName;
            this.icon = icon;
            this.subcategories = subcategories;
        }

        public static Category create(String name, String displayName, Image icon, Category... subcategories) {
            return new Category(name, displayName, icon, subcategories);
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Image getIcon() {
            return icon;
        }

        public Category[] getSubcategories() {
            return subcategories;
        }
    }
}
