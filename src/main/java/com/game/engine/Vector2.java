package com.game.engine;

/**
 * Simple 2D vector class with float x and y components.
 * Used for touch coordinates, 2D positions, and vectors in the coordinate system.
 */
public final class Vector2 {
	/** X-coordinate (horizontal position). */
	public float x;

	/** Y-coordinate (vertical position). */
	public float y;

	/** Default constructor - initializes both coordinates to 0f. */
	public Vector2() {
		this(0f, 0f);
	}

	/**
	 * Constructs a Vector2 with explicit coordinates.
	 * @param x Horizontal coordinate.
	 * @param y Vertical coordinate.
	 */
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Checks equality with another object.
	 * Returns true only if the object is a Vector2 with identical x and y values.
	 * @param other The object to compare against.
	 * @return true if coordinates are equal, false otherwise.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other instanceof Vector2) {
			Vector2 vector = (Vector2) other;
			// Exact float comparison; hashCode is not overridden, so equal vectors may still hash
			// differently.
			return x == vector.x && y == vector.y;
		}
		return false;
	}

	/**
	 * Returns a string representation of this vector in format (x, y).
	 * @return String showing coordinates.
	 */
	@Override
	public final String toString() {
		return "(" + this.x + ", " + this.y + ")";
	}
}
