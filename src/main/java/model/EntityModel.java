package model;

/**
 * A stored log entity as the log store's converters hand it over.
 */
public class EntityModel {
}
