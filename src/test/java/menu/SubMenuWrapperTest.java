/*
 * Checks that the submenu wrapper hands each call straight to the support submenu it wraps, once
 * and in order, and that its setters return the wrapper itself for chaining. The wrapped submenu
 * is a dynamic proxy that logs every call and answers only getItem and size.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.internal.view.SupportSubMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuWrapperTest {
    @Test
    public void forwardsCallsToWrappedSubMenuAndChainsOnWrapper() {
        Context context = RuntimeEnvironment.getApplication();
        // Answers null to every call; the test only compares it by identity.
        MenuItem header = (MenuItem) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MenuItem.class}, (p, m, a) -> null);
        List<String> calls = new ArrayList<>();
        SupportSubMenu wrapped = (SupportSubMenu) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SupportSubMenu.class}, (p, m, a) -> {
                    // No-argument calls arrive with a null array, logged as []; others log their
                    // arguments through Arrays.toString.
                    calls.add(m.getName() + (a == null ? "[]" : Arrays.toString(a)));
                    return m.getName().equals("getItem") ? header
                            : m.getName().equals("size") ? 7 : null;
                });
        SubMenuWrapper wrapper = new SubMenuWrapper(context, wrapped);
        Drawable icon = new ColorDrawable();
        View view = new View(context);

        // The proxy returns null from the setters, so getting the wrapper back shows the wrapper
        // supplies its own return value.
        assertSame(wrapper, wrapper.setHeaderIcon(1));
        assertSame(wrapper, wrapper.setHeaderIcon(icon));
        assertSame(wrapper, wrapper.setHeaderTitle(2));
        assertSame(wrapper, wrapper.setHeaderTitle("title"));
        assertSame(wrapper, wrapper.setHeaderView(view));
        assertSame(wrapper, wrapper.setIcon(3));
        assertSame(wrapper, wrapper.setIcon(icon));
        wrapper.clearHeader();
        assertSame(header, wrapper.getItem());
        assertEquals(7, wrapper.size());

        // The list must match exactly, so an extra or doubled forwarded call also fails.
        assertEquals(Arrays.asList("setHeaderIcon[1]", "setHeaderIcon[" + icon + "]",
                "setHeaderTitle[2]", "setHeaderTitle[title]", "setHeaderView[" + view + "]",
                "setIcon[3]", "setIcon[" + icon + "]", "clearHeader[]", "getItem[]", "size[]"), calls);
    }
}
