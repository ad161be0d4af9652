/*
 * Renders a small HTML subset onto a terminal as characters are fed in. A shared
 * InterpTypeMiniHTML table maps each state and character to an actor. A '<' collects a tag until
 * '>', and a '&' collects an entity until ';' or whitespace. Then process_tag or process_entity
 * writes output and pops the state saved on entry. Opening <html> switches to a reflowing state
 * that collapses whitespace and wraps lines, while <pre> and <code> return to the literal base
 * state. Links with an href become active regions, and clicking one passes its href to the
 * MiniHTMLListener.
 */
package com.sun.tools.swdev.common.text;

import java.awt.event.InputEvent;
import java.util.Stack;
import java.util.Vector;

import org.netbeans.lib.terminalemulator.AbstractInterp;
import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.ActiveTermListener;
import org.netbeans.lib.terminalemulator.InterpDumb;
import org.netbeans.lib.terminalemulator.Ops;

public class InterpMiniHTML extends InterpDumb {

    private ActiveTerm term;
    private MiniHTMLListener listener;
    private String entity;
    private String tag;

    /**
     * The tables hold no per-document data: every actor casts its interpreter argument and keeps
     * state there, so one table can serve all interpreters.
     */
    protected static class InterpTypeMiniHTML extends InterpDumb.InterpTypeDumb {
	protected final State st_lb = new State("lb");
	protected final State st_entity = new State("entity");
	protected final State st_fmt = new State("fmt");
	protected final Actor act_fmt = new ACT_FMT();
	protected final Actor act_to_lb = new ACT_TO_LB();
	protected final Actor act_collect = new ACT_COLLECT();
	protected final Actor act_to_entity = new ACT_TO_ENTITY();
	protected final Actor act_collect_entity = new ACT_COLLECT_ENTITY();
	protected final Actor act_saw_entity = new ACT_SAW_ENTITY();
	protected final Actor act_saw_entity_sp = new ACT_SAW_ENTITY_SP();

	protected InterpTypeMiniHTML() {

	    // Base State
	    st_base.setAction('\n', st_base, new ACT_IGNORE_NL());
	    st_base.setAction('<', st_lb, act_to_lb);
	    st_base.setAction('&', st_entity, act_to_entity);

	    // SAW ENTITY
	    st_entity.setRegular(st_entity, act_collect_entity);
	    // The loop covers the 128 ASCII codes first, so the single-character setAction calls after
	    // it override those entries; reversing the order would lose them.
	    for (char c = '\000'; c < '\200'; c++) {
		st_entity.setAction(c, st_entity, act_collect_entity);
	    }
	    // ';' becomes part of the entity, as in "&lt;". Whitespace ends it without being kept, so
	    // "&lt " is still read as "&lt".
	    st_entity.setAction(';', null, act_saw_entity);
	    st_entity.setAction(' ', null, act_saw_entity_sp);
	    st_entity.setAction('\t', null, act_saw_entity_sp);
	    st_entity.setAction('\n', null, act_saw_entity_sp);
	    st_entity.setAction('\r', null, act_saw_entity_sp);

	    // Format State
	    st_fmt.setRegular(st_fmt, act_fmt);
	    for (char c = '\000'; c < '\200'; c++) {
		st_fmt.setAction(c, st_fmt, act_fmt);
	    }
	    st_fmt.setAction('<', st_lb, act_to_lb);
	    st_fmt.setAction('&', st_entity, act_to_entity);

	    // Left Bracket State
	    st_lb.setRegular(st_lb, act_collect);
	    for (char c = '\000'; c < '\200'; c++) {
		st_lb.setAction(c, st_lb, act_collect);
	    }
	    // No next state is given here, because ACT_SAW_TAG itself restores the state that was
	    // saved when '<' was seen.
	    st_lb.setAction('>', null, new ACT_SAW_TAG());
	}

