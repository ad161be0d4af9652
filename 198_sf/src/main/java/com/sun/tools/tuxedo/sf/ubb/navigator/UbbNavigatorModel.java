/*
 * Builds the navigator's node tree from UbbNodeModelBase and changes only how parameter nodes
 * look: each shows its name, then an equals sign and its value in a dimmer colour, with both parts
 * HTML-escaped.
 */
package com.sun.tools.tuxedo.sf.ubb.navigator;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.editor.UbbNodeModelBase;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;

class UbbNavigatorModel extends UbbNodeModelBase {

    public UbbNavigatorModel(UbbDataObject dao) {
        super(dao);
    }

    @Override
    protected ParamNode createParamNode(UbbParameter parameter) {
        return new ParamNodeEx(parameter);
    }
    
    private class ParamNodeEx extends ParamNode {

        public ParamNodeEx(UbbParameter parameter) {
            super(parameter);
        }
        
        @Override
        public String getHtmlDisplayName() {
            String name = SfLogger.escapeHtmlText(parameter.getName().
                    toString());
            // A parameter without a value shows the text null, for example TUXDIR = null.
            String value =SfLogger.escapeHtmlText(parameter.getValue() == null ?
                    "null" : parameter.getStringValue());
            return String.format("%s<font color='!controlShadow'> = %s</font>", 
                    name, value); //NOI18N
        }
    }
}
