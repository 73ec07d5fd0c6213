/*
 * Append-only doubly linked list: add links a new node after tail and counts it in size, while
 * clear drops head and tail without unlinking the nodes.
 */
package app.util.list

class NodeList<E> {
    var head: Node<E>? = null
    var tail: Node<E>? = null
    var size: Int = 0

    fun add(o: E) {
        val node: Node<E>
        if (head == null) {
            node = Node(o)
            head = node
        } else {
            node = Node(tail, o, null)
            tail?.next = node
        }
        tail = node
        size++
    }

    fun clear() {
        head = null
        tail = null
        size = 0
    }
}
