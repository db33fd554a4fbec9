// The callback a music list model hands its results to (its subclasses name the calls).
package net.pelvovik.listener;

/**
 * Declares no methods, so any implementation satisfies it; subinterfaces add the calls.
 */
public interface ICallBack {
}
