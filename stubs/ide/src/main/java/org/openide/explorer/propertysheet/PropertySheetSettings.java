// Stand-in of the IDE host's API: the settings of property sheets: the colours of values.
package org.openide.explorer.propertysheet;

import java.awt.Color;
import org.openide.options.SystemOption;

public class PropertySheetSettings extends SystemOption {

    public static final String PROP_VALUE_COLOR = "valueColor";
    public static final String PROP_DISABLED_PROPERTY_COLOR = "disabledPropertyColor";

    @Override
    public String displayName() {
        return "Property Sheet";
    }

    public Color getValueColor() {
        Color c = (Color) getProperty(PROP_VALUE_COLOR);
        return c == null ? Color.BLACK : c;
    }

    public void setValueColor(Color c) {
        putProperty(PROP_VALUE_COLOR, c, true);
    }

    public Color getDisabledPropertyColor() {
        Color c = (Color) getProperty(PROP_DISABLED_PROPERTY_COLOR);
        return c == null ? Color.GRAY : c;
    }

    public void setDisabledPropertyColor(Color c) {
        putProperty(PROP_DISABLED_PROPERTY_COLOR, c, true);
    }
}
