package app.core.compat;

/**
 * A span that does nothing, available as a single shared instance.
 */
public final class NoopSpan extends SpanBase {
    @Override
    public void markStart(long offset) {
    }

    @Override
    public void markEnd(long offset) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    public NoopSpan(String tag) {
        super(tag);
    }

    /**
     * Shared instance; every method is a no-op, so one object can serve all callers.
     */
    public static final NoopSpan NOOP = new NoopSpan("unusedTag");

}
