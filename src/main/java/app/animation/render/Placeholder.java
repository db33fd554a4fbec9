/*
 * Empty class with no fields or methods.
 */
package app.animation.render;

public class Placeholder {
}
