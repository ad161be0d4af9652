package com.meltatra.jato.model.object;

/** The operations of an object adapter model; the samples' models offer none. */
public class Operations {
}
