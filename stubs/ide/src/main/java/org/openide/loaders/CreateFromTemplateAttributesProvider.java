// Stand-in of the IDE host's API: gives the values a template is filled with.
package org.openide.loaders;

import java.util.Map;

public interface CreateFromTemplateAttributesProvider {

    Map<String, ? extends Object> attributesFor(DataObject template, DataFolder target, String name);
}
