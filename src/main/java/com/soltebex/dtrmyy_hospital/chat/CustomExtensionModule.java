/*
 * Extends the IM kit's default extension module so the input bar's plugin area offers only the
 * image plugin, whatever the conversation type. Emoticon tabs are left as the parent provides
 * them. RongIMHelper swaps this module in for the registered default one.
 */
package com.soltebex.dtrmyy_hospital.chat;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制底部栏action 模块的初始化，只保留照片
 */
public class CustomExtensionModule extends DefaultExtensionModule {

    public CustomExtensionModule() {
        super();
    }

    /**
     * 重写plugin的初始化，去掉位置
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on every call holding a single ImagePlugin. conversationType is
        // ignored, so private and group chats get the same plugins.
        List<IPluginModule> pluginModules = new ArrayList<>();   //新建扩展模块的Plugin数组
        pluginModules.add(new ImagePlugin());

        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Delegates unchanged, so the emoticon panel matches the parent module.
        return super.getEmoticonTabs();
    }
}
