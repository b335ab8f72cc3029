package com.dorsaren.sdk.model;

/** Quality of a segment; its ordinal goes to the script. */
public enum Quality {
    Unknown
}
