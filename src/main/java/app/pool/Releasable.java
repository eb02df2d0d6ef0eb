/*
 * Records whether a pooled object was returned, so later use can fail fast.
 */
package app.pool;

/**
 * 记录池中的对象是否已被放回对象池。
 */
public abstract class Releasable {

    public abstract void assertNotReleased();

    /**
     * 对象已放回对象池时，assertNotReleased() 会抛出异常
     */
    public static class ReleasableImpl extends Releasable {

        /**
         * Volatile, so a flag set by one thread's release is seen by others.
         */
        public volatile boolean released;

        @Override
        public void assertNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
