package net.pelvovik.model.template;

/** What a template's media slot lets the user replace it with. */
public enum LockingType {
    /** Any media. */
    LockingNone,
    /** Only an image. */
    LockingImage,
    /** Only a video. */
    LockingVideo,
    /** Nothing: the slot is locked. */
    Locking
}
