package app.context;

/** The owner of a SlotTable's tasks. */
public interface TaskOwner {
}
