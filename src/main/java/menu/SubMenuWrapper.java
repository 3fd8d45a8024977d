package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.internal.view.SupportSubMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Presents a SupportSubMenu as a platform SubMenu. Every setter forwards to the wrapped menu and
 * returns this wrapper, not the wrapped object, so chained calls keep the SubMenu type.
 */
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
        // The header item goes through wrapMenuItem so callers get the MenuItem type this
        // interface promises.
        return wrapMenuItem(getWrapped().getItem());
    }

    public SupportSubMenu getWrapped() {
        // The constructor only hands a SupportSubMenu to the base class, so this cast relies on
        // wrappedObject holding that argument.
        return (SupportSubMenu) wrappedObject;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(int i) {
        getWrapped().setHeaderIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(Drawable drawable) {
        getWrapped().setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(int i) {
        getWrapped().setHeaderTitle(i);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        getWrapped().setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderView(View view) {
        getWrapped().setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(int i) {
        getWrapped().setIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(Drawable drawable) {
        getWrapped().setIcon(drawable);
        return this;
    }
}
