package com.dornerel.backbox.commons;

/**
 * A map key made of an id and a second part (another id or a name).
 */
public class Key {

	private final int id;
	private final String part;

	public Key(int id, String part) {
		this.id = id;
		this.part = part;
	}

	public Key(int id, int part) {
		this(id, String.valueOf(part));
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Key)) {
			return false;
		}
		Key key = (Key) other;
		return id == key.id && java.util.Objects.equals(part, key.part);
	}

	@Override
	public int hashCode() {
		return 31 * id + (part == null ? 0 : part.hashCode());
	}
}
