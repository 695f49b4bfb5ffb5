package com.soltebex.dtrmyy_hospital.user.event;

/**
 * Posted when the user's avatar has changed; the stored user holds the new url.
 */
public class AvatarUpdateEvent {
}
