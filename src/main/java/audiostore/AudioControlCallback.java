package audiostore;

/** The sound recorder screen, as its panels reach it. */
public interface AudioControlCallback extends b9.AudioControlCallback {
}