	protected final class ACT_FMT implements Actor {
	    public String action(AbstractInterp ai, char c) {
		switch (c) {
		case '\n':
		case '\t':
		case '\r':
		    c = ' ';
		    break;
		}
		InterpMiniHTML i = (InterpMiniHTML) ai;
		// Tabs, returns and newlines were turned into spaces above, so a run such as "a \n\tb"
		// prints a single space between the letters.
		if (c == ' '
			&& i.last_char == ' ') {
		    return (null);
		}
		// The line wraps before writing when fewer than four columns remain. With width 80, a
		// character at column 77 gives 81 > 80, so a new line starts, indented to the current list
		// depth.
		if ((ai.ops.op_get_column() + 4)
			> ai.ops.op_get_width()) {
		    ai.ops.op_carriage_return();
		    ai.ops.op_line_feed();
		    i.indent();
		}
		ai.ops.op_char(c);
		i.last_char = c;
		return (null);
	    }
        }
	protected final class ACT_TO_LB implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		// The state active at '<' is saved so that ACT_SAW_TAG can return to it, or to whatever
		// process_tag pushes above it.
		i.push_state(ai.state);
		i.tag = "";
		return (null);
	    }
        }
	protected final class ACT_IGNORE_NL implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		// A newline directly after </html>, <pre> or <code> is swallowed once; any later newline
		// moves to a new line.
		if (i.ignore_nl) {
		    i.ignore_nl = false;
		    return (null);
		}
		ai.ops.op_line_feed();
		ai.ops.op_carriage_return();
		return (null);
	    }
        }
	protected final class ACT_COLLECT implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.tag += c;
		return (null);
	    }
        }
	protected final class ACT_SAW_TAG implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.process_tag();
		i.tag = null;
		i.state = i.pop_state();
		return (null);
	    }
        }
	protected final class ACT_TO_ENTITY implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.push_state(ai.state);
		i.entity = "&";
		return (null);
	    }
        }
	protected final class ACT_SAW_ENTITY implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.entity += c;
		i.process_entity();
		i.entity = null;
		ai.state = i.pop_state();
		return (null);
	    }
        }
	/**
	 * The whitespace that ended the entity is consumed and not written.
	 */
	protected final class ACT_SAW_ENTITY_SP implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.process_entity();
		i.entity = null;
		ai.state = i.pop_state();
		return (null);
	    }
        }
	protected final class ACT_COLLECT_ENTITY implements Actor {
	    public String action(AbstractInterp ai, char c) {
		InterpMiniHTML i = (InterpMiniHTML) ai;
		i.entity += c;
		return (null);
	    }
        }
    }

    /**
     * Names of open tags. A close pops only when the top matches, so a mismatched close leaves the
     * stack unchanged.
     */
    private Stack tag_stack = new Stack();
    private boolean ignore_nl = false;
    /**
     * Nesting depth of ul and dl lists. indent() writes four spaces per level, so a depth of 2
     * gives eight spaces.
     */
    private int indent = 0;
    /**
     * Previous character written in formatting mode, used to collapse repeated spaces; '\000' lets
     * the next space through.
     */
    private char last_char;
    /**
     * True from an <a> that has an href until its close, while its active region is open.
     */
    private boolean underlining = false;

    private class Attributes {

	private class Attribute {
	    String name;
	    String value;

	    Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	    }
        }

	private Vector attributes = new Vector();

	Attributes(String input) {
	    parse(input);
	}

	/**
	 * Returns the value of the first attribute with that name. Names are stored lowercased, so
	 * callers must pass lowercase; values keep their case.
	 */
	String valueOf(String name) {
	    for (int i = 0; i < attributes.size(); i++) {
		Attribute a = (Attribute) attributes.elementAt(i);
		if (a.name.equals(name)) {
		    return (a.value);
		}
	    }
	    return (null);
	}

	/**
	 * Example: for href="a b" x=1, the first '=' is at 4 and the quoted value runs to the quote at
	 * 9, giving "a b". Scanning resumes at 10, then x takes "1" up to the end because no space
	 * follows, and parsing stops.
	 */
	private void parse(String input) {
	    int here = 0;
	    boolean done = false;
	    while(!done) {	
		int eqx = input.indexOf('=', here);
		if (eqx == -1) {
		    return;
		}
		String name = input.substring(here, eqx);
		name = name.trim().toLowerCase();
		String value = null;
		int vbegin = eqx + 1;
		int vendx = vbegin;
		while (input.charAt(vbegin) == ' ') {
		    vbegin++;
		}
		if (input.charAt(vbegin) == '"') {
		    vendx = input.indexOf('"', vbegin + 1);
		    value = input.substring(vbegin + 1, vendx);
		} else {
		    vendx = input.indexOf(' ', vbegin + 1);
		    if (vendx == -1) {
			value = input.substring(vbegin);
		    } else {
			value = input.substring(vbegin, vendx);
		    }
		}
		attributes.add(new Attribute(name, value));
		if (vendx == -1) {
		    return;
		}
		here = vendx + 1;
	    }
	}
    }


    /**
     * Default table, shared by every instance made with the public constructor. The protected
     * constructor lets a subclass supply its own table.
     */
    public static final InterpTypeMiniHTML type_singleton
	= new InterpTypeMiniHTML();
    private InterpTypeMiniHTML type;

    public InterpMiniHTML(Ops ops, ActiveTerm term, MiniHTMLListener resolver) {
	super(ops, type_singleton);
	type = type_singleton;
	init_common(term, resolver);
    }

    protected InterpMiniHTML(Ops ops, ActiveTerm term, MiniHTMLListener resolver,
			     InterpTypeMiniHTML type) {
	super(ops, type);
	this.type = type;
	init_common(term, resolver);
    }

    private void init_common(ActiveTerm term, MiniHTMLListener resolver) {
	this.term = term;
	listener = resolver;
	setup();
	// Clicking a region reports the address stored as its user object. A region without one, or an
	// absent listener, does nothing.
	term.setActionListener(new ActiveTermListener() {
	    public void action(ActiveRegion region, InputEvent event) {
		String addr = (String) region.getUserObject();
		if (listener != null
		    && addr != null) {
		    listener.resolve(addr, region);
		}
	    }
	});
    }

    public String name() {
	return ("mini-html");
    }

    public void reset() {
	super.reset();
    }

    /**
     * The state is pushed rather than assigned because ACT_SAW_TAG pops it right after process_tag
     * returns. That makes the pushed state the one resumed after '>', while the state saved at '<'
     * stays beneath it.
     */
    private void formatting(boolean enable) {
	if (enable) {
	    push_state(type.st_fmt);
	    last_char = '\000';
	} else {
	    push_state(type.st_base);
	}
    }

    private void indent() {
	// While a link is open, the padding spaces are written between op_attr(24) and op_attr(4), so
	// the link's attribute is set again for the text that follows.
	if (underlining) {
	    ops.op_attr(24);
	}
	for (int i = 0; i < indent; i++) {
	    ops.op_char(' ');
	    ops.op_char(' ');
	    ops.op_char(' ');
	    ops.op_char(' ');
	}
	if (underlining) {
	    ops.op_attr(4);
	}
    }

    private void put_string(String str) {
	for (int sx = 0; sx < str.length(); sx++) {
	    ops.op_char(str.charAt(sx));
	}
    }

    private void setup() {
	state = type.st_base;
    }

    private void process_entity() {
	// What an entity writes is text too, so a space after it is not collapsed with one before it.
	last_char = '\000';
	if (entity.equals("&lt;")) {
	    ops.op_char('<');
	} else if (entity.equals("&gt;")) {
	    ops.op_char('>');
	} else if (entity.equals("&")) {
	    ops.op_char('&');
	} else if (entity.equals("&amp;")) {
	    ops.op_char('&');
	} else if (entity.equals("&quot;")) {
	    ops.op_char('\"');
	} else if (entity.equals("&nbsp;")) {
	    ops.op_char(' ');
	} else if (entity.equals("&iexcl;")) {
	    ops.op_char('\u00A1');
	} else if (entity.equals("&middot;")) {
	    ops.op_char('\u00B7');
	} else {
	    // An unknown entity is reported on standard output and echoed as collected. For example,
	    // "&lt" ended by a space prints "&lt".
	    System.out.println("Unrecognized entity '" + entity + "'");
	    put_string(entity);
	}
    }

    private void process_tag() {
	Attributes attributes;
	String tag_name;
	boolean closing = false;
	// Everything after the first space is parsed as attributes; a tag with no space has none.
	int first_space = tag.indexOf(' ');
	if (first_space != -1) {
	    tag_name = tag.substring(0, first_space);
	    attributes = new Attributes(tag.substring(first_space + 1));
	} else {
	    tag_name = tag;
	    attributes = null;
	}
	// An empty name, as in "<>" or "< b>", writes "< " and drops the rest of the tag.
	if (tag_name == null || tag_name.length() == 0) {
	    ops.op_char('<');
	    ops.op_char(' ');
	    return;
	}
	if (tag_name.charAt(0) == '/') {
	    closing = true;
	    tag_name = tag_name.substring(1);
	}
	tag_name = tag_name.toLowerCase();
	if (tag_name.equals("a")) {
	    if (closing) {
		if (!tag_stack.isEmpty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		if (underlining) {
		    ops.op_attr(39);
		    underlining = false;
		    term.endRegion();
		}
	    } else {
		String addr = null;
		if (attributes != null) {
		    addr = attributes.valueOf("href");
		}
		// An <a> without an href pushes nothing and changes no attributes, so its close has
		// nothing to undo.
		if (addr != null) { ///Should show error on else.
		    tag_stack.push(tag_name);
		    ops.op_attr(34);
		    ops.op_attr(4);
		    underlining = true;
		    // The region spans the text written until the matching </a> calls endRegion. The href
		    // is stored as its user object for the click listener.
		    ActiveRegion region = term.beginRegion(false);
		    region.setFeedbackEnabled(false);
		    region.setSelectable(false);
		    if (addr != null) {
			region.setUserObject(addr);
		    }
		}
	    }
        } else if (tag_name.equals("html")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		// After </html> the base state resumes and the next newline is dropped.
		formatting(false);
		ignore_nl = true;
	    } else {
		tag_stack.push(tag_name);
		formatting(true);
		ignore_nl = false;
	    }
        } else if (tag_name.equals("h1")
		 || tag_name.equals("h2")
		 || tag_name.equals("h3")
		 || tag_name.equals("h4")
		 || tag_name.equals("h5")
		 || tag_name.equals("h6")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		ops.op_attr(22);
		ops.op_carriage_return();
		ops.op_line_feed();
	    } else {
		tag_stack.push(tag_name);
		ops.op_attr(1);
		ops.op_carriage_return();
		ops.op_line_feed();
	    }
	} else if (tag_name.equals("b")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		ops.op_attr(22);
	    } else {
		tag_stack.push(tag_name);
		ops.op_attr(1);
	    }

	} else if (tag_name.equals("i")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
        } else if (tag_name.equals("body")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
        } else if (tag_name.equals("title")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
        } else if (tag_name.equals("ul")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		// The depth is clamped at zero, so a stray close cannot make the indentation negative.
		indent--;
		if (indent < 0) {
		    indent = 0;
		}
	    } else {
		tag_stack.push(tag_name);
		indent++;
	    }
        } else if (tag_name.equals("dl")) {
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		indent--;
		if (indent < 0) {
		    indent = 0;
		}
	    } else {
		tag_stack.push(tag_name);
		indent++;
	    }
        } else if (tag_name.equals("pre")
	         || tag_name.equals("code")) {
	    // <pre> and <code> switch to literal output and swallow the newline right after the tag.
	    // Their close returns to formatted mode even if formatting was off before the tag.
	    if (closing) {
		if (tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		formatting(true);
		ignore_nl = false;
	    } else {
		tag_stack.push(tag_name);
		formatting(false);
		ignore_nl = true;
	    }
	} else if (tag_name.equals("img")) {
	    if (attributes != null) {
		String src = attributes.valueOf("src");
		String image_name = attributes.valueOf("alt");
		if (image_name != null) {
		    put_string(image_name);
		}
	    }
        } else if (tag_name.equals("li")) {
	    // A list item starts a new line at the current depth and writes "o " as its bullet.
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
	    ops.op_char('o');
	    ops.op_char(' ');
        } else if (tag_name.equals("p")) {
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    ops.op_line_feed();
        } else if (tag_name.equals("br")) {
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
        } else if (tag_name.equals("hr")) {
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    for (int cx = 0; cx < 40; cx++) {
		ops.op_char('-');
	    }
	    ops.op_carriage_return();
	    ops.op_line_feed();
        } else if (tag_name.equals("dd")) {
	    // A definition sits one level deeper than its list, through the extra four spaces written
	    // after indent().
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
	    put_string("    ");
        } else {
	    // An unknown tag is reported on standard output and produces no text.
	    System.out.println("Unrecognized tag '"+tag_name+"'");
	}
    }
}
