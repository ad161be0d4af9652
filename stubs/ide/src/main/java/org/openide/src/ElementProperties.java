// Stand-in of the IDE host's API: the names of the properties that source elements fire changes of.
package org.openide.src;

public interface ElementProperties {
    String PROP_NAME = "name";
    String PROP_MODIFIERS = "modifiers";
    String PROP_TYPE = "type";
    String PROP_INIT_VALUE = "initValue";
    String PROP_RETURN = "return";
    String PROP_PARAMETERS = "parameters";
    String PROP_EXCEPTIONS = "exceptions";
    String PROP_BODY = "body";
    String PROP_STATIC = "static";
    String PROP_SUPERCLASS = "superclass";
    String PROP_INTERFACES = "interfaces";
    String PROP_CLASS_OR_INTERFACE = "classOrInterface";
    String PROP_INITIALIZERS = "initializers";
    String PROP_FIELDS = "fields";
    String PROP_CONSTRUCTORS = "constructors";
    String PROP_METHODS = "methods";
    String PROP_CLASSES = "classes";
    String PROP_PACKAGE = "package";
    String PROP_IMPORTS = "imports";
    String PROP_STATUS = "status";
    String PROP_JAVADOC = "javadoc";
}
