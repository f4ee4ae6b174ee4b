/*
 * IDs of XML resources: file path lists and network security configuration.
 */
package com.midafen.novel;

public final class R$xml {
    public static final int file_paths = 2131820544;
    public static final int gdt_file_path = 2131820545;
    public static final int network_security_config = 2131820546;

    private R$xml() {
    }
}
