// Stand-in of the IDE host's API: the options of an editor kit; each kit's options are the BaseOptions instance
// registered in the default lookup whose kit class it is.
package org.netbeans.modules.editor.options;

import org.openide.options.SystemOption;
import org.openide.util.Lookup;

public class BaseOptions extends SystemOption {

    private final Class<?> kitClass;

    public BaseOptions(Class<?> kitClass) {
        this.kitClass = kitClass;
    }

    @Override
    public String displayName() {
        return kitClass.getSimpleName();
    }

    public static BaseOptions getOptions(Class<?> kitClass) {
        for (BaseOptions o : Lookup.getDefault().lookupAll(BaseOptions.class)) {
            if (o.kitClass == kitClass) {
                return o;
            }
        }
        return null;
    }
}
