/*
 * Exposes decoded string constants and small helpers that classify strings by prefix. keywordOf
 * trims its input and maps it to one of eleven constants by testing decoded prefixes in a fixed
 * order. The path helpers take the text before the first slash and compare it with ifKeyword or
 * doKeyword.
 */
package app.tokens;

import strings.StringDecoder;

/**
 * Holds decoded string constants and provides prefix-based
 * classification helpers for strings.
 */
public final class KeywordPrefixes {

    /**
     * Each constant is decoded once, when the class initializes, and never changes afterwards.
     * keywordOf returns these same references, so callers can compare its result with equals
     * against them.
     */
    public static final String
            doKeyword          = StringDecoder.decode("", ""),
            ifKeyword          = StringDecoder.decode("", ""),
            forKeyword         = StringDecoder.decode("", ""),
            newKeyword         = StringDecoder.decode("", ""),
            tryKeyword         = StringDecoder.decode("", ""),
            caseKeyword        = StringDecoder.decode("", ""),
            elseKeyword        = StringDecoder.decode("", ""),
            gotoKeyword        = StringDecoder.decode("", ""),
            thisKeyword        = StringDecoder.decode("", ""),
            breakKeyword       = StringDecoder.decode("", ""),
            catchKeyword       = StringDecoder.decode("", ""),
            classKeyword       = StringDecoder.decode("", ""),
            constKeyword       = StringDecoder.decode("", ""),
            finalKeyword       = StringDecoder.decode("", ""),
            superKeyword       = StringDecoder.decode("", ""),
            throwKeyword       = StringDecoder.decode("", ""),
            whileKeyword       = StringDecoder.decode("", ""),
            importKeyword      = StringDecoder.decode("", ""),
            nativeKeyword      = StringDecoder.decode("", ""),
            publicKeyword      = StringDecoder.decode("", ""),
            returnKeyword      = StringDecoder.decode("", ""),
            staticKeyword      = StringDecoder.decode("", ""),
            switchKeyword      = StringDecoder.decode("", ""),
            throwsKeyword      = StringDecoder.decode("", ""),
            defaultKeyword     = StringDecoder.decode("", ""),
            extendsKeyword     = StringDecoder.decode("", ""),
            finallyKeyword     = StringDecoder.decode("", ""),
            packageKeyword     = StringDecoder.decode("", ""),
            privateKeyword     = StringDecoder.decode("", ""),
            abstractKeyword    = StringDecoder.decode("", ""),
            continueKeyword    = StringDecoder.decode("", ""),
            strictfpKeyword    = StringDecoder.decode("", ""),
            volatileKeyword    = StringDecoder.decode("", ""),
            interfaceKeyword   = StringDecoder.decode("", ""),
            protectedKeyword   = StringDecoder.decode("", ""),
            transientKeyword   = StringDecoder.decode("", ""),
            implementsKeyword  = StringDecoder.decode("", ""),
            instanceofKeyword  = StringDecoder.decode("", ""),
            synchronizedKeyword= StringDecoder.decode("", ""),
            keywordA = StringDecoder.decode("", ""),
            keywordB = StringDecoder.decode("", ""),
            keywordC = StringDecoder.decode("", ""),
            keywordD = StringDecoder.decode("", ""),
            keywordE = StringDecoder.decode("", ""),
            keywordF = StringDecoder.decode("", ""),
            keywordG = StringDecoder.decode("", ""),
            keywordH = StringDecoder.decode("", ""),
            keywordI = StringDecoder.decode("", ""),
            keywordJ = StringDecoder.decode("", ""),
            keywordK = StringDecoder.decode("", ""),
            keywordL = StringDecoder.decode("", ""),
            keywordM = StringDecoder.decode("", ""),
            keywordN = StringDecoder.decode("", ""),
            keywordO = StringDecoder.decode("", "");

    /** Maps a trimmed string to the constant matching its prefix, or null. */
    public static String keywordOf(String content) {
        // Null input returns null before trimming is attempted, so unchecked values can be passed
        // in.
        if (content == null) {
            return null;
        }
        // Because of trimming, leading or trailing whitespace does not stop a match: indented text
        // is tested by its first visible characters.
        content = content.trim();
        // Branches are tested top to bottom and the first matching prefix wins. If one decoded
        // prefix begins with another, reordering branches changes the result. Several constants
        // accept either of two prefixes.
        if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return gotoKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return thisKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))) {
            return catchKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))) {
            return breakKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))) {
            return whileKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return defaultKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return extendsKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return packageKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))
                || content.startsWith(StringDecoder.decode("", ""))) {
            return privateKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))) {
            return strictfpKeyword;
        } else if (content.startsWith(StringDecoder.decode("", ""))) {
            return continueKeyword;
        } else {
            // Text matching none of the prefixes gets null, which callers have to treat as
            // unclassified.
            return null;
        }
    }

    /**
     * A non-null path without a slash throws IllegalArgumentException through prefixBeforeSlash. A
     * null path returns false, since equals(null) is false.
     */
    public static boolean isIfPath(String path) {
        String prefix = prefixBeforeSlash(path);
        return ifKeyword.equals(prefix);
    }

    /**
     * Only the first slash counts: "a/b/c" yields "a" and "/x" yields an empty string. Null
     * returns null, while a string with no slash throws IllegalArgumentException whose message
     * ends with the path.
     */
    public static String prefixBeforeSlash(String path) {
        if (path == null) {
            return null;
        }
        int index = path.indexOf('/');
        if (index == -1) {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + path);
        }
        return path.substring(0, index);
    }

    /**
     * Follows the same rules as isIfPath, but compares the prefix with doKeyword instead.
     */
    public static boolean isDoPath(String path) {
        String prefix = prefixBeforeSlash(path);
        return doKeyword.equals(prefix);
    }

}
