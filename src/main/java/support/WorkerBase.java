package support;

/** Base of the Play services worker classes (zak); it adds no members of its own. */
public abstract class WorkerBase {
}
