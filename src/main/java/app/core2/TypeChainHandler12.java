/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler12 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler12 INSTANCE = new TypeChainHandler12();

    static {
        // Starting from FieldTag linked to FieldTagImpl(1), each outer layer tags the previous
        // link with the next number, 2 through 8, and links it to FieldTag again; the outermost
        // link is then built.
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, chains.ChainBuilder.tag(chains.ChainBuilder.link(class$, new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }
}
