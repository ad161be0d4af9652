package com.meltatra.jato.view.event;

import com.meltatra.jato.RequestContext;

/** A child of a tile was pressed; the tile number is the row of the primary model it shows. */
public class TiledViewRequestInvocationEvent extends RequestInvocationEvent {

    private final int tileNumber;

    public TiledViewRequestInvocationEvent(Object source, RequestContext requestContext, int tileNumber) {
        super(source, requestContext);
        this.tileNumber = tileNumber;
    }

    public int getTileNumber() {
        return tileNumber;
    }
}
