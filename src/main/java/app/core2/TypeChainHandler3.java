/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler3 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler3 INSTANCE = new TypeChainHandler3();

    static {
        // Starting from FieldTag linked to FieldTagImpl(1), the link is tagged 2 and relinked,
        // then tagged 3 and relinked, before the chain is built.
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, new FieldTagImpl(1)), 2)), 3)));
    }
}
