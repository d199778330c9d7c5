/*
 * Singleton Invoker whose handle always throws Errors.unexpected for the receiver. Loading the
 * class builds a chain that binds ProviderKey to IntArgHolder(1).
 */
package app.core.compat;

import chain.ChainBuilder;
import errors.Errors;
import handlers.Invoker;

public final class ThrowingHandlerDepth1 implements Invoker {
    public static final ThrowingHandlerDepth1 INSTANCE =
            new ThrowingHandlerDepth1();

    static {
        ChainBuilder.build(
                ChainBuilder.bind(ProviderKey.class, new IntArgHolder(1)));
    }

    @Override
    public final void handle(Object receiver, Object arg) {
        throw Errors.unexpected(receiver);
    }
}
