/*
 * Resource IDs of the two novel category menu definitions.
 */
package com.midafen.novel;

public final class R$menu {
    public static final int mkz_menu_novel_category = 2131492864;
    public static final int mkz_menu_novel_category_main = 2131492865;

    private R$menu() {
    }
}
