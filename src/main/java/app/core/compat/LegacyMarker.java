/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.core.compat;

public abstract class LegacyMarker {
}
