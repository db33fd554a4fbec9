/*
 * An empty subclass of recordcontrol.RecordController. Its private constructor keeps code outside
 * this class from creating one.
 */
package d9;

/** The sound recorder, as the voice effect panel sets its filter. */
public class RecordController extends recordcontrol.RecordController {
    private RecordController() {
    }
}
