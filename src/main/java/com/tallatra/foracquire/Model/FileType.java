package com.tallatra.foracquire.Model;

/**
 * Declaration order fixes ordinal() and the order of values(), so add new constants at the end.
 */
public enum FileType {
    Document,
    Camera,
    ImageLibrary,
    Location
}
