package com.meltatra.jato.view;

/** A named element of a page's tree of views. */
public interface View {

    String getName();

    View getParent();

    /** The name a form uses for the view: its parents' names and its own, joined by dots. */
    String getQualifiedName();
}
