/*
 * Singleton Invoker whose handle always throws Errors.unexpected for the receiver. Its static
 * block builds a chain of four ProviderKey bindings. The innermost binding holds IntArgHolder(1),
 * and each outer binding wraps the one inside through nest with 2, 3 and 4, from inner to outer.
 */
package app.core.compat;

import chain.ChainBuilder;
import errors.Errors;
import handlers.Invoker;

public final class ThrowingHandlerDepth6 implements Invoker {
    public static final ThrowingHandlerDepth6 INSTANCE =
            new ThrowingHandlerDepth6();

    static {
        ChainBuilder.build(
                ChainBuilder.bind(ProviderKey.class,
                        ChainBuilder.nest(
                                ChainBuilder.bind(ProviderKey.class,
                                        ChainBuilder.nest(
                                                ChainBuilder.bind(ProviderKey.class,
                                                        ChainBuilder.nest(
                                                                ChainBuilder.bind(ProviderKey.class,
                                                                        new IntArgHolder(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    /**
     * arg is never read, and no call to handle returns normally.
     */
    @Override
    public final void handle(Object receiver, Object arg) {
        throw Errors.unexpected(receiver);
    }
}
