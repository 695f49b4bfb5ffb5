/* Stand-in for RongCloud's input-bar plugin (see IExtensionModule): a button and its action. */
package io.rong.imkit.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IPluginModule {

    String obtainTitle(Context context);

    /** Runs when the plugin's button in the conversation fragment is tapped. */
    void onClick(Fragment fragment);
}
