// Stand-in for Play services' Task: one that is done when made, with its result or its exception.
// Each listener is called on its executor, the complete listener on the main thread.
package c.c.a.b.j;

import java.util.concurrent.Executor;

public class Task<T>
{
    public interface OnComplete<T>
    {
        void onComplete(Task<T> task);
    }

    final T result;
    final Exception exception;

    public Task(T result, Exception exception)
    {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Only the exception decides here; the real Task also needs to be complete and not cancelled.
     */
    public boolean isSuccessful()
    {
        return exception == null;
    }

    public Task<T> e(Executor executor, e_2<T> listener)
    {
        if (isSuccessful())
            executor.execute(() -> listener.d(result));
        return this;
    }

    public Task<T> d(Executor executor, d_2 listener)
    {
        if (!isSuccessful())
            executor.execute(() -> listener.c(exception));
        return this;
    }

    public Task<T> b(OnComplete<T> listener)
    {
        j.a.execute(() -> listener.onComplete(this));
        return this;
    }
}
