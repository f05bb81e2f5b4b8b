// Stand-in for Forge's ParallelDispatchEvent: setup events whose queued work runs at once.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event {
    /**
     * Runs the work at once on the calling thread and returns a completed future. Forge queues it
     * for the main thread after the event.
     */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
