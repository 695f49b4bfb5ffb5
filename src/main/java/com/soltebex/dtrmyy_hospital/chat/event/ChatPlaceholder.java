/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltebex.dtrmyy_hospital.chat.event;

public class ChatPlaceholder {
}
