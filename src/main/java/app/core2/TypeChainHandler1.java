/*
 * A singleton handler whose handle always throws the error built for its first argument.
 */
package app.core2;

public final class TypeChainHandler1 implements handlers.Invoker {
    @Override
    public final void handle(Object obj, Object obj2) {
        throw errors.Errors.errorFor(obj);
    }

    public static final TypeChainHandler1 INSTANCE = new TypeChainHandler1();

    static {
        // Loading the class builds one chain linking FieldTag to FieldTagImpl(1).
        Class class$ = FieldTag.class;
        chains.ChainBuilder.build(chains.ChainBuilder.link(class$, new FieldTagImpl(1)));
    }
}
