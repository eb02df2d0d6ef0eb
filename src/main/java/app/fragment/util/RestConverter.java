package app.fragment.util;

import com.gartano.base.bean.Rest;

import f.c.a.c.a;

/**
 * Function that casts its input to {@link Rest}.
 */
public final class RestConverter implements a {

    public static final RestConverter INSTANCE = new RestConverter();

    private RestConverter() {
    }

    @Override
    public final Object a(Object value) {
        // Null passes through unchanged; any other non-Rest value throws ClassCastException.
        return (Rest) value;
    }
}
