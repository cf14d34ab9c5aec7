package app.lifecycle;

/** A lifecycle step held until its delegate exists. */
public interface PendingStep {
    void run();
}
