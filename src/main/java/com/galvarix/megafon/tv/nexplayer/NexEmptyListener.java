package com.galvarix.megafon.tv.nexplayer;

import com.lanlaza.nexplayerengine.NexEventReceiver;

/**
 * A player listener that ignores every event, for players whose events are not followed.
 */
public class NexEmptyListener extends NexEventReceiver {
}
