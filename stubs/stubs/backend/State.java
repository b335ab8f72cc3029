// Stand-in for the backend's stored state (households, sessions, orders): kept in memory only.
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In-memory state of the stand-in. Public so that a test can read it. Billing: nothing here
 * marks an order paid; {@link Order#status} is a plain field a test may set from src/test.
 */
public final class State {
    public final Map<String, Household> sessions = new ConcurrentHashMap<>();
    public final Map<String, Household> households = new ConcurrentHashMap<>();
    public final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    /** Events the app sent over socket.io, oldest first: "event: payload". */
    public final List<String> socketEvents = Collections.synchronizedList(new ArrayList<>());
    /** Query strings of the QoE analytics requests, oldest first. */
    public final List<String> analyticsRequests = Collections.synchronizedList(new ArrayList<>());
    /** Player counter requests (stat/config and stat/event), oldest first: "config ch-1", "heartbeat ch-1". */
    public final List<String> counterRequests = Collections.synchronizedList(new ArrayList<>());
    /** Widevine licence requests (all refused), oldest first: "film-1 MediaToken=..." (asset, then the cookie sent). */
    public final List<String> licenceRequests = Collections.synchronizedList(new ArrayList<>());
    /** Events of the tv1/track/{event} requests (ad tracking and the live-TV SDK's tracker), oldest first. */
    public final List<String> adTrackingRequests = Collections.synchronizedList(new ArrayList<>());
    /** push_id of each push the app reported received, and opened, oldest first. */
    public final List<String> pushReceived = Collections.synchronizedList(new ArrayList<>());
    public final List<String> pushOpened = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger ids = new AtomicInteger(1000);

    public int nextId() {
        return ids.incrementAndGet();
    }

    public Household household(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public Household newHousehold() {
        Household h = new Household(UUID.randomUUID().toString());
        households.put(h.id, h);
        return h;
    }

    /** The registered household of an msisdn, made on first use. */
    public synchronized Household registered(String msisdn) {
        for (Household h : households.values()) {
            if (msisdn.equals(h.msisdn) && !h.isGuest()) {
                return h;
            }
        }
        Household h = newHousehold();
        h.msisdn = msisdn;
        h.role = "user";
        return h;
    }

    /** Opens a session for the household and returns its id. */
    public String openSession(Household h) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, h);
        return id;
    }

    public static final class Household {
        public final String id;
        public volatile String role = "guest";
        public volatile String msisdn;
        public volatile String password;
        public volatile String email;
        public volatile boolean acceptSubscription;
        public volatile ObjectNode device;
        /** The msisdn and flow (register, reset, set, change, msisdn_only, mobileid) waiting for a code. */
        public volatile String pendingMsisdn;
        public volatile String pendingFlow;
        public volatile String pendingPassword;
        public final Set<String> favorites = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Content id to watch position in seconds, most recent last. */
        public final Map<String, Long> history = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Content id to 1 (like) or -1 (dislike). */
        public final Map<String, Integer> likes = new ConcurrentHashMap<>();
        public final Map<String, Integer> rates = new ConcurrentHashMap<>();
        public final Set<Integer> readNotifications = Collections.synchronizedSet(new HashSet<>());
        public final Set<String> usedPromocodes = Collections.synchronizedSet(new HashSet<>());
        public final Set<String> declinedOffers = Collections.synchronizedSet(new HashSet<>());
        /** "package id: reason" of each unsubscribe form answer, oldest first. */
        public final List<String> unsubscribeReasons = Collections.synchronizedList(new ArrayList<>());
        /** Saved card link ids to masked numbers. */
        public final Map<String, String> cards = Collections.synchronizedMap(new LinkedHashMap<>());
        public final Set<String> extraMsisdns = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Subscriptions suspended for want of payment: no access, a pay-now offer instead. */
        public final Set<String> suspended = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Vote id to item ids voted for. */
        public final Map<Long, Set<Long>> votes = new ConcurrentHashMap<>();
        public volatile JsonNode notificationSettings;
        public final Map<String, Boolean> deviceFlags = new ConcurrentHashMap<>();

        Household(String id) {
            this.id = id;
        }

        public boolean isGuest() {
            return "guest".equals(role);
        }

        public void touchHistory(String contentId, long position) {
            synchronized (history) {
                history.remove(contentId);
                history.put(contentId, position);
            }
        }
    }

    /** An order or pay-now order. The stand-in never sets it "completed". */
    public static final class Order {
        public final int id;
        public final String householdId;
        public final String packageId;
        public final String ownershipType;
        public final String paymentType;
        public final int price;
        public final String msisdn;
        public final boolean payNow;
        /** "in_progress", "awaiting_confirmation" or "failed"; only test code sets anything else. */
        public volatile String status;
        public volatile int polls;
        public final Map<String, String> extra = new HashMap<>();

        public Order(int id, String householdId, String packageId, String ownershipType, String paymentType,
                     int price, String msisdn, boolean payNow, String status) {
            this.id = id;
            this.householdId = householdId;
            this.packageId = packageId;
            this.ownershipType = ownershipType;
            this.paymentType = paymentType;
            this.price = price;
            this.msisdn = msisdn;
            this.payNow = payNow;
            this.status = status;
        }
    }
}
