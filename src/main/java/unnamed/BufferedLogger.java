/*
 * Events passed to enqueue are held in a queue that only enqueue fills, and a task scheduled in
 * the constructor later forwards them to the delegate. The cap, drain interval and scheduling mode
 * are read once from config in the constructor. When the queue is full, only the first overflow
 * leaves a marker event. Nothing here clears dropNotified after that.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Buffers events before sending to the underlying {@link EventSink}
 *
 */
final class BufferedLogger implements EventSink {
    private final EventSink delegate;
    private final Queue queue;
    private final int maxQueueSize;
    private final AtomicBoolean dropNotified;

    public BufferedLogger(EventSink delegate, ScheduledExecutorService executorService) {
        this.delegate = delegate;
        this.queue = new LinkedBlockingQueue();
        // Example: with a cap of 3 and three events queued, a fourth event is not queued.
        this.maxQueueSize = (Integer) zzba.zzc().a(ConfigKeys.bufferMaxSize);
        this.dropNotified = new AtomicBoolean(false);
        // The interval is used both as the initial delay and as the period.
        long time = ((Integer) zzba.zzc().a(ConfigKeys.bufferFlushIntervalMs)).intValue();
        // Fixed delay waits the full interval after each drain finishes. Fixed rate starts drains
        // on a steady schedule, however long the previous drain took.
        if ((Boolean) zzba.zzc().a(ConfigKeys.bufferUseFixedDelay)) {
            executorService.scheduleWithFixedDelay(() -> {
                // Each run forwards every event queued so far, in arrival order.
                while(!queue.isEmpty()) {
                    delegate.enqueue((Event) queue.remove());
                }

                return;
            }, time, time, TimeUnit.MILLISECONDS);
        } else {
            executorService.scheduleAtFixedRate(() -> {
                    while(!queue.isEmpty()) {
                        delegate.enqueue((Event) queue.remove());
                    }

                }, time, time, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final void enqueue(Event event) {
        if (this.queue.size() < this.maxQueueSize) {
            this.queue.offer(event);
            return;
        }
        // getAndSet lets only the first overflow through. With a cap of 3, the 4th event adds a
        // marker and the queue size reaches 4. The 5th and later events are discarded.
        if (!this.dropNotified.getAndSet(true)) {
            Event droppedEvent = Event.create("dropped_event");
            Map m = event.getParams();
            if (m.containsKey("action")) {
                droppedEvent.put("dropped_action", (String) m.get("action"));
            }
            // The marker bypasses the size check, so the queue can hold one more than
            // maxQueueSize.
            this.queue.offer(droppedEvent);
        }

    }

    @Override
    public final String serialize(Event event) {
        return this.delegate.serialize(event);
    }
}
