package com.garvenix.client.freight;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric 的 TabHost 替身把标签加到 TabHost 本身而不是标签栏; 这里让真实的 TabHost 代码运行, 像设备上一样 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
