/* Stand-in for RongCloud's emoticon tab (see IExtensionModule); the stand-in shows none. */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
