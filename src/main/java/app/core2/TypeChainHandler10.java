/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler10 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler10 INSTANCE = new TypeChainHandler10();

    static {
        // Builds a chain: FieldTag linked to FieldTagImpl(1), tagged 2, then linked to FieldTag
        // again.
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, new FieldTagImpl(1)), 2)));
    }
}
