// Stands in for the native NexPlayer engine's adaptive-bitrate controller: keeps the switch.
package com.lanlaza.nexplayerengine;

public class NexABRController {
    private boolean enabled = true;

    public NexABRController(NexPlayer player) {}

    public int setABREnabled(boolean enabled) { this.enabled = enabled; return 0; }
}
