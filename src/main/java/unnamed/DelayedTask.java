package unnamed;

/**
 * Waits, then runs a task on the same thread.
 */
final class DelayedTask implements Runnable {
    private final int delay;
    private final Runnable task;

    DelayedTask(int delay, Runnable task) {
        this.delay = delay;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        }
        catch (InterruptedException e) {
            return;
        }
        task.run();
    }
}
