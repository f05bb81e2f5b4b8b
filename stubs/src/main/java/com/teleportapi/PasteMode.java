// Replacement for the outside library com.teleportapi (it cannot be had here): how a teleport treats blocks already at the target.
package com.teleportapi;

public enum PasteMode {
    /** Every target block is overwritten. */
    FORCE_REPLACE,
    /** Non-air target blocks stay; the source block is then left where it was. */
    PRESERVE_EXISTING,
    /** Target blocks whose id is in the preserved list stay; the source block is then left where it was. */
    PRESERVE_LIST
}
