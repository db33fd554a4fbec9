package model;

/**
 * A stored log session as the log store's converters hand it over.
 */
public class SessionModel {
}
