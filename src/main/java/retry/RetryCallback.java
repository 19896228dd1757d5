package retry;

/** The answer of a request that may be retried (app/poi AddressApi.saveAddress). */
public interface RetryCallback<T> {
}
