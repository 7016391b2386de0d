package sync;

public final class StoreLock {
}
