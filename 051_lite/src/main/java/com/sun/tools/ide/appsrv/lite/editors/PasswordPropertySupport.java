package com.sun.tools.ide.appsrv.lite.editors;

/** PropertySupport to use with a PropertyEditor that displays "********" when the 
 * password isn't empty.
 *
 */
public class PasswordPropertySupport extends StringPropertySupport {
    
    /** Creates a new instance of PasswordPropertySupport */
    public PasswordPropertySupport(Object bean, Class type, String name) 
    throws java.lang.NoSuchMethodException, java.beans.IntrospectionException  {
        super(bean, type, name);
    }
    
    public java.beans.PropertyEditor getPropertyEditor(){
        // Not bound to a bean, so dd is null.
        return new LitePropertyEditor(null){
            protected String getPaintableString(){
                // Any non-blank text is painted as a fixed eight asterisks, whatever the password
                // length.
                String value = super.getPaintableString();
                
                if (value == null || value.trim().length() == 0)
                    return ""; //NOI18N
                
                return "********"; //NOI18N
            }
            
            public java.awt.Component getCustomEditor() {
                // Editing goes through a new PasswordPanel, which returns a value only when both
                // entries match.
                return new PasswordPanel();
            }
        };
    }
}
