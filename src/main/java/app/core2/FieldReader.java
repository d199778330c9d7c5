/*
 * Fetches the value a holder's config stores for a content key, or null when getOrNull finds none.
 */
package app.core2;

public abstract class FieldReader {
    public static final Object readField(final semantics.SemanticsHolder holder, final semantics.ContentKey contentKey) {
        Object value = holder.config.getOrNull(contentKey);
        return value == null ? null : value;
    }
}
