// Stand-in of the IDE host's API: where a highlights layer lies among the others (higher racks and positions on top).
package org.netbeans.spi.editor.highlighting;

public final class ZOrder implements Comparable<ZOrder> {

    public static final ZOrder BOTTOM_RACK = new ZOrder(0, 0);
    public static final ZOrder SYNTAX_RACK = new ZOrder(1, 0);
    public static final ZOrder CARET_RACK = new ZOrder(2, 0);
    public static final ZOrder TOP_RACK = new ZOrder(3, 0);

    private final int rack;
    private final int position;

    private ZOrder(int rack, int position) {
        this.rack = rack;
        this.position = position;
    }

    public ZOrder forPosition(int position) {
        return new ZOrder(rack, position);
    }

    public int compareTo(ZOrder o) {
        return rack != o.rack ? Integer.compare(rack, o.rack) : Integer.compare(position, o.position);
    }
}
