// Stand-in for Google's Agera library (not served by the registries here): only the members the app calls.
package com.google.android.agera;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds a repository that, once an updatable is added, computes its value from a supplier and a
 * transform on the given executor and then tells its updatables on the looper that added them.
 */
public final class Repositories {
    private Repositories() {
    }

    public static <T> Compiler<T> repositoryWithInitialValue(T initialValue) {
        return new Compiler<>(initialValue);
    }

    public static final class Compiler<T> {
        private final T initialValue;
        private Executor executor;
        private Supplier<?> supplier;
        private Function<Object, ? extends T> transform;

        private Compiler(T initialValue) {
            this.initialValue = initialValue;
        }

        /**
         * The event sources are ignored in this stub, unlike Agera, whose repository reruns its
         * flow whenever an observed source reports an update.
         */
        public Compiler<T> observe(Object... eventSources) {
            return this;
        }

        public Compiler<T> onUpdatesPerLoop() {
            return this;
        }

        public Compiler<T> goTo(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Compiler<T> getFrom(Supplier<?> supplier) {
            this.supplier = supplier;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Compiler<T> thenTransform(Function<?, ? extends T> transform) {
            this.transform = (Function<Object, ? extends T>) transform;
            return this;
        }

        /**
         * The deactivation setting is ignored here, unlike Agera, which uses it to decide what
         * happens to a running flow once the last updatable is removed.
         */
        public Compiler<T> onDeactivation(int config) {
            return this;
        }

        public Repository<T> compile() {
            return new Compiled<>(initialValue, executor, supplier, transform);
        }
    }

    private static final class Compiled<T> implements Repository<T> {
        private final Executor executor;
        private final Supplier<?> supplier;
        private final Function<Object, ? extends T> transform;
        private final List<Updatable> updatables = new ArrayList<>();
        private volatile T value;
        private Handler handler;

        Compiled(T initialValue, Executor executor, Supplier<?> supplier, Function<Object, ? extends T> transform) {
            this.value = initialValue;
            this.executor = executor;
            this.supplier = supplier;
            this.transform = transform;
        }

        @Override
        public void addUpdatable(Updatable updatable) {
            updatables.add(updatable);
            if (updatables.size() == 1) {
                handler = new Handler(Looper.myLooper());
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final T computed = transform.apply(supplier.get());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                value = computed;
                                for (Updatable u : new ArrayList<>(updatables)) {
                                    u.update();
                                }
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void removeUpdatable(Updatable updatable) {
            updatables.remove(updatable);
        }

        @Override
        public T get() {
            return value;
        }
    }
}
