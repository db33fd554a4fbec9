// GEN: written from its callers
package net.pelvovik.base;

public abstract class BaseV4Fragment extends androidx.fragment.app.Fragment {
}
