/*
 * Subclasses implement convert, which receives the open Connection and the stored value and
 * returns the value to use; any failure is thrown as an Exception.
 */
package conversion;

import connection.Connection;

/**
 * Turns a value read from the store into the value the program uses.
 */
public abstract class AbstractConverter<T> {

    public abstract T convert(Connection wrapper, T databaseValue) throws Exception;
}
