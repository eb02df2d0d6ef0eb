/*
 * Supplies a new empty ArrayList whenever a pool runs dry.
 */
package app.pool;

import java.util.ArrayList;

public class ArrayListFactory implements PoolFactory.Factory {

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
