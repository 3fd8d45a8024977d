/*
 * Stand-in for the UI library's SupportSubMenu interface that menu.SubMenuWrapper wraps: a
 * platform SubMenu, implemented by whoever hands one in.
 */
package internalmenu;

import android.view.SubMenu;

public interface SupportSubMenu extends SubMenu {
}
