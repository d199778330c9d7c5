/*
 * Singleton Invoker whose handle always throws Errors.unexpected for the receiver and ignores arg.
 * Its static block builds one chain of five ProviderKey bindings. The innermost binding holds
 * IntArgHolder(1), and each outer binding wraps the one inside through nest with counts 2, 3, 4
 * and 5, from inner to outer.
 */
package app.core.compat;

import chain.ChainBuilder;
import errors.Errors;
import handlers.Invoker;

public final class ThrowingHandlerDepth5 implements Invoker {
    /**
     * Field initializers and static blocks run in source order, so INSTANCE exists before the
     * chain is built.
     */
    public static final ThrowingHandlerDepth5 INSTANCE =
            new ThrowingHandlerDepth5();

    static {
        ChainBuilder.build(
                ChainBuilder.bind(ProviderKey.class,
                        ChainBuilder.nest(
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
                                                4)),
                                5)));
    }

    @Override
    public final void handle(Object receiver, Object arg) {
        throw Errors.unexpected(receiver);
    }
}
