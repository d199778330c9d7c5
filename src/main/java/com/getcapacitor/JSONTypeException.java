/*
 * A checked exception that carries only a message and no cause.
 */
package com.getcapacitor;

public final class JSONTypeException extends Exception {

    public JSONTypeException(String message) {
        super(message);
    }


}
