/*
 * Adapts a SupportSubMenu to the platform SubMenu interface by forwarding each call to the object
 * stored by the BaseMenuWrapper superclass. Every header and icon setter returns this wrapper
 * rather than whatever the wrapped submenu returns, so chained calls stay on the platform-facing
 * object. Menu items coming back out pass through the base class's wrapMenuItem before callers see
 * them.
 */
package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.internal.view.SupportSubMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {
    SubMenuWrapper(Context context, SupportSubMenu supportSubMenu) {
        super(context, supportSubMenu);
    }

    @Override // android.view.SubMenu
    public void clearHeader() {
        getWrapped().clearHeader();
    }

    @Override // android.view.SubMenu
    public MenuItem getItem() {
        // The support item is passed through wrapMenuItem so the caller gets a platform MenuItem
        // back rather than the support-library object.
        return wrapMenuItem(getWrapped().getItem());
    }

    public SupportSubMenu getWrapped() {
        // The cast holds only while wrappedObject still refers to the SupportSubMenu given to the
        // constructor.
        return (SupportSubMenu) wrappedObject;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(int iconRes) {
        getWrapped().setHeaderIcon(iconRes);
        // Returns this wrapper instead of the wrapped submenu's result so chained setter calls
        // keep going through the wrapper.
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(Drawable icon) {
        getWrapped().setHeaderIcon(icon);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(int titleRes) {
        getWrapped().setHeaderTitle(titleRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(CharSequence title) {
        getWrapped().setHeaderTitle(title);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderView(View view) {
        getWrapped().setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(int iconRes) {
        getWrapped().setIcon(iconRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(Drawable icon) {
        getWrapped().setIcon(icon);
        return this;
    }
}
