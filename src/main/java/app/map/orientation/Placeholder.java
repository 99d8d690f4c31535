/*
 * Declares an empty class with no fields or methods.
 */
package app.map.orientation;

public final class Placeholder {
}
