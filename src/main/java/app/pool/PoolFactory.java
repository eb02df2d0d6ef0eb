/*
 * Builds object pools that create objects on demand and mark whether each pooled object is checked
 * out. ManagedPool wraps a backing pool: acquire takes a stored object or asks the Factory for a
 * new one, then marks its tracker not released. release marks it released, runs the Resetter, and
 * hands it back. createPool pairs a synchronized backing pool with a reset step that does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import app.text.TextHelper;

@SuppressWarnings("unchecked")
public final class PoolFactory {
    public static final Resetter<Object> EMPTY_RESETTER;

    static {
        EMPTY_RESETTER = new Resetter<Object>() {
            @Override
            public void reset(Object object) {}
        };
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // size caps how many released objects are kept; the double cast lets one shared no-op
        // resetter serve any T.
        return new ManagedPool<T>(new Pools.SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter) EMPTY_RESETTER);
    }

    public interface Poolable {
        Releasable getTracker();
    }

    public static final class ManagedPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ManagedPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T t = this.pool.acquire();
            if (t == null) {
                t = this.factory.create();
                // The message is only built when verbose logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    String tag = "FactoryPools";
                    StringBuilder builder = TextHelper.startBuilder("Created new ");
                    builder.append(t.getClass());
                    Log.v(tag, builder.toString());
                }
            }
            // Only Poolable objects have a tracker; the cast needs getTracker to return a
            // ReleasableImpl, else ClassCastException.
            if (t instanceof PoolFactory.Poolable) {
                ((Releasable.ReleasableImpl) ((Poolable) t).getTracker()).released = false;
            }
            return t;
        }

        @Override
        public boolean release(T t) {
            if (t instanceof PoolFactory.Poolable) {
                ((Releasable.ReleasableImpl) ((Poolable) t).getTracker()).released = true;
            }
            // Resetting first means only cleared objects are stored; the result is false when the
            // backing pool refuses it.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
}
