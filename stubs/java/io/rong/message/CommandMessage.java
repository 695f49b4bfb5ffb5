/*
 * Stand-in for RongCloud's command message (see io.rong.imkit.RongIM): a command name and its data,
 * which the cloud hands to the listeners but keeps in no conversation.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    private String name;
    private String data;

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    @Override
    public String getObjectName() {
        return "RC:CmdMsg";
    }
}
