package thep.inne.op.net;

/**
 * Answer of a NetRequest, run on the main thread; T is the type the answer is parsed into.
 */
public interface ResponseCallback<T> {

    void onNext(T t);

    default void onError(Throwable t) {
    }
}
