/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler5 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler5 INSTANCE = new TypeChainHandler5();

    static {
        // Starting from FieldTag linked to FieldTagImpl(1), each outer layer tags the previous
        // link with 2, 3 and then 4 and relinks it to FieldTag, giving four links.
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, new FieldTagImpl(1)), 2)), 3)), 4)));
    }
}
