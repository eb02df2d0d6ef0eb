/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization, writing its fields by hand
 * because the wrapped Cookie is transient. On deserialization the fields are read back in the same
 * order and rebuilt into a fresh Cookie stored in clientCookies, since the final cookies field
 * cannot be reassigned and stays null. getCookies hides this split from callers.
 */
package com.gartano.base.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {

    public transient final Cookie cookies;
    public transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Returns the rebuilt cookie when this object came from a stream, otherwise the one passed to
     * the constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            return clientCookies;
        }
        return bestCookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The nine fields are written in a fixed order that readObject must read back exactly;
        // changing one side alone misaligns every later field.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag; the builder marks the cookie persistent through expiresAt
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder.name(name);
        builder.value(value);
        builder.expiresAt(expiresAt);
        // A host-only cookie must be rebuilt with hostOnlyDomain, or the builder would also match
        // subdomains.
        if (hostOnly) builder.hostOnlyDomain(domain);
        else builder.domain(domain);
        builder.path(path);
        if (secure) builder.secure();
        if (httpOnly) builder.httpOnly();
        clientCookies = builder.build();
    }


}
