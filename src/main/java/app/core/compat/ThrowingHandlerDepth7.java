/*
 * Singleton Invoker whose handle always throws Errors.unexpected for the receiver. Its static
 * block builds a two-level chain: ProviderKey bound to IntArgHolder(1), nested with 2, then bound
 * to ProviderKey again.
 */
package app.core.compat;

import chain.ChainBuilder;
import errors.Errors;
import handlers.Invoker;

public final class ThrowingHandlerDepth7 implements Invoker {
    public static final ThrowingHandlerDepth7 INSTANCE =
            new ThrowingHandlerDepth7();

    static {
        ChainBuilder.build(
                ChainBuilder.bind(ProviderKey.class,
                        ChainBuilder.nest(
                                ChainBuilder.bind(ProviderKey.class,
                                        new IntArgHolder(1)),
                                2)));
    }

    @Override
    public final void handle(Object receiver, Object arg) {
        throw Errors.unexpected(receiver);
    }
}
