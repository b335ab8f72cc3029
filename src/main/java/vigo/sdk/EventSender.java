/*
 * Runs an endless background loop that sends queued event URIs as GET requests and retries failed
 * ones until they are older than TIMEOUT. Producers call addEvent under the shared lock, while run
 * swaps the whole queue out under that lock and drains it without holding it, so network calls
 * happen outside the lock. A failure stops the drain, requeues the rest and raises the pause
 * between passes from 50 to 5000 milliseconds.
 */
package vigo.sdk;


import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class EventSender implements Runnable {
    //in milliseconds
    public static long TIMEOUT = 5*60*1000;

    public long delay = 50;
    public final ReentrantLock lock = new ReentrantLock();
    public LinkedList<DefferedEvent> list = new LinkedList<>();

    /**
     * Returns false only on response code -1; the event is then re-added if younger than TIMEOUT,
     * so one stamped 4 minutes ago is retried and one stamped 6 minutes ago is dropped.
     */
    public boolean process_event(DefferedEvent event) {
        VigoResponse resp = config.senderManager.sender.executeGet(event.URI.toString(), null);
        boolean res = true;
        if(-1 == resp.code) {
            long dt = System.currentTimeMillis() - event.timestamp;
            if(TIMEOUT > dt)
                addEvent(event);
            res = false;
            delay = 5000;
            Log.d("vigo.eventsender", "sendVigoEvent: error occured while send request");
        }
        else {
            delay = 50;
            if (resp.body != null) {
                int count = resp.body.length;
            }
        }
        return res;
    }

    public void addEvent(DefferedEvent event) {
        lock.lock();
        list.addLast(event);
        lock.unlock();
    }

    @Override
    public void run() {
        while(true) {
            lock.lock();
            LinkedList<DefferedEvent> toSend = list;
            list = new LinkedList<>();
            lock.unlock();
            boolean res = true;
            while(res && !toSend.isEmpty()) {
                DefferedEvent evt = toSend.getFirst();
                toSend.removeFirst();
                res = process_event(evt);
            }
            // keep events not yet sent after a failure for the next attempt
            if (!toSend.isEmpty()) {
                lock.lock();
                list.addAll(toSend);
                lock.unlock();
            }
            // A real pause: under Robolectric SystemClock.sleep only moves the shared fake clock on.
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
