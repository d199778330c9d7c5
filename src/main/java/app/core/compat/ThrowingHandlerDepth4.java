/*
 * Singleton Invoker whose handle always throws Errors.unexpected for the receiver. Its static
 * block builds a chain of three ProviderKey bindings.
 */
package app.core.compat;

import chain.ChainBuilder;
import errors.Errors;
import handlers.Invoker;

public final class ThrowingHandlerDepth4 implements Invoker {
    public static final ThrowingHandlerDepth4 INSTANCE =
            new ThrowingHandlerDepth4();

    static {
        // The innermost binding holds IntArgHolder(1), and each outer binding wraps the one inside
        // through nest with 2, then 3, from inner to outer.
        ChainBuilder.build(
                ChainBuilder.bind(ProviderKey.class,
                        ChainBuilder.nest(
                                ChainBuilder.bind(ProviderKey.class,
                                        ChainBuilder.nest(
                                                ChainBuilder.bind(ProviderKey.class,
                                                        new IntArgHolder(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void handle(Object receiver, Object arg) {
        throw Errors.unexpected(receiver);
    }
}
