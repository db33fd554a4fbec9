// Reads particle effects' settings from their folders.
package net.pelvovik.manager;

public class ParticleManager {
    private static ParticleManager sInstance;
    public static synchronized net.pelvovik.manager.ParticleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ParticleManager();
        }
        return sInstance;
    }
    /** The settings of the particle effect in folder {@code rootPath} (its JSON file); null when there are none to read. */
    public net.pelvovik.model.ParticleConfigInfo parsingConfig(java.lang.String rootPath) {
        // A null path gives null here, and so does a path that listFiles cannot list as a folder;
        // either way the method returns null.
        java.io.File[] files = rootPath == null ? null : new java.io.File(rootPath).listFiles();
        if (files == null) {
            return null;
        }
        // Sorting by path makes the pick repeatable: when a.json and b.json are both readable,
        // a.json wins whatever order the file system lists them in.
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            // Folders are skipped, and so are files whose name lacks a .json ending. The ending is
            // checked case-insensitively, so CONFIG.JSON counts.
            if (!file.isFile() || !file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".json")) {
                continue;
            }
            try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
                net.dalrivio.publik.model.particle.ParticleEffectConfig config = new com.google.gson.Gson()
                        .fromJson(reader, net.dalrivio.publik.model.particle.ParticleEffectConfig.class);
                // Gson gives null for an empty file; the loop then moves on to the next file
                // instead of returning.
                if (config != null) {
                    // Only the first file that parses gives the result, and its config is tagged
                    // with the folder it was read from.
                    config.rootPath = rootPath;
                    return new net.pelvovik.model.ParticleConfigInfo(config);
                }
            } catch (java.io.IOException | RuntimeException e) {
                // not a settings file: try the next one
            }
        }
        return null;
    }
}
