/*
 * Generates a C++ test source for a service declared in a parsed C++ header by filling a template
 * with values read from the header's code model. generate first calls fillTestCreationParam, which
 * finds the service class through findServiceClass and findFirstClassByName and stores its
 * methods, short name, namespace and qualified name in fields. generateTemplateParamsForFunctions
 * then reads those fields to write one C++ test function per service method, plus the calls that
 * run them. All values go into the "test.cpp" template under Templates/Tuxedo in the configuration
 * filesystem, which creates testName.cpp in the given folder.
 */
package com.sun.tools.tuxedo.project.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmDeclaration;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmNamespace;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmScope;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public class TestGenerator {

    private final String testName;
    private final String serviceName;
    private final String componentName;
    private final CsmFile headerFile;
    /**
     * Filled by fillTestCreationParam with the service class's member functions, excluding
     * constructors, destructors and operators, in the order getMembers returns them.
     */
    private final List<CsmFunction> serviceMethods = new ArrayList<CsmFunction>();
    /**
     * This field and the two below are set only in fillTestCreationParam and stay null until
     * generate has called it.
     */
    private String serviceClassShortName;
    private String serviceClassFullName;
    private String serviceNamespaceName;
    
    public TestGenerator(String testName, CsmFile headerFile, String serviceName, String componentName) {
        this.testName = testName;
        this.headerFile = headerFile;
        this.serviceName = serviceName;
        this.componentName = componentName;
    }

    public DataObject generate(FileObject testDir) throws IOException {
        // Must come first, because the template values below and
        // generateTemplateParamsForFunctions read the fields this call sets.
        fillTestCreationParam();
        
        // Add all parameters needed by the template
        Map<String, Object> templateParams = new HashMap<String, Object>();
        // Add free extension
        templateParams.put("freeFileExtension", true);
        templateParams.put("serviceName", serviceName);
        templateParams.put("serverName", componentName);
        templateParams.put("serverClass", serviceClassShortName);
        templateParams.put("serverNamespace", serviceNamespaceName);
        templateParams.put("interfaceHeader", headerFile.getName().toString());
        // Add parameters for functions
        templateParams.putAll(generateTemplateParamsForFunctions());
        // Returns null when the template file is absent or has no data object.
        DataObject formDataObject = getTemplateDataObject("test.cpp");
        // The new file is named testName plus ".cpp" and created in the data folder that wraps
        // testDir.
        return formDataObject.createFromTemplate(getTemplateDataFolder(testDir), testName + ".cpp", templateParams);
    }

    /**
     * Builds two C++ fragments in one pass over serviceMethods: testFunctions holds one test
     * function per method and testCalls holds the code that runs each of them. Both are stored
     * under those keys, and an empty map is returned when there are no methods.
     */
    private Map<String, Object> generateTemplateParamsForFunctions() {
        Map<String, Object> templateParams = new HashMap<String, Object>();
        if (!serviceMethods.isEmpty()) {
            StringBuilder testFunctions = new StringBuilder("");
            StringBuilder testCalls = new StringBuilder("");
            List<String> testFunctionsNames = new ArrayList<String>();
            // Generate test for each method
            for (CsmFunction fun : serviceMethods) {
                String funName = fun.getName().toString();
                // Upper-cases the first letter and adds a "test" prefix, so method "getBalance"
                // becomes "testGetBalance"; the name must be non-empty for charAt(0).
                String testFunctionName = "test" + Character.toUpperCase(funName.charAt(0)) + funName.substring(1);
                
                // Avoid duplicates
                if(testFunctionsNames.contains(testFunctionName)) {
                    int i = 2 ;
                    while(testFunctionsNames.contains(testFunctionName + i)) {
                            i++;
                    }
                    testFunctionName = testFunctionName + i;
                }
                testFunctionsNames.add(testFunctionName);
                
                testFunctions.append("void ").append(testFunctionName).append("() {\n");
                // The outer try covers getting the context and locating the service. Its catches
                // below handle ServiceRuntimeException, TuscanyRuntimeException and any other
                // exception.
                testFunctions.append("    try {\n");
                testFunctions.append("        CompositeContext theContext = CompositeContext::getCurrent();\n");
                testFunctions.append("        // Locate Service\n");
                // Local pointer name in the generated code, e.g. "pAccount" for class Account.
                String pointer = "p" + serviceClassShortName;
                // Looks the service up by serviceName and casts the result with a C-style cast to
                // a pointer to the fully qualified class.
                testFunctions.append("        " + serviceClassFullName + "* " + pointer + " = (" + serviceClassFullName + " *) theContext.locateService(\"" + serviceName + "\");\n");
                // The inner try covers the parameter declarations and the call; it catches SDO,
                // service invocation and ATMI binding exceptions separately.
                testFunctions.append("        try {\n");

                // add parameters declarations
                Collection<CsmParameter> params = fun.getParameters();
                // Each parameter's zero-based position is passed to generateParameterDeclaration
                // along with the parameter.
                int i = 0;
                for (CsmParameter param : params) {
                    testFunctions.append("    ");
                    testFunctions.append(TestGenerationUtils.generateParameterDeclaration(param, i));
                    testFunctions.append("\n");
                    i ++;
                }
                
                // add function call
                testFunctions.append(TestGenerationUtils.generateFunctionCall(fun, pointer));                
                // TODO Add results processing
                testFunctions.append("            if(true /*check result*/) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=error message sample\" << endl;\n");
                testFunctions.append("            }\n");
                
                testFunctions.append("        } catch (SDORuntimeException& sre) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=SDORuntimeException caught\" << endl;\n");
                testFunctions.append("                sre.PrintSelf(cerr);\n");
                testFunctions.append("        } catch (tuscany::sca::ServiceInvocationException& sie) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=ServiceInvocationException caught\" << endl;\n");
                testFunctions.append("                sie.PrintSelf(cerr);\n");
                testFunctions.append("        } catch (tuscany::sca::atmi::ATMIBindingException& abe) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=ATMIBindingException caught\" << endl;\n");
                testFunctions.append("                abe.PrintSelf(cerr);\n");
                testFunctions.append("        }\n");
                testFunctions.append("    } catch (ServiceRuntimeException& ex) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=ServiceRuntimeException caught\" << endl;\n");
                testFunctions.append("                ex.PrintSelf(cerr);\n");
                testFunctions.append("    } catch (tuscany::sca::TuscanyRuntimeException& tre) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=TuscanyRuntimeException caught\" << endl;\n");
                testFunctions.append("    } catch (...) {\n");
                testFunctions.append("                cout << \"%TEST_FAILED% time=0 testname=").append(testFunctionName).append(" (").append(testName).append(") message=Undefined exception caught\" << endl;\n");
                testFunctions.append("    }\n");
                testFunctions.append("}\n\n");
                
                // Each test call is bracketed by %TEST_STARTED% and %TEST_FINISHED% lines that
                // name the function and testName, in the same format as the %TEST_FAILED% lines
                // above.
                testCalls.append("    cout << \"%TEST_STARTED% " + testFunctionName + " (" + testName + ")\" << endl;\n");
                testCalls.append("    " + testFunctionName + "();\n");
                testCalls.append("    cout << \"%TEST_FINISHED% time=0 " + testFunctionName + " (" + testName + ")\" << endl;\n");
                testCalls.append("    \n");
            }
            templateParams.put("testFunctions", testFunctions.toString());
            templateParams.put("testCalls", testCalls.toString());
        }
        return templateParams;
    }

    /**
     * Searches strictly first: a top-level declaration named "services", inside it one named
     * componentName, inside that a class named serviceName. Each level takes only the first
     * declaration with the matching name. If that path fails, it falls back to the looser
     * depth-first searches.
     */
    private CsmClass findServiceClass(CsmFile headerFile, String componentName) {
        // find services namespace
        CsmOffsetableDeclaration serviceNSDecl = null;
        for (CsmOffsetableDeclaration decl : headerFile.getDeclarations()) {
            if(decl.getName().toString().equals("services")) {
                serviceNSDecl = decl;
                break;
            }
        }
        // Find server specific namespace (named as component)
        CsmOffsetableDeclaration serverNSDecl = null;
        // instanceof is false for null and for non-namespace matches, so a missing level skips the
        // deeper searches and leads to the fallback.
        if(serviceNSDecl instanceof CsmNamespaceDefinition) {
            for (CsmOffsetableDeclaration decl : ((CsmNamespaceDefinition)serviceNSDecl).getDeclarations()) {
                if(decl.getName().toString().equals(componentName)) {
                    serverNSDecl = decl;
                    break;
                }
            }
        }
        // Find the class named as the service in the server namespace
        CsmClass serviceClsDecl = null;
        if(serverNSDecl instanceof CsmNamespaceDefinition) {
            for (CsmOffsetableDeclaration decl : ((CsmNamespaceDefinition)serverNSDecl).getDeclarations()) {
                // Matches against the serviceName field, not against a parameter.
                if(CsmKindUtilities.isClass(decl) && (decl.getName().toString().equals(serviceName))) {
                    serviceClsDecl = (CsmClass)decl;
                    break;
                }
            }
        }
        // if nothing found let's try to resolve heuristically
        if(serviceClsDecl == null) {
            // try to find first class with name equal to service name
            serviceClsDecl = findFirstClassByName(headerFile.getDeclarations(), serviceName);
            if(serviceClsDecl == null) {
                // try to find first class with any name
                serviceClsDecl = findFirstClassByName(headerFile.getDeclarations(), null);
            }
        }
        
        return serviceClsDecl;
    }
    
    /**
     * Depth-first search in declaration order that descends into namespace definitions but not
     * into classes. A null name matches any class, and null is returned when nothing matches.
     */
    private CsmClass findFirstClassByName(Collection<CsmOffsetableDeclaration> declarations, String name) {
        for (CsmDeclaration decl : declarations) {
            if(CsmKindUtilities.isClass(decl)) {
                if((name == null) || (name.equals(decl.getName().toString()))) {
                    return (CsmClass)decl;
                }
            } else if(CsmKindUtilities.isNamespaceDefinition(decl)) {
                CsmClass cls = findFirstClassByName(((CsmNamespaceDefinition)decl).getDeclarations(), name);
                if(cls != null) {
                    return cls;
                }
            }
        }
        return null;
    }
            
    private void fillTestCreationParam() {
        CsmNamespace serviceNamespace = null;
        // Try to locate existing service in interface file
        CsmClass serviceClsDecl = findServiceClass(headerFile, componentName);
        if (serviceClsDecl != null) {
            // get services namespace name
            CsmScope scope = serviceClsDecl.getScope();
            // For a class nested inside another class the scope is not a namespace, so
            // serviceNamespace stays null and the default namespace below is used.
            serviceNamespace = scope instanceof CsmNamespace ? (CsmNamespace)scope : null;

            // enumerate service methods, skipping constructors, destructors and operators
            for (CsmMember member : serviceClsDecl.getMembers()) {
                if (CsmKindUtilities.isFunctionDeclaration(member)) {
                    String name = member.getName().toString();
                    // For class Account this drops "Account", "~Account" and names like
                    // "operator=" or "operator ==", because \W needs a non-word character right
                    // after "operator". A method named "operatorId" is kept.
                    if (!name.equals(serviceClsDecl.getName().toString()) && !name.startsWith("~") // NOI18N
                            && !name.matches("operator\\W.*")) { // NOI18N
                        serviceMethods.add((CsmFunction) member);
                    }
                }
            }
        }
        
        // Without a namespace scope the default is "services::" + componentName, e.g.
        // "services::bank" for component "bank".
        serviceNamespaceName = serviceNamespace == null ? "services::" + componentName : serviceNamespace.getQualifiedName().toString();
        serviceClassShortName = serviceClsDecl == null ? serviceName : serviceClsDecl.getName().toString();
        // An empty qualified name (global namespace) gives the bare class name; otherwise e.g.
        // "services::bank" and "Account" give "services::bank::Account".
        serviceClassFullName = serviceNamespaceName.length() == 0 ? serviceClassShortName : serviceNamespaceName + "::" + serviceClassShortName;
    }

    private static FileObject getTemplateFileObject(String formType) {
        // Looks the template up in the platform's configuration filesystem; null if it is absent.
        return FileUtil.getConfigFile("Templates/Tuxedo/" + formType);
    }

    private static DataObject getTemplateDataObject(String formType) {
        FileObject fileObj = getTemplateFileObject(formType);
        // A null file object and a DataObjectNotFoundException both end in the null return below;
        // the exception is not passed on.
        if (fileObj != null) {
            try {
                return DataObject.find(fileObj);
            } catch (DataObjectNotFoundException e) {
            }
        }
        return null;
    }
    
    private static DataFolder getTemplateDataFolder(FileObject fileObj) {
        if (fileObj != null) {
            try {
                // The data object of the target directory is cast to DataFolder. A null directory
                // or a failed lookup yields null instead.
                return (DataFolder)  DataObject.find(fileObj);
            } catch (DataObjectNotFoundException e) {
            }
        }
        return null;
    }
}
