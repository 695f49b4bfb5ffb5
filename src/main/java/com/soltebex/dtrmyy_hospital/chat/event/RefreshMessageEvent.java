package com.soltebex.dtrmyy_hospital.chat.event;

/**
 * Posted when an IM message arrived; the main screen refreshes its unread mark.
 */
public class RefreshMessageEvent {
}
