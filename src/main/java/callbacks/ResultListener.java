package callbacks;

/**
 * Receives the result of a background step.
 */
public interface ResultListener {
    void onResult(Object result);
}
