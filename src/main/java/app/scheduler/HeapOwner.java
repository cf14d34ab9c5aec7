package app.scheduler;

/** What holds a HeapEntry: a MinHeap. */
public interface HeapOwner {
}
