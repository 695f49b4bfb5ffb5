/* Stand-in for RongCloud's default extension module (see RongExtensionManager): the image plugin. */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        return plugins;
    }

    /** The stand-in's input bar has no emoticons. */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return Collections.emptyList();
    }
}
