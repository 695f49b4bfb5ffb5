package com.soltebex.dtrmyy_hospital.chat.event;

/**
 * Posted when the friends changed; the friend list reloads.
 */
public class RefreshFriendListEvent {
}
