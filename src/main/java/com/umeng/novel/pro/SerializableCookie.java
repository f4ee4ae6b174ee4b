/*
 * Wraps an OkHttp Cookie so that Java serialization can store it. The cookie field itself is
 * transient. The private writeObject and readObject methods write the cookie's fields one by one
 * and rebuild it through Cookie.Builder, so nothing of the Cookie object is serialized directly.
 */
package com.umeng.novel.pro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * An OkHttp cookie that can be written with Java serialization, for PersistentCookieStore.
 */
public class SerializableCookie implements Serializable {
    /**
     * Fixed, so that cookies stored earlier still deserialize after this class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    private transient Cookie cookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return cookie;
    }

    /**
     * Writes eight values in a fixed order: name, value, expiry, domain, path, then the secure,
     * httpOnly and hostOnly flags. readObject reads them back in exactly this order, so the two
     * methods must change together.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder()
                .name((String) in.readObject())
                .value((String) in.readObject())
                .expiresAt(in.readLong());
        // The domain is read in its written place, before the path, but it is held back until the
        // hostOnly flag is known, because that flag decides which builder method sets it.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        if (in.readBoolean()) {
            // A host-only cookie matches only its exact domain, while domain() would also match
            // subdomains.
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cookie = builder.build();
    }
}
