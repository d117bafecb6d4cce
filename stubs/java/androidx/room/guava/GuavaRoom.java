/*
 * Stand-in for androidx.room:room-guava (not served on Maven Central): only the call the DAO
 * implementations make, createListenableFuture, which runs the work on the database's
 * transaction (or query) executor and hands its result through a ListenableFuture.
 */
package androidx.room.guava;

import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class GuavaRoom {
    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(final RoomDatabase roomDatabase,
                                                                 final boolean inTransaction,
                                                                 final Callable<T> callable) {
        ListenableFutureTask<T> task = new ListenableFutureTask<>(callable);
        Executor executor = inTransaction ? roomDatabase.getTransactionExecutor() : roomDatabase.getQueryExecutor();
        executor.execute(task);
        return task;
    }

    /**
     * A FutureTask whose listeners run once it is done (at once for a listener added later).
     */
    private static final class ListenableFutureTask<T> extends FutureTask<T> implements ListenableFuture<T> {
        private final List<Runnable> listeners = new ArrayList<>();
        private final List<Executor> executors = new ArrayList<>();
        private boolean finished;

        ListenableFutureTask(Callable<T> callable) {
            super(callable);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            synchronized (listeners) {
                if (!finished) {
                    listeners.add(listener);
                    executors.add(executor);
                    return;
                }
            }
            executor.execute(listener);
        }

        @Override
        protected void done() {
            synchronized (listeners) {
                finished = true;
            }
            for (int i = 0; i < listeners.size(); i++) {
                executors.get(i).execute(listeners.get(i));
            }
        }
    }
}
