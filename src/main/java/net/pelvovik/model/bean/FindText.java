// GEN: written from its callers
package net.pelvovik.model.bean;

public class FindText {
}
