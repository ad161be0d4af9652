package com.sun.tools.profiler.discovery.jaxb.server.impl;

/**
 * Holds the unmarshalled attributes of a log-service element. Two of them are kept here as strings
 * and filled in by the inner Unmarshaller, which writes straight into this enclosing instance.
 */
public class LogServiceImpl
    implements com.sun.tools.profiler.discovery.jaxb.server.LogService, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject
{

    /**
     * Value of the file attribute, stored with whitespace replaced rather than collapsed, so inner
     * spacing and the length are kept.
     */
    protected java.lang.String _File;
    /**
     * Value of the create-console attribute, stored with whitespace collapsed and trimmed.
     */
    protected java.lang.String _CreateConsole;

    /**
     * State machine that unmarshals the log-service element and its attributes.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Stores the file attribute after whitespace replacement. Each tab, carriage return and
         * line feed becomes a space and nothing is trimmed, so "a\tb " becomes "a b " with the
         * length kept. Any exception from the conversion goes to handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._File = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Before it accepts the end tag, this walks through any attributes not yet processed, in
         * the order noted at the switch. An end tag other than log-service in state 26 goes to
         * super.leaveElement.
         */
        public void leaveElement(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // The cases fall through on purpose. Each attribute state checks whether that
            // attribute is still pending in the context and, if it is not, moves on to the next
            // one, so any attribute may be absent. The fixed order is level,
            // echo-log-messages-to-stderr, log-stdout, log-virtual-server-id, use-system-logging,
            // create-console, file, log-stderr. The states step by three per attribute; for level,
            // 1 waits for it, 2 reads its value and 3 waits for its end.
            switch (state) {
                case  1 :
                    {
                        final int idx = context.getAttribute("", "level");
                        if (idx>= 0) {
                            // This consumes the pending attribute and then replays the same
                            // leaveElement on the current handler, so the end tag is handled again
                            // once the attribute has been processed. Returning right after keeps
                            // this handler from acting on the event a second time.
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                    }
                case  4 :
                    {
                        final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                    }
                case  7 :
                    {
                        final int idx = context.getAttribute("", "log-stdout");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                    }
                case  10 :
                    {
                        final int idx = context.getAttribute("", "log-virtual-server-id");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                    }
                case  13 :
                    {
                        final int idx = context.getAttribute("", "use-system-logging");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                    }
                case  16 :
                    {
                        final int idx = context.getAttribute("", "create-console");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                    }
                case  19 :
                    {
                        // Unlike the others, the file attribute is read in place: eatAttribute
                        // takes the value and eatText1 stores it, with no replay of the event.
                        // Either way the machine then continues at state 22.
                        final int idx = context.getAttribute("", "file");
                        if (idx>= 0) {
                            final java.lang.String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 22;
                        } else {
                            state = 22;
                        }
                    }
                case  22 :
                    {
                        final int idx = context.getAttribute("", "log-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                    }
                case  25 :
                    state = 26;
                // This is reached directly or by falling through from 25, so a log-service end tag
                // closes the element whether or not log-stderr was present.
                case  26 :
                    // Names are compared with == rather than equals, so this matches only when
                    // ___local and ___uri are the very same String instances as these literals. An
                    // equal but distinct string falls through to super.leaveElement. Every
                    // attribute name check in this class uses the same reference comparison.
                    if (("log-service" == ___local)&&("" == ___uri)) {
                        // popAttributes runs only after every attribute state has been passed, so
                        // each attribute still pending on this element has first been consumed or
                        // skipped.
                        context.popAttributes();
                        state = 27;
                        return ;
                    }
                    break;
                case  27 :
                    // State 27 means this element is finished, so the event belongs to the parent
                    // and is handed back to it.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
            return ;
        }

        /**
         * This matches the incoming attribute name against the fixed order, skipping attributes
         * that did not appear. A name that fits nowhere in the remaining order, including one that
         * comes after a later attribute, ends at state 26 and goes to super.enterAttribute.
         */
        public void enterAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    if (("level" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    // Any other name means level is absent, so try the next attribute in order.
                    state = 4;
                case  4 :
                    if (("echo-log-messages-to-stderr" == ___local)&&("" == ___uri)) {
                        state = 5;
                        return ;
                    }
                    state = 7;
                case  7 :
                    if (("log-stdout" == ___local)&&("" == ___uri)) {
                        state = 8;
                        return ;
                    }
                    state = 10;
                case  10 :
                    if (("log-virtual-server-id" == ___local)&&("" == ___uri)) {
                        state = 11;
                        return ;
                    }
                    state = 13;
                case  13 :
                    if (("use-system-logging" == ___local)&&("" == ___uri)) {
                        state = 14;
                        return ;
                    }
                    state = 16;
                case  16 :
                    if (("create-console" == ___local)&&("" == ___uri)) {
                        state = 17;
                        return ;
                    }
                    state = 19;
                case  19 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        state = 20;
                        return ;
                    }
                    state = 22;
                case  22 :
                    if (("log-stderr" == ___local)&&("" == ___uri)) {
                        state = 23;
                        return ;
                    }
                    state = 25;
                // Past the last known attribute, an unmatched name moves to 26 and is passed to
                // super.enterAttribute.
                case  25 :
                    state = 26;
                    break;
                case  27 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Mirrors leaveElement for pending attributes, then closes the attribute that was just
         * read. States 25 and 27 behave as they do in enterAttribute.
         */
        public void leaveAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    {
                        final int idx = context.getAttribute("", "level");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                    }
                case  4 :
                    {
                        final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                    }
                case  7 :
                    {
                        final int idx = context.getAttribute("", "log-stdout");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                    }
                case  10 :
                    {
                        final int idx = context.getAttribute("", "log-virtual-server-id");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                    }
                case  13 :
                    {
                        final int idx = context.getAttribute("", "use-system-logging");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                    }
                case  16 :
                    {
                        final int idx = context.getAttribute("", "create-console");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                    }
                case  19 :
                    {
                        final int idx = context.getAttribute("", "file");
                        if (idx>= 0) {
                            final java.lang.String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 22;
                        } else {
                            state = 22;
                        }
                    }
                case  22 :
                    {
                        final int idx = context.getAttribute("", "log-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                    }
                case  25 :
                    state = 26;
                    break;
                case  27 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                // States 3, 6, 9, 12, 15, 18, 21 and 24 are reached after an attribute's value was
                // read. Only the end of that same attribute advances to the next attribute's
                // waiting state; any other name breaks to super.leaveAttribute.
                case  3 :
                    if (("level" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("echo-log-messages-to-stderr" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("log-stdout" == ___local)&&("" == ___uri)) {
                        state = 10;
                        return ;
                    }
                    break;
                case  12 :
                    if (("log-virtual-server-id" == ___local)&&("" == ___uri)) {
                        state = 13;
                        return ;
                    }
                    break;
                case  15 :
                    if (("use-system-logging" == ___local)&&("" == ___uri)) {
                        state = 16;
                        return ;
                    }
                    break;
                case  18 :
                    if (("create-console" == ___local)&&("" == ___uri)) {
                        state = 19;
                        return ;
                    }
                    break;
                case  21 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        state = 22;
                        return ;
                    }
                    break;
                case  24 :
                    if (("log-stderr" == ___local)&&("" == ___uri)) {
                        state = 25;
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Text is routed like the other events: pending attributes are consumed first, then the
         * text is read as the value of the attribute being processed. A SAXException propagates
         * unchanged.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        {
                            final int idx = context.getAttribute("", "level");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                // Replays the text on the current handler after consuming the
                                // pending attribute, as in leaveElement.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                        }
                    case  4 :
                        {
                            final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                        }
                    case  7 :
                        {
                            final int idx = context.getAttribute("", "log-stdout");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                        }
                    case  10 :
                        {
                            final int idx = context.getAttribute("", "log-virtual-server-id");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 13;
                        }
                    case  13 :
                        {
                            final int idx = context.getAttribute("", "use-system-logging");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 16;
                        }
                    case  16 :
                        {
                            final int idx = context.getAttribute("", "create-console");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 19;
                        }
                    case  19 :
                        {
                            final int idx = context.getAttribute("", "file");
                            if (idx>= 0) {
                                final java.lang.String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 22;
                            } else {
                                state = 22;
                            }
                        }
                    case  22 :
                        {
                            final int idx = context.getAttribute("", "log-stderr");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 25;
                        }
                    // Text arriving after the last attribute is not stored. The state only
                    // advances to 26.
                    case  25 :
                        state = 26;
                        return ;
                    case  27 :
                        revertToParentFromText(value);
                        return ;
                    // The value is offered to each datatype in turn, and the first one whose
                    // isValid accepts it decides which eatText stores it. The order of these
                    // checks therefore matters wherever two datatypes would accept the same text.
                    // If none accepts it, nothing is stored and the state stays at 2, because
                    // handleText never calls super. States 5, 8, 11, 14, 17 and 23 follow the same
                    // pattern.
                    case  2 :
                        if (___dt8 .isValid(value, context)) {
                            eatText10(value);
                            state = 3;
                            return ;
                        }
                        if (___dt9 .isValid(value, context)) {
                            eatText11(value);
                            state = 3;
                            return ;
                        }
                        if (___dt10 .isValid(value, context)) {
                            eatText12(value);
                            state = 3;
                            return ;
                        }
                        if (___dt11 .isValid(value, context)) {
                            eatText13(value);
                            state = 3;
                            return ;
                        }
                        if (___dt12 .isValid(value, context)) {
                            eatText14(value);
                            state = 3;
                            return ;
                        }
                        if (___dt13 .isValid(value, context)) {
                            eatText15(value);
                            state = 3;
                            return ;
                        }
                        if (___dt14 .isValid(value, context)) {
                            eatText16(value);
                            state = 3;
                            return ;
                        }
                        if (___dt15 .isValid(value, context)) {
                            eatText17(value);
                            state = 3;
                            return ;
                        }
                        if (___dt16 .isValid(value, context)) {
                            eatText18(value);
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (___dt17 .isValid(value, context)) {
                            eatText19(value);
                            state = 6;
                            return ;
                        }
                        if (___dt18 .isValid(value, context)) {
                            eatText20(value);
                            state = 6;
                            return ;
                        }
                        if (___dt19 .isValid(value, context)) {
                            eatText21(value);
                            state = 6;
                            return ;
                        }
                        if (___dt20 .isValid(value, context)) {
                            eatText22(value);
                            state = 6;
                            return ;
                        }
                        if (___dt21 .isValid(value, context)) {
                            eatText23(value);
                            state = 6;
                            return ;
                        }
                        if (___dt22 .isValid(value, context)) {
                            eatText24(value);
                            state = 6;
                            return ;
                        }
                        if (___dt23 .isValid(value, context)) {
                            eatText25(value);
                            state = 6;
                            return ;
                        }
                        if (___dt24 .isValid(value, context)) {
                            eatText26(value);
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (___dt49 .isValid(value, context)) {
                            eatText51(value);
                            state = 9;
                            return ;
                        }
                        if (___dt50 .isValid(value, context)) {
                            eatText52(value);
                            state = 9;
                            return ;
                        }
                        if (___dt51 .isValid(value, context)) {
                            eatText53(value);
                            state = 9;
                            return ;
                        }
                        if (___dt52 .isValid(value, context)) {
                            eatText54(value);
                            state = 9;
                            return ;
                        }
                        if (___dt53 .isValid(value, context)) {
                            eatText55(value);
                            state = 9;
                            return ;
                        }
                        if (___dt54 .isValid(value, context)) {
                            eatText56(value);
                            state = 9;
                            return ;
                        }
                        if (___dt55 .isValid(value, context)) {
                            eatText57(value);
                            state = 9;
                            return ;
                        }
                        if (___dt56 .isValid(value, context)) {
                            eatText58(value);
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if (___dt25 .isValid(value, context)) {
                            eatText27(value);
                            state = 12;
                            return ;
                        }
                        if (___dt26 .isValid(value, context)) {
                            eatText28(value);
                            state = 12;
                            return ;
                        }
                        if (___dt27 .isValid(value, context)) {
                            eatText29(value);
                            state = 12;
                            return ;
                        }
                        if (___dt28 .isValid(value, context)) {
                            eatText30(value);
                            state = 12;
                            return ;
                        }
                        if (___dt29 .isValid(value, context)) {
                            eatText31(value);
                            state = 12;
                            return ;
                        }
                        if (___dt30 .isValid(value, context)) {
                            eatText32(value);
                            state = 12;
                            return ;
                        }
                        if (___dt31 .isValid(value, context)) {
                            eatText33(value);
                            state = 12;
                            return ;
                        }
                        if (___dt32 .isValid(value, context)) {
                            eatText34(value);
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (___dt41 .isValid(value, context)) {
                            eatText43(value);
                            state = 15;
                            return ;
                        }
                        if (___dt42 .isValid(value, context)) {
                            eatText44(value);
                            state = 15;
                            return ;
                        }
                        if (___dt43 .isValid(value, context)) {
                            eatText45(value);
                            state = 15;
                            return ;
                        }
                        if (___dt44 .isValid(value, context)) {
                            eatText46(value);
                            state = 15;
                            return ;
                        }
                        if (___dt45 .isValid(value, context)) {
                            eatText47(value);
                            state = 15;
                            return ;
                        }
                        if (___dt46 .isValid(value, context)) {
                            eatText48(value);
                            state = 15;
                            return ;
                        }
                        if (___dt47 .isValid(value, context)) {
                            eatText49(value);
                            state = 15;
                            return ;
                        }
                        if (___dt48 .isValid(value, context)) {
                            eatText50(value);
                            state = 15;
                            return ;
                        }
                        break;
                    // Each branch stores through its own eatText method. eatText2, eatText3 and
                    // eatText4 all write _CreateConsole after collapsing whitespace.
                    case  17 :
                        if (___dt0 .isValid(value, context)) {
                            eatText2(value);
                            state = 18;
                            return ;
                        }
                        if (___dt1 .isValid(value, context)) {
                            eatText3(value);
                            state = 18;
                            return ;
                        }
                        if (___dt2 .isValid(value, context)) {
                            eatText4(value);
                            state = 18;
                            return ;
                        }
                        if (___dt3 .isValid(value, context)) {
                            eatText5(value);
                            state = 18;
                            return ;
                        }
                        if (___dt4 .isValid(value, context)) {
                            eatText6(value);
                            state = 18;
                            return ;
                        }
                        if (___dt5 .isValid(value, context)) {
                            eatText7(value);
                            state = 18;
                            return ;
                        }
                        if (___dt6 .isValid(value, context)) {
                            eatText8(value);
                            state = 18;
                            return ;
                        }
                        if (___dt7 .isValid(value, context)) {
                            eatText9(value);
                            state = 18;
                            return ;
                        }
                        break;
                    // The file value has no datatype check, so any text is accepted and stored by
                    // eatText1. The break leaves the switch and the method ends, just as a return
                    // would.
                    case  20 :
                        eatText1(value);
                        state = 21;
                        break;
                    case  23 :
                        if (___dt33 .isValid(value, context)) {
                            eatText35(value);
                            state = 24;
                            return ;
                        }
                        if (___dt34 .isValid(value, context)) {
                            eatText36(value);
                            state = 24;
                            return ;
                        }
                        if (___dt35 .isValid(value, context)) {
                            eatText37(value);
                            state = 24;
                            return ;
                        }
                        if (___dt36 .isValid(value, context)) {
                            eatText38(value);
                            state = 24;
                            return ;
                        }
                        if (___dt37 .isValid(value, context)) {
                            eatText39(value);
                            state = 24;
                            return ;
                        }
                        if (___dt38 .isValid(value, context)) {
                            eatText40(value);
                            state = 24;
                            return ;
                        }
                        if (___dt39 .isValid(value, context)) {
                            eatText41(value);
                            state = 24;
                            return ;
                        }
                        if (___dt40 .isValid(value, context)) {
                            eatText42(value);
                            state = 24;
                            return ;
                        }
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from any branch, including the isValid checks and the
                // replayed handlers, is passed to handleUnexpectedTextException together with the
                // offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores create-console after whitespace collapse. Whitespace characters become spaces,
         * runs are folded to a single space and both ends are trimmed, so " true\n" becomes
         * "true". Any exception from the conversion goes to handleParseConversionException.
         */
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion and target as eatText2, reached from the ___dt1 branch.
         */
        private void eatText3(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion and target as eatText2, reached from the ___dt2 branch.
         */
        private void eatText4(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
