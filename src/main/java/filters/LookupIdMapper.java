/*
 * Forwards to the shared id table in the filter package, so both packages see the same
 * registrations.
 */
package filters;

/** The filter id mapping, as the key-frame filters call it. */
public final class LookupIdMapper {
    private LookupIdMapper() {
    }

    public static int mapId(int appId) {
        return filter.LookupIdMapper.map(appId);
    }
}
