// GEN: written from its callers
package net.pelvovik.model;

public class CloudAuthorizationInfo {
}
