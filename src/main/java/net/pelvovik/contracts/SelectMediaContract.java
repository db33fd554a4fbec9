// GEN: written from its callers
package net.pelvovik.contracts;

public class SelectMediaContract {
}
