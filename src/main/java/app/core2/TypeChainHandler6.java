/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler6 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler6 INSTANCE = new TypeChainHandler6();

    static {
        // The innermost link here uses FieldTagImpl(3), and it is then tagged 4 and 5, each time
        // relinked to FieldTag.
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, new FieldTagImpl(3)), 4)), 5)));
    }
}
