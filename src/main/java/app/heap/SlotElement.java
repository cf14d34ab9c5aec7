package app.heap;

/** A task held in a SlotTable slot. */
public interface SlotElement {
}
