/*
 * Turns a path into an engine filter id and wraps the id as an animation, effect, mask or
 * transition. Every public method goes through register. register first resolves the path to a
 * single description file through findDescription, then hands that file to EnhanceVideoEditor with
 * the app context. A negative id means failure: the wrappers then return null, while createMask
 * returns the id as it is.
 */
package com.alvaza.models.customfilter;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.io.File;

/**
 * Registers custom effects, animations, masks and transitions given as a filter package: a
 * description file, or a folder holding one. The engine reads the file itself; this class only
 * finds it and hands out the id the editor gives it.
 */
public final class CustomFilterRegistry {
    private CustomFilterRegistry() {
    }

    /** @return the registered animation, or null when the package cannot be registered */
    public static IAnimation createAnimation(String path, boolean defaultParams) {
        // Returns -1 when no file is found, or whatever id registerFileFilter gives; any negative
        // value is treated as failure.
        final int id = register(path);
        if (id < 0) {
            return null;
        }
        // The wrapper carries only the id; the other flags have fixed values of false and 0.
        return new IAnimation() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public boolean isApplyScreen() {
                return false;
            }

            @Override
            public boolean isKok() {
                return false;
            }

            @Override
            public boolean isPaintMode() {
                return false;
            }

            @Override
            public int getWritingMode() {
                return 0;
            }
        };
    }

    /** @return the registered effect, or null when the package cannot be registered */
    public static IEffect createEffect(String path) {
        final int id = register(path);
        if (id < 0) {
            return null;
        }
        // The colour and duration are fixed at 0; only the id comes from registration.
        return new IEffect() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public int getColor() {
                return 0;
            }

            @Override
            public float getDuration() {
                return 0;
            }
        };
    }

    /** @return the mask id, or -1 when the package cannot be registered */
    public static int createMask(String path) {
        // Not wrapped, so a failure reaches the caller as a negative number.
        return register(path);
    }

    /** @return the registered transition, or null when the package cannot be registered */
    public static ITransition createTransition(String path) {
        final int id = register(path);
        if (id < 0) {
            return null;
        }
        // ITransition has a single abstract method, so a lambda returning the id is enough;
        // getTransitionType keeps its default of null.
        return () -> id;
    }

    private static int register(String path) {
        String file = findDescription(path);
        if (file == null) {
            return -1;
        }
        return EnhanceVideoEditor.registerFileFilter(EnhanceVideoEditor.getAppContext(), file);
    }

    /**
     * The path itself when it is a file; for a folder, its first .json file, else its first file.
     */
    private static String findDescription(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File f = new File(path);
        // Anything that is not a folder is passed on as is, including a path that does not exist,
        // and the engine decides whether it can be read.
        if (!f.isDirectory()) {
            return path;
        }
        // Only plain files count, not subfolders; listFiles returns null when the folder cannot be
        // listed.
        File[] files = f.listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorting by pathname makes the choice repeatable: given a.png, b.json and c.json, the
        // result is b.json, and without any .json file it is a.png.
        java.util.Arrays.sort(files);
        for (File child : files) {
            if (child.getName().endsWith(".json")) {
                return child.getAbsolutePath();
            }
        }
        return files[0].getAbsolutePath();
    }
}
