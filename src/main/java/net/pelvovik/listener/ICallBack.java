// GEN: written from its callers
package net.pelvovik.listener;

public interface ICallBack {
}
