package vigo.sdk;

/**
 * Synchronized stack that keeps removed Nodes in a pool and reuses them
 * when pushing new elements, so popping and pushing allocate as little as possible.
 *
 * @param <E> type of the stored elements
 */
public class VigoSyncStack<E> {
    public final Object poolLock = new Object();
    public Node<E> poolHead = null;

    /**
     * Takes the pool head when the pool is non-empty and otherwise allocates. push calls this
     * while holding stackLock, so the locks are always taken stackLock first, then poolLock.
     */
    public final Node<E> getNode() {
        // take a node from the pool when there is one, otherwise allocate a new one
        return poolHead == null ? new Node<E>() : safePop();
    }

    /**
     * pops a node from the pool under the pool lock
     *
     * @return the node
     */
    private Node<E> safePop() {
        synchronized (poolLock) {
            Node<E> item = poolHead;
            poolHead = item.next;

            return item;
        }
    }

    /**
     * Called while stackLock is held (pop, popAndPush) and also without it (clear). The pool keeps
     * its own lock, so recycling never needs stackLock.
     */
    public final void retNode(Node<E> e) {
        synchronized (poolLock) {
            e.next = poolHead;
            // The element is dropped so a pooled node does not keep a popped value reachable.
            e.element = null;
            poolHead = e;
        }
    }

    /**
     * The constructor is private, so nodes are created only through getNode.
     */
    public class Node<E> {
        public E element = null;
        public Node<E> next = null;

        private Node() {}
    }

    /**
     * single-argument operator used by computeHead
     *
     * @param <E> type of the operand and the result
     */
    public interface UnaryOperator<E> {
        E apply(E t);
    }

    public final Object stackLock = new Object();
    public Node<E> head = null;

    /**
     * pushes the element at the top of the stack
     *
     * @param e the element in raw form not boxed in a Node
     */
    public void push(E e) {
        synchronized (stackLock) {
            final Node<E> node = getNode();
            node.element = e;
            node.next = head;
            head = node;
        }
    }

    /**
     * pops the top element of the stack
     *
     * @return the element at the top of the stack, or null if
     * stack is empty
     */
    public E pop() {
        synchronized (stackLock) {
            if (head == null) {
                return null;
            } // no NullPointerException

            // discard head, set head to head.next
            final Node<E> node = head;
            head = node.next;

            // return the removed head value
            final E item = node.element;
            // retNode nulls node.element, so the value must be read into item before this call.
            retNode(node);

            return item;
        }
    }

    /**
     * safe method for pop + push in one sync op
     * @param e element to push
     * @return popped element
     */

    public E popAndPush(E e) {
        synchronized (stackLock) {
            // On an empty stack e is not pushed and null is returned.
            if (head == null) {
                return null;
            } // no NullPointerException

            // discard head, set head to head.next
            final Node<E> node = head;
            head = node.next;

            // return the removed head value
            final E item = node.element;
            retNode(node);

            // push takes stackLock again. Java monitors are reentrant, so this nests inside the
            // lock already held.
            push(e);

            return item;
        }
    }

    /**
     * replaces the head element with the operator's result; a null result pops the head,
     * a non-null result on an empty stack is pushed
     *
     * @param f computation operator
     */
    public void computeHead(UnaryOperator<E> f) {
        synchronized (stackLock) {
            // f receives null both for an empty stack and for a head whose element is null.
            final E result = f.apply(head == null ? null : head.element);

            if (result == null) {
                pop();
            } else if (head == null) {
                push(result);
            } else {
                head.element = result;
            }
        }
    }

    public boolean isEmpty() {
        return head == null;
    }

    public boolean hasOneLeft() {
        synchronized (stackLock) {
            if (isEmpty()) {
                return false;
            }

            return head.next == null;
        }
    }

    public void clear() {
        Node<E> node;
        // Only detaching the chain happens under stackLock. The nodes are recycled after the lock
        // is released.
        synchronized (stackLock) {
            node = head;

            // no need to pop elements till end of stack
            head = null;
        }

        while (node != null) {
            // retNode relinks the node into the pool, so remember the successor first
            Node<E> next = node.next;
            retNode(node);
            node = next;
        }
    }
}
