package connection;

/**
 * The open store that a converter reads a stored value through (the log store's database).
 */
public interface Connection {
}
