package com.dorsaren.sdk.model;

/** Peering mode the script reports, by index. */
public enum PeeringMode {
    OFF,
    DOWNLOAD,
    FULL
}
