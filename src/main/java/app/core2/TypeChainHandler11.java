/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler11 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler11 INSTANCE = new TypeChainHandler11();

    static {
        // Class loading builds a single FieldTag link to FieldTagImpl(1).
        chains.ChainBuilder.build(chains.ChainBuilder.link(FieldTag.class, new FieldTagImpl(1)));
    }
}
