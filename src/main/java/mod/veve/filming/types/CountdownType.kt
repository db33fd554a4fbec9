/*
 * Each constant carries its delay in seconds; Zero means no countdown.
 */
package mod.veve.filming.types

/** The delay before recording starts, in [second]s. */
enum class CountdownType(val second: Int) {
    Zero(0),
    Three(3),
    Nine(9),
}
