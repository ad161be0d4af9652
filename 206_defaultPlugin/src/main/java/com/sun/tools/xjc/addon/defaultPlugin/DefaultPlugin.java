package com.sun.tools.xjc.addon.defaultPlugin;

import com.sun.codemodel.JExpression;
import com.sun.codemodel.JFieldVar;
import com.sun.tools.xjc.Options;
import com.sun.tools.xjc.Plugin;
import com.sun.tools.xjc.model.CElementPropertyInfo;
import com.sun.tools.xjc.model.CPropertyInfo;
import com.sun.tools.xjc.model.CTypeInfo;
import com.sun.tools.xjc.model.CTypeRef;
import com.sun.tools.xjc.model.TypeUse;
import com.sun.tools.xjc.outline.ClassOutline;
import com.sun.tools.xjc.outline.Outline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.ErrorHandler;

/**
 * The default plugin.
 * 
 */
public class DefaultPlugin extends Plugin {

    public static final String NS = "http://jaxb.dev.java.net/plugin/defaultPlugin";
    
    @Override
    public List<String> getCustomizationURIs() {
        return Collections.singletonList(NS);
    }

    @Override
    public boolean isCustomizationTagName(String nsUri, String localName) {
        // The list is empty, so no tag in NS is ever claimed and this always returns false.
        List<String> localNames = new ArrayList<String>();
        // no customization tag names
        return (nsUri.equals(NS) && localNames.contains(localName));
    }

    @Override
    public String getOptionName() {
        return "Xdefault";
    }

    @Override
    public String getUsage() {
        return "  -Xdefault      :  set default values in generated jaxb beans";
    }

    @Override
    public boolean run(Outline outline, Options opt, ErrorHandler errorHandler){
        System.out.println("Setting plugin default values for beans");
        
        // Iterate over the classes being generated
        for (ClassOutline co : outline.getClasses()) {            
            // Iterate over the properties declared in the XSD
            for (CPropertyInfo p : co.target.getProperties()) {
                String fieldName = p.getName(false);
                // Only element properties carry type refs with default values
                if (!(p instanceof CElementPropertyInfo)) continue;
                
                // Get the corresponding field in the implementation class 
                for (JFieldVar jfield : co.implClass.fields().values()) {                    
                    if (jfield.name().equals(fieldName)) {
                        // Set field's default value when it has type and default value specified
                        CElementPropertyInfo cepi = (CElementPropertyInfo)p; // cast to ElementPropertyInfo
                        // Only the first type reference is read, so for a property with several
                        // possible element types, that first ref alone decides both the constant's
                        // type and its default.
                        CTypeInfo cti = (CTypeInfo) cepi.ref().get(0);
                        CTypeRef ctr = cepi.getTypes().get(0);
                        
                        // Without a declared default the field gets no initializer and keeps
                        // Java's own default of null, zero or false.
                        if (ctr != null && ctr.getDefaultValue() != null && cti != null && !p.isCollection()) {
                            // Create a default value expression of the corresponding type 	
                            JExpression jex = ((TypeUse) cti).createConstant(outline, ctr.defaultValue);
                            // The value becomes the field initializer, so every new bean instance
                            // starts with it.
                            jfield.init(jex);
                        }
                        // Field names are unique within a class, so the scan stops at the first
                        // match.
                        break;
                    }
                }                
            }
        }        
        return true;
    }

}
