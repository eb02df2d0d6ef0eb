package app.fragment.util;

import com.gartano.base.bean.Rest;

import androidx.arch.core.util.Function;

/**
 * Function that casts its input to {@link Rest}.
 */
public final class RestConverter implements Function<Object, Object> {

    public static final RestConverter INSTANCE = new RestConverter();

    private RestConverter() {
    }

    @Override
    public final Object apply(Object value) {
        // Null passes through unchanged; any other non-Rest value throws ClassCastException.
        return (Rest) value;
    }
}
