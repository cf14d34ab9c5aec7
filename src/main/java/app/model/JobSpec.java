package app.model;

/** A job's requirements: constraints holds bit n for each required constraint id n (see ConstraintMonitor). */
public final class JobSpec {
    public final int constraints;

    public JobSpec(int constraints) {
        this.constraints = constraints;
    }
}
