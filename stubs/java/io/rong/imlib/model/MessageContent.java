/* Stand-in for RongCloud's message content base (see io.rong.imkit.RongIM). */
package io.rong.imlib.model;

public abstract class MessageContent {

    /** The type name the cloud knows this content by, e.g. "RC:TxtMsg". */
    public abstract String getObjectName();

    /** The short text a list shows for this content. */
    public String getSummary() {
        return "[" + getObjectName() + "]";
    }
}
