/* Stand-in for RongCloud's extension module (see RongExtensionManager). */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    /** The plugins the input bar offers in a conversation of this type. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType type);

    List<IEmoticonTab> getEmoticonTabs();
}
