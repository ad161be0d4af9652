/*
 * Turns a UbbParameter into the single editable value property of its node, choosing the property
 * class from the parameter's data type. Text-like types are edited as strings that are translated
 * and checked against the key's constraints. BOOL is edited as a Boolean, and ENUM as a choice of
 * HTML tags that show each constant's name with a short localized description. Every write holds
 * the parameter model's lock and wraps UbbException and IOException in InvocationTargetException,
 * while reads take no lock.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.api.UbbConstraints;
import com.sun.tools.tuxedo.sf.ubb.api.UbbDataType;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.MissingResourceException;
import java.util.logging.Level;

import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class UbbVisualEditorProperties {

    /**
     * Name shared by every property built here.
     */
    public static final String PROP_VALUE = "value";

    /**
     * The nine string-like data types, and any type not listed, get StringParamProperty. An
     * unlisted type is also reported as an IllegalArgumentException through
     * Exceptions.printStackTrace, but a property is still returned.
     */
    public static PropertySupport<?> getParamProperty(UbbParameter parameter) {
        UbbDataType dataType = parameter.getDataType();

        switch (dataType) {
            case BUFTYPE:
            case STRING:
            case QUOTED_STRING:
            case ENUM_LIST:
            case ID_LIST:
            case STRING_LIST:
            case NUMBER:
            case OCTAL_NUMBER:
            case ID:        return new StringParamProperty(parameter);
            case BOOL:      return new BoolParamProperty(parameter);
            case ENUM:      return new EnumParamProperty(parameter);
            default:
                IllegalArgumentException e = new IllegalArgumentException("Unexpected UbbDataType: " + dataType);
                Exceptions.printStackTrace(e);
                return new StringParamProperty(parameter);
        }
    }


    /**
     * Common base: each property is named value, is readable and writable, and takes its display
     * name and description from UbbNodeModelBase's bundle.
     */
    private static abstract class BaseParamProperty<T> extends PropertySupport<T> {

        protected final UbbParameter parameter;

        public BaseParamProperty(UbbParameter parameter, java.lang.Class<T> valueClass) {
            super(PROP_VALUE, valueClass,
                NbBundle.getMessage(UbbNodeModelBase.class, "PropValueDisplayName"),
                NbBundle.getMessage(UbbNodeModelBase.class, "PropValueDescription"), true, true);
            this.parameter = parameter;
        }
    } // End of BaseParamProperty class

    /**
     * A PropertySupport class providing access to a UbbParameter when it's basic data type
     * is string.  The type of the attribute is taken into account when the string is
     * translated into an object, and the translated value is checked against the key's
     * constraints before assigning it to the attribute on the UbbParameter.
     */
    private static class StringParamProperty extends BaseParamProperty<String> {
        public StringParamProperty(UbbParameter parameter) {
            super(parameter, String.class);
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return parameter.getStringValue();
        }

        /**
         * Translates the typed text for the parameter's key, checks the result and stores it, all
         * under the model lock. A constraint violation becomes an IllegalArgumentException with
         * the message attached as its localized message, and in that case the stored value stays
         * unchanged.
         */
        @Override
        public void setValue(String stringValue) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            parameter.getModel().getLock().lock();
            try {
                Object newValue = UbbConstraints.translateParameterValue(parameter.getKey(), stringValue);
                UbbConstraints.checkParameterValue(parameter.getKey(), newValue);
                parameter.setValue(newValue);
            } catch (UbbConstraints.ConstraintException ce) {
                IllegalArgumentException ex = new IllegalArgumentException(ce.getMessage());
                Exceptions.attachLocalizedMessage(ex, ce.getMessage());
                throw ex;
            } catch (UbbException ex) {
                throw new InvocationTargetException(ex);
            } catch (IOException ex) {
                throw new InvocationTargetException(ex);
            } finally {
                parameter.getModel().getLock().unlock();
            }
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new StringEditor();
        }
    } // End of StringParamProperty class

    /**
     * Text editor with PropertyEditorSupport's default behaviour; getPropertyEditor makes a new
     * one on each call.
     */
    private static class StringEditor extends PropertyEditorSupport {

        public StringEditor() {
            super();

        }
    }

    private static class EnumParamProperty extends BaseParamProperty<String> {
        public EnumParamProperty(UbbParameter parameter) {
            super(parameter, String.class);
            SfLogger.assertTrue(parameter.getDataType() == UbbDataType.ENUM, "parameter data type should be ENUM");
        }

        /**
         * Shows an Enum value as its tag. Any other value is logged and shown as its string form,
         * so a null value becomes the text null.
         */
        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            Object value = parameter.getValue();
            if (value instanceof Enum)
                return getTag((Enum) value);
            SfLogger.LOGGER.info("incorrect data type: value should be Enum");
            return "" + value;
        }

        /**
         * Accepts a full tag or a bare constant name. Text that matches no constant of the key is
         * logged as a warning and the parameter keeps its value, without any exception.
         */
        @Override
        public void setValue(String val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            parameter.getModel().getLock().lock();
            try {
                Enum e = valueFromTag(val, parameter.getKey());
                if (e == null)
                    SfLogger.LOGGER.log(Level.WARNING, "Incorrect value for {0} key: {1}", new Object[] {parameter.getKey(), val});
                else
                    parameter.setValue(e);
            } catch (UbbException ex) {
                throw new InvocationTargetException(ex);
            } catch (IOException ex) {
                throw new InvocationTargetException(ex);
            } finally {
                parameter.getModel().getLock().unlock();
            }
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new EnumEditor(parameter);
        }
    } // End of EnumParamProperty class

    private static class EnumEditor extends PropertyEditorSupport {
        private final UbbParameter parameter;

        public EnumEditor(UbbParameter parameter) {
            this.parameter = parameter;
        }

        /**
         * Lists one tag per constant returned by UbbConstraints.values for the key, in that order;
         * a key with no enum type gives an empty list. setValue maps the chosen tag back through
         * valueFromTag.
         */
        @Override
        public String [] getTags() {
            UbbKey key = parameter.getKey();
            Class<? extends Enum> e = UbbConstraints.getEnum(key);
            if (e == null)
                return new String[0];
            Enum[] enums = UbbConstraints.values(key);
            String [] tags = new String[enums.length];
            for (int i = 0; i < tags.length; i++)
                tags[i] = getTag(enums[i]);
            return tags;
        }
    } // End of EnumEditor class

    /**
     * Reverses getTag. For "<html>FOO &nbsp;<i>...</i></html>" it strips "<html>", trims, and
     * keeps the text before the first space, giving "FOO". A plain "FOO" also works. The match
     * against enum names is case-sensitive, and no match returns null.
     */
    private static Enum valueFromTag(String tag, UbbKey key) {
        final String html = "<html>";
        if (tag.startsWith(html))
            tag = tag.substring(html.length());
        tag = tag.trim();
        // getTag always puts a space right after the name, even when the description is empty, so
        // cutting at the first space also drops the trailing markup.
        int pos = tag.indexOf(' ');
        tag = pos > 0 ? tag.substring(0, pos) : tag;
        for (Enum e : UbbConstraints.values(key))
            if (e.name().equals(tag))
                return e;
        return null;
    }

    /**
     * For a constant FOO with description D the tag is <html>FOO, one space, three non-breaking
     * spaces, then D in gray italics. valueFromTag relies on the name coming first and being
     * followed by a space.
     */
    private static String getTag(Enum e) {
        return "<html>" + e.name() + " &nbsp;&nbsp;&nbsp;<i><font color=gray>" +
                getBriefDescription(e) + "</font></i></html>";
    }

    /**
     * Looks up a bundle key made of the enum's simple class name, an underscore and the constant
     * name, for example Mode_FOO; a missing key gives an empty description.
     */
    private static String getBriefDescription(Enum e) {
        try {
            return NbBundle.getMessage(UbbVisualEditorProperties.class, e.getClass().getSimpleName() + '_' + e.name());
        } catch (MissingResourceException ex) {
            return "";
        }
    }

    private static class BoolParamProperty extends BaseParamProperty<Boolean> {
        public BoolParamProperty(UbbParameter parameter) {
            super(parameter, Boolean.class);
        }

        /**
         * A missing value reads as false, and a value of another type is logged at INFO and also
         * reads as false.
         */
        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            Object value = parameter.getValue();
            if (value == null)
                return Boolean.FALSE;
            if (value instanceof Boolean)
                return (Boolean)value;
            IllegalArgumentException e = new IllegalArgumentException("Incorrect value type for " + parameter.getKey() + ": " + value.getClass().getSimpleName());
            SfLogger.LOGGER.log(Level.INFO, "", e);
            return Boolean.FALSE;
        }

        /**
         * Stores the Boolean as given, under the model lock.
         */
        @Override
        public void setValue(Boolean val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            parameter.getModel().getLock().lock();
            try {
                parameter.setValue(val); // We know it's boolean
            } catch (UbbException ex) {
                throw new InvocationTargetException(ex);
            } catch (IOException ex) {
                throw new InvocationTargetException(ex);
            } finally {
                parameter.getModel().getLock().unlock();
            }
        }
    } // End of BoolParamProperty class
    
}
