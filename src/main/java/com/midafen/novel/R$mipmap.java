/*
 * Resource ID of the launcher icon held in the mipmap resources.
 */
package com.midafen.novel;

public final class R$mipmap {
    public static final int xsh_ic_launcher = 2131558402;

    private R$mipmap() {
    }
}
