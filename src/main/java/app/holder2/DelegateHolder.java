/*
 * Holds one Transport, set once in the constructor and never reassigned.
 */
package app.holder2;

import transport.Transport;

public final class DelegateHolder{
public final Transport delegate;
public DelegateHolder(Transport kotlinTypeRef){
	delegate = kotlinTypeRef;
}
}
