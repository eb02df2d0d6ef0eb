/*
 * Resets a pooled object by casting it to List and emptying it.
 */
package app.pool;

import java.util.List;

public class ListClearer implements PoolFactory.Resetter {

    @Override
    public void reset(Object object) {
        List<?> list = (List<?>) object;
        list.clear();
    }
}
