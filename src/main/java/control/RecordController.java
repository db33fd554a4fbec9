/*
 * An empty subclass of recordcontrol.RecordController. Its private constructor keeps code outside
 * this class from creating one.
 */
package control;

/** The sound recorder, as the recording notification stops it. */
public class RecordController extends recordcontrol.RecordController {
    private RecordController() {
    }
}
