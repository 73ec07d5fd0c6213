/*
 * Doubly linked node used by NodeList: data is fixed at construction, while previous and next can
 * be relinked; the one-argument constructor leaves both links null.
 */
package app.util.list

class Node<E> {
    var previous: Node<E>? = null
    val data: E
    var next: Node<E>? = null

    constructor(data: E) {
        this.data = data
    }

    constructor(previous: Node<E>?, data: E, next: Node<E>?) {
        this.previous = previous
        this.data = data
        this.next = next
    }

    fun hasNext(): Boolean {
        return next != null
    }

    fun hasPrevious(): Boolean {
        return previous != null
    }
}
