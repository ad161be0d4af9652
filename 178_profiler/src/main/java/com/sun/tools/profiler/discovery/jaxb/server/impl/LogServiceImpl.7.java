package com.sun.tools.profiler.discovery.jaxb.server.impl;
import com.sun.tools.profiler.discovery.jaxb.server.LogService;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;
import org.xml.sax.SAXException;

/**
 * Bound implementation of LogService that keeps all seven values as whitespace-collapsed strings.
 * No value is turned into a boolean, number or enumeration here, so a caller reading "true" or a
 * level name compares text. Each field has no initializer and stays null until something assigns
 * it.
 */
public class LogServiceImpl
    implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Written by the inner Unmarshaller as the collapsed form of its input. Protected, so
     * subclasses in this package tree can also reach it directly.
     */
    protected String _LogStderr;
    protected String _LogStdout;
    protected String _LogVirtualServerId;
    /**
     * Kept as free text; nothing in this class checks it against a fixed set of level names.
     */
    protected String _Level;
    /**
     * Stored as text. Collapsing trims padding, so " false " is held as "false".
     */
    protected String _CreateConsole;
    /**
     * Stored as text. Collapsing trims padding, so " true " is held as "true".
     */
    protected String _UseSystemLogging;
    /**
     * Stored as text; the same trimming applies as for the other flag-like fields.
     */
    protected String _EchoLogMessagesToStderr;

    /**
     * Non-static inner class, so each handler writes straight into the fields of the
     * LogServiceImpl instance that created it. Making it static would cut that link and break
     * every assignment below.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Every eatText method follows the same rule. The raw text is collapsed: runs of spaces,
         * tabs and line breaks become one space, and the leading and trailing ones are dropped.
         * For example, "  true \n" becomes "true" and " a \t b " becomes "a b". The result
         * replaces whatever the field held before. A repeated value is not rejected; the last one
         * read wins.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                // eatText5 through eatText9 all store into _CreateConsole. Whichever of them runs
                // last decides the value.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                // A failure inside collapse is handed to handleParseConversionException rather
                // than thrown from here. That call is the only way this method can raise its
                // declared SAXException. Because the assignment happens only after collapse
                // returns, a failure leaves the field's previous value, or null, untouched.
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                // Identical in effect to eatText5; calling both leaves the later value.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText10 through eatText18 all store into _Level. Only collapsing is applied, so any
         * collapsed string is accepted, including an empty one.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                // Assigned only when collapse returns normally. An earlier value survives a failed
                // conversion.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                // Identical in effect to eatText10; calling both leaves the later value.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText19 through eatText26 all store into _EchoLogMessagesToStderr, with the same
         * last-write-wins rule.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(String value)
            throws SAXException
        {
            try {
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText27 through eatText34 all store into _LogVirtualServerId. Inner whitespace is
         * reduced to single spaces, not removed. A value such as "id1  id2" is kept as "id1 id2".
         */
        private void eatText27(String value)
            throws SAXException
        {
            try {
                // Stores the collapsed text without any check that it names something that exists.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText28(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText29(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText30(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText31(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText32(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText33(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText34(String value)
            throws SAXException
        {
            try {
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText35 through eatText42 all store into _LogStderr. The collapse also applies to
         * path-like text here, so embedded runs of spaces in a value come out as one space.
         */
        private void eatText35(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText36(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText37(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText38(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText39(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText40(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText41(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText42(String value)
            throws SAXException
        {
            try {
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText43 through eatText50 all store into _UseSystemLogging, kept as text rather than
         * parsed to a boolean.
         */
        private void eatText43(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText44(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText45(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText46(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText47(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText48(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText49(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText50(String value)
            throws SAXException
        {
            try {
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText51 through eatText58 all store into _LogStdout. As with _LogStderr, repeated
         * inner spaces in a value shrink to one.
         */
        private void eatText51(String value)
            throws SAXException
        {
            try {
                // Identical in shape to the _LogStderr handlers, but writes the stdout field
                // instead.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText52(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText53(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText54(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText55(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText56(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText57(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText58(String value)
            throws SAXException
        {
            try {
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
