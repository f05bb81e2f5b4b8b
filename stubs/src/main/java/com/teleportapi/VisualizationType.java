// Replacement for the outside library com.teleportapi (it cannot be had here): the async paste effects (async pasting is not built).
package com.teleportapi;

public enum VisualizationType {
    NONE,
    ASSEMBLY,
    WARP,
    WARP_SC2
}
