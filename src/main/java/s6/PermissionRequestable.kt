/*
 * Implementers decide which permission request() asks for and how; the call returns no result.
 */
package s6

/** Something that can ask the system for a permission. */
interface PermissionRequestable {
    fun request()
}
